/*
 * Prebuilds the numbered badges used for multiselected grid items. Each badge is a number tile
 * with the common base drawable layered over it.
 */
package com.giphy.dev.ui.grid;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.content.ContextCompat;

import com.giphy.camera.R;

public class MultiselectionBadges {

    private final Drawable[] indexDrawables;

    public MultiselectionBadges(Context context) {

        AssetManager assetManager = context.getAssets();

        int textColor = ContextCompat.getColor(context, R.color.white);
        int textBackgroundColor = ContextCompat.getColor(context, R.color.grid_item_multiselection_text_background);
        Drawable baseDrawable = ContextCompat.getDrawable(context, R.drawable.grid_static_image_multiselected);

        // One paint with the asset font is shared by every NumberDrawable built below.
        Paint textPaint = new Paint(Paint.SUBPIXEL_TEXT_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTypeface(Typeface.createFromAsset(assetManager, "fonts/InterFace_Rg.ttf"));
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(context.getResources().getDimension(R.dimen.multiselection_index_text_size));

        // Sixty badges are built up front, and index i shows i+1. An index outside 0..59 throws
        // ArrayIndexOutOfBoundsException in getIndexDrawable.
        indexDrawables = new Drawable[60];
        for (int i = 0; i < indexDrawables.length; i++) {

            // LayerDrawable draws in array order, so the base drawable is painted over the number
            // tile. The same baseDrawable instance is reused in every badge.
            Drawable[] drawables = { new NumberDrawable(textPaint, textBackgroundColor, i+1), baseDrawable };
            indexDrawables[i] = new LayerDrawable(drawables);
        }
    }

    Drawable getIndexDrawable(int i) {
        return indexDrawables[i];
    }
}
