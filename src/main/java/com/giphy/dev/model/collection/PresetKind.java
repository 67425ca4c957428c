/*
 * The four kinds Preset.getType sorts a preset into, tested in the order they are listed.
 */
package com.giphy.dev.model.collection;

public enum PresetKind {
    DEFAULT, STICKER, FONT, OTHER
}
