package com.giphy.dev.facetest;

/**
 * Runs the worker's releaseFrame for one frame id on whichever thread executes this task.
 */
final class ReleaseFrameRunnable implements Runnable {

    private final FaceDetectorWorker target;
    private final int frameId;

    private ReleaseFrameRunnable(FaceDetectorWorker target, int frameId) {
        this.target = target;
        this.frameId = frameId;
    }

    public static Runnable create(FaceDetectorWorker target, int frameId) {
        return new ReleaseFrameRunnable(target, frameId);
    }

    @Override
    public void run() {
        target.readFrame(frameId);
    }
}
