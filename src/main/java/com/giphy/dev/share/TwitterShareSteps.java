package com.giphy.dev.share;

import com.giphy.dev.event.ShareEvent;

import com.giphy.dev.model.ExportResult;

import okhttp3.RequestBody;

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
    public rx.Observable.Transformer<ExportResult, String> getUploadChain() {
        // checkSuccessful is called inside the lambda given to rx.Observable.fromCallable, so its IOException fails
        // this chain and response.body() is read only after the check passed.
        return deferredEx -> deferredEx
              .subscribeOn(rx.schedulers.Schedulers.io())
              .map(TwitterShareSteps::toMultipartBody)
              .map(media -> com.twitter.sdk.android.core.TwitterCore.getInstance().getApiClient().getMediaService().upload(media, null, null))
              .flatMap(request -> rx.Observable.fromCallable(() -> checkSuccessful(request)))
              .map(response -> response.body().mediaIdString);
    }

    /**
     * Update user status with the uploaded media
     *
     * @return {@code Void} or notify about {@code IOException}
     */
    public rx.Observable.Transformer<ShareEvent, Void> getUpdateChain() {
        return deferredEx -> deferredEx
              .subscribeOn(rx.schedulers.Schedulers.io())
              .map(shareEvent -> com.twitter.sdk.android.core.TwitterCore.getInstance().getApiClient().getStatusesService()
                .update(shareEvent.getStatus(), null, null, null, null, null, null, null, shareEvent.getMediaIds()))
              .flatMap(request -> rx.Observable.fromCallable(() -> checkSuccessful(request)))
              .map(response -> null);
    }

    /**
     * Returns the result only when its isSuccessful() check passes. Otherwise it throws an IOException
     * carrying result.code(), so no later step sees a failed response.
     */
    static <T> retrofit2.Response<T> checkSuccessful(retrofit2.Call<T> call) throws IOException {
        retrofit2.Response<T> result = call.execute();
        if (result.isSuccessful()) {
            return result;
        }

        String message = "Unsuccessful response " + result.code();
        throw new IOException(message);

    }

    /**
     * The body is the exported file, tagged with the MIME type of its export format.
     */
    static RequestBody toMultipartBody(ExportResult media) {
        return RequestBody.create(okhttp3.MediaType.parse(media.getFormat().mimeType),
          media.getFile());
    }

}
