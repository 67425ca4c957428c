// Stand-in for Twitter Kit's Tweet model (not served here): the answer to a status update.
package com.twitter.sdk.android.core.models;

public class Tweet {
}
