/*
 * Turns frames from a SurfaceTexture into GL output. The decoder writes into getSurface.
 * onFrameAvailable flags each new frame, and awaitFrame waits for the flag, latches the image and
 * renders it. Thumbnail states read 640×640 RGBA pixels back through a pixel-pack buffer and post
 * them as ImageFrame events. Other states draw into consecutive pooled textures and record
 * per-frame timestamp deltas. All GL work needs eglCore current, which renderState ensures before
 * each draw.
 */
package com.giphy.dev.decoder;

import static com.giphy.dev.capture2.FrameRecorder.MAX_FRAME_COUNT;

import android.graphics.SurfaceTexture;
import android.opengl.GLES10;
import android.opengl.GLES11;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.view.Surface;

import com.giphy.dev.GiphyApplication;
import com.giphy.dev.decoder.MediaDecoder.RenderState;
import com.giphy.dev.encode.GlFrameReader;
import com.giphy.dev.event.ImageFrame;
import com.giphy.dev.event.subject.EventBus;
import com.giphy.dev.utils.CommonNativeUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Receives decoded frames through a SurfaceTexture and either renders them into
 * the pooled frame textures or reads them back as thumbnails posted on the event bus.
 */
class TextureRenderer implements SurfaceTexture.OnFrameAvailableListener {

    private final EglCore eglCore;
    /**
     * Guards frameAvailable between the listener callback and awaitFrame.
     */
    private final Object frameLock = new Object();
    private final FrameTexturePool texturePool;
    private SurfaceTextureDrawer textureHelper;
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    private int framebuffer;
    private boolean done;
    /**
     * This starts at -1 so the first drawFrame writes pool slot 0.
     */
    private int currentIndex = -1;
    /**
     * Counts posted thumbnails; only the first one is posted with the flag set to true.
     */
    private int frameIndex = 0;
    private boolean frameAvailable;
    private RenderState lastState;
    /**
     * This starts at 0, so the first stored delta is the first frame's absolute timestamp.
     */
    private long lastTimestamp;
    private int pixelBuffer;
    private int expectedFrames;
    private EventBus eventBus;

    public TextureRenderer(FrameTexturePool texturePool, EglCore eglCore) {
        this.eglCore = eglCore;

        this.texturePool = texturePool;
        eventBus = GiphyApplication.getInstance().getComponent().getEventBus();

        // Setup creates GL objects, so the constructor must run while a GL context is current.
        setupTexture();
    }

    private void createSurface() {
        surface = new Surface(surfaceTexture);
    }

    private void createDrawer() {
        textureHelper = new SurfaceTextureDrawer();
        textureHelper.init();
    }

    private void allocateBuffer() {
        ByteBuffer.allocateDirect(1638400).order(ByteOrder.BIG_ENDIAN);
    }

    private void setupTexture() {
        allocateBuffer();
        // The drawer must exist first, because the SurfaceTexture wraps its texture id and the
        // Surface wraps the SurfaceTexture.
        createDrawer();
        createSurfaceTexture();
        createSurface();
        createPixelBuffer();
        createFrameBufferObject();
    }

    private void createPixelBuffer() {
        int[] buffer = new int[1];
        GLES11.glGenBuffers(1, buffer, 0);
        pixelBuffer = buffer[0];
        GLES20.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, pixelBuffer);
        // The size 1638400 equals 640 × 640 × 4, the RGBA range that drawThumbnail maps back.
        GLES20.glBufferData(GLES30.GL_PIXEL_PACK_BUFFER, 1638400, null, GLES30.GL_DYNAMIC_READ);
    }

    private void createSurfaceTexture() {
        surfaceTexture = new SurfaceTexture(textureHelper.getTextureId());
        surfaceTexture.setOnFrameAvailableListener(this);
    }

    public Surface getSurface() {
        return surface;
    }

    /**
     * Waits for the next frame, latches it into the texture and renders it.
     * Returns without rendering if no frame arrives before the timeout.
     */
    public void awaitFrame(RenderState state) {
        synchronized (frameLock) {
            while (!frameAvailable) {
                try {
                    // Wait for onFrameAvailable() to signal us, with a timeout.
                    frameLock.wait(100);
                    // If the 100 ms wait ends with no frame, the method returns without rendering,
                    // so callers must tolerate a pass with no output.
                    if (!frameAvailable) {
                        return;
                    }
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                    throw new IllegalStateException(ie);
                }
            }
            // The flag is cleared under the lock before latching, so the next onFrameAvailable
            // does not throw.
            frameAvailable = false;
        }

        surfaceTexture.updateTexImage();
        renderState(state);
    }

    private void createFrameBufferObject() {
        int[] framebuffers = new int[1];
        GLES20.glGenFramebuffers(1, framebuffers, 0);
        framebuffer = framebuffers[0];
    }

    public void setFrameCount(int frameCount) {
        expectedFrames = frameCount;
    }

    private synchronized void renderState(RenderState state) {
        // The context is made current on each render because awaitFrame may follow code that
        // changed the current context.
        eglCore.makeCurrent();

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);

        if (state == RenderState.GENERATING_THUMBNAILS || state == RenderState.THUMBNAILS_DONE) {
            drawThumbnail();
        } else {
            drawFrame();
        }

        lastState = state;

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        // glFinish blocks until the GL commands complete, so the written texture or read-back is
        // finished when this returns.
        GLES10.glFinish();
    }

    private void drawFrame() {
        // Pre-increment means the slot used here is the new currentIndex. For example, the first
        // call uses slot 0.
        currentIndex++;
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D,
                texturePool.getTexture(currentIndex), 0);

        textureHelper.draw(surfaceTexture);
        int[] bound = new int[1];
        GLES10.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, bound, 0);
        if (bound[0] == 0) {
            throw new IllegalStateException("Invalid framebuffer");
        }

        // Stores the gap since the previous frame in SurfaceTexture timestamp units. For example,
        // timestamps 1000 then 34000 store 1000 and 33000.
        texturePool.setTimestamp(currentIndex, surfaceTexture.getTimestamp() - lastTimestamp);
        texturePool.updateLastIndex(currentIndex);
        lastTimestamp = surfaceTexture.getTimestamp();

        // done only sets the flag that isFinished reports; drawing itself continues.
        if (currentIndex >= MAX_FRAME_COUNT) {
            done = true;
        }
    }

    private void drawThumbnail() {
        // Every thumbnail is drawn into pool texture 0, overwriting the previous one, because its
        // pixels are copied out before the next draw.
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D,
                texturePool.getTexture(0), 0);

        textureHelper.draw(surfaceTexture);

        int[] bound = new int[1];
        GLES10.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, bound, 0);
        if (bound[0] == 0) {
            throw new IllegalStateException("Invalid framebuffer");
        }

        final int frameSize = 640;

        GLES30.glReadBuffer(GLES20.GL_COLOR_ATTACHMENT0);

        GLES20.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, pixelBuffer);

        // The read happens with the pixel-pack buffer bound, so the result goes into pixelBuffer
        // rather than client memory.
        CommonNativeUtils.glReadPixels(frameSize, frameSize, GLES20.GL_RGBA);

        ByteBuffer pixelBuffer = (ByteBuffer) GLES30.glMapBufferRange(GLES30.GL_PIXEL_PACK_BUFFER, 0, frameSize * frameSize * 4, GLES30.GL_MAP_READ_BIT);

        // The data must be copied before glUnmapBuffer, since the mapped memory is no longer valid
        // after unmapping.
        ByteBuffer copy = GlFrameReader.copyBuffer(pixelBuffer);

        eventBus.post(new ImageFrame(copy, frameIndex == 0, texturePool.getSize()));

        frameIndex++;

        GLES30.glUnmapBuffer(GLES30.GL_PIXEL_PACK_BUFFER);
        GLES20.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES10.glFinish();
    }

    @Override
    public void onFrameAvailable(SurfaceTexture st) {
        synchronized (frameLock) {
            // A second frame arriving before awaitFrame has consumed the first one is treated as
            // an error instead of being overwritten.
            if (frameAvailable) {
                throw new IllegalStateException("mFrameAvailable already set, frame could be dropped");
            }
            frameAvailable = true;
            frameLock.notifyAll();
        }
    }

    public boolean isFinished() {
        return done;
    }

    public void markFinished() {
        done = true;
    }

    public void release() {
        textureHelper.release();
        GLES11.glDeleteBuffers(1, new int[]{pixelBuffer}, 0);
        GLES20.glDeleteFramebuffers(1, new int[]{framebuffer}, 0);
        // Release also frees the texture pool passed to the constructor, so no other user may keep
        // using it afterward.
        texturePool.release();
        surface.release();
        // The listener is removed before release so no callback reaches a released renderer.
        surfaceTexture.setOnFrameAvailableListener(null);
        surfaceTexture.release();
    }

    public void reattachContext() {
        // Moves the SurfaceTexture onto a freshly generated texture name in whatever context is
        // now current.
        surfaceTexture.detachFromGLContext();

        textureHelper.regenerateTexture();
        surfaceTexture.attachToGLContext(textureHelper.getTextureId());
    }

    public boolean isReadyToDisplay() {
        // For example, with expectedFrames set to 10, this returns true once ten thumbnails have
        // been posted and the last render used THUMBNAILS_DONE.
        return frameIndex >= expectedFrames && lastState == RenderState.THUMBNAILS_DONE;
    }
}
