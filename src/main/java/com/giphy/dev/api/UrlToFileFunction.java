package com.giphy.dev.api;

/**
 * Holds one URL; each generated key becomes the local file name passed to downloadAsync.
 */
final class UrlToFileFunction implements h.c.f_2<String, h.e_2> {
	@Override public h.e_2 a(final String localFile) {
		return cache.downloadAsync(url, localFile);
	}

	private UrlToFileFunction(final ApiBase cache, final e.s url) {
		this.cache = cache;
		this.url = url;
	}

	public static h.c.f_2<String, h.e_2> create(final ApiBase cache, final e.s url) {
		return new UrlToFileFunction(cache, url);
	}

	private final e.s url;
	private final ApiBase cache;
}
