/*
 * A Func1 bound to one ApiBase and one UrlSource: fetchSource maps each of the model's URLs
 * through it, and each call starts downloadMedia for that URL with the same model.
 */
package com.giphy.dev.api;

import com.giphy.dev.model.collection.UrlSource;

final class ModelFetchFunction implements rx.functions.Func1<String, rx.Observable> {
	@Override public rx.Observable call(final String url) {
		return cache.downloadMedia(model, url);
	}


	private ModelFetchFunction(final ApiBase cache, final UrlSource model) {
		this.cache = cache;
		this.model = model;
	}

	public static rx.functions.Func1 create(final ApiBase cache, final UrlSource model) {
		return new ModelFetchFunction(cache, model);
	}

	private final UrlSource model;
	private final ApiBase cache;
}
