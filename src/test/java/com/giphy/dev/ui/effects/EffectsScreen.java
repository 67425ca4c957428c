package com.giphy.dev.ui.effects;

import static com.giphy.dev.host.Fields.field;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.giphy.camera.R;
import com.giphy.dev.camera.GiphyRenderer;
import com.giphy.dev.filter.FilterSession;
import com.giphy.dev.host.MainScreen;
import com.giphy.dev.sticker.StickerController;
import com.giphy.dev.sticker.StickerTransform;
import com.giphy.dev.ui.MainActivity;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/**
 * The main screen behind the gate for the effect, text, sticker and card tests, with camera
 * permission. Tests run with a 640 px wide window, so the square GL view is 640x640 and a view
 * pixel is a canvas unit.
 */
public final class EffectsScreen {

    public final MainActivity activity;
    public final Object presenter;
    public final GiphyRenderer renderer;
    public final StickerController stickers;
    public final View gl;
    private long clock;

    public EffectsScreen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity = MainScreen.open().get();
        presenter = field(activity, "presenter");
        renderer = (GiphyRenderer) field(presenter, "cameraRouter");
        stickers = (StickerController) field(presenter, "mediaEditor");
        gl = activity.findViewById(R.id.gl_surface_view);
        idle();
    }

    /** Runs the main looper (layout passes included) and the GL queue until both are quiet. */
    public void idle() throws InterruptedException {
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            MainScreen.flushGl(activity);
        }
    }

    /** Idles until the condition holds, for work on background threads. */
    public void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(25);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not reached");
        }
    }

    /** The preset cell at (row, index) of the collection list, scrolled into view. */
    public View cell(int row, int index) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.preset_collection_ttv);
        list.scrollToPosition(row);
        idle();
        RecyclerView cells = list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.preset_list);
        cells.scrollToPosition(index);
        idle();
        return cells.findViewHolderForAdapterPosition(index).itemView;
    }

    /** A click on a preset cell, as a user picks it. */
    public void choose(int row, int index) throws InterruptedException {
        cell(row, index).performClick();
        idle();
    }

    public String filter() {
        return ((FilterSession) field(renderer, "session")).getPreset().getKey();
    }

    @SuppressWarnings("unchecked")
    public List<StickerTransform> layers() {
        return (List<StickerTransform>) field(stickers, "stickers");
    }

    /** One touch event on the GL view; time advances by the given milliseconds first. */
    public void touch(int action, float x, float y, long afterMillis) {
        if (clock == 0) {
            clock = SystemClock.uptimeMillis();
        }
        clock += afterMillis;
        MotionEvent event = MotionEvent.obtain(clock, clock, action, x, y, 0);
        gl.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A tap: down, then up 50 ms later at the same place. */
    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y, 400);
        touch(MotionEvent.ACTION_UP, x, y, 50);
    }

    /** Starts the GL surface as the GL thread would, leaving SURFACE_LOADING for the preview. */
    public void startSurface() throws InterruptedException {
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 640, 640);
        idle();
    }
}
