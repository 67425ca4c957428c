/*
 * Ion loader that accepts only content-scheme uris and decodes them on Ion's bitmap executor
 * through ContentBitmapSource.
 */
package com.giphy.dev.ui.thumbnail;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.bitmap.BitmapInfo;

class ContentImageLoader extends AsyncBitmapLoader<Uri> {

    @Override
    public com.koushikdutta.async.future.Future<BitmapInfo> loadBitmap(Context context,
                                Ion ion,
                                String key,
                                String uri,
                                int width,
                                int height,
                                boolean animateGif) {

        Uri contentUri = parseContentUri(uri);
        if (contentUri == null) {

            // Null here leaves the uri to the other loaders that ImageLoader registers.
            return null;
        }

        // Width and height are passed through, so a sized request gets Ion's sized decode options.
        BitmapSource loadTask = ContentBitmapSource.create(context, contentUri, width, height, ion, key);

        return executeAsync(loadTask);
    }

    Uri parseContentUri(String uri) {

        Uri contentUri = null;
        if (uri != null) {

            Uri parsed = Uri.parse(uri);
            if (ContentResolver.SCHEME_CONTENT.equals(parsed.getScheme())) {

                contentUri = parsed;
            }
        }

        return contentUri;
    }
}
