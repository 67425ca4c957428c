/*
 * Comparator that sorts camera output sizes so the largest pixel area comes first; AREA_COMPARATOR
 * holds a shared instance.
 */
package com.giphy.dev.camera;

import android.util.Size;

import java.util.Comparator;

class AreaComparator implements Comparator<Size> {

    static final Comparator<Size> AREA_COMPARATOR = new AreaComparator();

    static int getArea(final Size size) {
        return size.getWidth() * size.getHeight();
    }

    @Override
    public int compare(final Size o1, final Size o2) {
        return compareArea(o1, o2);
    }

    // Orders sizes by descending area.
    public int compareArea(final Size o1, final Size o2) {
        // Example: 1920x1080 (2073600) against 640x480 (307200) gives -1, so the larger size sorts
        // first.
        return -Integer.compare(getArea(o1), getArea(o2));
    }
}
