/*
 * Models one collection: a key, icon and card URLs, and a list of presets. The URL fields are
 * package-visible so that the rewriters in this package can replace them in place. Equality and
 * hash code depend on the key alone.
 */
package com.giphy.dev.model.collection;

import java.util.Arrays;
import java.util.List;

public class Collection2 implements UrlSource {
    private String key;
    String iconURL;
    String cardURL;
    List<Preset> presets;

    /**
     * Two collections are equal when their keys match, with two null keys counting as a match; the
     * canEqual call lets a subclass that overrides it refuse equality in both directions.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this)
            return true;
        if (!(o instanceof Collection2))
            return false;
        final Collection2 other = (Collection2) o;
        if (!other.canEqual(this))
            return false;
        final Object this$key = getKey();
        final Object other$key = other.getKey();
        if (this$key == null ? other$key != null : !this$key.equals(other$key))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof Collection2;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $key = getKey();
        // With a null key the hash is 1 * 59 + 43 = 102, so all keyless collections share one
        // hash.
        result = result * PRIME + ($key == null ? 43 : $key.hashCode());
        return result;
    }

    public String getKey() {
        return this.key;
    }

    public String getIconURL() {
        return this.iconURL;
    }

    public String getCardURL() {
        return this.cardURL;
    }

    public List<Preset> getPresets() {
        return this.presets;
    }

    @Override
    public List<String> getUrls() {
        // Icon first, then card; either entry may be null.
        return Arrays.asList(iconURL, cardURL);
    }

    public boolean hasCard() {
        return this.cardURL != null;
    }
}
