/*
 * Func1 that casts each input to String and returns the result of target.loadBitmapAsync for it; a
 * non-String input throws ClassCastException.
 */
package com.giphy.dev.binding;

import com.giphy.dev.ui.thumbnail.ImageLoader;

import rx.functions.Func1;

final class TextMapper implements Func1 {

    private final ImageLoader target;

    private TextMapper(ImageLoader target) {
        this.target = target;
    }

    @Override
    public Object call(Object text) {
        return target.loadBitmapAsync((String) text);
    }

    public static Func1 of(ImageLoader target) {
        return new TextMapper(target);
    }
}
