package com.giphy.dev;

/**
 * Receives errors that the app reports but does not show.
 */
public interface ErrorHandler {

    void onError(Throwable throwable);
}
