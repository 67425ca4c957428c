/*
 * A Func1 that binds one HttpUrl to an ApiBase: downloadSticker maps each generated local name
 * through it, and each call returns downloadAsync's deferred download of that URL under that name.
 */
package com.giphy.dev.api;

final class UrlToFileFunction implements rx.functions.Func1<String, rx.Observable> {
	@Override public rx.Observable call(final String localFile) {
		return cache.downloadAsync(url, localFile);
	}

	private UrlToFileFunction(final ApiBase cache, final okhttp3.HttpUrl url) {
		this.cache = cache;
		this.url = url;
	}

	public static rx.functions.Func1 create(final ApiBase cache, final okhttp3.HttpUrl url) {
		return new UrlToFileFunction(cache, url);
	}

	private final okhttp3.HttpUrl url;
	private final ApiBase cache;
}
