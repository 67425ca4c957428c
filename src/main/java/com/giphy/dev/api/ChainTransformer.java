package com.giphy.dev.api;

import android.net.Uri;

/**
 * Delegates to ApiBase.prepareChain, so every source gets its scheduler and lookup steps.
 */
final class ChainTransformer implements h.e_2.c_2<CharSequence, Uri> {
	@Override public h.e_2 a(final h.e_2 source) {
		return cache.prepareChain(source);
	}

	private ChainTransformer(final ApiBase cache) {
		this.cache = cache;
	}

	public static h.e_2.c_2<CharSequence, Uri> create(final ApiBase cache) {
		return new ChainTransformer(cache);
	}

	private final ApiBase cache;
}
