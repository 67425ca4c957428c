package com.giphy.dev.event;

/**
 * Width and height are stored unchecked. Zero or negative values are accepted.
 */
public class Size2 {
    public final int width;
    public final int height;

    public Size2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
