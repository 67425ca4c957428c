/*
 * Detector contract: start, stop, a readiness check and face detection over a pixel buffer.
 */
package com.giphy.dev.facetest;

import java.nio.ByteBuffer;
import java.util.List;

interface FaceDetector {
  void start();
  void stop();
  boolean isReady();
  List<TrackedFace> detect(ByteBuffer buffer);
}
