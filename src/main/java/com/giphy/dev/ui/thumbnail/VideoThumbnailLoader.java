/*
 * An Ion loader that handles only content URIs whose resolver-reported MIME type starts with
 * video/. It returns null for any other URI. Accepted requests run through executeAsync: the
 * retriever takes a frame, the frame is optionally cropped and scaled to the requested size, and
 * it is wrapped in a BitmapInfo that records the frame's original dimensions.
 */
package com.giphy.dev.ui.thumbnail;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;

import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.ResponseServedFrom;
import com.koushikdutta.ion.bitmap.BitmapInfo;

import java.io.IOException;

class VideoThumbnailLoader extends ContentImageLoader {

    private final ContentResolver contentResolver;

    VideoThumbnailLoader(ContentResolver contentResolver) {
        this.contentResolver = contentResolver;
    }

    @Override
    public com.koushikdutta.async.future.Future<BitmapInfo> loadBitmap(Context context,
                                Ion ion,
                                String key,
                                String uri,
                                int width,
                                int height,
                                boolean animateGif) {

        // Null means this loader does not handle the URI: only content URIs of videos are handled.
        Uri contentUri = parseContentUri(uri);
        if (contentUri == null) {

            return null;
        }
        // The type comes from the content provider, not from the URI text, so a provider that
        // reports no type is declined.
        String mimeType = contentResolver.getType(contentUri);
        if (mimeType == null || !mimeType.startsWith("video/")) {

            return null;
        }

        return executeAsync(() -> loadThumbnail(context, contentUri, key, mimeType, width, height));
    }

    private static BitmapInfo loadThumbnail(Context context, Uri uri, String key, String mimeType,
                                            int width, int height) throws IOException {

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap frame;
        try {

            retriever.setDataSource(context, uri);
            frame = retriever.getFrameAtTime();
        } catch (RuntimeException e) {

            throw new IOException(e);
        } finally {

            // Released in finally, so the retriever is freed whether or not a frame was read.
            retriever.release();
        }
        if (frame == null) {

            throw new IOException("Could not read a frame of " + uri);
        }

        // Recorded before scaling, so the result reports the source size: for example 1920x1080
        // even when a 200x200 thumbnail is returned.
        Point size = new Point(frame.getWidth(), frame.getHeight());
        // With both sizes positive the frame is cropped and scaled to them.
        if (width > 0 && height > 0) {

            // OPTIONS_RECYCLE_INPUT recycles the full frame once the thumbnail exists, so only the
            // returned bitmap may be used afterwards.
            frame = ThumbnailUtils.extractThumbnail(frame, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }

        BitmapInfo result = new BitmapInfo(key, mimeType, frame, size);
        result.servedFrom = ResponseServedFrom.LOADED_FROM_CACHE;
        return result;
    }
}
