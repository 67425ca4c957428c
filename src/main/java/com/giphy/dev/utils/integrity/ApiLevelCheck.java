/*
 * Rejects devices whose supplied API level is below Lollipop by throwing CheckFailedException from
 * check(), which CheckRunner calls first.
 */
package com.giphy.dev.utils.integrity;

import android.os.Build;

public class ApiLevelCheck {

    private final int apiLevel;

    public ApiLevelCheck(int apiLevel) {
        this.apiLevel = apiLevel;
    }

    void check() throws CheckFailedException {
        if (apiLevel < Build.VERSION_CODES.LOLLIPOP) {
            throw new CheckFailedException("Android version invalid: " + apiLevel);
        }
    }
}
