/*
 * Fills its canvas with a background color and draws a number string centred on half the bounds
 * height. onBoundsChange computes the text position, and draw reuses it.
 */
package com.giphy.dev.ui.grid;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

class NumberDrawable extends Drawable {

    private final int color;
    private final Paint paint;

    private final String text;
    private float textX;
    private float textY;

    NumberDrawable(Paint paint, int color, int number) {
        this.text = Integer.toString(number);
        this.color = color;
        this.paint = paint;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawColor(color);

        canvas.drawText(text, textX, textY, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        // no-op
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // no-op
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {

        Rect textBounds = new Rect();

        paint.getTextBounds(text, 0, text.length(), textBounds);
        // Subtracting textBounds.left and bottom offsets the glyph box from the baseline origin.
        // E.g. height 40 and a 20x14 text box with left 1 and bottom 0 give x = 20-10-1 = 9 and y
        // = 20+7-0 = 27.
        textX = bounds.height()/2f - textBounds.width()/2f - textBounds.left;
        textY = bounds.height()/2f + textBounds.height()/2f - textBounds.bottom;
    }
}
