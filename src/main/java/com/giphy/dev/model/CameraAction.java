/*
 * Lists camera-screen actions: do nothing, initialize the cameras, or open settings.
 */
package com.giphy.dev.model;

public enum CameraAction {
    NO_OP,
    INIT_CAMERAS,
    OPEN_SETTINGS
}
