/*
 * Models one preset: its key, rendering settings, thumbnail and file URLs, and file type, plus a
 * transient new flag. Equality and hash code depend on the key only, as in Collection2. getType
 * classifies the preset from the key, the settings and the file type.
 */
package com.giphy.dev.model.collection;

import java.util.Arrays;
import java.util.List;

public class Preset implements UrlSource {
    String key;
    PresetSettings settings;
    String thumbURL;
    String fileURL;
    String fileType;

    /**
     * Changed only through setNew; the transient modifier keeps it out of serialization, and
     * equals and hashCode ignore it.
     */
    private transient boolean isNew;

    @Override
    public boolean equals(final Object o) {
        if (o == this)
            return true;
        if (!(o instanceof Preset))
            return false;
        final Preset other = (Preset) o;
        if (!other.canEqual(this))
            return false;
        final Object this$key = getKey();
        final Object other$key = other.getKey();
        if (this$key == null ? other$key != null : !this$key.equals(other$key))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof Preset;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $key = getKey();
        // A null key hashes to 1 * 59 + 43 = 102.
        result = result * PRIME + ($key == null ? 43 : $key.hashCode());
        return result;
    }

    public String getKey() {
        return this.key;
    }

    public PresetSettings getSettings() {
        return this.settings;
    }

    public String getThumbURL() {
        return this.thumbURL;
    }

    public String getFileURL() {
        return this.fileURL;
    }

    public void setNew(boolean value) {
        isNew = value;
    }

    public boolean isNew() {
        return isNew;
    }

    @Override
    public List<String> getUrls() {
        // Thumbnail first, then file; either may be null.
        return Arrays.asList(thumbURL, fileURL);
    }

    /**
     * The checks run in order, so a key of "none" gives DEFAULT even when the settings mark a
     * sticker, and a sticker whose fileType is "font" gives STICKER, not FONT.
     */
    public PresetKind getType() {
        if ("none".equals(key))
            return PresetKind.DEFAULT;
        // Settings are read here, so any preset whose key is not "none" needs non-null settings.
        if (settings.isSticker())
            return PresetKind.STICKER;
        else if ("font".equals(fileType))
            return PresetKind.FONT;
        return PresetKind.OTHER;
    }
}
