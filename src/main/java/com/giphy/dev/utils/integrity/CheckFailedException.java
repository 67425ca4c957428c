/*
 * Checked failure thrown by each integrity check, carrying a readable reason.
 */
package com.giphy.dev.utils.integrity;

@SuppressWarnings("WeakerAccess")
class CheckFailedException extends Exception {

    CheckFailedException(String detailMessage) {
        super(detailMessage);
    }
}
