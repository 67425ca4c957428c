/*
 * Bundles a pixel ByteBuffer with a flipped flag and an origin point, all held in public final
 * fields without checks.
 */
package com.giphy.dev.event;

import android.graphics.PointF;

import java.nio.ByteBuffer;

public class ImageFrame {

    public final ByteBuffer buffer;

    public final boolean flipped;

    public final PointF origin;

    public ImageFrame(ByteBuffer buffer, boolean flipped, PointF origin) {
        this.buffer = buffer;
        this.flipped = flipped;
        this.origin = origin;
    }
}
