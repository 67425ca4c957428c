package com.giphy.dev.camera;

import static com.giphy.dev.host.Fields.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.opengl.GLES20;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Size;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.giphy.camera.R;
import com.giphy.dev.capture2.FrameRecorder;
import com.giphy.dev.encode.FrameState;
import com.giphy.dev.event.PassProgress;
import com.giphy.dev.event.PresetCollectionEvent;
import com.giphy.dev.event.TimedFrame;
import com.giphy.dev.event.subject.EventBus;
import com.giphy.dev.media.ItemsPresenter;
import com.giphy.dev.model.LoopMode;
import com.giphy.dev.model.OperationType;
import com.giphy.dev.model.collection.Collection2;
import com.giphy.dev.model.collection.Preset;
import com.giphy.dev.host.MainScreen;
import com.giphy.dev.ui.MainActivity;

import java.lang.reflect.Field;
import java.nio.Buffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscription;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowGLES20;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

/**
 * Job 3 behind the gate: the record button through MainActivity, the presenter and the GL queue
 * to GiphyRenderer, whose Renderer callbacks this thread drives. The recorders read a fake clock,
 * so the burst and hold limits are reached without waiting. Playback time (System.nanoTime() since
 * the renderer's startNanos) is moved on by the test, over frames made far longer than the time a
 * test takes, so what each draw shows doesn't depend on the machine's speed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CaptureTest.GlLog.class)
public class CaptureTest {

    /** The host's no-op GPU, logging the texture bound at each draw and each image uploaded. */
    @Implements(GLES20.class)
    public static class GlLog extends ShadowGLES20 {
        public static final List<Integer> draws = Collections.synchronizedList(new ArrayList<>());
        public static final List<String> uploads = Collections.synchronizedList(new ArrayList<>());
        private static volatile int bound;

        @Implementation
        protected static void glBindTexture(int target, int texture) {
            bound = texture;
        }

        @Implementation
        protected static void glDrawArrays(int mode, int first, int count) {
            draws.add(bound);
        }

        @Implementation
        protected static void glTexImage2D(int target, int level, int internalformat, int width,
                int height, int border, int format, int type, Buffer pixels) {
            if (pixels != null) {
                uploads.add(width + "x" + height);
            }
        }
    }

    private static long now = TimeUnit.SECONDS.toNanos(1000);
    private final List<TimedFrame> loops = Collections.synchronizedList(new ArrayList<>());
    private MainActivity activity;
    private Object presenter;
    private GiphyRenderer renderer;
    private EventBus bus;

    @Before
    public void openPreview() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowOf(back).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
                StreamConfigurationMapBuilder.newBuilder().addOutputSize(new Size(1280, 720)).build());
        shadowOf(back).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", back);

        activity = MainScreen.open().get();
        // The recording indicator blinks forever: view frames then come only as the clock moves.
        ShadowChoreographer.setPaused(true);
        presenter = field(activity, "presenter");
        renderer = (GiphyRenderer) field(presenter, "cameraRouter");
        bus = (EventBus) field(presenter, "eventBus");
        renderer.recorder = new FrameRecorder(() -> now);
        renderer.muxRecorder = new FrameRecorder(() -> now);
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 640, 640);
        idle();
        CameraController camera = (CameraController) field(presenter, "cameraController");
        Looper cameraLooper = ((CameraHandler) field(camera, "handler")).getLooper();
        for (int i = 0; i < 100 && field(camera, "session") == null; i++) {
            shadowOf(cameraLooper).idle();
            idle();
        }
        // The host's capture session never reports a started capture: announce it as its callback does.
        camera.notifyCameraOpened();
        idle();
    }

    @Test
    public void tapRecordsABurstThatLoopsAndTheLoopButtonRerecordsEachModeWithProgress() throws Exception {
        bus.post(new PresetCollectionEvent(preset("sparkles"), "effects"));
        idle();
        GlLog.uploads.clear();

        activity.findViewById(R.id.record_button).performClick();
        idle();
        assertEquals(OperationType.CAMERA_RECORDING, field(renderer, "state"));
        draw(34);
        draw(34);
        draw(2500);
        idle();
        assertEquals(OperationType.SAVING, field(presenter, "mode"));
        assertEquals(LoopMode.PING_PONG, field(renderer, "loopMode"));
        assertEquals(3, frames().getTextureCount());
        assertTrue("the GIF overlay is drawn over the camera", GlLog.uploads.contains("128x128"));

        // The frames loop in the preview, up and back, one frame a step.
        long step = TimeUnit.SECONDS.toMillis(100);
        frames().setTimestamp(TimeUnit.MILLISECONDS.toNanos(step));
        bus.observe(TimedFrame.class).subscribe(loops::add);
        assertEquals(Arrays.asList(0, 1, 2, 1), play(step));
        assertEquals(3, loops.get(0).frameIndex);

        // Whatever the draw rate (once a step, twice a step, once in three steps), a pass replays
        // and re-records the clip's frames once each. Its progress reaches the ring only once the
        // forward button has pointed the presenter's progressAction at the view.
        ProgressBar ring = activity.findViewById(R.id.progress);
        assertEquals(Arrays.asList(0, 1, 2), rerecord(ring, step, false));
        assertEquals(LoopMode.FORWARD, field(renderer, "loopMode"));
        activity.findViewById(R.id.burst_forward_button).performClick();
        idle();
        assertEquals(Arrays.asList(2, 1, 0), rerecord(ring, step / 2, true));
        assertEquals(LoopMode.FORWARD, field(renderer, "loopMode"));
        assertEquals(Arrays.asList(0, 1, 2), rerecord(ring, 3 * step, true));
        assertEquals(LoopMode.PING_PONG, field(renderer, "loopMode"));
    }

    @Test
    public void holdRecordsAClipUntilReleased() throws Exception {
        activity.findViewById(R.id.record_button).performLongClick();
        idle();
        assertEquals(OperationType.CAMERA_RECORDING, field(renderer, "state"));
        draw(34);
        draw(34);
        draw(34);
        activity.findViewById(R.id.record_button).dispatchTouchEvent(
                MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
        assertEquals(OperationType.SAVING, field(presenter, "mode"));
        assertEquals(LoopMode.FORWARD, field(renderer, "loopMode"));
        assertEquals(4, frames().getTextureCount());

        // The indicator is hidden and its dot blinks no more.
        View dot = activity.findViewById(R.id.rec_blinking_dot);
        float alpha = dot.getAlpha();
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals(alpha, dot.getAlpha(), 0f);
        }
    }

    /** Draws a step apart until the loop wraps; returns the frames shown, in order. */
    private List<Integer> play(long step) throws Exception {
        loops.clear();
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < 20 && loops.isEmpty(); i++) {
            addNew(order, drawnFrames(step));
        }
        return order;
    }

    /**
     * A loop button click, then draws {@code millis} apart; returns the order in which the pass
     * replayed the frames it re-recorded. The ring follows the pass's progress if {@code moves},
     * else keeps its value.
     */
    private List<Integer> rerecord(ProgressBar ring, long millis, boolean moves) throws Exception {
        activity.findViewById(R.id.loop_button).performClick();
        idle();
        assertEquals(OperationType.PASS_RECORDING, field(renderer, "state"));
        int count = frames().getTextureCount();
        List<Integer> order = new ArrayList<>();
        List<Integer> progress = new ArrayList<>();
        List<Integer> shown = new ArrayList<>();
        Subscription passes = bus.observe(PassProgress.class)
                .subscribe(pass -> addNew(progress, Collections.singletonList(pass.getProgress())));
        progress.clear();
        int before = ring.getProgress();
        for (int i = 0; i < 50 && field(renderer, "state") == OperationType.PASS_RECORDING; i++) {
            addNew(order, drawnFrames(millis));
            idle();
            addNew(shown, Collections.singletonList(ring.getProgress()));
        }
        passes.unsubscribe();
        assertEquals(OperationType.SAVING, field(presenter, "mode"));
        assertEquals(count, frames().getTextureCount());
        // Progress through the loop in thousandths, shown on the ring until SAVING clears it.
        assertEquals(Arrays.asList(334, 667, 1000), progress);
        if (moves) {
            assertEquals(Arrays.asList(334, 667), shown.subList(0, 2));
        } else {
            assertEquals(Collections.singletonList(before), shown);
        }
        return order;
    }

    private static void addNew(List<Integer> order, List<Integer> values) {
        for (int value : values) {
            if (order.isEmpty() || order.get(order.size() - 1) != value) {
                order.add(value);
            }
        }
    }

    /** Draws once, millis after the last draw; returns which of the held frames the draw showed. */
    private List<Integer> drawnFrames(long millis) throws Exception {
        advance(millis);
        FrameState frames = frames();
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < frames.getTextureCount(); i++) {
            ids.add(frames.getTextureId(i));
        }
        GlLog.draws.clear();
        renderer.onDrawFrame(null);
        List<Integer> shown = new ArrayList<>();
        for (int texture : new ArrayList<>(GlLog.draws)) {
            if (ids.indexOf(texture) >= 0) {
                shown.add(ids.indexOf(texture));
            }
        }
        return shown;
    }

    private Preset preset(String key) throws Exception {
        ItemsPresenter catalog = (ItemsPresenter) field(presenter, "filterRegistry");
        for (Collection2 collection : catalog.getCollections().toBlocking().first()) {
            for (Preset preset : collection.getPresets()) {
                if (key.equals(preset.getKey())) {
                    return preset;
                }
            }
        }
        throw new AssertionError(key);
    }

    private FrameState frames() throws Exception {
        return (FrameState) field(renderer, "frameState");
    }

    private void draw(long millis) throws Exception {
        now += TimeUnit.MILLISECONDS.toNanos(millis);
        advance(millis);
        renderer.onDrawFrame(null);
    }

    /** Moves playback time on: the renderer's clock is System.nanoTime() - startNanos. */
    private void advance(long millis) throws Exception {
        Field start = GiphyRenderer.class.getDeclaredField("startNanos");
        start.setAccessible(true);
        start.setLong(renderer, start.getLong(renderer) - TimeUnit.MILLISECONDS.toNanos(millis));
    }

    /** Runs the main looper (view frames included) and the GL queue. */
    private void idle() throws InterruptedException {
        for (int i = 0; i < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            MainScreen.flushGl(activity);
        }
    }
}
