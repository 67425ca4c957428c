/*
 * Finds the cameras, opens the one for the stored facing and keeps a preview running on it.
 * refreshCameras fills surfaces on the handler thread and then calls initCamera, which opens the
 * camera. onOpened then configures a session, onConfigured stores it and starts a repeating
 * preview request, and the first started capture posts the event. The controller and its inner
 * callback share the device, session, request builder and opening flag.
 */
package com.giphy.dev.camera;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.view.Surface;

import com.giphy.dev.AppPreferences;
import com.giphy.dev.GiphyApplication;
import com.giphy.dev.event.CameraSurfaceEvent;
import com.giphy.dev.event.subject.EventBus;
import com.giphy.dev.model.CameraFacing;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Opens one camera at a time, chosen by the stored facing, and posts the opened CameraSurface as a
 * CameraSurfaceEvent. Device and session callbacks run on the CameraHandler thread.
 */
public class CameraController {

    /**
     * Holds one CameraSurface per facing; an absent key means no camera of that facing was found.
     */
    private final Map<CameraFacing, CameraSurface> surfaces;
    /**
     * Holds the current camera scan; setting a new one unsubscribes the previous scan.
     */
    private final rx.subscriptions.SerialSubscription disposables;
    private final CameraManager cameraManager;
    private final CameraInfoProvider cameraInfoProvider;
    private final rx.Scheduler scheduler;
    @Inject
    EventBus eventBus;
    @Inject
    Context context;
    @Inject
    CameraHandler handler;
    @Inject
    AppPreferences settings;
    @Inject
    CameraErrorHandler errorHandler;
    private CameraDevice device;
    private CameraCaptureSession session;
    private boolean flashEnabled;
    /**
     * True from the start of an open until closeCamera(true); while it is set, initCamera reposts
     * the event instead of opening again.
     */
    private boolean opening;
    private CaptureRequest.Builder requestBuilder;

    @SuppressWarnings("unchecked")

    public CameraController() {
        // Injection comes first because context and handler are read on the following lines.
        GiphyApplication.getInstance().getComponent().inject(this);
        surfaces = new EnumMap(CameraFacing.class);
        disposables = new rx.subscriptions.SerialSubscription();
        cameraManager = (CameraManager) context.getApplicationContext()
                .getSystemService(Context.CAMERA_SERVICE);
        cameraInfoProvider = new CameraInfoProvider(cameraManager);
        scheduler = rx.android.schedulers.AndroidSchedulers.from(handler.getLooper());
    }

    public void stopPreview() {
        // Posted rather than run directly, so the close happens on the handler thread after work
        // already queued there.
        handler.post(ResetCameraAction.create(this));
    }

    void reset() {
        closeCamera(true);
    }

    private void closeCamera(final boolean resetOpening) {
        if (session != null) {
            // The session closes before the device; a failing close is reported through the error
            // handler and the field is still cleared.
            errorHandler.runSafely(SessionCloseAction.create(session));
            session = null;
        }
        if (device != null) {
            device.close();
            device = null;
        }
        // openCurrentCamera passes false so the flag it has just set survives the close of the
        // previous camera.
        if (resetOpening) {
            opening = false;
        }
    }

    public void refreshCameras() {
        // Each call replaces the previous scan; once release has unsubscribed the serial
        // subscription, a new scan is unsubscribed at once.
        disposables.set(cameraInfoProvider.observeCameras(surfaces)
                .subscribeOn(scheduler)
                .subscribe(InitCameraAction.create(this),
                        ErrorConsumer2.create(errorHandler)));
    }

    final void initCamera() {
        if (surfaces.isEmpty()) {
            errorHandler.handleNoDevices();
        } else {
            // If the stored facing was not found, the other facing is stored first. Example: only
            // a back camera was found and FRONT is stored, so BACK is used.
            if (!surfaces.containsKey(settings.getCameraFacing())) {
                toggleFacing();
            }
            // A camera is already open or opening, so listeners only get the current surface
            // again.
            if (opening) {
                eventBus.post(new CameraSurfaceEvent(getCurrentCamera()));
            } else {
                errorHandler.runSafely(OpenCameraAction.create(this));
            }
        }
    }

    public void release() {
        // The open camera is closed on the handler thread before its surfaces are released there.
        stopPreview();
        disposables.unsubscribe();
        rx.Observable.from(surfaces.values())
                .subscribeOn(scheduler)
                .subscribe(CameraStopConsumer.getInstance());
    }

    public void switchCamera() {
        toggleFacing();
        // Runs on the calling thread; device callbacks for the new camera still arrive on the
        // handler.
        errorHandler.runSafely(OpenCameraRetryAction.create(this));
    }

    public void setTorch(final boolean enabled) {
        flashEnabled = enabled;
        // Without a session the flag is only stored, and it takes effect when the next preview
        // request is built.
        if (session != null) {
            startPreview();
        }
    }

    public boolean hasFrontCamera() {
        return surfaces.size() > 1;
    }

    private CameraSurface getCurrentCamera() {
        return surfaces.get(settings.getCameraFacing());
    }

    final void openCurrentCamera() throws CameraAccessException, SecurityException {
        // Set before closing, so an initCamera that arrives meanwhile does not start a second
        // open.
        opening = true;

        closeCamera(false);

        final CameraSurface camera = getCurrentCamera();

        // The callback keeps this camera's output surfaces, and its methods run on the handler.
        cameraManager.openCamera(camera.getId(), new DeviceStateCallback(camera.getSurfaces()), handler);
    }

    private void startPreview() {
        errorHandler.runSafely(StartRepeatingAction.create(this));
    }

    void startRepeatingRequest() throws CameraAccessException {
        // The torch flag is written into the builder on every call, so setTorch only needs to
        // resend the request.
        requestBuilder.set(
                CaptureRequest.FLASH_MODE,
                flashEnabled ? CaptureRequest.FLASH_MODE_TORCH : CaptureRequest.FLASH_MODE_OFF);
        // Read into a local so the null check and the call use the same session.
        final CameraCaptureSession session = this.session;
        if (session != null) {
            // A new callback on each call means every restart, including a torch change, posts one
            // more event at its first capture.
            final CameraCaptureSession.CaptureCallback callback =
                    new OnCaptureStartedCallback(NotifyCameraAction.create(this));
            session.setRepeatingRequest(requestBuilder.build(), callback, handler);
        }
    }

    void notifyCameraOpened() {
        eventBus.post(new CameraSurfaceEvent(getCurrentCamera()));
    }

    void toggleFacing() {
        // Any facing other than FRONT becomes FRONT; the choice is stored in settings, which
        // getCurrentCamera reads.
        final CameraFacing target = settings.getCameraFacing() == CameraFacing.FRONT ?
                CameraFacing.BACK : CameraFacing.FRONT;
        settings.setCameraFacing(target);
    }

    public boolean hasFlash() {
        final CameraSurface cameraSurface = getCurrentCamera();
        return cameraSurface != null && cameraSurface.isFlashAvailable();
    }

    /**
     * Receives device state for one open call and carries the outputs its session is built on.
     */
    class DeviceStateCallback extends CameraDevice.StateCallback {

        private final List<Surface> outputs;

        DeviceStateCallback(final List<Surface> outputs) {
            this.outputs = outputs;
        }

        @Override
        public void onOpened(final CameraDevice device) {
            // Configuration runs through runSafely, so a CameraAccessException from it becomes an
            // error event.
            errorHandler.runSafely(ConfigureSessionAction.create(this, device));
        }


        void configureSession(final CameraDevice device) throws CameraAccessException {
            // Stored before any call that can throw, so a later closeCamera still closes this
            // device.
            CameraController.this.device = device;
            requestBuilder = device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            // Only the first output is a preview target, though the session below is created with
            // the whole list.
            requestBuilder.addTarget(outputs.get(0));

            final CameraCaptureSession.StateCallback sessionStateCallback = new CameraCaptureSession.StateCallback() {

                @Override
                public void onConfigured(final CameraCaptureSession session) {
                    // Stored before startPreview, whose request is skipped while session is null.
                    CameraController.this.session = session;
                    startPreview();
                }

                @Override
                public void onConfigureFailed(final CameraCaptureSession session) {
                    // Resets opening so that a later initCamera tries a fresh open.
                    closeCamera(true);
                    errorHandler.handleException(new IllegalStateException("Capture session configuration failed"));
                }
            };
            device.createCaptureSession(outputs, sessionStateCallback, handler);
        }

        @Override
        public void onDisconnected(final CameraDevice device) {
            closeCamera(true);
            // Reported as CAMERA_DISCONNECTED, which posts the event without passing it to the app
            // error handler.
            errorHandler.handleAccessException(new CameraAccessException(CameraAccessException.CAMERA_DISCONNECTED));
        }

        @Override
        public void onClosed(final CameraDevice device) {
            // Resets state but posts no event. A device closed by a switch may report after the next
            // open has begun, so only the current device resets.
            if (device == CameraController.this.device) {
                closeCamera(true);
            }
        }

        @Override
        public void onError(final CameraDevice device, final int error) {
            closeCamera(true);
            // ERROR_CAMERA_DISABLED becomes a missing-privileges event; other codes are reported
            // as unspecified.
            errorHandler.handleErrorCode(error);
        }
    }
}
