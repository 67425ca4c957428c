/*
 * Checks each start-up check at its limit, and checks that CheckRunner passes a single failure,
 * the first one, to the given consumer.
 */
package com.giphy.dev.utils.integrity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class IntegrityChecksTest {

    @Test
    public void gateRejectsOldApiGlBelowThreeAndForeignSignatures() throws Exception {
        // API 21 is the lowest level that passes.
        new ApiLevelCheck(21).check();
        assertThrows(CheckFailedException.class, () -> new ApiLevelCheck(20).check());

        // The major GL version sits in the upper 16 bits, so 0x00030000 (3.0) passes and 2.0
        // fails.
        new GlVersionCheck(0x00030000).check();
        assertThrows(CheckFailedException.class, () -> new GlVersionCheck(0x00020000).check());

        // Passes when any listed hash matches, even after one that does not. An empty list fails,
        // and so does the lower-case form, so the match is case-sensitive.
        new SignatureCheck(new String[]{"00", "382749E92578A7C2B40DCD7389E21E639AC8F823"}).check();
        assertThrows(CheckFailedException.class, () -> new SignatureCheck(new String[]{}).check());
        assertThrows(CheckFailedException.class,
                () -> new SignatureCheck(new String[]{"382749e92578a7c2b40dcd7389e21e639ac8f823"}).check());
    }

    @Test
    public void runnerReportsOnlyTheFirstFailedCheck() {
        SignatureCheck known = new SignatureCheck(new String[]{"382749E92578A7C2B40DCD7389E21E639AC8F823"});
        List<Throwable> reported = new ArrayList<>();

        assertTrue(new CheckRunner(new ApiLevelCheck(21), new GlVersionCheck(0x00030000), known, reported::add).runChecks());
        assertTrue(reported.isEmpty());

        // API 35 passes, GL 2.0 fails and the empty signature list would fail too, yet only the GL
        // failure is reported.
        assertFalse(new CheckRunner(new ApiLevelCheck(35), new GlVersionCheck(0x00020000),
                new SignatureCheck(new String[]{}), reported::add).runChecks());
        assertEquals(1, reported.size());
        assertTrue(reported.get(0).getMessage().startsWith("OpenGL version invalid"));
    }
}
