/*
 * Stores small app settings in a private SharedPreferences file: the camera facing as its enum
 * name, the catalog timestamp as epoch milliseconds, and boolean flags. Each getter reads one key
 * with a default, and each setter writes one key through apply. The new-effects flag can be both
 * set and cleared. The welcome, share-discovery and sticker-discovery flags can only be set to
 * true here, so once marked they stay seen until the stored data is cleared.
 */
package com.giphy.dev;

import android.content.Context;
import android.content.SharedPreferences;

import com.giphy.dev.model.CameraFacing;

import java.util.Date;

/**
 * App settings kept in SharedPreferences: the camera in use, the catalog's timestamp and which
 * cards have been seen.
 */
public class AppPreferences {
    private static final String PREFS_NAME = "app_preferences";

    private static final String KEY_CAMERA_FACING = "camera_facing";
    private static final String KEY_ASSETS_TIMESTAMP = "assets_timestamp";
    private static final String KEY_NEW_EFFECTS = "new_effects";
    private static final String KEY_WELCOME_SEEN = "welcome_seen";
    private static final String KEY_SHARE_DISCOVERY_SEEN = "share_discovery_seen";
    private static final String KEY_STICKER_DISCOVERY_SEEN = "sticker_discovery_seen";

    private final SharedPreferences preferences;

    public AppPreferences(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public CameraFacing getCameraFacing() {
        // Falls back to BACK when nothing is stored. A stored string that is not a CameraFacing
        // constant name makes valueOf throw IllegalArgumentException.
        return CameraFacing.valueOf(preferences.getString(KEY_CAMERA_FACING, CameraFacing.BACK.name()));
    }

    public void setCameraFacing(CameraFacing facing) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following getCameraFacing already sees the new facing.
        preferences.edit().putString(KEY_CAMERA_FACING, facing.name()).apply();
    }

    /**
     * The epoch until a catalog has been stored, so any catalog counts as newer.
     */
    public Date getAssetsTimestamp() {
        return new Date(preferences.getLong(KEY_ASSETS_TIMESTAMP, 0L));
    }

    public void setAssetsTimestamp(Date timestamp) {
        preferences.edit().putLong(KEY_ASSETS_TIMESTAMP, timestamp.getTime()).apply();
    }

    public boolean hasNewEffects() {
        return preferences.getBoolean(KEY_NEW_EFFECTS, false);
    }

    public void enableNewEffects() {
        preferences.edit().putBoolean(KEY_NEW_EFFECTS, true).apply();
    }

    public void markNewEffectsSeen() {
        preferences.edit().putBoolean(KEY_NEW_EFFECTS, false).apply();
    }

    public boolean isWelcomeSeen() {
        return preferences.getBoolean(KEY_WELCOME_SEEN, false);
    }

    public void markWelcomeSeen() {
        preferences.edit().putBoolean(KEY_WELCOME_SEEN, true).apply();
    }

    public boolean isShareDiscoverySeen() {
        return preferences.getBoolean(KEY_SHARE_DISCOVERY_SEEN, false);
    }

    public void markShareDiscoverySeen() {
        preferences.edit().putBoolean(KEY_SHARE_DISCOVERY_SEEN, true).apply();
    }

    public boolean isStickerDiscoverySeen() {
        return preferences.getBoolean(KEY_STICKER_DISCOVERY_SEEN, false);
    }

    public void markStickerDiscoverySeen() {
        preferences.edit().putBoolean(KEY_STICKER_DISCOVERY_SEEN, true).apply();
    }
}
