/*
 * Carries a collection of selected MediaFile objects plus an adapter position. Only the collection
 * is checked, so a null collection fails when the event is built.
 */
package com.giphy.dev.event;

import com.giphy.dev.model.MediaFile;

import java.beans.ConstructorProperties;
import java.util.Collection;

public final class MediaFilesSelectedEvent {

    private final Collection<MediaFile> mediaFiles;
    private final int adapterPosition;

    @ConstructorProperties({ "mediaFiles", "adapterPosition" })
    public MediaFilesSelectedEvent(Collection<MediaFile> mediaFiles, int adapterPosition) {
        // Failing fast here means getMediaFiles never returns null; the collection itself is kept
        // by reference, not copied.
        if (mediaFiles == null) {
            throw new NullPointerException("mediaFiles");
        }
        this.mediaFiles = mediaFiles;
        this.adapterPosition = adapterPosition;
    }

    public Collection<MediaFile> getMediaFiles() {
        return mediaFiles;
    }

    public int getAdapterPosition() {
        return adapterPosition;
    }
}
