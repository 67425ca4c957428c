/*
 * Holds per-frame encoding data: timestamp, texture ids, position, mode, duration and a 4x4
 * transform. The transform starts as BaseRenderer.DEFAULT_MATRIX.
 */
package com.giphy.dev.encode;

import android.graphics.PointF;
import android.opengl.GLES20;

import com.giphy.dev.g.filter.BaseRenderer;
import com.giphy.dev.utils.CommonNativeUtils;

import java.util.ArrayList;
import java.util.List;

public class FrameState {

    private long timestamp;

    private List<Integer> textureIds = new ArrayList<>();
    private PointF position;

    private EncodeMode mode;
    /**
     * Owned 16-float array; setTransform copies into it, but getTransform returns the array
     * itself, so writes through it change this state.
     */
    private final float[] transform = new float[16];
    private long duration;

    public FrameState() {
        System.arraycopy(BaseRenderer.DEFAULT_MATRIX, 0, transform, 0, 16);
    }

    public PointF getPosition() {
        return position;
    }

    public void setPosition(PointF position) {
        this.position = position;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Stores the caller's list itself, so releaseTextures later zeroes entries in that same list.
     */
    public void setTextureIds(List<Integer> textures) {
        this.textureIds = textures;
    }

    public int getTextureId(int index) {
        return textureIds.get(index);
    }

    public int getTextureCount() {
        return textureIds.size();
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Ids are zeroed in the list in every case, but the GL textures are deleted only when the
     * current EGL context is valid.
     */
    public void releaseTextures() {
        int textureNames[] = new int[textureIds.size()];
        for (int i = 0; i < textureIds.size(); i++) {
            textureNames[i] = textureIds.get(i);
            textureIds.set(i, 0);
        }

        if (CommonNativeUtils.isCurrentEGLContextValid()) {
            GLES20.glDeleteTextures(textureNames.length, textureNames, 0);
        }
    }

    public EncodeMode getMode() {
        return mode;
    }

    public void setMode(EncodeMode mode) {
        this.mode = mode;
    }

    public float[] getTransform() {
        return transform;
    }

    public void setTransform(float[] transform) {
        System.arraycopy(transform, 0, this.transform, 0, 16);
    }
}
