package com.giphy.dev.utils.integrity;

import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class IntegrityChecksTest {

    @Test
    public void gateRejectsOldApiGlBelowThreeAndForeignSignatures() throws Exception {
        new ApiLevelCheck(21).check();
        assertThrows(CheckFailedException.class, () -> new ApiLevelCheck(20).check());

        new GlVersionCheck(0x00030000).check();
        assertThrows(CheckFailedException.class, () -> new GlVersionCheck(0x00020000).check());

        new SignatureCheck(new String[]{"00", "382749E92578A7C2B40DCD7389E21E639AC8F823"}).check();
        assertThrows(CheckFailedException.class, () -> new SignatureCheck(new String[]{}).check());
        assertThrows(CheckFailedException.class,
                () -> new SignatureCheck(new String[]{"382749e92578a7c2b40dcd7389e21e639ac8f823"}).check());
    }
}
