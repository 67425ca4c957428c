/*
 * Turns package signatures into uppercase hex SHA-1 strings. hashSignatures maps over the array,
 * and hashSignature digests each signature's bytes through sha1. toHex writes two lowercase hex
 * digits per digest byte, and hashSignature then uppercases them. A null array gives an empty
 * result.
 */
package com.giphy.dev.utils.integrity;

import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import errors.ExceptionWrapper;

public class SignatureHasher {

    private static String hashSignature(Signature sig) {
        return sha1(sig.toByteArray()).toUpperCase(Locale.ROOT);
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            for (int j = 0; j < 2; ++j) {
                // When j is 0 this takes the high nibble, and when j is 1 the low one. For the
                // byte 0xA3 it appends 'a' and then '3', which later become "A3".
                int val = (b >>> (4 - 4 * j)) & 0x0F;
                if (val <= 9) {
                    val = '0' + val;
                } else {
                    val += 'a' - 10;
                }
                sb.append((char) val);
            }
        }
        return sb.toString();
    }

    private static String sha1(byte[] data) {
        try {
            final MessageDigest digest = MessageDigest.getInstance("SHA-1");
            digest.update(data, 0, data.length);
            return toHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            throw ExceptionWrapper.wrap(e);
        }
    }


    public static String[] hashSignatures(Signature[] arr) {
        if (arr == null) {
            return new String[]{};
        }
        String[] hashes = new String[arr.length];
        for (int i = 0; i < arr.length; ++i) {
            hashes[i] = hashSignature(arr[i]);
        }
        return hashes;
    }
}
