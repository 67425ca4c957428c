/*
 * Tells how a media file is opened for preview: each type loads the file through ImageLoader in
 * its own way and wraps the result in the matching source class, returned as a MediaPreview. Any
 * IOException from loading goes to the caller.
 */
package com.giphy.dev.model;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;

import com.giphy.dev.decoder.BitmapMediaSource;
import com.giphy.dev.decoder.GifMediaSource;
import com.giphy.dev.decoder.MovieSource;
import com.giphy.dev.ui.thumbnail.ImageLoader;

import java.io.IOException;

public enum MediaType {
    VIDEO {
        @Override
        public MediaPreview createPreview(ImageLoader loader, MediaFile file) throws IOException {
            // Videos are handed over as an asset file descriptor rather than loaded into memory
            // here.
            AssetFileDescriptor descriptor = loader.openVideoFile(file);
            return new MovieSource(descriptor);
        }
    },
    GIF {
        @Override
        public MediaPreview createPreview(ImageLoader loader, MediaFile file) throws IOException {
            pl.droidsonroids.gif.GifTexImage2D gif = loader.loadGif(file);
            return new GifMediaSource(gif);
        }
    },
    STATIC_IMAGE {
        @Override
        public MediaPreview createPreview(ImageLoader loader, MediaFile file) throws IOException {
            // Static images are loaded as a Bitmap from the file's uri string.
            Bitmap bitmap = loader.loadBitmap(file.getUriString());
            return new BitmapMediaSource(bitmap);
        }
    },
    ;

    public abstract MediaPreview createPreview(ImageLoader loader, MediaFile file) throws IOException;
}
