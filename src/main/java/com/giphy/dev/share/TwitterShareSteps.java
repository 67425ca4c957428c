package com.giphy.dev.share;

import com.giphy.dev.event.ShareEvent;

import com.giphy.dev.model.ExportResult;

import e.aa;

import java.io.IOException;

/**
 * Twitter share steps, composed of RxJava operations.
 */
public class TwitterShareSteps {

    /**
     * Upload the exported media on twitter
     *
     * @return {@code String} id of the uploaded media
     */
    public rx.Observable.Transformer<ExportResult, String> getShareChain() {
        // checkSuccessful is called inside the lambda given to rx.Observable.a, so its IOException fails
        // this chain and response.e() is read only after the check passed.
        return deferredEx -> deferredEx
              .subscribeOn(rx.schedulers.Schedulers.io())
              .map(TwitterShareSteps::toMultipartBody)
              .g(media -> com.twitter.sdk.android.core.q.a().g().d().upload(media, null, null))
              .flatMap(request -> rx.Observable.fromCallable(() -> checkSuccessful(request)))
              .map(response -> response.e().b);
    }

    /**
     * Update user status with the uploaded media
     *
     * @return {@code Void} or notify about {@code IOException}
     */
    public rx.Observable.Transformer<ShareEvent, Void> getUpdateChain() {
        return deferredEx -> deferredEx
              .subscribeOn(rx.schedulers.Schedulers.io())
              .g(shareEvent -> com.twitter.sdk.android.core.q.a().g().c()
                .update(shareEvent.getStatus(), null, null, null, null, null, null, null, shareEvent.getMediaIds()))
              .flatMap(request -> rx.Observable.fromCallable(() -> checkSuccessful(request)))
              .map(response -> null);
    }

    /**
     * Returns the result only when its d() check passes. Otherwise it throws an IOException
     * carrying result.b(), so no later step sees a failed response.
     */
    static <T> g.l<T> checkSuccessful(g.b_2<T> nb_2) throws IOException {
        g.l<T> result = nb_2.a();
        if (result.d()) {
            return result;
        }

        String message = "Unsuccessful response " + result.b();
        throw new IOException(message);

    }

    /**
     * The body is the exported file, tagged with the MIME type of its export format.
     */
    static aa toMultipartBody(ExportResult media) {
        return aa.a(e.u.a(media.getFormat().mimeType),
          media.getFile());
    }

}
