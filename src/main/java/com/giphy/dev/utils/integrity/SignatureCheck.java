/*
 * Passes when any supplied certificate hash equals VALID_SIGNATURE, and otherwise throws with the
 * full list of hashes. An empty array therefore always fails.
 */
package com.giphy.dev.utils.integrity;

import java.util.Arrays;

public class SignatureCheck {

    @SuppressWarnings("SpellCheckingInspection")
    private static final String VALID_SIGNATURE = "382749E92578A7C2B40DCD7389E21E639AC8F823";

    private final String[] signatureHashes;

    public SignatureCheck(String[] signatureHashes) {
        this.signatureHashes = signatureHashes;
    }

    void check() throws CheckFailedException {
        for (String hash : signatureHashes) {
            if (hash.equals(VALID_SIGNATURE)) {
                return;
            }
        }
        throw new CheckFailedException("Valid signature not found: " + Arrays.toString
                (signatureHashes));
    }
}
