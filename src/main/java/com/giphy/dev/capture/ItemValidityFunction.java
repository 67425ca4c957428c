package com.giphy.dev.capture;

import com.giphy.dev.model.MediaFile;

/**
 * Wraps isReadable so it can be used in the load() chain. It returns a Boolean for each MediaFile.
 */
final class ItemValidityFunction implements h.c.f_2 {

	private final MediaStoreItemSource source;

	private ItemValidityFunction(MediaStoreItemSource source) {
        this.source = source;
    }

	public static h.c.f_2 create(MediaStoreItemSource source) {
		return new ItemValidityFunction(source);
    }

    @Override
	public Object a(Object o) {
		return source.isReadable((MediaFile) o);
    }

}
