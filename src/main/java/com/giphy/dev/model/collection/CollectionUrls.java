/*
 * Points every URL in a catalog at the local content authority, and maps a URI to a media path.
 */
package com.giphy.dev.model.collection;

import android.net.Uri;

public final class CollectionUrls {
    public static void rewriteUrls(Catalog catalog) {
        // Each collection is rewritten, flattened into its presets, and each preset is rewritten;
        // subscribe() is what runs the chain, on the calling thread since no scheduler is set.
        rx.Observable.from(catalog.getCollections()).doOnNext(CollectionUrlRewriter.getInstance()).flatMapIterable(FileUrlFunction.getInstance())
                .doOnNext(PresetUrlRewriter.getInstance()).subscribe();
    }

    static String toContentUrl(String url) {
        if (url == null)
            return null;
        // A URL whose path is /a/b.gif becomes the authority string followed by /a/b.gif; host and
        // query are dropped.
        return "content://com.giphy.camera.multimedia" + Uri.parse(url).getPath();
    }

    public static String toMediaPath(Uri uri) {
        return "media/" + uri.getLastPathSegment();
    }
}
