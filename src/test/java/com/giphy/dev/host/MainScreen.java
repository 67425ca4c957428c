package com.giphy.dev.host;

import android.opengl.GLSurfaceView;

import com.giphy.camera.R;
import com.giphy.dev.ui.MainActivity;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Opens the main screen as the splash flow does once the integrity gate has been passed: the
 * activity is created (the gate fails under Robolectric and shows its dialog), then initViews.
 */
public final class MainScreen {

    private MainScreen() {
    }

    public static ActivityController<MainActivity> open() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().initViews();
        ShadowLooper.idleMainLooper();
        return controller;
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
