/*
 * Snapshots an OutlineShadowEditText as a bitmap and turns it into a TextLayer placed like the
 * view: its scaled size and center go through StickerController into canvas coordinates, and its
 * rotation is negated.
 */
package com.giphy.dev.sticker;

import android.graphics.Bitmap;
import android.widget.EditText;

import com.giphy.dev.text.OutlineShadowEditText;
import com.giphy.dev.utils.Vector2D;

final class TextLayerFactory {

    private static Bitmap captureView(EditText view) {
        // The cursor is hidden during capture so it stays out of the image, then restored.
        view.setCursorVisible(false);

        view.buildDrawingCache();
        // The cache is copied because destroyDrawingCache frees the view's own bitmap.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.destroyDrawingCache();

        view.setCursorVisible(true);

        return bitmap;
    }

    static StickerTransform createTextLayer(OutlineShadowEditText text, StickerController stickerController) {
        Bitmap bitmap = captureView(text);

        StickerTransform stickerTransform = new TextLayer(
                Bitmap.createBitmap(bitmap),
                text.getText().toString(),
                text.getTypeface(),
                text.getTextSize(),
                text.getCurrentPreset()
        );

        text.destroyDrawingCache();

        float scaleX = text.getScaleX();
        float scaleY = text.getScaleY();

        // Size includes the view's scale, e.g. width 200 at scaleX 1.5 gives 300, while
        // setCanvasSize gets the unscaled size.
        Vector2D editorSize = new Vector2D(text.getWidth() * scaleX, text.getHeight() * scaleY);
        stickerTransform.setSize(stickerController.toCanvasCoords(editorSize));
        stickerTransform.setCanvasSize(text.getWidth(), text.getHeight());

        // getWidth is an int, so halving truncates: width 101 adds 50 to x.
        Vector2D position = new Vector2D(text.getX() + text.getWidth() / 2,
                text.getY() + text.getHeight() / 2);

        stickerTransform.setPosition(stickerController.toCanvasCoords(position));
        // The cast truncates toward zero: rotation 30.7 becomes -30.
        stickerTransform.setRotation((int) -text.getRotation());

        return stickerTransform;
    }
}
