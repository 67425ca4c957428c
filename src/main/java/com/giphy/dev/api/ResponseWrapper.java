package com.giphy.dev.api;

/**
 * Stateless, so one shared instance wraps each response in a ResponseLastModified.
 */
final class ResponseWrapper implements h.c.f_2<e.ab, ResponseLastModified> {

	@Override
	public ResponseLastModified a(final e.ab response) {
		return new ResponseLastModified(response);
	}

	private ResponseWrapper() {
		// no instances
	}

	public static h.c.f_2<e.ab, ResponseLastModified> getInstance() {
		return INSTANCE;
	}

	private static final ResponseWrapper INSTANCE = new ResponseWrapper();
}
