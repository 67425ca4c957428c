package com.giphy.dev.api;

/**
 * Turns the counter from downloadSticker into a sticker key through ApiHelper.toStickerKey.
 */
final class IntToPathMapper implements rx.functions.Func1<Integer, String> {

	@Override
	public String call(final Integer id) {
		return ApiHelper.toStickerKey(id);
	}


	private IntToPathMapper() {
		// no instances
	}

	public static rx.functions.Func1<Integer, String> getInstance() {
		return INSTANCE;
	}

	private static final IntToPathMapper INSTANCE = new IntToPathMapper();
}
