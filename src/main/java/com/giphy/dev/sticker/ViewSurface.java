/*
 * Touch surface that reports the live size of an Android View, which reads zero until the view has
 * been laid out.
 */
package com.giphy.dev.sticker;

import android.view.View;

class ViewSurface implements TouchSurface {

    private final View view;

    ViewSurface(View view) {
        this.view = view;
    }

    @Override
    public int getWidth() {
        return view.getWidth();
    }

    @Override
    public int getHeight() {
        return view.getHeight();
    }
}
