/*
 * Wraps one handler message so CameraHandler.dispatchMessage can run its delivery inside
 * runSafely.
 */
package com.giphy.dev.camera;

import android.hardware.camera2.CameraAccessException;
import android.os.Message;

final class MessageDispatchAction implements CameraAction {

    private final CameraHandler handler;
    private final Message message;

    private MessageDispatchAction(final CameraHandler handler, final Message message) {
        this.handler = handler;
        this.message = message;
    }

    public static CameraAction create(final CameraHandler handler, final Message msg) {
        return new MessageDispatchAction(handler, msg);
    }

    @Override
    public void execute() throws CameraAccessException {
        // dispatchCameraMessage goes to the base Handler dispatch; calling dispatchMessage here
        // would recurse.
        handler.dispatchCameraMessage(message);
    }
}
