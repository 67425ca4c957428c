/*
 * Func1 that casts its input to Uri and returns the result of target.loadUri; a non-Uri input
 * throws ClassCastException.
 */
package com.giphy.dev.binding;

import android.net.Uri;

import rx.functions.Func1;

final class UriMapper implements Func1 {

    private final CameraPresenter target;

    private UriMapper(CameraPresenter target) {
        this.target = target;
    }

    @Override
    public Object call(Object uri) {
        return target.loadUri((Uri) uri);
    }

    public static Func1 of(CameraPresenter target) {
        return new UriMapper(target);
    }
}
