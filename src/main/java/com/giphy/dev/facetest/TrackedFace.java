package com.giphy.dev.facetest;

import java.util.ArrayList;
import java.util.List;

/**
 * Immutable DTO (data transfer object).
 */
class TrackedFace {
  /**
   * Coordinates are fractions of the overlay width; FaceOverlayView multiplies them by getWidth().
   */
  final Point2 position;
  final Offset size;
  final HeadPose pose;
  final List<Landmark> landmarks = new ArrayList<>();

  /**
   * Every argument must be non-null. Position, size and pose are copied, and the list is copied,
   * but the Landmark objects in it are shared with the caller.
   */
  TrackedFace(Point2 position, Offset size, HeadPose pose, List<Landmark> landmarks) {
    this.position = new Point2(position.x, position.y);
    this.size = new Offset(size.x, size.y);
    this.pose = new HeadPose(pose.yaw, pose.roll);
    this.landmarks.addAll(landmarks);
  }

  static class HeadPose {
    final float yaw, roll;

    HeadPose(float yaw, float roll) {
      this.yaw = yaw;
      this.roll = roll;
    }
  }

  static class Landmark {
    public final LandmarkType type;
    public final Point2 position;

    Landmark(Point2 position, LandmarkType type) {
      this.position = position;
      this.type = type;
    }

    enum LandmarkType {
      NOSE_BASE,
      OTHER
    }
  }

  static class Point2 {
    public final float x;
    public final float y;

    Point2(float x, float y) {
      this.x = x;
      this.y = y;
    }
  }

  public static class Offset {
    @SuppressWarnings("WeakerAccess")
    public final float x;
    @SuppressWarnings("WeakerAccess")
    public final float y;

    @SuppressWarnings("WeakerAccess")
    public Offset(float x, float y) {
      this.x = x;
      this.y = y;
    }
  }
}
