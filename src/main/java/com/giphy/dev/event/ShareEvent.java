package com.giphy.dev.event;

import java.beans.ConstructorProperties;

public final class ShareEvent {

    private final String mediaIds;
    private final String status;

    @ConstructorProperties({ "mediaIds", "status" })
    public ShareEvent(String mediaIds, String status) {
        this.mediaIds = mediaIds;
        this.status = status;
    }

    public String getMediaIds() {
        return mediaIds;
    }

    public String getStatus() {
        return status;
    }
}
