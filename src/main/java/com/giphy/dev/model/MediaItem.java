/*
 * Places a media file at an adapter position; two items are equal when their media files are,
 * whatever the position.
 */
package com.giphy.dev.model;

import java.beans.ConstructorProperties;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NonNull;

@Getter
@EqualsAndHashCode(of = "mediaFile")
public class MediaItem {
    @NonNull
    private final MediaFile mediaFile;
    private final int adapterPosition;

    @ConstructorProperties({ "mediaFile", "adapterPosition" })
    public MediaItem(@NonNull MediaFile mediaFile, int adapterPosition) {
        this.mediaFile = mediaFile;
        this.adapterPosition = adapterPosition;
    }

    public int getRow() {
        // Integer division by 5: positions 0 to 4 give row 0, position 12 gives row 2.
        return adapterPosition / 5;
    }
}
