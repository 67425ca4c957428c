/*
 * Destinations a result can be shared to, including a generic chooser.
 */
package com.giphy.dev.model;

public enum ShareTarget {
    MMS, TWITTER, MESSENGER, INSTAGRAM, CHOOSER
}
