/*
 * Adapts ApiBase.prepareChain for Observable.compose: toUri hands out an instance bound to one
 * ApiBase, and call forwards each source observable to it.
 */
package com.giphy.dev.api;

import android.net.Uri;

final class ChainTransformer implements rx.Observable.Transformer<CharSequence, Uri> {
	@Override public rx.Observable call(final rx.Observable source) {
		return cache.prepareChain(source);
	}

	private ChainTransformer(final ApiBase cache) {
		this.cache = cache;
	}

	public static rx.Observable.Transformer<CharSequence, Uri> create(final ApiBase cache) {
		return new ChainTransformer(cache);
	}

	private final ApiBase cache;
}
