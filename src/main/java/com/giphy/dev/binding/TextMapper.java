package com.giphy.dev.binding;

import com.giphy.dev.ui.thumbnail.ImageLoader;

import h.c.f_2;

/**
 * Maps each String to the result of target.loadBitmapAsync. A non-String input throws
 * ClassCastException.
 */
final class TextMapper implements f_2 {

    private final ImageLoader target;

    private TextMapper(ImageLoader target) {
        this.target = target;
    }

    @Override
    public Object a(Object text) {
        return target.loadBitmapAsync((String) text);
    }

    public static f_2 of(ImageLoader target) {
        return new TextMapper(target);
    }
}
