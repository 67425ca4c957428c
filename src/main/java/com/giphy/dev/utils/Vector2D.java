/*
 * Mutable 2D float vector: add and scale change this instance in place, while copy, normalize,
 * displacement and distance return new values.
 */
package com.giphy.dev.utils;

public class Vector2D {
  public float x;
  public float y;
  public static final Vector2D DOWN = new Vector2D(0, -1);

  public Vector2D(float x, float y) {
    this.x = x;
    this.y = y;
  }

  public void add(Vector2D vector) {
    x += vector.x;
    y += vector.y;
  }

  public void scale(float scale) {
    x = x * scale;
    y = y * scale;
  }

  public Vector2D copy() {
    return new Vector2D(x, y);
  }

  @Override public String toString() {
    return "Vector(" + x + "," + y + ")";
  }

  public Vector2D normalize() {
    // A zero-length vector divides by zero here, giving NaN components.
    return new Vector2D(x / length(), y / length());
  }

  public float length() {
    return (float) Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
  }

  /**
   * @return degrees
   */
  public static int angleBetween(Vector2D v1, Vector2D v2) {
    Vector2D v1Normalized = v1.normalize();
    Vector2D v2Normalized = v2.normalize();

    double a1 = Math.atan2(v1Normalized.y, v1Normalized.x);
    double a2 = Math.atan2(v2Normalized.y, v2Normalized.x);

    // Gives the signed difference of the two atan2 angles, truncated toward zero. For example,
    // v1=(0,1) and v2=(1,0) give 90, and swapping them gives -90. No wrapping is applied, so
    // results range from -359 to 359.
    return (int) ((a1 - a2) * 180.0 / Math.PI);
  }

  public static float distance(Vector2D a, Vector2D b) {
    return displacement(a, b).length();
  }

  public static Vector2D displacement(Vector2D a, Vector2D b) {
    // The result points from a to b.
    return new Vector2D(b.x - a.x, b.y - a.y);
  }
}
