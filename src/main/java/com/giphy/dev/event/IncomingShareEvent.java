/*
 * Carries a list of ShareRequest objects, stored by reference and returned unchanged by
 * getRequests.
 */
package com.giphy.dev.event;

import com.giphy.dev.share.ShareRequest;

import java.beans.ConstructorProperties;
import java.util.List;

public final class IncomingShareEvent {

    private final List<ShareRequest> incomingShareIntents;

    @ConstructorProperties("incomingShareIntents")
    public IncomingShareEvent(List<ShareRequest> incomingShareIntents) {
        this.incomingShareIntents = incomingShareIntents;
    }

    public List<ShareRequest> getRequests() {
        return incomingShareIntents;
    }

    /**
     * Needs a non-null list; it returns true when the list holds at least one request and false
     * when it is empty.
     */
    public boolean hasRequest() {
        return !incomingShareIntents.isEmpty();
    }

}
