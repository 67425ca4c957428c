/*
 * Loads a bitmap from a content uri in two passes. One stream is read to build decode options,
 * then a fresh stream is opened and decoded with those options. The result is wrapped as an Ion
 * BitmapInfo under the given key. Provider SecurityExceptions surface as IOException, and the
 * finally block closes whichever stream is still open.
 */
package com.giphy.dev.ui.thumbnail;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;

import com.koushikdutta.async.util.StreamUtility;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.ResponseServedFrom;
import com.koushikdutta.ion.bitmap.BitmapDecodeException;
import com.koushikdutta.ion.bitmap.BitmapInfo;
import com.koushikdutta.ion.bitmap.IonBitmapCache;
import com.giphy.dev.ui.thumbnail.probe.MediaProbeOptions;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

final class ContentBitmapSource implements BitmapSource {

    private final Context context;
    private final Uri uri;
    private final int width;
    private final int height;
    private final Ion ion;
    private final String key;

    private ContentBitmapSource(Context context,
                                Uri uri,
                                int width,
                                int height,
                                Ion ion,
                                String key) {

        this.context = context;
        this.uri = uri;
        this.width = width;
        this.height = height;
        this.ion = ion;
        this.key = key;
    }

    public static BitmapSource create(Context context,
                                      Uri uri,
                                      int width,
                                      int height,
                                      Ion ion,
                                      String key) {

        return new ContentBitmapSource(context, uri, width, height, ion, key);
    }

    @Override
    public BitmapInfo load() throws BitmapDecodeException, IOException {

        BitmapInfo result;
        InputStream stream = null;

        try {

            ContentResolver resolver = context.getContentResolver();
            stream = resolver.openInputStream(uri);

            BitmapFactory.Options options;
            // Ion sizes the decode only when both width and height are positive. Zero or a
            // negative value on either side falls back to MediaProbeOptions read from the stream.
            if (width > 0 && height > 0) {

                options = ion.getBitmapCache().prepareBitmapOptions(stream, width, height);
            } else {

                options = new MediaProbeOptions(stream);
            }

            // The options step has already read the first stream, so it is closed and the uri
            // reopened for decoding.
            StreamUtility.closeQuietly(new Closeable[]{stream});

            stream = resolver.openInputStream(uri);
            // openInputStream may return null, and that is reported as an IOException instead of
            // being passed to the decoder.
            if (stream == null) {

                throw new IOException("Could not open stream for " + uri);
            }


            Bitmap bitmap = IonBitmapCache.loadBitmap(stream, options);
            if (bitmap == null) {

                throw new IOException("Bitmap failed to load");
            }

            Point size = new Point(options.outWidth, options.outHeight);
            result = new BitmapInfo(key, options.outMimeType, bitmap, size);
            // The result is marked as served from cache, as FileImageLoader also does.
            result.servedFrom = ResponseServedFrom.LOADED_FROM_CACHE;
        } catch (SecurityException e) {

            throw new IOException(e);
        } finally {

            StreamUtility.closeQuietly(new Closeable[]{stream});
        }

        return result;
    }
}
