/*
 * Export formats, each tying a MIME type, share-chooser title resource and file extension to the
 * operation that encodes it.
 */
package com.giphy.dev.model;

import com.giphy.camera.R;

import lombok.NonNull;

public enum OutputFormat {
    GIF("image/gif", R.string.native_share_chooser_title_gif, "gif", OperationType.GIF_ENCODING),
    MP4("video/mp4v-es", R.string.native_share_chooser_title_mp4, "mp4", OperationType.MP4_ENCODING),
    ;

    public final String mimeType;
    public final int titleResId;
    public final String extension;
    public final OperationType encoding;

    OutputFormat(String mimeType, int titleResId, @NonNull String extension, OperationType encoding) {
        this.mimeType = mimeType;
        this.titleResId = titleResId;
        this.extension = extension;
        this.encoding = encoding;
    }
}
