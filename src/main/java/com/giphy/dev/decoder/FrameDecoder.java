/*
 * Plays back decoded frames for preview. The constructor starts a DecoderThread on a shared pool,
 * and start and attach calls are queued to that thread as messages. The thread fills a shared
 * FrameTexturePool with textures and per-frame durations. On the render side, advance is called
 * with the elapsed time and picks the texture to draw, looping over the frames decoded so far.
 * takeFrames hands the pool's textures off as a FrameState, and release asks the thread to drop
 * its GL context.
 */
package com.giphy.dev.decoder;

import android.content.res.AssetFileDescriptor;
import android.graphics.PointF;
import android.opengl.EGLContext;

import com.giphy.dev.GiphyApplication;
import com.giphy.dev.encode.FrameState;
import com.giphy.dev.event.TimedFrame;
import com.giphy.dev.event.subject.EventBus;
import com.giphy.dev.utils.NamedThreadFactory;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import pl.droidsonroids.gif.GifTexImage2D;

public class FrameDecoder implements Renderer {

    /**
     * Shared by every instance. A decoder task runs until its thread is interrupted, so each one
     * gets its own thread.
     */
    private static final Executor executor = Executors.newCachedThreadPool(new NamedThreadFactory("Decoder Task"));

    private final FrameTexturePool frameCache;
    private final DecoderThread renderThread;
    private int frameIndex;
    /**
     * Time carried into the current frame, compared against the pool's per-frame timestamps.
     */
    private long elapsedNanos;
    EventBus eventBus;

    public FrameDecoder() {
        // Injection runs first so that eventBus is set before advance can post to it.
        GiphyApplication.getInstance().getComponent().inject(this);
        this.frameCache = new FrameTexturePool();
        this.renderThread = new DecoderThread(frameCache);
        this.elapsedNanos = 0;
        this.frameIndex = 0;
        executor.execute(renderThread);
    }

    @Override
    public void attachContext(EGLContext context) {
        renderThread.enqueue(DecoderMessage.MessageType.ATTACH_TO_GL_CONTEXT.createMessage(context));
    }

    @Override
    public FrameState takeFrames() {
        return frameCache.takeFrames();
    }

    @Override
    public void release() {
        renderThread.releaseGlContext();
    }

    public void startVideo(AssetFileDescriptor source) {
        renderThread.enqueue(DecoderMessage.MessageType.START_VIDEO.createMessage(source));
        // Resets the index and rewinds the pool, so advance returns -1 until the new source has
        // decoded at least two frames.
        resetPosition();
    }

    public void startGif(GifTexImage2D gifDrawable) {
        renderThread.enqueue(DecoderMessage.MessageType.START_GIF.createMessage(gifDrawable));
        resetPosition();
    }

    private void resetPosition() {
        frameIndex = 0;
        frameCache.rewind();
    }

    @Override
    public boolean isReady() {
        return renderThread.isDecoderDone();
    }

    @Override
    public int getFrameIndex() {
        return frameIndex;
    }

    // Returns the texture of the frame to show after dt has passed, or -1 until at least two frames are decoded.
    @Override
    public int advance(long dt) {
        int texture;
        if (frameCache.getLastIndex() < 1) {
            texture = -1;
        } else {
            // Once the accumulated time passes the current frame's duration, the index moves on and
            // the time past that duration carries over.
            if (elapsedNanos + dt > frameCache.getTimestamp(frameIndex)) {
                // E.g. frame 0 lasts 40 units, elapsed is 30 and dt is 16: since 46 > 40, elapsed
                // becomes 30 + 16 - 40 = 6 and the index moves to 1.
                elapsedNanos += dt - frameCache.getTimestamp(frameIndex);
                frameIndex++;

                // The index wraps on reaching lastIndex, so it cycles through 0..lastIndex-1; with
                // lastIndex 3 it shows 0, 1, 2, 0.
                if (frameIndex >= frameCache.getLastIndex()) {
                    frameIndex = 0;
                }
            } else {
                elapsedNanos += dt;
            }
            // Posts whenever the index is 0 after the step, which includes every call while frame
            // 0 is still showing, not only the wrap.
            if (frameIndex == 0) {
                eventBus.post(new TimedFrame(renderThread.getFrameCount(), renderThread.getFrameDelay()));
            }
            texture = frameCache.getTexture(frameIndex);
        }
        return texture;
    }

    @Override
    public PointF getPreviewPosition() {
        return frameCache.getSize();
    }

}
