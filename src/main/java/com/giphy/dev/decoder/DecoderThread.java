/*
 * Drives one active decoder from a worker loop. Other threads push DecoderMessage objects through
 * enqueue, and each pass of the loop decodes a frame and then applies at most one queued message.
 * START_GIF and START_VIDEO choose gifDecoder or videoDecoder and pass the payload on as a
 * CHANGE_SOURCE. ATTACH_TO_GL_CONTEXT builds an EGL context that both decoders share. Every other
 * message goes to whichever decoder is current.
 */
package com.giphy.dev.decoder;

import android.opengl.EGLContext;

import com.giphy.dev.media.GlUtils;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Worker that drives the active media decoder and processes queued decoder messages.
 */
class DecoderThread implements Runnable {

    /**
     * The lock is static, so every DecoderThread instance waits and notifies on the same monitor,
     * and notifyAll wakes every waiting worker.
     */
    private static final Object lock = new Object();
    private final VideoThumbnailDecoder videoDecoder;
    private final GifFrameRenderer gifDecoder;
    private final ConcurrentLinkedQueue<DecoderMessage> messages;
    /**
     * This stays null until the first START_GIF or START_VIDEO is dispatched. getFrameCount,
     * isDecoderDone and getFrameDelay dereference it, so they need a start message to have been
     * handled first.
     */
    private MediaDecoder decoder;
    private DecoderState decoderState;
    private EglCore glContext;

    DecoderThread(FrameTexturePool texturePool) {
        videoDecoder = new VideoThumbnailDecoder(texturePool);
        gifDecoder = new GifFrameRenderer(texturePool);
        messages = new ConcurrentLinkedQueue<>();
        decoderState = DecoderState.IDLE;
    }

    public void releaseGlContext() {
        if (glContext != null) {
            glContext.destroy();
            glContext = null;
        }
    }

    int getFrameCount() {
        return decoder.getFrameCount();
    }

    boolean isDecoderDone() {
        return decoder.isOutputDone();
    }

    /**
     * Takes at most one message per call. Start messages return early so they are never forwarded
     * raw. ATTACH_TO_GL_CONTEXT falls through so the current decoder also receives it. If no
     * decoder exists yet, other types are silently dropped.
     */
    private void dispatchMessage() {
        DecoderMessage message = messages.poll();
        if (message != null) {
            switch (message.getType()) {
                case START_GIF:
                    startGif(message);
                    return;
                case START_VIDEO:
                    startVideo(message);
                    return;
                case ATTACH_TO_GL_CONTEXT:
                    EGLContext handle = (EGLContext) message.getPayload();
                    attachGlContext(handle);
                    break;
            }

            if (decoder != null) {
                decoder.handleMessage(message);
            }
        }
    }

    private void startVideo(DecoderMessage message) {
        // The state check means an IDLE thread switches again even when the target is the same
        // decoder. For example, after a video finishes, the next START_VIDEO releases videoDecoder
        // and reassigns it.
        if (decoderState != DecoderState.DECODING_VIDEO) {
            switchDecoder(videoDecoder);
        }

        decoder.handleMessage(DecoderMessage.MessageType.CHANGE_SOURCE.createMessage(message.getPayload()));
        decoderState = DecoderState.DECODING_VIDEO;
    }

    private void startGif(DecoderMessage message) {
        if (decoderState != DecoderState.DECODING_GIF) {
            switchDecoder(gifDecoder);
        }

        decoder.handleMessage(DecoderMessage.MessageType.CHANGE_SOURCE.createMessage(message.getPayload()));
        decoderState = DecoderState.DECODING_GIF;
    }

    private void switchDecoder(MediaDecoder newDecoder) {
        releaseDecoder(decoder);
        decoder = newDecoder;
    }

    private void releaseDecoder(MediaDecoder decoder) {
        if (decoder != null) {
            decoder.release();
        }
    }

    private void attachGlContext(EGLContext sharedContext) {
        // A new context is built when none exists or the stored one is not current on this thread.
        // Otherwise the existing context is reused.
        if (glContext == null || !glContext.isCurrent()) {
            glContext = GlUtils.createEglContext(sharedContext);
            glContext.makeCurrent();
        }

        // Both decoders get the context, so whichever one a later start message selects already
        // has it.
        videoDecoder.setEglCore(glContext);
        gifDecoder.setEglCore(glContext);
    }

    void enqueue(DecoderMessage message) {
        // The message is added before notifying, so a worker that wakes up sees a non-empty queue.
        messages.add(message);
        notifyWorker();
    }

    void notifyWorker() {
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    /**
     * Decodes one frame per pass while a decoder is active and waits only while IDLE. Messages are
     * checked after every pass. It ends once its thread is interrupted.
     */
    @Override public void run() {
        while (!Thread.currentThread().isInterrupted()) {
            // waitForWork returns once a message is queued, and the dispatchMessage below then
            // handles it. Decoding goes back to IDLE once the decoder reports OUTPUT_DONE.
            if (decoderState == DecoderState.IDLE) {
                waitForWork();
            } else {
                decoder.decodeFrame();

                if (decoder.isOutputDone()) {
                    decoderState = DecoderState.IDLE;
                }
            }

            dispatchMessage();
        }
    }

    void waitForWork() {
        try {
            synchronized (lock) {
                // The emptiness check and the wait both run under the lock, and notifyWorker needs
                // the same lock to notify. So a message added between the check and the wait still
                // produces a wakeup, and the loop absorbs spurious wakeups.
                while (messages.isEmpty()) {
                    lock.wait();
                }
            }
        } catch (InterruptedException ie) {
            // Setting the interrupt flag again lets run's loop condition see it and exit.
            Thread.currentThread().interrupt();
        }
    }

    long getFrameDelay() {
        return decoder.getFrameDelay();
    }
}
