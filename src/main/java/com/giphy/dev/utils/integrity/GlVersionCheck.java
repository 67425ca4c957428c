/*
 * Throws CheckFailedException when the supplied GL ES version value is below 0x00030000.
 * CheckRunner calls it second.
 */
package com.giphy.dev.utils.integrity;

public class GlVersionCheck {

    private final int glVersion;

    public GlVersionCheck(int glVersion) {
        this.glVersion = glVersion;
    }

    void check() throws CheckFailedException {
        if (glVersion < 0x00030000) {
            throw new CheckFailedException("OpenGL version invalid: " + glVersion);
        }
    }
}
