package com.giphy.dev.ui.thumbnail.probe;

import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * Decoding options that probe an image first: a bounds-only decode fills outWidth, outHeight and
 * outMimeType, after which the same options decode the full image.
 */
public class MediaProbeOptions extends BitmapFactory.Options {

    public MediaProbeOptions() {
    }

    public MediaProbeOptions(String path) {
        inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, this);
        inJustDecodeBounds = false;
    }

    public MediaProbeOptions(InputStream stream) {
        probeStream(stream);
    }

    /**
     * Reads the stream's header; callers that decode the same stream afterwards must mark and
     * reset it around this call.
     */
    public void probeStream(InputStream stream) {
        inJustDecodeBounds = true;
        BitmapFactory.decodeStream(stream, null, this);
        inJustDecodeBounds = false;
    }
}
