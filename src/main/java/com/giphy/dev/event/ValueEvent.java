package com.giphy.dev.event;

import com.giphy.dev.camera.CameraSurface;

/**
 * Carries one CameraSurface. The payload is stored as given, without checks.
 */
public class ValueEvent {

    public final CameraSurface payload;

    public ValueEvent(CameraSurface payload) {
        this.payload = payload;
    }
}
