/*
 * Holds one CameraSurface in a final public field, stored as given.
 */
package com.giphy.dev.event;

import com.giphy.dev.camera.CameraSurface;

public class CameraSurfaceEvent {

    public final CameraSurface payload;

    public CameraSurfaceEvent(CameraSurface payload) {
        this.payload = payload;
    }
}
