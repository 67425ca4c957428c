/*
 * Computes grid item and row widths from the screen width, and pads a view so its content area is
 * one row wide.
 */
package com.giphy.dev.ui.grid;

import android.content.res.Resources;
import android.view.View;

import com.giphy.camera.R;

public class GridSizer {

    private final int itemWidth;
    private final int rowWidth;

    public GridSizer(Resources resources) {

        int width = resources.getDisplayMetrics().widthPixels;
        int padding = resources.getDimensionPixelSize(R.dimen.margin_small) * 8;
        // E.g. a 1080px width with a 4px margin gives padding 32, item (1080-32)/5 = 209 and row
        // 209*4+32 = 868.
        itemWidth = (width - padding) / 5;
        rowWidth = itemWidth * 4 + padding;
    }

    public int getItemWidth() {

        return itemWidth;
    }

    public void applyPadding(View view, int top, int right, int bottom, int left, int topMargin, int bottomMargin, int leftMargin, int rightMargin) {

        view.setPaddingRelative(0, 0, view.getWidth() - rowWidth, 0);
    }
}
