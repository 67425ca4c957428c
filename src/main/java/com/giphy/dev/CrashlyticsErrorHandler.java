/*
 * Sends each error given to onError to Crashlytics as a logged exception.
 */
package com.giphy.dev;

import com.crashlytics.android.Crashlytics;

public class CrashlyticsErrorHandler implements ErrorHandler {

    @Override
    public void onError(Throwable throwable) {
        Crashlytics.logException(throwable);
    }
}
