package com.giphy.dev.host;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.giphy.camera.R;
import com.giphy.dev.ui.MainActivity;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Opens the main screen as the splash flow does once the integrity gate has been passed: the
 * activity is created (the gate fails under Robolectric and shows its dialog), it gets the input
 * method manager that onCreate takes behind the gate, then initViews. The host's media player
 * knows every source (Robolectric's refuses those it wasn't told about), and the design library's
 * snackbar queue starts empty, as in a new process (its singleton outlives Robolectric's resets).
 */
public final class MainScreen {

    private MainScreen() {
    }

    public static ActivityController<MainActivity> open() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        try {
            set(Class.forName("android.support.design.widget.SnackbarManager"), null, "snackbarManager", null);
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            MainActivity activity = controller.get();
            set(MainActivity.class, activity, "inputMethodManager", activity.getSystemService(Context.INPUT_METHOD_SERVICE));
            activity.initViews();
            ShadowLooper.idleMainLooper();
            return controller;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void set(Class<?> type, Object target, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /** Waits until the GL thread has run every event queued so far. */
    public static void flushGl(MainActivity activity) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        ((GLSurfaceView) activity.findViewById(R.id.gl_surface_view)).queueEvent(done::countDown);
        if (!done.await(10, TimeUnit.SECONDS)) {
            throw new AssertionError("GL thread did not run its queue");
        }
    }
}
