/*
 * Singleton RxJava action that rewrites a collection's icon and card URLs in place to content
 * URLs. It is the first step of CollectionUrls.rewriteUrls, and it casts its argument, so it
 * accepts only Collection2 items.
 */
package com.giphy.dev.model.collection;

final class CollectionUrlRewriter implements rx.functions.Action1 {
    private static final CollectionUrlRewriter instance = new CollectionUrlRewriter();

    private CollectionUrlRewriter() {
    }

    public static rx.functions.Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object item) {
        Collection2 collection = (Collection2) item;
        collection.iconURL = CollectionUrls.toContentUrl(collection.iconURL);
        collection.cardURL = CollectionUrls.toContentUrl(collection.cardURL);
    }
}
