package com.giphy.dev.utils;

import com.giphy.dev.MediaConstants;

public final class MathUtils {
  public static float clamp(float value, float min, float max) {
    // If min is greater than max, min is returned.
    return Math.max(min, Math.min(value, max));
  }

  public static long clamp(long value, long min, long max) {
    return Math.max(min, Math.min(value, max));
  }

  public static int clamp(int value, int min, int max) {
    return Math.max(min, Math.min(value, max));
  }

  /**
   * @param timeNanos in nanoseconds.
   * @return Frequency in Hertz.
   */
  public static float toFrequency(long timeNanos) {
    // timeNanos must be nonzero.
    return (float) MediaConstants.oneSecondNanos / timeNanos;
  }

  /**
   * @param frequency in Hertz.
   * @return Period in nanoseconds.
   */
  public static long toPeriod(long frequency) {
    return MediaConstants.oneSecondNanos / frequency;
  }

  /**
   * Calculate a scale factor based on two samples and a reference length.
   *
   * @param sampleOne Measurement metric one.
   * @param sampleTwo Measurement metric two.
   * @param minLength Reference length the difference is divided by.
   * @return scale factor clamped to [0.1, 4].
   */
  public static float scaleFactor(float sampleOne, float sampleTwo, float minLength) {
    // Example: samples 10 and 35 with minLength 100 give 25 * 4 / 100 = 1.0; a zero or negative
    // difference clamps to 0.1.
    return clamp((sampleTwo - sampleOne) * 4.0F / minLength, 0.1F, 4.0F);
  }

  public static long frameRate(float progress, float length) {
    // Maps progress 0..length onto 1..30: 0 gives 1, half gives 15 (from 15.5), full gives 30. The
    // cast truncates toward zero.
    return (long) (((progress / length) * 29.0F) + 1);
  }
}
