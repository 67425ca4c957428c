package com.giphy.dev.api;

import com.giphy.dev.model.collection.UrlSource;

/**
 * Binds one model so each of its URLs is resolved through ApiBase.downloadMedia against that
 * model.
 */
final class ModelFetchFunction implements h.c.f_2<String, h.e_2> {
	@Override public h.e_2 a(final String url) {
		return cache.downloadMedia(model, url);
	}


	private ModelFetchFunction(final ApiBase cache, final UrlSource model) {
		this.cache = cache;
		this.model = model;
	}

	public static h.c.f_2<String, h.e_2> create(final ApiBase cache, final UrlSource model) {
		return new ModelFetchFunction(cache, model);
	}

	private final UrlSource model;
	private final ApiBase cache;
}
