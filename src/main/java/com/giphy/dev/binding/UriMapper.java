package com.giphy.dev.binding;

import android.net.Uri;

import h.c.f_2;

/**
 * Maps each Uri to the result of target.loadUri. Any other input type throws ClassCastException.
 */
final class UriMapper implements f_2 {

    private final CameraPresenter target;

    private UriMapper(CameraPresenter target) {
        this.target = target;
    }

    @Override
    public Object a(Object uri) {
        return target.loadUri((Uri) uri);
    }

    public static f_2 of(CameraPresenter target) {
        return new UriMapper(target);
    }
}
