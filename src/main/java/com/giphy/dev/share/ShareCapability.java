/*
 * How far the default SMS app can take shared media, as reported by ShareTargets.getSmsCapability:
 * everything, MP4 only, or nothing.
 */
package com.giphy.dev.share;

public enum ShareCapability {
    FULL, MP4_ONLY, NONE
}
