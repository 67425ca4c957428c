/*
 * Checked exception that only wraps a cause; @Keep stops code shrinking from removing or renaming
 * it.
 */
package com.giphy.dev.event;

import android.support.annotation.Keep;

@Keep
public class EncodingFailedException extends Exception {

    private static final long serialVersionUID = 1004731058807665395L;

    public EncodingFailedException(Throwable cause) {
        super(cause);
    }
}
