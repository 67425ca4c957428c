/*
 * Output target for one camera: picks an output size, creates a SurfaceTexture of that size and
 * wraps it in a single Surface for the capture session. Equality uses the camera id alone, and
 * release and attachToGlContext share the object lock so a released texture is never reattached.
 */
package com.giphy.dev.camera;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.util.Size;
import android.view.Surface;

import com.giphy.dev.model.CameraFacing;

import java.util.Collections;
import java.util.List;

import lombok.Getter;

public class CameraSurface {

    @Getter
    private final Size size;
    @Getter
    private final boolean flashAvailable;
    @Getter
    private final String id;
    @Getter
    private final CameraFacing facing;
    @Getter
    private final SurfaceTexture texture;
    @Getter
    private final List<Surface> surfaces;
    private boolean released;

    CameraSurface(final CameraInfo info) {
        size = CameraUtils.chooseSize(info.getOutputSizes());
        flashAvailable = info.hasFlash();
        id = info.getId();
        facing = info.getFacing() == CameraCharacteristics.LENS_FACING_FRONT ?
                CameraFacing.FRONT : CameraFacing.BACK;
        // Created with texture name 0; attachToGlContext later moves it to the caller's texture.
        texture = new SurfaceTexture(0);
        texture.setDefaultBufferSize(size.getWidth(), size.getHeight());
        // An immutable one-element list; the controller uses index 0 as the preview target.
        surfaces = Collections.singletonList(new Surface(texture));
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof CameraSurface)) {
            return false;
        } else {
            final CameraSurface rhs = (CameraSurface) obj;
            // Only the id is compared, so two surfaces for the same camera are equal even with
            // different sizes.
            return id.equals(rhs.id);
        }
    }

    @Override
    public final int hashCode() {
        return id.hashCode();
    }

    public synchronized void release() {
        released = true;
        texture.release();
        surfaces.get(0).release();
    }

    public synchronized boolean attachToGlContext(final int textureId) {
        // After release this returns false and leaves the texture untouched.
        if (!released) {
            texture.detachFromGLContext();
            texture.attachToGLContext(textureId);
            return true;
        }
        return false;
    }

}
