// Stand-in for Twitter Kit's StatusesService (not served here): an update answers with a new tweet.
package com.twitter.sdk.android.core.services;

import okhttp3.FormBody;
import okhttp3.Request;

import com.twitter.sdk.android.core.models.Tweet;

public class StatusesService {
    public retrofit2.Call<Tweet> update(String status, Long inReplyToStatusId, Boolean possiblySensitive,
            Double latitude, Double longitude, String placeId, Boolean displayCoordinates,
            Boolean trimUser, String mediaIds) {
        // Only status and mediaIds reach the form; Twitter Kit sends every argument as a form
        // field.
        final FormBody.Builder form = new FormBody.Builder().add("status", status);
        if (mediaIds != null) {
            form.add("media_ids", mediaIds);
        }
        final Request request = new Request.Builder()
                .url("https://api.twitter.com/1.1/statuses/update.json")
                .post(form.build())
                .build();
        return new AnsweredCall<>(request, () -> new Tweet());
    }
}
