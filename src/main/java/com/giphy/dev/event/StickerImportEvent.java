/*
 * Carries one boolean that isSuccessful returns; ConstructorProperties names it isStickerImport,
 * and the field is package-visible.
 */
package com.giphy.dev.event;

import java.beans.ConstructorProperties;

public final class StickerImportEvent {

    final boolean stickerImport;

    @ConstructorProperties("isStickerImport")
    public StickerImportEvent(boolean stickerImport) {
        this.stickerImport = stickerImport;
    }

    public boolean isSuccessful() {
        return stickerImport;
    }

}
