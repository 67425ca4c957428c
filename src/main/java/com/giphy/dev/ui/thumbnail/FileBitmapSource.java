/*
 * BitmapSource that loads a local file path by calling FileImageLoader.loadFileBitmap and stores
 * the result under the given Ion key.
 */
package com.giphy.dev.ui.thumbnail;

import com.koushikdutta.ion.bitmap.BitmapDecodeException;
import com.koushikdutta.ion.bitmap.BitmapInfo;

import java.io.IOException;

final class FileBitmapSource implements BitmapSource {

    private final String key;
    private final String path;

    private FileBitmapSource(String key, String path) {

        this.key = key;
        this.path = path;
    }

    public static BitmapSource create(String key, String path) {
        return new FileBitmapSource(key, path);
    }

    @Override
    public BitmapInfo load() throws BitmapDecodeException, IOException {
        // Runs on Ion's bitmap executor when LoadRunnable invokes it.
        return FileImageLoader.loadFileBitmap(key, path);
    }
}
