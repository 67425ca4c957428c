package com.giphy.dev.host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCameraDeviceImpl;

/**
 * The host's camera device, on Robolectric's: close() runs under the device's lock and closes only
 * once, as a device's own close does. Robolectric's marks the device closed only after it has run
 * the close callback, with no lock, so a close from the camera thread's onClosed could run that
 * callback a second time while another thread's close was still running.
 */
@Implements(className = "android.hardware.camera2.impl.CameraDeviceImpl", isInAndroidSdk = false)
public class HostCameraDevice extends ShadowCameraDeviceImpl {

    @Implementation
    @Override
    protected synchronized void close() {
        super.close();
    }
}
