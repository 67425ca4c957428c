/*
 * Contract for a source that emits lists of MediaFile, can rescan a single item and is released
 * when done.
 */
package com.giphy.dev.capture;

import com.giphy.dev.model.MediaFile;

import java.util.List;

public interface MediaItemSource {

    void start();

    rx.Observable<List< MediaFile>> items();

    void load();

    void scanItem(MediaFile item);

    void release();

}
