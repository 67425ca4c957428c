package com.giphy.dev.ui.thumbnail;

import com.a.b.a.b_2;
import com.a.b.g.j;

abstract class AsyncBitmapLoader<T> extends j {

    /**
     * Returns the pending result at once. LoadRunnable completes it on the executor.
     */
    com.a.a.b.e_2<b_2> executeAsync(BitmapSource loadTask) {

        com.a.a.b.i<b_2> result = new com.a.a.b.i<>();
        com.a.b.k.a().execute(LoadRunnable.create(result, loadTask));

        return result;
    }
}
