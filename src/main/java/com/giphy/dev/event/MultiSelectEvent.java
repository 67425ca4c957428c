/*
 * Carries the list of MediaFile objects from a multi-selection and exposes it through
 * getSelection.
 */
package com.giphy.dev.event;

import com.giphy.dev.model.MediaFile;

import java.beans.ConstructorProperties;
import java.util.List;

public final class MultiSelectEvent {

    private final List<MediaFile> multiSelectedMediaFiles;

    @ConstructorProperties("multiSelectedMediaFiles")
    public MultiSelectEvent(List<MediaFile> multiSelectedMediaFiles) {
        this.multiSelectedMediaFiles = multiSelectedMediaFiles;
    }

    /**
     * Returns the same list instance that was passed in, so changes made through it are visible to
     * every holder.
     */
    public List<MediaFile> getSelection() {
        return multiSelectedMediaFiles;
    }

}
