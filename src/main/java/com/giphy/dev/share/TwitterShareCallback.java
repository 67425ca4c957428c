package com.giphy.dev.share;

import com.giphy.dev.GiphyApplication;
import com.giphy.dev.event.SharedFileEvent;
import com.giphy.dev.event.subject.EventBus;
import com.giphy.dev.model.ExportResult;
import com.twitter.sdk.android.core.c_2;
import com.twitter.sdk.android.core.i;
import com.twitter.sdk.android.core.r;
import com.twitter.sdk.android.core.u;

public class TwitterShareCallback extends c_2<u> {
    EventBus eventBus;

    private final ExportResult media;

    TwitterShareCallback(ExportResult media) {
        // eventBus is set by this injection. It must run before postShareEvent, or posting throws
        // NullPointerException.
        GiphyApplication.getInstance().getComponent().inject(this);
        this.media = media;
    }

    /**
     * Failure posts nothing, so a failed sign-in drops the share without any event.
     */
    @Override
    public void a(r e) {
    }

    @Override
    public void a(i<u> result) {
        postShareEvent();
    }

    void postShareEvent() {
        eventBus.post(new SharedFileEvent(media));
    }
}
