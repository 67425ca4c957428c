package com.giphy.dev.encode;

import android.opengl.GLException;
import android.system.ErrnoException;

import com.giphy.dev.event.EncodingFailedException;
import com.giphy.dev.event.FrameReadyForEncoding;
import com.giphy.dev.media.GlUtils;
import com.giphy.dev.g.filter.ImageMaskFilter;
import com.giphy.dev.model.OutputFormat;
import com.giphy.dev.utils.CommonNativeUtils;

import rx.subjects.PublishSubject;

import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

import static android.opengl.GLES30.*;

/**
 * Reads rendered frames back from GL into pixel buffers and publishes them to the encoder that
 * start() subscribed. Every GL call here needs a current context.
 */
public class GlFrameReader {

    /**
     * Minimum MP4 span. writeFrame raises the MP4 frame count until the frames cover at least
     * these 3 seconds.
     */
    private final static long minMp4DurationNanos = TimeUnit.SECONDS.toNanos(3);
    private final Mp4Encoder mp4Pipeline = new Mp4Encoder();
    private final GifEncoder gifPipeline = new GifEncoder();
    private final PublishSubject<FrameReadyForEncoding> frameSubject = PublishSubject.create();

    private int gifFramebuffer;
    private int gifPboId;
    private int gifTexture;

    private int mp4Framebuffer;

    private int mp4PboId;
    private ImageMaskFilter renderer;
    private OutputFormat mediaType;
    private int frameIndex;

    private void allocateResources() {
        // Allocate pixel buffer objects for the mp4 and gif rendering passes
        final int[] pbos = new int[2];
        glGenBuffers(2, pbos, 0);

        mp4PboId = pbos[0];
        glBindBuffer(GL_PIXEL_PACK_BUFFER, mp4PboId);
        // 640 x 640 RGBA at 4 bytes per pixel is 1638400 bytes.
        glBufferData(GL_PIXEL_PACK_BUFFER, 1638400, null, GL_DYNAMIC_READ);

        gifPboId = pbos[1];
        glBindBuffer(GL_PIXEL_PACK_BUFFER, gifPboId);
        // 320 x 320 RGBA is 409600 bytes, a quarter of the MP4 buffer.
        glBufferData(GL_PIXEL_PACK_BUFFER, 409600, null, GL_DYNAMIC_READ);
        // Unbind so later pixel reads don't land in the GIF buffer by accident.
        glBindBuffer(GL_PIXEL_PACK_BUFFER, 0);

        // Allocate the framebuffers for the mp4 and gif passes
        final int[] framebuffers = new int[2];
        glGenFramebuffers(2, framebuffers, 0);

        mp4Framebuffer = framebuffers[0];
        gifFramebuffer = framebuffers[1];

        final int[] textures = new int[1];
        glGenTextures(1, textures, 0);

        // Add the downscaled texture buffer for the gif encoder
        gifTexture = textures[0];
        glBindTexture(GL_TEXTURE_2D, gifTexture);
        GlUtils.setTextureParams(GL_TEXTURE_2D);
        // Sized to match the 320 x 320 blit target and the GIF read-back.
        glTexImage2D(GL_TEXTURE_2D, 0, GL_RGBA, 320, 320,
                0, GL_RGBA, GL_UNSIGNED_BYTE, null);
        glBindTexture(GL_TEXTURE_2D, 0);
        glBindFramebuffer(GL_FRAMEBUFFER, 0);
        renderer = new ImageMaskFilter();
        renderer.initialize();
    }

    /**
     * Resets frameIndex, subscribes the one encoder for this format, then creates the GL objects.
     */
    public void start(OutputFormat mediaType) {
        frameIndex = 0;
        this.mediaType = mediaType;
        startPipeline(mediaType);
        allocateResources();
    }

    public void release() {
        mp4Pipeline.stop();
        gifPipeline.stop();
        // GL names are deleted only when a context is current. The ids are zeroed either way.
        if (CommonNativeUtils.isCurrentEGLContextValid()) {
            glDeleteBuffers(2, new int[]{mp4PboId, gifPboId}, 0);
            glDeleteFramebuffers(2, new int[]{mp4Framebuffer, gifFramebuffer}, 0);
            glDeleteTextures(1, new int[]{gifTexture}, 0);
            if (renderer != null) {
                renderer.release();
            }
        }
        gifTexture = mp4Framebuffer = gifFramebuffer = mp4PboId = gifPboId = 0;
    }

    private void startPipeline(OutputFormat mediaType) {
        switch (mediaType) {
            case GIF:
                gifPipeline.subscribe(frameSubject);
                break;
            case MP4:
                mp4Pipeline.subscribe(frameSubject);
                break;
        }
    }

    /**
     * Copies src from position 0 up to its limit into a new direct buffer of src's capacity. src
     * is left rewound and dst flipped, ready to read.
     */
    public static ByteBuffer copyBuffer(ByteBuffer src) {
        ByteBuffer dst = ByteBuffer.allocateDirect(src.capacity());
        src.rewind();
        dst.put(src);
        src.rewind();
        dst.flip();
        return dst;
    }

    /**
     * Returns true when the last frame has been read or when buffering fails. False means more
     * frames are expected.
     */
    public boolean writeFrame(int activeTex, int frameOrdinal, int frameCount, long durationNanos,
            FrameState frameState) {
        // Ensure we're using the default screen-bound framebuffer
        glBindFramebuffer(GL_FRAMEBUFFER, 0);

        // Set the input texture for the renderer
        renderer.drawDefault(frameState.getTextureId(activeTex));
        glBindFramebuffer(GL_READ_FRAMEBUFFER, mp4Framebuffer);
        glFramebufferTexture2D(GL_READ_FRAMEBUFFER, GL_COLOR_ATTACHMENT0, GL_TEXTURE_2D,
                renderer.getTextureId(), 0);

        // The frame event published to the encoder
        final FrameReadyForEncoding frame;
        final int canvasSize;
        final int nextOrdinal;
        if (mediaType == OutputFormat.MP4) {
            // Raise the frame count until the frames cover at least the minimum duration
            final long minFrameCount = minMp4DurationNanos / durationNanos;
            while (frameCount < minFrameCount) {
                frameCount += frameState.getTextureCount();
            }

            // Read the framebuffer into the pixel buffer
            glReadBuffer(GL_COLOR_ATTACHMENT0);
            glBindBuffer(GL_PIXEL_PACK_BUFFER, mp4PboId);
            CommonNativeUtils.glReadPixels(640, 640, GL_RGBA);
            canvasSize = 1638400;
            // MP4 ordinals follow this reader's own frameIndex.
            nextOrdinal = frameIndex + 1;
        } else {
            // Blit from MP4 framebuffer to GIF framebuffers (includes downscaling)
            glBindFramebuffer(GL_DRAW_FRAMEBUFFER, gifFramebuffer);
            glFramebufferTexture2D(GL_FRAMEBUFFER, GL_COLOR_ATTACHMENT0, GL_TEXTURE_2D, gifTexture,
                    0);
            // Halves each side, 640 to 320, with linear filtering. The source is the renderer
            // texture attached to mp4Framebuffer.
            glBlitFramebuffer(0, 0, 640, 640, 0, 0, 320, 320, GL_COLOR_BUFFER_BIT, GL_LINEAR);
            glBindFramebuffer(GL_FRAMEBUFFER, gifFramebuffer);

            // Read the gif framebuffer into the gif pixel buffer
            glReadBuffer(GL_COLOR_ATTACHMENT0);
            glBindBuffer(GL_PIXEL_PACK_BUFFER, gifPboId);
            CommonNativeUtils.glReadPixels(320, 320, GL_RGBA);
            canvasSize = 409600;
            // GIF ordinals follow the caller's frameOrdinal instead.
            nextOrdinal = frameIndex + 1;
        }

        try {
            // Allocate a native buffer holding the read pixels
            long nativePixelBuffer = CommonNativeUtils.bufferFrame(canvasSize);
            frame = FrameReadyForEncoding.builder().setNativeFrame(nativePixelBuffer).
                    setCanvasSize(canvasSize).setFrameCount(frameCount).
                    setFrameOrdinal(nextOrdinal).setFrameDurationNanos(durationNanos).build();
        } catch (ErrnoException e) {
            // A pending GL error is reported in preference to the errno failure. frameIndex is not
            // advanced on this path.
            int error = glGetError();
            if (error != GL_NO_ERROR) {
                frameSubject.onError(new EncodingFailedException(new GLException(error)));
            } else {
                frameSubject.onError(e);
            }
            // Failure returns true, the same as finishing.
            return true;
        }

        // Determine if we completed the frame processing on the last ordinal
        final boolean finished = frameIndex >= frameCount - 1;

        // Increment the number of frames processed
        frameIndex++;

        // Publish the frame to the active encoder
        frameSubject.onNext(frame);

        // Unmap the pixel buffer and unbind the framebuffer
        glUnmapBuffer(GL_PIXEL_PACK_BUFFER);
        // Unbinding leaves the default state that the next call starts from.
        glBindBuffer(GL_PIXEL_PACK_BUFFER, 0);
        glBindFramebuffer(GL_FRAMEBUFFER, 0);
        // finished was computed before the increment. With frameCount 10 it is true on the call
        // where frameIndex was 9.
        return finished;
    }
}
