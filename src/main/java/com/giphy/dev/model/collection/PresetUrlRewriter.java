/*
 * Singleton RxJava action, the last step of CollectionUrls.rewriteUrls, that rewrites a preset's
 * file and thumbnail URLs in place to content URLs; null URLs stay null.
 */
package com.giphy.dev.model.collection;

final class PresetUrlRewriter implements rx.functions.Action1 {
    private static final PresetUrlRewriter instance = new PresetUrlRewriter();

    private PresetUrlRewriter() {
    }

    public static rx.functions.Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object item) {
        Preset preset = (Preset) item;
        preset.fileURL = CollectionUrls.toContentUrl(preset.fileURL);
        preset.thumbURL = CollectionUrls.toContentUrl(preset.thumbURL);
    }
}
