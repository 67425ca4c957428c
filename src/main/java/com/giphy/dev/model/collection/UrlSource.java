/*
 * Implemented by collections and presets to list the URLs they refer to.
 */
package com.giphy.dev.model.collection;

import java.util.List;

public interface UrlSource {
    List<String> getUrls();
}
