/*
 * Three encoding modes, stored per frame in FrameState's mode.
 */
package com.giphy.dev.encode;

public enum EncodeMode {
    BURST,
    MUXING,
    HOLD
}
