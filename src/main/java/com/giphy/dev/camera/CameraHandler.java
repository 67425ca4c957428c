/*
 * Handler on a dedicated daemon HandlerThread that receives camera callbacks and the controller's
 * posted work.
 */
package com.giphy.dev.camera;

import android.hardware.camera2.CameraAccessException;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.giphy.dev.GiphyApplication;

import javax.inject.Inject;

public class CameraHandler extends Handler {

    @Inject
    CameraErrorHandler errorHandler;

    private CameraHandler(final HandlerThread thread) {
        super(thread.getLooper());
        // Injected before the handler is returned to any caller, since dispatchMessage needs
        // errorHandler.
        GiphyApplication.getInstance().getComponent().inject(this);
    }

    public static CameraHandler create() {
        final HandlerThread thread = new HandlerThread("CameraCallbackThread");
        thread.setDaemon(true);
        // Started before the handler is built, because getLooper returns null for a thread that
        // has not started.
        thread.start();
        return new CameraHandler(thread);
    }

    void dispatchCameraMessage(final Message msg) throws CameraAccessException {
        // Calls the base dispatch directly so it is not routed back through the override below,
        // which would loop.
        super.dispatchMessage(msg);
    }

    // Every message is dispatched through the error handler so camera failures get reported.
    @Override
    public void dispatchMessage(final Message msg) {
        errorHandler.runSafely(MessageDispatchAction.create(this, msg));
    }
}
