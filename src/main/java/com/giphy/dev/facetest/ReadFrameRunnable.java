package com.giphy.dev.facetest;

/**
 * Runs the worker's readFrame for one frame id on whichever thread executes this task.
 */
final class ReadFrameRunnable implements Runnable {

    private final FaceDetectorWorker target;
    private final int frameId;

    private ReadFrameRunnable(FaceDetectorWorker target, int frameId) {
        this.target = target;
        this.frameId = frameId;
    }

    public static Runnable create(FaceDetectorWorker target, int frameId) {
        return new ReadFrameRunnable(target, frameId);
    }

    @Override
    public void run() {
        target.readFrame(frameId);
    }
}
