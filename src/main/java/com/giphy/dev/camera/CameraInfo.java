/*
 * Reads one camera's lens facing, SurfaceTexture output sizes and flash availability from its
 * characteristics once, at construction.
 */
package com.giphy.dev.camera;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Size;

import lombok.Getter;

class CameraInfo {

    @Getter
    private final String id;
    @Getter
    private final int facing;
    private final Size[] outputSizes;
    private final boolean flashAvailable;

    CameraInfo(final String id, final CameraCharacteristics characteristics) {
        this.id = id;
        // Unboxing throws NullPointerException if the key has no value.
        facing = characteristics.get(CameraCharacteristics.LENS_FACING);
        final StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        // Sizes usable for a SurfaceTexture output, the target type that CameraSurface creates.
        outputSizes = map.getOutputSizes(SurfaceTexture.class);
        flashAvailable = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
    }

    boolean isFacingSupported() {
        // Any other facing value, such as an external lens, returns false.
        return facing == CameraCharacteristics.LENS_FACING_FRONT || facing == CameraCharacteristics.LENS_FACING_BACK;
    }

    /**
     * Returns the array itself; chooseSize sorts it in place.
     */
    public Size[] getOutputSizes() {
        return outputSizes;
    }

    public boolean hasFlash() {
        return flashAvailable;
    }
}
