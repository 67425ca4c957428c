/*
 * Raw Func1 used as an Rx filter predicate: it casts each element to MediaFile and returns the
 * source's isReadable result, boxed as a Boolean.
 */
package com.giphy.dev.capture;

import com.giphy.dev.model.MediaFile;

final class ItemValidityFunction implements rx.functions.Func1 {

	private final MediaStoreItemSource source;

	private ItemValidityFunction(MediaStoreItemSource source) {
        this.source = source;
    }

	public static rx.functions.Func1 create(MediaStoreItemSource source) {
		return new ItemValidityFunction(source);
    }

    @Override
	public Object call(Object o) {
		return source.isReadable((MediaFile) o);
    }

}
