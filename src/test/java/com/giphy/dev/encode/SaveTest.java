/*
 * Records a burst through the real camera, renderer and main screen, then saves it as GIF and as
 * MP4. Each file is checked with the host's ffprobe, along with the progress events and the saved
 * icons. The test drives the camera handler, the main looper and the GL frames by hand, using
 * drive, click and idle. A second test pins the ffmpeg command lines under a comma-decimal locale
 * and shows a failing GIF write reaching the screen as an error.
 */
package com.giphy.dev.encode;

import static com.giphy.dev.host.Fields.field;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Environment;
import android.os.Looper;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.giphy.camera.R;
import com.giphy.dev.camera.CameraController;
import com.giphy.dev.camera.GiphyRenderer;
import com.giphy.dev.event.EncodingProgress;
import com.giphy.dev.event.ModelFileEvent;
import com.giphy.dev.host.MainScreen;
import com.giphy.dev.model.OperationType;
import com.giphy.dev.model.OutputFormat;
import com.giphy.dev.share.OutputFileProvider;
import com.giphy.dev.ui.MainActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

/** Job 8: a recorded burst saved as GIF and MP4 through the app's encoder, the native pipe and ffmpeg, into the gallery. */
@RunWith(RobolectricTestRunner.class)
public class SaveTest {

    /**
     * Permission the GIF save asks for before writing to the gallery.
     */
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by event bus subscribers set up in open; copy-on-write lists let the test read them
     * while appends may happen.
     */
    private final List<EncodingProgress> progress = new CopyOnWriteArrayList<>();
    private final List<ModelFileEvent> results = new CopyOnWriteArrayList<>();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private GiphyRenderer renderer;

    @Test
    public void savesABurstAsGifAndMp4IntoTheGallery() throws Exception {
        open(true);
        CameraController camera = (CameraController) field(field(activity, "presenter"), "cameraController");
        // Waits until the controller holds a capture session.
        drive(() -> field(camera, "session") != null);
        // The host's camera never reports that capturing started: play the device's callback.
        Method started = CameraController.class.getDeclaredMethod("notifyCameraOpened");
        // notifyCameraOpened is private, so reflection must open it before invoke.
        started.setAccessible(true);
        started.invoke(camera);
        drive(() -> (Boolean) field(renderer, "running"));

        click(R.id.record_button);
        // Recording runs until the renderer has moved on to SAVING with its captured frames.
        drive(() -> field(renderer, "state") == OperationType.SAVING);
        FrameState clip = (FrameState) field(renderer, "frameState");
        // The test expects the GIF to hold twice the captured textures less one, e.g. 4 textures
        // give 7 frames.
        int frames = 2 * clip.getTextureCount() - 1;
        // Frame delay in seconds, e.g. 33 ms gives 0.033.
        double step = clip.getTimestamp() / 1e9;

        click(R.id.save_gif);
        ProgressBar ring = activity.findViewById(R.id.progress);
        // The progress ring shows and moves before the storage permission is granted.
        drive(() -> ring.getVisibility() == View.VISIBLE && ring.getProgress() > 0);
        assertEquals(frames, ring.getMax());
        // Waits for the storage request with request code 1, which the result call below answers.
        drive(() -> shadowOf(activity).getLastRequestedPermission() != null
                && shadowOf(activity).getLastRequestedPermission().requestCode == 1);
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{STORAGE}, request.requestedPermissions);
        shadowOf(app).grantPermissions(STORAGE);
        // Delivers the grant to the activity as the system would after the dialog.
        activity.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        assertEquals(R.drawable.saved, shadowOf(((ImageButton) activity.findViewById(R.id.save_gif)).getDrawable()).getCreatedFromResId());
        // Each frame sends one event, numbered 1 to frames, each with the full count as max.
        for (int i = 0; i < frames; i++) {
            assertEquals(i + 1, progress.get(i).progress);
            assertEquals(frames, progress.get(i).max);
        }
        assertEquals(frames, progress.size());
        Map<String, String> gif = probe(gallery(".gif"));
        assertEquals("gif 320x320", gif.get("codec_name") + " " + gif.get("width") + "x" + gif.get("height"));
        // The tolerance 2 / 15 s is two frames at the 15 fps the GIF command line sets.
        assertEquals(frames * step, Double.parseDouble(gif.get("duration")), 2 / 15.0);
        // The expected frame count at 15 fps: e.g. 7 frames of 0.033 s last 0.231 s, about 3.5
        // output frames, allowed to be 2 off.
        assertEquals(frames * step * 15, Integer.parseInt(gif.get("nb_read_frames")), 2);

        progress.clear();
        // Drains activities started earlier so that the peek below sees only what save_mp4 starts.
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
        click(R.id.save_mp4);
        drive(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The started activity is a chooser; the intent the app sends travels inside it as
        // EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getBooleanExtra("com.giphy.camera.SAVE_MP4", false));
        // Picking the app in the chooser: the package manager resolves the inner intent to MainActivity.
        List<ResolveInfo> targets = app.getPackageManager().queryIntentActivities(send, 0);
        assertEquals(1, targets.size());
        assertEquals(MainActivity.class.getName(), targets.get(0).activityInfo.name);
        // Delivers the chosen intent to the running activity, which carries out the MP4 save.
        controller.newIntent(new Intent(send).setClassName(app, targets.get(0).activityInfo.name));
        idle();
        assertEquals(R.drawable.saved, shadowOf(((ImageButton) activity.findViewById(R.id.save_mp4)).getDrawable()).getCreatedFromResId());
        // The MP4's frame count is read from the last progress event's max, since it may exceed
        // the GIF's.
        int mp4Frames = progress.get(progress.size() - 1).max;
        assertEquals(mp4Frames, progress.size());
        // The MP4 has at least the GIF's frames and lasts at least 3 s.
        assertTrue(mp4Frames >= frames && mp4Frames * step >= 3);
        Map<String, String> mp4 = probe(gallery(".mp4"));
        assertEquals("h264 640x640", mp4.get("codec_name") + " " + mp4.get("width") + "x" + mp4.get("height"));
        assertEquals(mp4Frames * step, Double.parseDouble(mp4.get("duration")), 0.1);
        assertEquals(mp4Frames, Integer.parseInt(mp4.get("nb_read_frames")), 1);
    }

    @Test
    public void commandLinesAndFailingFfmpeg() throws Exception {
        Locale locale = Locale.getDefault();
        // German formatting uses a decimal comma, so the expected strings check that rates are
        // written with a dot in any locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            open(false);
            String ffmpeg = new File(app.getCodeCacheDir(), "ffmpeg").getPath();
            // 1e9 / 33e6 gives 30.303030 frames per second for 33 ms frames.
            assertEquals(ffmpeg + " -f rawvideo -r 30.303030 -pix_fmt rgba -s 320:320 -i - -r 15 -y /o.gif",
                    new GifEncoder().buildCommand(1e9f / 33e6f, "/o.gif"));
            assertEquals(ffmpeg + " -f rawvideo -r 25.000000 -pix_fmt rgba -s 640:640 -i - -r 30 -codec:v libx264"
                    + " -preset ultrafast -profile:v high444 -pix_fmt yuv420p -y /o.mp4",
                    new Mp4Encoder().buildCommand(25, "/o.mp4"));
        } finally {
            // Restores the default locale even when an assertion fails, so later tests aren't
            // affected.
            Locale.setDefault(locale);
        }

        // A folder where the GIF goes: ffmpeg fails, the result is a null file and the screen says so.
        assertTrue(OutputFileProvider.getFile(OutputFormat.GIF, app).mkdirs());
        // Two texture ids are enough, since writeFrame is given indices 0 and 1 only.
        FrameState clip = new FrameState();
        clip.setTextureIds(new ArrayList<>(Arrays.asList(1, 2)));
        GlFrameReader reader = new GlFrameReader();
        reader.start(OutputFormat.GIF);
        // The first two of the three frames report false; the third call, once three frames have
        // gone in, reports true.
        assertFalse(reader.writeFrame(0, 0, 3, 40_000_000, clip));
        assertFalse(reader.writeFrame(1, 0, 3, 40_000_000, clip));
        assertTrue(reader.writeFrame(0, 0, 3, 40_000_000, clip));
        // Idles the main looper until the result event arrives, failing after 30 s.
        for (long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(30); results.isEmpty(); idle()) {
            assertTrue("timed out", System.nanoTime() < end);
        }
        // One more idle lets the screen react to the result before it is checked.
        idle();
        assertEquals(1, results.size());
        assertNull(results.get(0).getFile().getFile());
        assertTrue(shows(activity.getWindow().getDecorView(), app.getString(R.string.media_store_missing_file_error_message)));
    }

    private void open(boolean withCamera) {
        // The camera permission is granted every time; only withCamera also registers a camera.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        if (withCamera) {
            // A back-facing camera "0" with a single 1280x720 output size and no flash.
            CameraCharacteristics cc = ShadowCameraCharacteristics.newCameraCharacteristics();
            shadowOf(cc).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
            shadowOf(cc).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
                    StreamConfigurationMapBuilder.newBuilder().addOutputSize(new Size(1280, 720)).build());
            shadowOf(cc).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, false);
            shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", cc);
        }
        controller = MainScreen.open();
        activity = controller.get();
        // The recording indicator blinks for ever: frames come only as the test's clock moves on.
        ShadowChoreographer.setPaused(true);
        // Subscribes before any save so no progress or result event is missed.
        activity.getActivityComponent().getEventBus().observe(EncodingProgress.class).subscribe(progress::add);
        activity.getActivityComponent().getEventBus().observe(ModelFileEvent.class).subscribe(results::add);
        // The renderer is taken from the presenter and given a 640x640 surface, the size the MP4
        // comes out at; its GL arguments are null.
        renderer = (GiphyRenderer) field(field(activity, "presenter"), "cameraRouter");
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 640, 640);
    }

    /**
     * A click is followed by an idle and a GL flush so the work it posts has run before the caller
     * checks.
     */
    private void click(int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        idle();
        MainScreen.flushGl(activity);
    }

    private static void idle() {
        // Runs the main looper's due tasks and moves its clock on 20 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Runs the program as a device would (the camera thread, the main looper, the GL thread and its frames) until done. */
    private void drive(BooleanSupplier done) throws InterruptedException {
        // Fails the test after 60 s of real time if the condition is never met.
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(60);
        CameraController camera = (CameraController) field(field(activity, "presenter"), "cameraController");
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.nanoTime() < end);
            // Runs what the camera controller has posted to its own handler's looper.
            shadowOf(((android.os.Handler) field(camera, "handler")).getLooper()).idle();
            idle();
            MainScreen.flushGl(activity);
            renderer.onDrawFrame(null);
        }
        // One more pass so tasks posted while the condition was met have run.
        idle();
    }

    private static File gallery(String extension) {
        // Exactly one file with the extension must be in the gallery folder, or the lookup fails.
        File[] files = new File(Environment.getExternalStorageDirectory(), "GIPHY CAM").listFiles((dir, name) -> name.endsWith(extension));
        assertNotNull(files);
        assertEquals(1, files.length);
        return files[0];
    }

    private static Map<String, String> probe(File file) throws Exception {
        // -count_frames makes ffprobe decode the stream to report nb_read_frames, and default=nw=1
        // prints bare key=value lines.
        Process ffprobe = new ProcessBuilder("/usr/bin/ffprobe", "-v", "error", "-count_frames", "-show_entries",
                "stream=codec_name,width,height,nb_read_frames:format=duration", "-of", "default=nw=1", file.getPath())
                .redirectErrorStream(true).start();
        Map<String, String> values = new HashMap<>();
        try (BufferedReader out = new BufferedReader(new InputStreamReader(ffprobe.getInputStream()))) {
            for (String line; (line = out.readLine()) != null; ) {
                // The split limit of 2 keeps any later = inside the value; a line with no = maps
                // to an empty value.
                String[] pair = line.split("=", 2);
                values.put(pair[0], pair.length > 1 ? pair[1] : "");
            }
        }
        // Fails if ffprobe hasn't exited within 30 s after its output was read.
        assertTrue(ffprobe.waitFor(30, TimeUnit.SECONDS));
        return values;
    }

    /**
     * Depth-first search of the view tree for a shown TextView whose text equals the given string
     * exactly.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
