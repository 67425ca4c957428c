/*
 * Runs face detection on its own handler thread. setup posts the GL readback setup and the
 * detector start, and detectFrame posts one frame at a time. Each posted frame is read back into a
 * pixel buffer and passed to the detector, with both steps timed, and the result goes to the
 * listener from the worker thread. release posts teardown and then quits the looper.
 */
package com.giphy.dev.facetest;

import static com.giphy.dev.utils.process.ReaperStarter.logVerbose;

import android.opengl.EGLContext;
import android.os.Handler;
import android.os.HandlerThread;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.TimeUnit;

class FaceDetectorWorker {
  private static final String TAG = FaceDetectorWorker.class.getSimpleName();

  private final FaceDetector detector;
  private final GlReadbackBuffer readback;
  private final HandlerThread thread;
  private final Handler handler;
  private final DetectionListener listener;
  private ByteBuffer frameBuffer;
  private List<TrackedFace> faces;
  private volatile boolean busy = false;

  FaceDetectorWorker(FaceDetector detector, DetectionListener listener) {
    readback = new GlReadbackBuffer(640 * 640 * 4);
    thread = startThread(-1);
    handler = createHandler(thread);
    this.detector = detector;
    this.listener = listener;
  }

  private Handler createHandler(HandlerThread thread) {
    return new Handler(thread.getLooper());
  }

  private HandlerThread startThread(int priority) {
    HandlerThread thread = new HandlerThread("FaceDetectorThread", priority);
    thread.start();
    return thread;
  }

  private void post(Runnable runnable) {
    handler.post(runnable);
  }

  public void setup(EGLContext context) {
    post(() -> initDetector(context));
  }

  void initDetector(EGLContext context) {
    readback.setup(context);
    detector.start();
  }

  public void release() {
    post(() -> releaseDetector());
    // quitSafely lets messages already queued, including the teardown posted just above, run
    // before the looper stops; anything posted after it would not run.
    thread.quitSafely();
  }

  void releaseDetector() {
    readback.release();
    detector.stop();
  }

  void detectFrame(int frameIndex) {
    // Keeps at most one frame in flight: calls that arrive while busy are dropped, not queued. The
    // flag is set here on the caller's thread and cleared on the worker thread, hence volatile.
    if (!busy) {
      // TODO: Need to buffer requests instead of dropping frames.
      busy = true;
      post(() -> processFrame(frameIndex));
    }
  }

  void processFrame(int textureId) {
    detectFaces(textureId);
  }

  private void detectFaces(int textureId) {
    if (detector.isReady()) runAndRelease(textureId);
    else logVerbose(TAG, "FACE DETECTOR NOT READY!!!");
    // Cleared even when the detector is not ready, so the next detectFrame call is accepted.
    busy = false;
  }

  private void runAndRelease(int textureId) {
    long t0 = measureMillis(() -> readFrame(textureId));
    long t1 = measureMillis(() -> runDetector());
    notifyListener(t0, t1);
  }

  void readFrame(int textureId) {
    frameBuffer = readback.readPixels(textureId);
  }

  void runDetector() {
    faces = detector.detect(frameBuffer);
  }

  private void notifyListener(long readbackTime, long detectorTime) {
    // Only the first detected face is forwarded, and onFrameProcessed comes before onFace or
    // onNoFace.
    boolean hasFace = faces.size() > 0;
    listener.onFrameProcessed(readbackTime, detectorTime, hasFace);
    if (hasFace) {
      TrackedFace face = faces.get(0);
      listener.onFace(face);
    } else {
      listener.onNoFace();
    }
  }

  private long measureMillis(Runnable runnable) {
    long then = System.nanoTime();
    runnable.run();
    long now = System.nanoTime();
    // Truncates to whole milliseconds, e.g. 1,999,999 ns gives 1 ms.
    return TimeUnit.NANOSECONDS.toMillis(now - then);
  }

  interface DetectionListener {
    void onFace(TrackedFace face);

    void onNoFace();

    void onFrameProcessed(long t0, long t, boolean hasFace);
  }
}
