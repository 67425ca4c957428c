// Stand-in for Twitter Kit's MediaService (not served here): an upload reads the whole media body
// and answers with a new media id.
package com.twitter.sdk.android.core.services;

import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;

import com.twitter.sdk.android.core.models.Media;

public class MediaService {
    private static final AtomicLong nextMediaId = new AtomicLong(1);

    public retrofit2.Call<Media> upload(RequestBody media, RequestBody mediaData, RequestBody additionalOwners) {
        final Request request = new Request.Builder()
                .url("https://upload.twitter.com/1.1/media/upload.json")
                .post(media)
                .build();
        return new AnsweredCall<>(request, () -> {
            final Buffer buffer = new Buffer();
            media.writeTo(buffer);
            buffer.clear();
            return new Media(Long.toString(nextMediaId.getAndIncrement()));
        });
    }
}
