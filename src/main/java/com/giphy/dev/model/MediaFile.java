/*
 * Identifies a media item by its store id, deriving a content uri from it and recording which
 * media type decodes it.
 */
package com.giphy.dev.model;

import android.content.ContentUris;
import android.net.Uri;

import com.giphy.dev.MediaConstants;

import lombok.Getter;
import lombok.ToString;

@ToString (of = "uri")
public class MediaFile {
   @Getter private final MediaType type;
   @Getter private final Uri uri;
   @Getter private final long id;

    public MediaFile(long id, MediaType type) {
        this.type = type;
        this.id = id;
        // The uri is the shared external-files base uri with the id appended as its last path
        // segment.
        this.uri = ContentUris.withAppendedId(MediaConstants.externalFilesUri, id);
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality looks only at id; hashCode folds the id's two 32-bit halves the same way
        // Long.hashCode does.
        return this == obj || obj instanceof MediaFile && ((MediaFile) obj).id == this.id;
    }

    @Override
    public final int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

    public String getUriString() {
        return uri.toString();
    }

    public boolean isStaticImage() {
        return type == MediaType.STATIC_IMAGE;
    }
}
