/*
 * Runs one BitmapSource load on an executor thread and completes the shared SimpleFuture with
 * either the BitmapInfo or the failure.
 */
package com.giphy.dev.ui.thumbnail;

import com.koushikdutta.ion.bitmap.BitmapDecodeException;
import com.koushikdutta.ion.bitmap.BitmapInfo;

import java.io.IOException;

final class LoadRunnable implements Runnable {

    private final com.koushikdutta.async.future.SimpleFuture<BitmapInfo> result;
    private final BitmapSource task;

    private LoadRunnable(com.koushikdutta.async.future.SimpleFuture<BitmapInfo> result, BitmapSource task) {
        this.result = result;
        this.task = task;
    }

    public static Runnable create(com.koushikdutta.async.future.SimpleFuture<BitmapInfo> result, BitmapSource task) {
        return new LoadRunnable(result, task);
    }

    @Override
    public void run() {
        try {
            // A request cancelled before the thread picks it up is skipped, and its future stays
            // cancelled.
            if (!result.isCancelled()) {
                result.setComplete(task.load());
            }
        } catch (OutOfMemoryError e) {
            result.setComplete(new IOException(e));
        } catch (IOException | BitmapDecodeException e) {
            result.setComplete(e);
        }
    }
}
