// Stand-in for Twitter Kit's TwitterApiClient (not served here): hands out the media and statuses
// services, which answer on this machine. failureCode is a hook for tests: when not 0, every call
// answers with that HTTP error code.
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.services.MediaService;
import com.twitter.sdk.android.core.services.StatusesService;

public class TwitterApiClient {
    public static volatile int failureCode;

    private final MediaService mediaService = new MediaService();
    private final StatusesService statusesService = new StatusesService();

    public MediaService getMediaService() {
        return mediaService;
    }

    public StatusesService getStatusesService() {
        return statusesService;
    }
}
