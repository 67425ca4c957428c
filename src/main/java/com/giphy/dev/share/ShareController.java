package com.giphy.dev.share;

import android.app.Activity;
import android.content.Intent;

import com.giphy.dev.model.ExportResult;
import com.twitter.sdk.android.core.identity.i;
import com.twitter.sdk.android.core.q;
import com.twitter.sdk.android.core.u;

public class ShareController {

    private final i identityClient;

    public ShareController() {
        identityClient = new i();
    }

    /**
     * Without a session, sign-in runs first and the callback posts the share event on success.
     * With a session, the event is posted at once.
     */
    public void share(ExportResult media, Activity activity) {
        u session   = q.a().e().b();
        TwitterShareCallback                            callback   = new TwitterShareCallback(media);
        if (session == null) {
            identityClient.a(activity, callback);
        } else {
            callback.postShareEvent();
        }
    }

    /**
     * Request codes this controller does not own always return true. Its own code returns true
     * only for RESULT_OK or RESULT_CANCELED.
     */
    public boolean handleActivityResult(int requestCode, int responseCode, Intent intent) {
        if (requestCode == identityClient.a()) {
            identityClient.a(requestCode, responseCode, intent);
            return responseCode == Activity.RESULT_OK || responseCode == Activity.RESULT_CANCELED;
        }
        return true;
    }
}
