/*
 * Carries a single MediaFile, stored as passed with no null check.
 */
package com.giphy.dev.event;

import com.giphy.dev.model.MediaFile;

public class MediaFileEvent {

    private final MediaFile mediaFile;

    public MediaFileEvent(MediaFile mediaFile) {this.mediaFile = mediaFile;}

    public MediaFile getMediaFile() {
        return mediaFile;
    }
}
