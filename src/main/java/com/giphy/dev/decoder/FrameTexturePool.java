/*
 * Holds a growable set of same-size GL textures and a matching array of per-frame durations. The
 * decoder thread fills them and the player reads them. The index, timestamp and texture accessors
 * are synchronized on the pool. lastIndex tracks the highest frame written so far, with -1 meaning
 * none. Textures are created ten at a time with 640x640 RGBA storage. takeFrames hands the filled
 * ones off in a FrameState and deletes the rest, leaving the arrays empty until initialize or
 * getTexture grows them again.
 */
package com.giphy.dev.decoder;

import android.graphics.PointF;

import com.giphy.dev.encode.FrameState;
import com.giphy.dev.media.GlUtils;
import com.giphy.dev.utils.CommonNativeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static android.opengl.GLES20.*;

public class FrameTexturePool {
    /**
     * -1 means no frame has been decoded yet; rewind returns the pool to this value without
     * touching the textures.
     */
    private int lastIndex = -1;
    private int[] textures;
    private long[] timestamps;
    private boolean initialized;
    private PointF size;

    public synchronized int getTexture(int index) {
        // Reaching the end adds ten more textures, which creates GL objects, so a GL context must
        // be current on the calling thread.
        if (index >= textures.length || textures.length == 0) {
            growTextures(10);
        }
        return textures[index];
    }

    public synchronized void updateLastIndex(int index) {
        // Keeps the maximum, so frames that are rewritten or written out of order never lower the
        // mark.
        if (lastIndex < index) {
            lastIndex = index;
        }
    }

    public void initDefault() {
        initialize(640, 640);
    }

    public void initialize(int width, int height) {
        if (initialized) {
            release();
        }
        size = new PointF(width, height);
        textures = new int[0];
        timestamps = new long[0];
        growTextures(10);
        initialized = true;
    }

    public synchronized long getTimestamp(int i) {
        return timestamps[i];
    }

    public synchronized void setTimestamp(int index, long nanos) {
        // Floors the value at 1, so no frame is stored with a zero or negative duration.
        timestamps[index] = Math.max(nanos, 1);
    }

    private void growTextures(int increment) {
        int[] newTexIds = new int[textures.length + increment];
        long[] newTimestamps = new long[textures.length + increment];
        System.arraycopy(textures, 0, newTexIds, 0, textures.length);
        System.arraycopy(timestamps, 0, newTimestamps, 0, timestamps.length);
        textures = newTexIds;
        timestamps = newTimestamps;
        // New ids are written only into the tail slots, leaving existing ids and their contents in
        // place.
        glGenTextures(increment, textures, textures.length - increment);

        for (int texture = textures.length - increment; texture < textures.length; texture++) {
            glBindTexture(GL_TEXTURE_2D, textures[texture]);
            GlUtils.setTextureParams(GL_TEXTURE_2D);
            // Null data allocates 640x640 storage without uploading pixels.
            glTexImage2D(GL_TEXTURE_2D, 0, GL_RGBA, 640, 640, 0, GL_RGBA, GL_UNSIGNED_BYTE, null);
        }
    }

    public synchronized int getLastIndex() {
        return lastIndex;
    }

    // Hands the decoded textures over; the frame duration reported is the most common one among them.
    public FrameState takeFrames() {
        FrameState frameState = new FrameState();
        List<Integer> ids = new ArrayList<>();
        Map<Long, Integer> freqMap = new HashMap<>();
        for (int i = 0; i <= lastIndex; i++) {
            ids.add(textures[i]);
            // Zeroing each handed-off id keeps the later glDeleteTextures from deleting it, since
            // GL ignores name 0.
            textures[i] = 0;
            if (freqMap.containsKey(timestamps[i])) {
                freqMap.put(timestamps[i], freqMap.get(timestamps[i]) + 1);
            } else {
                freqMap.put(timestamps[i], 1);
            }
        }
        // With no frames decoded, the list holds a single 0 id, so it is never empty.
        if (ids.size() == 0) {
            ids.add(0);
        }
        frameState.setTextureIds(ids);
        long duration = dominantDuration(freqMap);
        // The chosen duration is converted from microseconds to nanoseconds for the FrameState.
        frameState.setTimestamp(TimeUnit.MICROSECONDS.toNanos(duration));
        frameState.setPosition(size);
        // Deletion is skipped when no valid EGL context is current, but the arrays are emptied
        // either way.
        if (CommonNativeUtils.isCurrentEGLContextValid()) {
            glDeleteTextures(textures.length, textures, 0);
        }
        textures = new int[0];
        timestamps = new long[0];

        return frameState;
    }

    private long dominantDuration(Map<Long, Integer> freqMap) {
        return mostFrequentKey(freqMap);
    }

    private long mostFrequentKey(Map<Long, Integer> freqMap) {
        int mostFrequent = 0;
        // Ties keep whichever key the HashMap iterates first, and an empty map yields 1; e.g.
        // counts {40:3, 60:1} give 40.
        long result = 1;
        for (Map.Entry<Long, Integer> entry : freqMap.entrySet()) {
            if (entry.getValue() > mostFrequent) {
                result = entry.getKey();
                mostFrequent = entry.getValue();
            }
        }
        return result;
    }

    public void rewind() {
        lastIndex = -1;
    }

    public void release() {
        // The arrays are null before the first initialize; after that they are emptied, never
        // nulled.
        if (textures != null) {
            glDeleteTextures(textures.length, textures, 0);
            textures = new int[0];
            timestamps = new long[0];
        }
        rewind();
    }

    public boolean isInitialized() {
        return initialized;
    }

    public PointF getSize() {
        return size;
    }

    public void setSize(PointF size) {
        this.size = size;
    }
}
