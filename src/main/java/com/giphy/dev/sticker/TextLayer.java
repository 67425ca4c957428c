/*
 * Sticker layer drawn from a pre-rendered text bitmap, keeping the text, typeface, size and preset
 * that produced it; outline and shadow flags come from the preset's settings. The GL texture is
 * created lazily from the bitmap the first time its id is asked for.
 */
package com.giphy.dev.sticker;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.giphy.dev.media.GlUtils;
import com.giphy.dev.model.collection.Preset;

import lombok.Getter;

public class TextLayer extends StickerTransform {
    private Bitmap bitmap;
    @Getter private final Preset preset;
    @Getter private final Typeface typeface;
    @Getter private String text;
    @Getter private final float textSize;
    private int textureId;

    public TextLayer(Bitmap bitmap, String text, Typeface typeface, float textSize, Preset preset) {
        this.bitmap = bitmap;
        this.text = text;
        this.typeface = typeface;
        this.preset = preset;
        this.textSize = textSize;
    }

    public boolean isOutline() {
        return preset.getSettings().isOutline();
    }

    public boolean isShadowEnabled() {
        return preset.getSettings().isDropShadow();
    }

    // Uploads the bitmap into a texture on first use, then frees the bitmap
    @Override
    public int getTextureId() {
        // Zero marks no texture yet, as glGenTextures never hands out name 0; this must run with a
        // current GL context.
        if (textureId == 0) {
            int[] tmp = new int[1];
            GLES20.glGenTextures(1, tmp, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tmp[0]);
            GlUtils.setTextureParams(GLES20.GL_TEXTURE_2D);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
            textureId = tmp[0];
            // After the upload the bitmap is gone, so this layer cannot rebuild its texture.
            bitmap.recycle();
            bitmap = null;
        }
        return textureId;
    }
}
