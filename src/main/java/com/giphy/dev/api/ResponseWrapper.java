/*
 * A stateless shared Func1 that wraps each HTTP response emitted by ApiBase.call in a
 * ResponseLastModified, as the first step of the update chain.
 */
package com.giphy.dev.api;

final class ResponseWrapper implements rx.functions.Func1<okhttp3.Response, ResponseLastModified> {

	@Override
	public ResponseLastModified call(final okhttp3.Response response) {
		return new ResponseLastModified(response);
	}

	private ResponseWrapper() {
		// no instances
	}

	public static rx.functions.Func1<okhttp3.Response, ResponseLastModified> getInstance() {
		return INSTANCE;
	}

	private static final ResponseWrapper INSTANCE = new ResponseWrapper();
}
