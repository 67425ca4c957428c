/*
 * Static harness for a timed face-tracking test; every public entry point runs only when ENABLED
 * is true. start and stop attach and detach an overlay on the activity's content view. init builds
 * a detector worker on an EGL context, detect forwards texture ids to it, and release tears it
 * down. A long press in the overlay's control zone starts a run: a one-second countdown ticks on
 * the overlay's queue, each processed frame adds a Sample to a LandmarkCollector, and at the end
 * the overlay shows its summary.
 */
package com.giphy.dev.facetest;

import static com.giphy.dev.utils.process.ReaperStarter.logVerbose;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.opengl.EGLContext;
import android.view.ViewGroup;
import android.widget.Toast;

import com.giphy.dev.facetest.stats.LandmarkCollector;
import com.giphy.dev.facetest.stats.Sample;

import java.util.concurrent.TimeUnit;

public class FaceTrackingTest {

  public enum TestState {
    FINISHED("START TEST"),
    IN_PROGRESS("IN PROGRESS");

    public final String label;

    TestState(String description) {
      this.label = description;
    }
  }

  static final String TAG = FaceTrackingTest.class.getSimpleName();
  private static final boolean ENABLED = !"store".equalsIgnoreCase("store");
  private static final long TOAST_DELAY = TimeUnit.SECONDS.toMillis(1);

  private FaceTrackingTest() {
  }

  @SuppressLint("StaticFieldLeak")
  static FaceOverlayView overlayView;
  static FaceDetectorWorker detectorWorker;
  static boolean initialized = false;
  static TestState state = TestState.FINISHED;

  /**
   * Called from the detector worker's thread. The overlay setters post to the UI thread, and
   * samples go to the current run only while one exists.
   */
  static FaceDetectorWorker.DetectionListener detectorListener = new FaceDetectorWorker.DetectionListener() {
    @Override
    public void onFace(TrackedFace face) {
      if (overlayView != null) overlayView.setCurrentFace(face);
    }

    @Override
    public void onNoFace() {
      if (overlayView != null) overlayView.setCurrentFace(null);
    }

    @Override
    public void onFrameProcessed(long readbackTime, long detectionTime, boolean hasFace) {
      if (currentTest != null) {
        Sample sample = new Sample(readbackTime, detectionTime, hasFace);
        currentTest.add(sample);
      }
    }
  };

  /**
   * Runs on the overlay's queue and starts a run only when none is in progress, so long presses
   * during a countdown are ignored.
   */
  static FaceOverlayView.OnTestButtonClickListener buttonListener = () -> {
    if (overlayView != null) {
      overlayView.post(() -> {
        if (state == TestState.FINISHED) startTest();
      });
    }
  };

  public static void start(Activity activity) {
    runIfEnabled(() -> {
      // Removes any earlier overlay first, so calling start again replaces it instead of adding a
      // second one.
      stop();
      overlayView = new FaceOverlayView(activity);
      overlayView.setOnTestButtonClickListener(buttonListener);
      overlayView.setTouchableAreaText(state.label);
      ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      overlayView.setLayoutParams(params);
      ViewGroup content = activity.findViewById(android.R.id.content);
      content.addView(overlayView);
    });
  }

  public static void stop() {
    runIfEnabled(() -> {
      if (overlayView != null) {
        ViewGroup parent = (ViewGroup) overlayView.getParent();
        parent.removeView(overlayView);
        overlayView.setOnTestButtonClickListener(null);
        overlayView = null;
      }
    });
  }

  public static void init(Context context, EGLContext eglContext) {
    runIfEnabled(() -> {
      // Re-initialization releases the previous worker before building a new one.
      if (initialized) {
        release();
        logVerbose(TAG, "releasing resources before initialization");
      }
      VisionFaceDetector f = new VisionFaceDetector(context, 640, 240);
      detectorWorker = new FaceDetectorWorker(f, detectorListener);
      detectorWorker.setup(eglContext);
      initialized = true;
    });
  }

  public static void detect(int textureId) {
    runIfEnabled(() -> {
      if (initialized) detectorWorker.detectFrame(textureId);
      else logVerbose(TAG, "detectFaces executed before initialization");
    });
  }

  public static void release() {
    runIfEnabled(() -> {
      if (initialized) {
        detectorWorker.release();
        detectorWorker = null;
        initialized = false;
      } else {
        logVerbose(TAG, "release executed, on uninitialized FaceTrackingTestManager");
      }
    });
  }

  private static void runIfEnabled(Runnable runnable) {
    if (ENABLED) runnable.run();
  }

  // test implementation

  private static LandmarkCollector currentTest;
  private static int countdown;
  private static Toast toast;

  static void startTest() {
    currentTest = new LandmarkCollector();
    state = TestState.IN_PROGRESS;
    countdown = 10;
    overlayView.setTouchableAreaText(state.label);
    overlayView.setPoseInfo(null);
    tick();
  }

  /**
   * Starting from 10, the first tick shows the start toast and later ticks show 9 down to 0, each
   * scheduling the next one second later. The tick after 0 sees -1 and finishes, about 11 seconds
   * after start. The decrement also runs on that last tick, leaving -2 until startTest resets it.
   */
  static void tick() {
    if (countdown < 0) {
      showToast("Face tracking test finished!");
      finishTest();
    } else {
      announceCountdown();
      overlayView.postDelayed(() -> tick(), TOAST_DELAY);
    }
    countdown--;
  }

  private static void announceCountdown() {
    if (countdown == 10) showToast("Face tracking test started!");
    else showToast(Integer.toString(countdown));
  }

  private static void finishTest() {
    state = TestState.FINISHED;
    overlayView.setTouchableAreaText(state.label);
    // The summary is taken before currentTest is cleared; after that, onFrameProcessed adds no
    // more samples.
    overlayView.setPoseInfo(currentTest.summarize());
    currentTest = null;
  }

  private static void showToast(String message) {
    // Cancels the previous toast so a new count replaces it instead of queuing behind it.
    if (toast != null) toast.cancel();
    toast = Toast.makeText(overlayView.getContext(), message, Toast.LENGTH_SHORT);
    toast.show();
  }
}
