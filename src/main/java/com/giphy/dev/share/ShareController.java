/*
 * Starts a Twitter share of an exported media item. With no active session, it runs the
 * authorization flow with a TwitterShareCallback whose success posts the share event. With a
 * session, it posts the event at once. The hosting activity must forward its results to
 * handleActivityResult() so the auth client can finish the login.
 */
package com.giphy.dev.share;

import android.app.Activity;
import android.content.Intent;

import com.giphy.dev.model.ExportResult;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;

public class ShareController {

    private final TwitterAuthClient identityClient;

    public ShareController() {
        identityClient = new TwitterAuthClient();
    }

    public void share(ExportResult media, Activity activity) {
        TwitterSession session   = TwitterCore.getInstance().getSessionManager().getActiveSession();
        TwitterShareCallback                            callback   = new TwitterShareCallback(media);
        if (session == null) {
            identityClient.authorize(activity, callback);
        } else {
            callback.postShareEvent();
        }
    }

    public boolean handleActivityResult(int requestCode, int responseCode, Intent intent) {
        if (requestCode == identityClient.getRequestCode()) {
            identityClient.onActivityResult(requestCode, responseCode, intent);
            // Returns true for OK or cancel on the auth request code and false for any other
            // result code. Results for other request codes are not touched here and also return
            // true.
            return responseCode == Activity.RESULT_OK || responseCode == Activity.RESULT_CANCELED;
        }
        return true;
    }
}
