package com.giphy.dev.facetest;

/**
 * Wraps the worker's releaseDetector call so it runs on the thread executing this task.
 */
final class StopRunnable implements Runnable {

    private final FaceDetectorWorker target;

    private StopRunnable(FaceDetectorWorker target) {
        this.target = target;
    }

    public static Runnable create(FaceDetectorWorker target) {
        return new StopRunnable(target);
    }

    @Override
    public void run() {
        target.releaseDetector();
    }
}
