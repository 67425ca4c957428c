// Stand-in for Twitter Kit's TwitterException (not served here).
package com.twitter.sdk.android.core;

public class TwitterException extends RuntimeException {
}
