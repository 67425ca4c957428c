/*
 * Remembers one pick intent that Messenger can handle and later completes a Messenger share with
 * it. routeIntents filters the given intents to ACTION_PICK ones IntentResolver accepts and stores
 * the first through setIntent; hasIntent reports whether one is stored, and shareResult sets it
 * back on the activity before finishing the share with a content uri built from the export's
 * format.
 */
package com.giphy.dev.pick;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.giphy.dev.model.ExportResult;
import com.giphy.dev.share.OutputFileProvider;

import java.util.List;

public class PickerController {

    private final IntentResolver resolver;
    private Intent intent;
    private final Activity activity;

    public PickerController(Activity activity, IntentResolver resolver) {
        this.activity = activity;
        this.resolver = resolver;
    }

    /**
     * Observable.from emits the list synchronously on subscribe, so the intent is stored before
     * this returns; with no match the earlier value stays.
     */
    public void routeIntents(List<Intent> intents) {

        // keep the first pick intent that the resolver accepts
        rx.Observable.from(intents)
            .filter(PickActionFilter.getInstance())
            .filter(PickIntentResolveFunction.create(resolver))
            .take(1)
            .subscribe(PickedIntentAction.create(this));
    }

    void setIntent(Intent intent) {
        this.intent = intent;
    }

    public boolean hasIntent() {
        return intent != null;
    }

    public void shareResult(ExportResult exported) {
        activity.setIntent(intent);
        com.facebook.messenger.MessengerUtils.finishShareToMessenger(activity, buildShareParams(exported));
    }

    com.facebook.messenger.ShareToMessengerParams buildShareParams(ExportResult exported) {
        final Uri contentUri = OutputFileProvider.buildContentUri(exported.getFormat());
        // The mime type is fixed as image/gif whatever format the export has.
        return com.facebook.messenger.ShareToMessengerParams.newBuilder(contentUri, "image/gif").build();
    }
}
