// Stand-in for Twitter Kit's Result (not served here): what a callback gets on success.
package com.twitter.sdk.android.core;

public class Result<T> {
}
