/*
 * Static helpers for choosing a preview size and for dropping cameras whose ids are no longer
 * present.
 */
package com.giphy.dev.camera;

import android.os.Build;
import android.util.Size;

import com.giphy.dev.model.CameraFacing;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class CameraUtils {

    static Size chooseSize(final Size[] outputSizes) {
        // Find the smallest size that is at least 640x640, falling back to the largest one.
        Size result = null;
        // Sorts the caller's array in place, largest first, so walking back from the end goes from
        // smallest up. Example: 1920x1080, 1280x720, 640x480 returns 1280x720.
        Arrays.sort(outputSizes, AreaComparator.AREA_COMPARATOR);
        // Below API 22 the largest size is used without the search.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            for (int j = outputSizes.length - 1; j >= 0; j--) {
                final Size option = outputSizes[j];
                if (option.getWidth() >= 640 && option.getHeight() >= 640) {
                    return option;
                }
            }
            result = outputSizes[0];
        } else {
            result = outputSizes[0];
        }
        return result;
    }

    static void retainCameraIds(final Map<CameraFacing, CameraSurface> surfaces, final List<String> cameraIds) {
        // Removing through the values iterator deletes the whole map entry.
        final Iterator<CameraSurface> it = surfaces.values().iterator();
        while (it.hasNext()) {
            if (!cameraIds.contains(it.next().getId())) {
                it.remove();
            }
        }
    }
}
