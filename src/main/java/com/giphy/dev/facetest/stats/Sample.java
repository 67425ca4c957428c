/*
 * Immutable sample holding integer x and y values and a visibility flag.
 */
package com.giphy.dev.facetest.stats;

public class Sample {
    public final long x;
    public final long y;
    public final boolean visible;

    public Sample(long x, long y, boolean visible) {
        this.x = x;
        this.y = y;
        this.visible = visible;
    }
}
