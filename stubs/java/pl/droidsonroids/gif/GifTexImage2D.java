// Stand-in for android-gif-drawable's GifTexImage2D (served, but it decodes only through native
// code built for devices): a GIF decoded by the pure-Java GifStream whose current frame is uploaded
// to the bound GL texture with GLES20. The decoder thread moves the current frame on after each
// frame's delay, honouring the GIF's loop count; seekToFrame picks a frame directly.
package pl.droidsonroids.gif;

import android.opengl.GLES20;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class GifTexImage2D {
    private GifStream stream;
    private final int width;
    private final int height;
    private final int frameCount;
    private final int[] pixels;
    private final ByteBuffer rgba;
    private boolean frameChanged = true;
    private Thread decoderThread;

    public GifTexImage2D(InputSource inputSource, GifOptions options) throws IOException {
        GifOptions decodeOptions = options != null ? options : new GifOptions();
        stream = GifStream.decode(inputSource.readBytes(), decodeOptions.inSampleSize,
                decodeOptions.inIsOpaque);
        width = stream.getWidth();
        height = stream.getHeight();
        frameCount = stream.getFrameCount();
        pixels = new int[width * height];
        rgba = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
        stream.seekTo(0);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getNumberOfFrames() {
        return frameCount;
    }

    /**
     * In milliseconds.
     */
    public synchronized int getFrameDuration(int index) {
        return stream != null ? stream.getFrameDuration(index) : 0;
    }

    public synchronized void seekToFrame(int index) {
        if (stream != null && index != stream.getCurrentIndex()) {
            stream.seekTo(index);
            frameChanged = true;
        }
    }

    /**
     * Defines the bound texture's level as the current frame, width x height RGBA.
     */
    public synchronized void glTexImage2D(int target, int level) {
        if (stream != null) {
            GLES20.glTexImage2D(target, level, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA,
                    GLES20.GL_UNSIGNED_BYTE, currentFrame());
        }
    }

    /**
     * Replaces the bound texture's level, already defined at least width x height, with the
     * current frame.
     */
    public synchronized void glTexSubImage2D(int target, int level) {
        if (stream != null) {
            GLES20.glTexSubImage2D(target, level, 0, 0, width, height, GLES20.GL_RGBA,
                    GLES20.GL_UNSIGNED_BYTE, currentFrame());
        }
    }

    private ByteBuffer currentFrame() {
        if (frameChanged) {
            stream.getRgba(pixels, rgba);
            frameChanged = false;
        }
        rgba.position(0);
        return rgba;
    }

    public synchronized void startDecoderThread() {
        if (decoderThread == null && stream != null && frameCount > 1) {
            decoderThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    animate();
                }
            }, "GifDecoder");
            decoderThread.setDaemon(true);
            decoderThread.start();
        }
    }

    public synchronized void stopDecoderThread() {
        if (decoderThread != null) {
            decoderThread.interrupt();
            decoderThread = null;
        }
    }

    /**
     * Stops the decoder thread and frees the frames; the uploads do nothing afterwards.
     */
    public synchronized void recycle() {
        stopDecoderThread();
        stream = null;
    }

    private void animate() {
        int loops = 0;
        try {
            while (!Thread.currentThread().isInterrupted()) {
                int delay;
                synchronized (this) {
                    if (stream == null) {
                        return;
                    }
                    delay = stream.getFrameDuration(stream.getCurrentIndex());
                }
                Thread.sleep(delay);
                synchronized (this) {
                    if (stream == null || Thread.currentThread() != decoderThread) {
                        return;
                    }
                    int next = stream.getCurrentIndex() + 1;
                    if (next == frameCount) {
                        loops++;
                        if (stream.loopCount != 0 && loops >= stream.loopCount) {
                            return;
                        }
                        next = 0;
                    }
                    stream.seekTo(next);
                    frameChanged = true;
                }
            }
        } catch (InterruptedException stopped) {
            // stopDecoderThread ends the animation.
        }
    }
}
