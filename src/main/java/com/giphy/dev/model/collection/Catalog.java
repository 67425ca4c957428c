/*
 * Holds the list of collections that CollectionUrls.rewriteUrls walks.
 */
package com.giphy.dev.model.collection;

import java.util.List;

public class Catalog {
    List<Collection2> collections;

    public List<Collection2> getCollections() {
        return this.collections;
    }
}
