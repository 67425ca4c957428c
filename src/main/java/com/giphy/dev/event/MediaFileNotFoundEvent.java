/*
 * Reports a MediaFile together with one boolean flag, and isRescanNeeded returns that flag.
 */
package com.giphy.dev.event;

import com.giphy.dev.model.MediaFile;

import java.beans.ConstructorProperties;

public final class MediaFileNotFoundEvent {

    private final MediaFile mediaFile;
    private final boolean fileNotFound;

    @ConstructorProperties({ "mediaFile", "isFileNotFound" })
    public MediaFileNotFoundEvent(MediaFile mediaFile, boolean fileNotFound) {
        this.mediaFile = mediaFile;
        this.fileNotFound = fileNotFound;
    }

    public MediaFile getMediaFile() {
        return mediaFile;
    }

    /**
     * Returns the constructor's fileNotFound value unchanged, so true here means the event was
     * built with fileNotFound true.
     */
    public boolean isRescanNeeded() {
        return fileNotFound;
    }
}
