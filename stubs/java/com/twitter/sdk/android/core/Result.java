// Stand-in for Twitter Kit's Result (not served here): the data a callback gets, with the response
// it came in (null when no request was made).
package com.twitter.sdk.android.core;

public class Result<T> {
    public final T data;
    public final retrofit2.Response response;

    public Result(T data, retrofit2.Response response) {
        this.data = data;
        this.response = response;
    }
}
