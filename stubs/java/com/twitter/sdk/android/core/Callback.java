// Stand-in for Twitter Kit's Callback (not served here): answers a request with a result or an error.
package com.twitter.sdk.android.core;

public abstract class Callback<T> {
    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
