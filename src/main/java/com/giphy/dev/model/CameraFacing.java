/*
 * Selects which camera to use: the back or the front one.
 */
package com.giphy.dev.model;

public enum CameraFacing {
    BACK, FRONT
}
