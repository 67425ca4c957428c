/*
 * The three kinds of touch gesture a sticker interaction can be in.
 */
package com.giphy.dev.sticker;

enum GestureMode {
    ZOOM,
    DRAG,
    SCROLL
}
