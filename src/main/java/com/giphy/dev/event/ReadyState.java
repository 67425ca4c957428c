/*
 * Two-value enum whose isReady maps READY to true and NOT_READY to false.
 */
package com.giphy.dev.event;

@SuppressWarnings("ImmutableEnumChecker")
public enum  ReadyState {

    READY(true),
    NOT_READY(false);

    private final boolean ready;

    ReadyState(boolean ready) {
        this.ready = ready;
    }

    public boolean isReady() {
        return ready;
    }
}
