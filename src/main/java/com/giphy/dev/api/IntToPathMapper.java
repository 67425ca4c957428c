package com.giphy.dev.api;

/**
 * Turns the counter from createRequestId into a sticker key through ApiHelper.toStickerKey.
 */
final class IntToPathMapper implements h.c.f_2<Integer, String> {

	@Override
	public String a(final Integer id) {
		return ApiHelper.toStickerKey(id);
	}


	private IntToPathMapper() {
		// no instances
	}

	public static h.c.f_2<Integer, String> getInstance() {
		return INSTANCE;
	}

	private static final IntToPathMapper INSTANCE = new IntToPathMapper();
}
