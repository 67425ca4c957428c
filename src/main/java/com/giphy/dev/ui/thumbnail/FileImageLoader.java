/*
 * Ion loader for file-scheme uris. It extracts the path and decodes it on Ion's bitmap executor
 * through FileBitmapSource and loadFileBitmap. The requested width, height and animateGif are not
 * passed on, so decoding uses options that MediaProbeOptions builds from the path.
 */
package com.giphy.dev.ui.thumbnail;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;

import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.ResponseServedFrom;
import com.koushikdutta.ion.bitmap.BitmapInfo;
import com.koushikdutta.ion.bitmap.IonBitmapCache;
import com.giphy.dev.ui.thumbnail.probe.MediaProbeOptions;

import java.io.File;
import java.io.IOException;

class FileImageLoader extends AsyncBitmapLoader<String> {

    @Override
    public com.koushikdutta.async.future.Future<BitmapInfo> loadBitmap(Context context,
                                Ion ion,
                                String key,
                                String uri,
                                int width,
                                int height,
                                boolean animateGif) {
        String path = getFilePath(uri);
        if (path == null) {
            // Null leaves non-file uris to the other registered loaders.
            return null;
        }

        BitmapSource loadTask = FileBitmapSource.create(key, path);

        return executeAsync(loadTask);
    }

    String getFilePath(String uri) {

        String path = null;
        if (uri != null) {

            Uri parsed = Uri.parse(uri);
            if (ContentResolver.SCHEME_FILE.equals(parsed.getScheme())) {

                String parsedPath = parsed.getPath();
                if (parsedPath != null) {

                    path = parsedPath;
                }
            }
        }

        return path;
    }

    static BitmapInfo loadFileBitmap(String key, String path) throws IOException {

        BitmapFactory.Options decodeOptions = new MediaProbeOptions(path);
        File file = new File(path);
        Bitmap bitmap = IonBitmapCache.loadBitmap(file, decodeOptions);
        // A null decode becomes an IOException, which LoadRunnable sets on the future.
        if (bitmap == null) {

            throw new IOException("Bitmap failed to load");
        }

        // The size and outMimeType are both read from the decode options' out fields.
        Point size = new Point(decodeOptions.outWidth, decodeOptions.outHeight);
        BitmapInfo result = new BitmapInfo(key, decodeOptions.outMimeType, bitmap, size);
        result.servedFrom = ResponseServedFrom.LOADED_FROM_CACHE;

        return result;
    }
}
