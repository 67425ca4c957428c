/*
 * Image file plus its media id, marked @Parcel so Parceler can write it through its $$Parcelable
 * wrapper.
 */
package com.giphy.dev.model;

import java.io.File;

import lombok.Getter;

import org.parceler.Parcel;

@Getter
@Parcel
public class TweetMediaDescriptor {
    final File imageFile;
    final String mediaId;

    public TweetMediaDescriptor(File imageFile, String mediaId) {
        this.imageFile = imageFile;
        this.mediaId = mediaId;
    }
}
