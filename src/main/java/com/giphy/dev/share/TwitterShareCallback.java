/*
 * Receives the Twitter authorization result and, on success, posts a SharedFileEvent carrying the
 * media to the injected event bus. Failures are ignored.
 */
package com.giphy.dev.share;

import com.giphy.dev.GiphyApplication;
import com.giphy.dev.event.SharedFileEvent;
import com.giphy.dev.event.subject.EventBus;
import com.giphy.dev.model.ExportResult;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterShareCallback extends Callback<TwitterSession> {
    EventBus eventBus;

    private final ExportResult media;

    TwitterShareCallback(ExportResult media) {
        // Injection runs first, so eventBus is set before success() or postShareEvent() can use
        // it. eventBus is package-private so ShareCallbackMembersInjector in this package can
        // assign it.
        GiphyApplication.getInstance().getComponent().inject(this);
        this.media = media;
    }

    @Override
    public void failure(TwitterException e) {
    }

    @Override
    public void success(Result<TwitterSession> result) {
        postShareEvent();
    }

    void postShareEvent() {
        eventBus.post(new SharedFileEvent(media));
    }
}
