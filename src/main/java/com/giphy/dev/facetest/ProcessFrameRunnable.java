/*
 * Task that calls the worker's processFrame for the frame id captured at creation, on whichever
 * thread runs it.
 */
package com.giphy.dev.facetest;

final class ProcessFrameRunnable implements Runnable {

    private final FaceDetectorWorker target;
    private final int frameId;

    private ProcessFrameRunnable(FaceDetectorWorker target, int frameId) {
        this.target = target;
        this.frameId = frameId;
    }

    public static Runnable create(FaceDetectorWorker target, int frameId) {
        return new ProcessFrameRunnable(target, frameId);
    }

    @Override
    public void run() {
        target.processFrame(frameId);
    }
}
