/*
 * Drives the camera2 preview under Robolectric. addCamera registers fake devices with the shadow
 * CameraManager. Screen opens the main activity and reads its presenter, camera controller and
 * renderer by reflection. waitUntil runs the camera thread, the main looper and the GL queue until
 * a condition holds. The StartingSession shadow reports capture start for each repeating request
 * and keeps the last request for checks. The tests cover the facing switch and torch, a late close
 * of the previous device, error overlays with settings or retry, the camera and size chosen per
 * facing, and how failures map to error types.
 */
package com.giphy.dev.camera;

import static com.giphy.dev.host.Fields.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;
import android.provider.Settings;
import android.util.Size;
import android.view.View;
import android.widget.TextView;

import com.giphy.camera.R;
import com.giphy.dev.AppPreferences;
import com.giphy.dev.event.CaptureErrorType;
import com.giphy.dev.host.MainScreen;
import com.giphy.dev.model.CameraFacing;
import com.giphy.dev.ui.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

/** Job 2: the camera2 preview behind the gate, from the device through the presenter to the GL renderer. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraPreviewTest.StartingSession.class)
public class CameraPreviewTest {

    /** The host's camera: a repeating request starts capturing, as a device does (Robolectric's shadow never reports it). */
    @Implements(className = "android.hardware.camera2.impl.CameraCaptureSessionImpl", isInAndroidSdk = false)
    public static class StartingSession extends ShadowCameraCaptureSessionImpl {
        /**
         * Static, so a test can read the newest repeating request, such as its FLASH_MODE after
         * the flash tap, without holding the session.
         */
        static CaptureRequest lastRequest;
        @RealObject Object session;

        @Implementation
        protected int setRepeatingRequest(CaptureRequest request, CameraCaptureSession.CaptureCallback callback, Handler handler) {
            lastRequest = request;
            // The callback is posted on the caller's handler, not run inline, so it arrives only
            // when waitUntil idles that looper; the timestamp 0 and frame number 1 are fixed
            // values.
            handler.post(() -> callback.onCaptureStarted((CameraCaptureSession) session, request, 0, 1));
            return 1;
        }
    }

    private final Context app = RuntimeEnvironment.getApplication();
    private final CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);

    @Before
    public void setUp() {
        // Each test starts with the welcome already marked seen in preferences.
        new AppPreferences(app).markWelcomeSeen();
    }

    @Test
    public void previewFeedsRendererSwitchesFacingAndLightsTorch() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Back camera "0" has flash and three sizes. The preview is expected to use 1280x720, the
        // smallest size whose sides both reach 640; 640x480 is too short.
        addCamera("0", CameraCharacteristics.LENS_FACING_BACK, true, new Size(1920, 1080), new Size(1280, 720), new Size(640, 480));
        // Front camera "1" has no flash, which later hides the flash button once the facing
        // switches to it.
        addCamera("1", CameraCharacteristics.LENS_FACING_FRONT, false, new Size(800, 800));

        Screen s = new Screen();
        s.waitUntil(() -> s.showing(CameraFacing.BACK));
        assertEquals(new Size(1280, 720), s.surfaces().get(CameraFacing.BACK).getSize());
        assertEquals("0", s.deviceId());
        assertEquals(View.VISIBLE, s.activity.findViewById(R.id.facing).getVisibility());
        assertEquals(View.VISIBLE, s.activity.findViewById(R.id.flash).getVisibility());

        s.activity.findViewById(R.id.flash).performClick();
        // The torch shows up only in a later repeating request, so the wait polls the last request
        // until its flash mode is TORCH.
        s.waitUntil(() -> StartingSession.lastRequest.get(CaptureRequest.FLASH_MODE) == CaptureRequest.FLASH_MODE_TORCH);

        s.activity.findViewById(R.id.facing).performClick();
        s.waitUntil(() -> s.showing(CameraFacing.FRONT));
        assertEquals("1", s.deviceId());
        // The switch is stored, so AppPreferences reports FRONT afterwards.
        assertEquals(CameraFacing.FRONT, new AppPreferences(app).getCameraFacing());
        // The flash button becomes INVISIBLE because camera "1" was registered without flash.
        assertEquals(View.INVISIBLE, s.activity.findViewById(R.id.flash).getVisibility());
    }

    @Test
    public void theOldCamerasLateCloseLeavesTheNewOneOpen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        addCamera("0", CameraCharacteristics.LENS_FACING_BACK, false, new Size(640, 640));
        addCamera("1", CameraCharacteristics.LENS_FACING_FRONT, false, new Size(640, 640));
        Screen s = new Screen();
        s.waitUntil(() -> s.showing(CameraFacing.BACK));
        // Keeps the back device so its close callback can be replayed after the switch.
        CameraDevice back = s.device();

        s.activity.findViewById(R.id.facing).performClick();
        s.waitUntil(() -> s.showing(CameraFacing.FRONT));
        // The switch closed the back camera; its close callback may come after the front one opened.
        s.camera.new DeviceStateCallback(Collections.emptyList()).onClosed(back);
        // A stale onClosed for the old device must not clear the current one: the open device
        // stays "1" and the controller's session field stays set.
        assertEquals("1", s.deviceId());
        assertNotNull(field(s.camera, "session"));
    }

    @Test
    public void cameraErrorsShowOverPreviewWithSettingsOrRetry() throws Exception {
        // No camera permission is granted at this point, so the error overlay is visible from the
        // start.
        Screen s = new Screen();
        View overlay = s.activity.findViewById(R.id.preview_error_container);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // While the permission is missing, a tap on the overlay opens the app's details page in
        // system settings, addressed by a package: URI.
        overlay.performClick();
        Intent settings = shadowOf(s.activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getData().toString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Pausing and resuming makes the activity try the camera again, now with permission but
        // with no devices registered.
        s.controller.pause().resume();
        s.waitUntil(() -> s.errorText().equals(app.getString(R.string.camera_error_no_devices)));
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // Index 1 of the relative compound drawables is the top one, so the no-devices message
        // shows with an icon above it.
        assertNotNull(((TextView) s.activity.findViewById(R.id.preview_error_text_view)).getCompoundDrawablesRelative()[1]);

        addCamera("0", CameraCharacteristics.LENS_FACING_BACK, false, new Size(640, 640));
        // Once a camera exists, another pause and resume opens it and the overlay goes GONE.
        s.controller.pause().resume();
        s.waitUntil(() -> s.showing(CameraFacing.BACK));
        assertEquals(View.GONE, overlay.getVisibility());

        // A disconnect triggered on the shadow manager puts the disconnected message on the
        // overlay.
        shadowOf(cameras).triggerDisconnect();
        s.waitUntil(() -> s.errorText().equals(app.getString(R.string.camera_error_disconnected)));
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // Here a tap retries instead of opening settings: the wait expects the overlay gone and a
        // device open again.
        overlay.performClick();
        s.waitUntil(() -> overlay.getVisibility() == View.GONE && s.device() != null);
    }

    @Test
    public void oneCameraPerFacingWithSmallestOutputOfAtLeast640Square() {
        addCamera("0", CameraCharacteristics.LENS_FACING_BACK, true, new Size(1920, 1080), new Size(640, 480), new Size(1280, 720));
        addCamera("1", CameraCharacteristics.LENS_FACING_FRONT, false, new Size(320, 240), new Size(480, 320));
        addCamera("2", CameraCharacteristics.LENS_FACING_BACK, false, new Size(640, 640));
        addCamera("3", CameraCharacteristics.LENS_FACING_EXTERNAL, false, new Size(640, 640));
        Map<CameraFacing, CameraSurface> surfaces = new EnumMap<>(CameraFacing.class);
        CameraInfoProvider provider = new CameraInfoProvider(cameras);

        // observeCameras fills the given map, and await returns once that has finished, so the
        // checks below see the result.
        provider.observeCameras(surfaces).await();
        // Cameras "0" and "2" both face back; only "0" is kept. The external camera "3" gets no
        // entry, so only two facings appear.
        assertEquals(2, surfaces.size());
        CameraSurface back = surfaces.get(CameraFacing.BACK);
        assertEquals("0", back.getId());
        // From 1920x1080, 640x480 and 1280x720, in that order, the chosen size is 1280x720: the
        // smallest with both sides at least 640.
        assertEquals(new Size(1280, 720), back.getSize());
        assertTrue(back.isFlashAvailable());
        assertEquals("1", surfaces.get(CameraFacing.FRONT).getId());
        // Neither front size reaches 640, yet the front camera is still kept, with 480x320, the
        // larger of its two sizes.
        assertEquals(new Size(480, 320), surfaces.get(CameraFacing.FRONT).getSize());

        shadowOf(cameras).removeCamera("1");
        // A second scan into the same map drops the facing whose camera is gone and leaves the
        // back entry equal to before.
        provider.observeCameras(surfaces).await();
        assertEquals(Collections.singletonMap(CameraFacing.BACK, back), surfaces);
    }

    @Test
    public void cameraFailuresMapToErrorTypesAndOnlyUnexpectedOnesAreReported() {
        // The handler is wired by hand: its event bus collects the error types shown, and
        // errorHandler collects the throwables reported.
        CameraErrorHandler handler = new CameraErrorHandler();
        List<Object> shown = new ArrayList<>();
        List<Throwable> reported = new ArrayList<>();
        handler.eventBus.observe(CaptureErrorType.class).subscribe(shown::add);
        handler.errorHandler = reported::add;

        handler.runSafely(() -> { throw new CameraAccessException(CameraAccessException.CAMERA_DISABLED); });
        handler.runSafely(() -> { throw new CameraAccessException(CameraAccessException.CAMERA_DISCONNECTED); });
        handler.runSafely(() -> { throw new CameraAccessException(CameraAccessException.CAMERA_ERROR); });
        handler.runSafely(() -> { throw new SecurityException("no camera permission"); });
        handler.runSafely(() -> { throw new RuntimeException("enable shutter sound failed"); });
        handler.handleThrowable(new AssertionError("session"));
        handler.handleErrorCode(CameraDevice.StateCallback.ERROR_CAMERA_DISABLED);
        handler.handleErrorCode(CameraDevice.StateCallback.ERROR_CAMERA_IN_USE);
        // runSafely does not handle an ArithmeticException and lets it propagate; it adds no shown
        // error type.
        assertThrows(ArithmeticException.class, () -> handler.runSafely(() -> { throw new ArithmeticException(); }));

        // Disabled maps to missing privileges, disconnected to disconnected and a generic camera
        // error to unspecified. A SecurityException counts as missing privileges. The plain
        // runtime failure, the AssertionError and the in-use code are unspecified, and the
        // disabled code is missing privileges.
        assertEquals(Arrays.asList(CaptureErrorType.CAMERA_MISSING_PRIVILEGES, CaptureErrorType.CAMERA_DISCONNECTED,
                CaptureErrorType.CAMERA_UNSPECIFIED, CaptureErrorType.CAMERA_MISSING_PRIVILEGES,
                CaptureErrorType.CAMERA_UNSPECIFIED, CaptureErrorType.CAMERA_UNSPECIFIED,
                CaptureErrorType.CAMERA_MISSING_PRIVILEGES, CaptureErrorType.CAMERA_UNSPECIFIED), shown);
        // Five of the eight handled failures reach errorHandler; the fifth is the in-use code,
        // with a message that names it.
        assertEquals(5, reported.size());
        assertEquals("Camera open error ERROR_CAMERA_IN_USE", reported.get(4).getMessage());
    }

    /**
     * Builds fake characteristics from the facing, the flash flag and the output sizes in the
     * given order, then registers them under the id with the shadow CameraManager.
     */
    private void addCamera(String id, int facing, boolean flash, Size... sizes) {
        CameraCharacteristics cc = ShadowCameraCharacteristics.newCameraCharacteristics();
        StreamConfigurationMapBuilder map = StreamConfigurationMapBuilder.newBuilder();
        for (Size size : sizes) {
            map.addOutputSize(size);
        }
        shadowOf(cc).set(CameraCharacteristics.LENS_FACING, facing);
        shadowOf(cc).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, map.build());
        shadowOf(cc).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, flash);
        shadowOf(cameras).addCamera(id, cc);
    }

    /** The main screen behind the gate, with the parts of the program a test looks into. */
    static final class Screen {
        final ActivityController<MainActivity> controller = MainScreen.open();
        final MainActivity activity = controller.get();
        /**
         * The presenter and its collaborators are read from private fields by reflection through
         * Fields.field, so renaming those fields breaks these tests.
         */
        final Object presenter = field(activity, "presenter");
        final CameraController camera = (CameraController) field(presenter, "cameraController");
        /**
         * The renderer is the object stored in the presenter's cameraRouter field.
         */
        final GiphyRenderer renderer = (GiphyRenderer) field(presenter, "cameraRouter");

        @SuppressWarnings("unchecked")
        Map<CameraFacing, CameraSurface> surfaces() {
            return (Map<CameraFacing, CameraSurface>) field(camera, "surfaces");
        }

        /** Whether the renderer's camera filter draws from that facing's camera surface. */
        boolean showing(CameraFacing facing) {
            CameraSurface surface = surfaces().get(facing);
            // Compares by identity the camera filter's active texture with the surface's texture;
            // a facing with no surface counts as not shown.
            return surface != null && field(field(renderer, "cameraFilter"), "activeTexture") == surface.getTexture();
        }

        CameraDevice device() {
            return (CameraDevice) field(camera, "device");
        }

        String deviceId() {
            return device().getId();
        }

        String errorText() {
            return ((TextView) activity.findViewById(R.id.preview_error_text_view)).getText().toString();
        }

        /** Runs the camera thread, the main looper and the GL queue until the condition holds. */
        void waitUntil(BooleanSupplier condition) throws InterruptedException {
            for (int i = 0; i < 50; i++) {
                // Each round runs the camera thread first, then the main looper it posts to, then
                // queued GL work, so a result can pass from camera to presenter to renderer within
                // a few rounds.
                shadowOf(camera.handler.getLooper()).idle();
                ShadowLooper.idleMainLooper();
                MainScreen.flushGl(activity);
                if (condition.getAsBoolean()) {
                    return;
                }
            }
            // After 50 rounds without the condition holding, the test fails instead of hanging.
            throw new AssertionError("condition not reached");
        }
    }
}
