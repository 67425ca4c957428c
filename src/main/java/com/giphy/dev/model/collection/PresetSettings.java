/*
 * Read-only view of a preset's rendering settings: colors, a keying threshold and smoothing,
 * filters, font size, and flags for background, keying UI, outline, drop shadow and sticker. There
 * are only getters, so nothing here changes a value once the fields are filled.
 */
package com.giphy.dev.model.collection;

public class PresetSettings {
    private float[][] colors;
    /**
     * threshold and smoothing are boxed, so null means unset, whereas the primitive fields default
     * to false or 0.
     */
    private Float threshold;
    private String postFilter;
    private Float smoothing;
    private boolean background;
    private String filter;
    private boolean keyingUI;
    private boolean outline;
    private int fontSize;
    private boolean dropShadow;
    private boolean sticker;

    public boolean isBackground() {
        return this.background;
    }

    /**
     * Returns the field itself, so changes to the array show up in these settings.
     */
    public float[][] getColors() {
        return this.colors;
    }

    public String getFilter() {
        return this.filter;
    }

    public boolean isKeyingUI() {
        return this.keyingUI;
    }

    public String getPostFilter() {
        return this.postFilter;
    }

    public Float getSmoothing() {
        return this.smoothing;
    }

    public Float getThreshold() {
        return this.threshold;
    }

    public boolean isOutline() {
        return this.outline;
    }

    public int getFontSize() {
        return this.fontSize;
    }

    public boolean isDropShadow() {
        return this.dropShadow;
    }

    public boolean isSticker() {
        return this.sticker;
    }
}
