/*
 * Singleton RxJava function that maps a collection to its preset list, so that flatMapIterable in
 * CollectionUrls emits each preset in turn.
 */
package com.giphy.dev.model.collection;

final class FileUrlFunction implements rx.functions.Func1 {
    private static final FileUrlFunction instance = new FileUrlFunction();

    private FileUrlFunction() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object item) {
        return ((Collection2) item).getPresets();
    }
}
