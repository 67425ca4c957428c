package com.giphy.dev.ui.thumbnail;

import com.a.b.a.a_2;
import com.a.b.a.b_2;

import java.io.IOException;

final class LoadRunnable implements Runnable {

    private final com.a.a.b.i<b_2> result;
    private final BitmapSource task;

    private LoadRunnable(com.a.a.b.i<b_2> result, BitmapSource task) {
        this.result = result;
        this.task = task;
    }

    public static Runnable create(com.a.a.b.i<b_2> result, BitmapSource task) {
        return new LoadRunnable(result, task);
    }

    @Override
    public void run() {
        try {
            // A cancelled result is left alone and the load is skipped.
            if (!result.isCancelled()) {
                result.b(task.load());
            }
        } catch (OutOfMemoryError e) {
            result.a(new IOException(e));
        } catch (IOException | a_2 e) {
            result.a(e);
        }
    }
}
