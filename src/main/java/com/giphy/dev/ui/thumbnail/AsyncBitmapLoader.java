/*
 * Base class for Ion loaders. executeAsync runs a BitmapSource on Ion's bitmap-load executor and
 * returns a future that LoadRunnable completes.
 */
package com.giphy.dev.ui.thumbnail;

import com.koushikdutta.ion.bitmap.BitmapInfo;
import com.koushikdutta.ion.loader.SimpleLoader;

abstract class AsyncBitmapLoader<T> extends SimpleLoader {

    com.koushikdutta.async.future.Future<BitmapInfo> executeAsync(BitmapSource loadTask) {

        com.koushikdutta.async.future.SimpleFuture<BitmapInfo> result = new com.koushikdutta.async.future.SimpleFuture<>();
        com.koushikdutta.ion.Ion.getBitmapLoadExecutorService().execute(LoadRunnable.create(result, loadTask));

        return result;
    }
}
