/*
 * Accepts an intent only when Messenger thread parameters can be read from it.
 */
package com.giphy.dev.pick;

import android.content.Intent;

public class IntentResolver {

    boolean canResolve(Intent intent) {
        return com.facebook.messenger.MessengerUtils.getMessengerThreadParamsForIntent(intent) != null;
    }

}
