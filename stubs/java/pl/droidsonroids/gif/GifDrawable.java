// Stand-in for android-gif-drawable's GifDrawable (served, but it decodes only through native code
// built for devices): an animated Drawable over the pure-Java GifStream. While running it shows
// each frame for its delay, honouring the GIF's loop count.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import java.io.IOException;

public class GifDrawable extends Drawable implements Animatable, Runnable {
    private final GifStream stream;
    private final Bitmap bitmap;
    private final int[] pixels;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private boolean running;
    private int loops;

    /**
     * Only this constructor exists here; the library's GifDrawable also takes files, streams, byte
     * arrays and other sources.
     */
    public GifDrawable(Resources resources, int id) throws IOException {
        // Decodes the whole GIF up front in Java and keeps every frame's pixel indices, whereas
        // the library decodes one frame at a time in native code.
        stream = GifStream.decode(new InputSource.ResourcesSource(resources, id).readBytes(), 1, false);
        bitmap = Bitmap.createBitmap(stream.getWidth(), stream.getHeight(), Bitmap.Config.ARGB_8888);
        pixels = new int[stream.getWidth() * stream.getHeight()];
        showFrame(0);
    }

    private void showFrame(int index) {
        stream.seekTo(index);
        bitmap.setPixels(stream.getPixels(pixels), 0, stream.getWidth(), 0, 0, stream.getWidth(),
                stream.getHeight());
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(bitmap, null, getBounds(), paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return stream.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return stream.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        if (!running && stream.getFrameCount() > 1) {
            running = true;
            loops = 0;
            scheduleNextFrame();
        }
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(this);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    private void scheduleNextFrame() {
        scheduleSelf(this,
                SystemClock.uptimeMillis() + stream.getFrameDuration(stream.getCurrentIndex()));
    }

    @Override
    public void run() {
        if (!running) {
            return;
        }
        int next = stream.getCurrentIndex() + 1;
        if (next == stream.getFrameCount()) {
            loops++;
            if (stream.loopCount != 0 && loops >= stream.loopCount) {
                running = false;
                return;
            }
            next = 0;
        }
        showFrame(next);
        scheduleNextFrame();
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        boolean changed = super.setVisible(visible, restart);
        if (visible) {
            start();
        } else {
            stop();
        }
        return changed;
    }
}
