/*
 * Decodes a GIF frame by frame into the shared FrameTexturePool through the state machine it
 * inherits from MediaDecoder. Incoming messages move the state until it reaches READY. decodeFrame
 * then runs prepare once and switches to WORKING. After that, each call uploads one GIF frame into
 * a scratch texture and draws it, through a mask filter, into the next pool texture attached to a
 * framebuffer. Each call also records that frame's duration and raises the pool's last index. Once
 * every frame has been decoded, the state becomes OUTPUT_DONE.
 */
package com.giphy.dev.decoder;

import android.graphics.PointF;
import android.opengl.GLES11;
import android.opengl.GLES30;

import com.giphy.dev.capture2.FrameRecorder;
import com.giphy.dev.encode.GlFrameReader;
import com.giphy.dev.event.ImageFrame;
import com.giphy.dev.media.GlUtils;
import com.giphy.dev.g.filter.ImageMaskFilter;
import com.giphy.dev.utils.CommonNativeUtils;
import com.giphy.dev.utils.MathUtils;

import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifTexImage2D;

import static android.opengl.GLES20.*;
import static android.opengl.GLES30.GL_DYNAMIC_READ;
import static android.opengl.GLES30.GL_MAP_READ_BIT;
import static android.opengl.GLES30.GL_PIXEL_PACK_BUFFER;
import static android.opengl.GLES30.GL_READ_FRAMEBUFFER;

class GifFrameRenderer extends MediaDecoder {

    private final FrameTexturePool frameCache;
    private GifTexImage2D gif;
    private final ImageMaskFilter copier;
    /**
     * Starts at -1 because decodeNextFrame increments it first, so the first frame decoded is 0.
     */
    private int frameIndex;
    private EglCore eglCore;
    private int texture;
    private int framebuffer;
    private int pixelBuffer;

    GifFrameRenderer(FrameTexturePool frameCache) {
        this.frameCache = frameCache;
        this.copier = new ImageMaskFilter();
        this.frameIndex = -1;
    }

    private void setGif(GifTexImage2D gif) {
        frameIndex = -1;
        if (this.gif != null) {
            this.gif.recycle();
            this.gif = null;
        }
        this.gif = gif;
        // The clamped count goes into the inherited frameCount; decodeNextFrame checks the GIF's
        // own frame count instead.
        frameCount = (int) MathUtils.clamp(this.gif.getNumberOfFrames(), 0L, FrameRecorder.BURST_MAX_NANOS / FrameRecorder.DEFAULT_FRAME_DELAY_NANOS);
    }

    @Override
    public void handleMessage(DecoderMessage message) {
        switch (message.getType()) {
            // While idle, a source or a context each sets its own *_AVAILABLE state; the second of
            // the two finds a non-idle state and sets READY. Either one arriving mid-decode also
            // sets READY, which reruns prepare.
            case CHANGE_SOURCE:
                if (isReady()) {
                    state = RenderState.SOURCE_AVAILABLE;
                } else {
                    state = RenderState.READY;
                }
                setGif((GifTexImage2D) message.getPayload());
                break;
            case ATTACH_TO_GL_CONTEXT:
                if (isReady()) {
                    state = RenderState.CONTEXT_AVAILABLE;
                } else {
                    state = RenderState.READY;
                }
                break;
            case STOP:
                // STOP only affects a running decode; any waiting state is kept.
                if (state == RenderState.WORKING) {
                    state = RenderState.UNINITIALIZED;
                }
                break;
            case RUNNABLE:
                ((Runnable) message.getPayload()).run();
                break;
            default:
                break;
        }
    }

    boolean isReady() {
        return state == RenderState.UNINITIALIZED || state == RenderState.IDLE || state == RenderState.OUTPUT_DONE;
    }

    private void decodeNextFrame() {
        frameIndex++;
        if (frameIndex < gif.getNumberOfFrames()) {
            // When eglCore is null, whatever context is already current on this thread is used.
            if (eglCore != null) {
                eglCore.makeCurrent();
            }

            int frame = frameCache.getTexture(frameIndex);
            // The GIF frame goes into the scratch texture first; the pool texture is then attached
            // as the framebuffer's colour target and the scratch texture is drawn into it.
            glBindTexture(GL_TEXTURE_2D, texture);
            gif.seekToFrame(frameIndex);
            gif.glTexImage2D(GL_TEXTURE_2D, 0);
            glBindTexture(GL_TEXTURE_2D, 0);
            glBindFramebuffer(GL_FRAMEBUFFER, framebuffer);
            glFramebufferTexture2D(GL_FRAMEBUFFER, GL_COLOR_ATTACHMENT0, GL_TEXTURE_2D, frame, 0);
            copier.drawTexture(texture);
            glBindFramebuffer(GL_FRAMEBUFFER, 0);
            // glFinish blocks until the draw completes, so the index is published only after the
            // texture holds the finished frame.
            glFinish();
            frameCache.updateLastIndex(frameIndex);
            frameCache.setTimestamp(frameIndex,
                    TimeUnit.MICROSECONDS.toNanos(gif.getFrameDuration(frameIndex)));
        } else {
            state = RenderState.OUTPUT_DONE;
        }
    }

    @Override
    public void release() {
        // Only the pool's index is reset; its textures are left for the other users of the pool.
        frameCache.rewind();
        copier.release();
        glDeleteTextures(1, new int[]{texture}, 0);
        glDeleteFramebuffers(1, new int[]{framebuffer}, 0);
        if (gif != null) {
            gif.recycle();
        }
    }

    @Override
    public void decodeFrame() {
        if (state == RenderState.WORKING) {
            decodeNextFrame();
        } else if (state == RenderState.READY) {
            prepare();
            setState(RenderState.WORKING);
        }
    }

    @Override
    void prepare() {
        // An existing pool is reused by rewinding it, which keeps its textures; otherwise it is
        // created at the default size. Its reported size is then set to the GIF's size.
        if (frameCache.isInitialized()) {
            frameCache.rewind();
        } else {
            frameCache.initDefault();
        }
        frameCache.setSize(new PointF(gif.getWidth(), gif.getHeight()));
        copier.initialize();

        // Each GL object is deleted and recreated here, so prepare can run again for a new source
        // without keeping the old handles.
        if (framebuffer != 0) {
            glDeleteFramebuffers(1, new int[]{framebuffer}, 0);
        }
        int[] handles = new int[1];
        glGenFramebuffers(1, handles, 0);
        framebuffer = handles[0];

        if (pixelBuffer != 0) {
            GLES11.glDeleteBuffers(1, new int[]{pixelBuffer}, 0);
        }
        int[] pbos = new int[1];
        GLES11.glGenBuffers(1, pbos, 0);
        pixelBuffer = pbos[0];
        glBindBuffer(GL_PIXEL_PACK_BUFFER, pixelBuffer);
        // Sized for one 640x640 read at 4 bytes per pixel, matching the readback range in
        // renderFrame.
        glBufferData(GL_PIXEL_PACK_BUFFER, 640 * 640 * 4, null, GL_DYNAMIC_READ);

        if (texture != 0) {
            glDeleteTextures(1, new int[]{texture}, 0);
        }
        int[] handles2 = new int[1];
        glGenTextures(1, handles2, 0);
        texture = handles2[0];
        glBindTexture(GL_TEXTURE_2D, texture);
        GlUtils.setTextureParams(GL_TEXTURE_2D);
        // Initial 320x320 storage for the scratch texture that receives each GIF frame.
        glTexImage2D(GL_TEXTURE_2D, 0, GL_RGBA, 320, 320, 0, GL_RGBA, GL_UNSIGNED_BYTE, null);
        glBindTexture(GL_TEXTURE_2D, 0);
        glBindFramebuffer(GL_READ_FRAMEBUFFER, 0);

        // Thumbnail frames are only rendered outside the "store" flavor.
        if (!"store".equals("store")) {
            renderThumbnails();
        }
    }

    @Override
    long getFrameDelay() {
        return FrameRecorder.DEFAULT_FRAME_DELAY_NANOS;
    }

    // Renders the first frame and then at least four frames in total, spaced by about a quarter of the GIF's duration.
    private void renderThumbnails() {
        long duration = 0;
        for (int i = 0; i < gif.getNumberOfFrames(); i++) {
            duration += gif.getFrameDuration(i);
        }
        // E.g. a total duration of 1000 gives a target spacing of 250; the target is clamped
        // between 1 and TimeUnit.SECONDS.toMillis(1).
        long targetFrameDuration = MathUtils.clamp(duration / 4, 1, TimeUnit.SECONDS.toMillis(1));
        int rendered = 0;
        int lastRendered = 0;
        long timeSinceLast = 0;
        renderFrame(lastRendered, true);
        rendered++;
        for (int i = 0; i < gif.getNumberOfFrames(); i++) {
            // The check runs before the current frame's duration is added, so a frame is rendered
            // once the time since the last render already exceeds the target.
            if (timeSinceLast > targetFrameDuration) {
                renderFrame(i, false);
                timeSinceLast = 0;
                rendered++;
                lastRendered = i;
            } else {
                timeSinceLast += gif.getFrameDuration(i);
            }
        }
        // Short GIFs repeat the last rendered frame until four images have been posted.
        while (rendered < 4) {
            renderFrame(lastRendered, false);
            rendered++;
        }
    }

    private void renderFrame(int i, boolean force) {
        glBindTexture(GL_TEXTURE_2D, texture);
        gif.seekToFrame(i);
        gif.glTexImage2D(GL_TEXTURE_2D, 0);
        glBindTexture(GL_TEXTURE_2D, 0);
        glBindFramebuffer(GL_FRAMEBUFFER, framebuffer);
        // Pool texture 0 serves as the draw target here, so whatever frame 0 held is overwritten.
        glFramebufferTexture2D(GL_FRAMEBUFFER, GL_COLOR_ATTACHMENT0, GL_TEXTURE_2D, frameCache.getTexture(0), 0);
        copier.drawTexture(texture);
        GLES30.glReadBuffer(GL_COLOR_ATTACHMENT0);
        glBindBuffer(GL_PIXEL_PACK_BUFFER, pixelBuffer);
        CommonNativeUtils.glReadPixels(640, 640, GL_RGBA);
        // The mapped range is copied before glUnmapBuffer, because the mapping is no longer valid
        // after the unmap.
        ByteBuffer result = GlFrameReader.copyBuffer((ByteBuffer) GLES30.glMapBufferRange(GL_PIXEL_PACK_BUFFER, 0, 640 * 640 * 4, GL_MAP_READ_BIT));
        eventBus.post(new ImageFrame(result, force, frameCache.getSize()));
        GLES30.glUnmapBuffer(GL_PIXEL_PACK_BUFFER);
        glBindBuffer(GL_PIXEL_PACK_BUFFER, 0);
        glBindFramebuffer(GL_FRAMEBUFFER, 0);
        glFinish();
    }

    /**
     * Once set, every decoded frame first makes this core current.
     */
    void setEglCore(EglCore eglCore) {
        this.eglCore = eglCore;
    }
}
