/*
 * Contract for logcat sessions: collectLines runs one session, stopCollecting ends it, and onRetry
 * precedes the next attempt.
 */
package com.giphy.dev.utils.process;

interface LogcatListener {

  void collectLines();

  void stopCollecting();

  void onRetry();
}
