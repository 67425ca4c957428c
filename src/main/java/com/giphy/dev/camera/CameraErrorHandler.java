/*
 * Most camera work in this package runs through runSafely, which maps each exception type to one
 * of the handle methods. handleThrowable sends rx errors down the same path by rethrowing them
 * inside runSafely. Disabled-camera and disconnect cases post an event only, while other failures
 * are also reported.
 */
package com.giphy.dev.camera;

import android.annotation.SuppressLint;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;

import com.giphy.dev.ErrorHandler;
import com.giphy.dev.GiphyApplication;
import com.giphy.dev.event.CaptureErrorType;
import com.giphy.dev.event.subject.EventBus;

import javax.inject.Inject;

/**
 * Turns camera failures into CaptureErrorType events. Unexpected ones are also passed to the
 * injected ErrorHandler.
 */
public class CameraErrorHandler {

    @Inject
    EventBus eventBus;
    @Inject
    ErrorHandler errorHandler;

    /**
     * Fills eventBus and errorHandler from the application component.
     */
    CameraErrorHandler() {
        GiphyApplication.getInstance().getComponent().inject(this);
    }

    void handleSecurityException(final SecurityException e) {
        eventBus.post(CaptureErrorType.CAMERA_MISSING_PRIVILEGES);
        errorHandler.onError(e);
    }

    void handleException(final Exception e) {
        eventBus.post(CaptureErrorType.CAMERA_UNSPECIFIED);
        errorHandler.onError(e);
    }

    @SuppressLint("SwitchIntDef")
    void handleAccessException(final CameraAccessException e) {
        // CAMERA_DISABLED and CAMERA_DISCONNECTED are treated as expected states and are not
        // reported; any other reason is.
        switch (e.getReason()) {
            case CameraAccessException.CAMERA_DISABLED:
                eventBus.post(CaptureErrorType.CAMERA_MISSING_PRIVILEGES);
                break;
            case CameraAccessException.CAMERA_DISCONNECTED:
                eventBus.post(CaptureErrorType.CAMERA_DISCONNECTED);
                break;
            default:
                eventBus.post(CaptureErrorType.CAMERA_UNSPECIFIED);
                errorHandler.onError(e);
        }
    }

    void handleErrorCode(final int error) {
        if (error == CameraDevice.StateCallback.ERROR_CAMERA_DISABLED) {
            eventBus.post(CaptureErrorType.CAMERA_MISSING_PRIVILEGES);
        } else {
            eventBus.post(CaptureErrorType.CAMERA_UNSPECIFIED);
            errorHandler.onError(toCameraError(error));
        }
    }

    /**
     * Example: ERROR_CAMERA_IN_USE gives "Camera open error ERROR_CAMERA_IN_USE"; an unlisted code
     * 42 gives "Camera open error unknown error #42".
     */
    private Throwable toCameraError(final int error) {
        final String errorMsg;
        switch (error) {
            case CameraDevice.StateCallback.ERROR_CAMERA_DEVICE:
                errorMsg = "ERROR_CAMERA_DEVICE";
                break;

            case CameraDevice.StateCallback.ERROR_CAMERA_SERVICE:
                errorMsg = "ERROR_CAMERA_SERVICE";
                break;

            case CameraDevice.StateCallback.ERROR_CAMERA_IN_USE:
                errorMsg = "ERROR_CAMERA_IN_USE";
                break;

            case CameraDevice.StateCallback.ERROR_MAX_CAMERAS_IN_USE:
                errorMsg = "ERROR_MAX_CAMERAS_IN_USE";
                break;

            default:
                errorMsg = "unknown error #" + error;
        }
        return new IllegalStateException("Camera open error " + errorMsg);
    }

    void handleNoDevices() {
        eventBus.post(CaptureErrorType.CAMERA_NO_DEVICES);
    }

    void runSafely(final CameraAction action) {
        try {
            // CameraAccessException is the only checked exception caught here; other checked ones,
            // which ThrowingAction can throw, propagate.
            action.execute();
        } catch (final CameraAccessException e) {
            handleAccessException(e);
        } catch (final IllegalStateException | IllegalArgumentException | UnsupportedOperationException e) {
            handleException(e);
        } catch (final SecurityException e) {
            // SecurityException is a RuntimeException, so its clause has to precede the general
            // one below.
            handleSecurityException(e);
        } catch (final RuntimeException e) {
            // Other runtime exceptions are rethrown unless the message matches this exact text,
            // which is treated as unspecified.
            if ("enable shutter sound failed".equals(e.getMessage())) {
                handleException(e);
            } else {
                throw e;
            }
        }
    }

    void handleThrowable(Throwable t) {
        // No clause catches an AssertionError, so it is wrapped and reported as unspecified
        // instead of escaping.
        if (t instanceof AssertionError) {
            t = new IllegalStateException(t);
        }
        // Rethrowing inside runSafely reuses its classification; a Throwable that no clause
        // matches propagates to the caller.
        runSafely(ThrowingAction.of(t));
    }
}
