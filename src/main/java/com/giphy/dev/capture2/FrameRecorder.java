/*
 * Records up to MAX_FRAME_COUNT 640x640 frames by blitting a source framebuffer into textures
 * taken from a FrameTexturePool, then hands them out as one FrameState. start resets the counters
 * and prepares a new framebuffer and pool textures. captureFrame is called once per frame and
 * reports whether recording may continue. stop moves the pool's frames into a FrameState and sets
 * its delay, duration and mode, and takeCapture passes that result to the caller. Time comes from
 * the injected Clock, and the GL calls need a current GL ES 3 context.
 */
package com.giphy.dev.capture2;

import static android.opengl.GLES30.*;

import com.giphy.dev.decoder.FrameTexturePool;
import com.giphy.dev.encode.EncodeMode;
import com.giphy.dev.encode.FrameState;

import java.util.concurrent.TimeUnit;

public class FrameRecorder {

    @SuppressWarnings("WeakerAccess")
    public static final long FRAME_INTERVAL_NANOS = TimeUnit.MILLISECONDS.toNanos(33); // 30fps
    @SuppressWarnings("WeakerAccess")
    public static final long DEFAULT_FRAME_DELAY_NANOS = TimeUnit.MILLISECONDS.toNanos(33); // 30fps
    @SuppressWarnings("WeakerAccess")
    public static final long HOLD_MAX_NANOS = TimeUnit.SECONDS.toNanos(4);
    public static final long BURST_MAX_NANOS = TimeUnit.MILLISECONDS.toNanos(2500);
    @SuppressWarnings("WeakerAccess")
    public static final int MAX_FRAME_COUNT = (int) (HOLD_MAX_NANOS / FRAME_INTERVAL_NANOS) + 20;

    private final Clock clock;
    private final FrameTexturePool texturePool;
    private long startTime;
    private boolean recording;
    private long lastFrameTime;
    private int framebufferId;
    private int frameCount;
    private EncodeMode mode;
    /**
     * Finished recording built by stop, held until takeCapture hands it out or releaseCapture
     * frees it.
     */
    private FrameState capture;
    /**
     * Per-frame delay written to the capture's timestamp; start resets it to the frame interval.
     */
    private long frameDelay;

    public FrameRecorder(Clock clock) {
        this.clock = clock;
        texturePool = new FrameTexturePool();
    }

    /**
     * Drops any textures left in the pool before making a fresh framebuffer and textures.
     */
    void prepare() {
        texturePool.release();
        createFramebuffer();
        allocateTextures();
    }

    /**
     * Returns true while more frames may be taken, and also for a frame skipped by throttling.
     * Returns false when not recording or when a limit is reached.
     */
    public boolean captureFrame(int inputFbo, boolean shouldThrottle) {
        boolean result = false;
        if (recording) {
            if (shouldThrottle) {
                long now = clock.now();
                // With throttling, a frame arriving within 33 ms of the last kept one is skipped.
                // For example, if the last frame was kept at 100 ms, a frame at 120 ms is skipped
                // and one at 133 ms is captured.
                if (now < lastFrameTime + FRAME_INTERVAL_NANOS) {
                    return true;
                }
                lastFrameTime = now;
            }
            // With -1, the current read framebuffer binding is left as it is and used as the
            // source.
            if (inputFbo != -1) {
                glBindFramebuffer(GL_READ_FRAMEBUFFER, inputFbo);
            }
            glBindFramebuffer(GL_DRAW_FRAMEBUFFER, framebufferId);
            // To draw a texture on an FBO
            // 1. call glFramebufferTexture2D() to bind the texture to the FBO
            glFramebufferTexture2D(GL_FRAMEBUFFER, GL_COLOR_ATTACHMENT0, GL_TEXTURE_2D, texturePool.getTexture(frameCount), 0);
            // 2. we need render a quad to the screen or use glBlitFramebuffer to copy the tile to the texture
            glBlitFramebuffer(0, 0, 640, 640, 0, 0, 640, 640, GL_COLOR_BUFFER_BIT, GL_LINEAR);
            // 3. unbind the framebuffer
            glBindFramebuffer(GL_FRAMEBUFFER, 0);

            // Marks this slot as the newest filled one before frameCount moves on to the next
            // slot.
            texturePool.updateLastIndex(frameCount);
            frameCount += 1;
            result = canRecordMore();
        }
        return result;
    }

    /**
     * Stops at the frame cap for every mode. BURST also stops 2.5 s after start and HOLD 4 s after
     * start, while other modes only hit the cap.
     */
    private boolean canRecordMore() {
        boolean result = false;
        if (frameCount < MAX_FRAME_COUNT) {
            long delta = clock.now() - startTime;
            if ((mode != EncodeMode.BURST) || (delta <= BURST_MAX_NANOS)) {
                if ((mode != EncodeMode.HOLD) || (delta <= HOLD_MAX_NANOS)) {
                    result = true;
                }
            }
        }
        return result;
    }

    public void start(EncodeMode mode) {
        startTime = clock.now();
        recording = true;
        frameCount = 0;
        this.mode = mode;
        capture = null;
        frameDelay = FRAME_INTERVAL_NANOS;
        prepare();
    }

    void releaseCapture() {
        if (capture != null) {
            capture.releaseTextures();
            capture = null;
        }
    }

    /**
     * Frees any earlier capture first, then, if recording, takes the pool's frames and stamps
     * them. Duration is the frame count times 33 ms, so 60 frames give 1.98 s.
     */
    public void stop() {
        releaseCapture();
        if (recording) {
            capture = texturePool.takeFrames();
            texturePool.release();
            capture.setTimestamp(frameDelay);
            capture.setDuration(capture.getTextureCount() * FRAME_INTERVAL_NANOS);
            capture.setMode(mode);
        }
        recording = false;
    }

    public EncodeMode getMode() {
        return mode;
    }

    private void createFramebuffer() {
        final int[] framebuffers = new int[1];
        glGenFramebuffers(1, framebuffers, 0);
        framebufferId = framebuffers[0];
    }

    private void allocateTextures() {
        texturePool.initDefault();
    }

    /**
     * Deletes the framebuffer; the pool is released only when no capture is pending.
     */
    public void release() {
        glDeleteFramebuffers(1, new int[]{framebufferId}, 0);
        if (capture == null) {
            texturePool.release();
        }
    }

    /**
     * Hands the capture over once; later calls return null until stop builds another.
     */
    public FrameState takeCapture() {
        FrameState result = capture;
        capture = null;
        return result;
    }

    public boolean isRecording() {
        return recording;
    }

    public void setFrameDelay(long frameDelay) {
        this.frameDelay = frameDelay;
    }
}
