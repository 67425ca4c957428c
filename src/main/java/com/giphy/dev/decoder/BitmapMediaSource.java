/*
 * A media preview for one still bitmap: binding hands the bitmap straight to the renderer, and no
 * selection mode applies.
 */
package com.giphy.dev.decoder;

import android.graphics.Bitmap;

import com.giphy.dev.camera.GiphyRenderer;
import com.giphy.dev.model.MediaPreview;
import com.giphy.dev.ui.SelectionMode;

public class BitmapMediaSource implements MediaPreview {
    private final Bitmap bitmap;

    public BitmapMediaSource(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public void bind(FrameDecoder decoder, GiphyRenderer renderer) {
        renderer.setBitmap(bitmap);
    }

    @Override
    public SelectionMode getSelectionMode() {
        return SelectionMode.NONE;
    }
}
