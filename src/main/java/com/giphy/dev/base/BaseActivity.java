/*
 * An Activity base class that receives its Analytics by injection, starts a tracking session in
 * onStart, and ends that session in onStop before the superclass stops.
 */
package com.giphy.dev.base;

import android.app.Activity;
import android.os.Bundle;

import com.giphy.dev.GiphyApplication;

public abstract class BaseActivity extends Activity {
  protected Analytics tracker;

  @Override protected void onCreate(Bundle saved) {
    super.onCreate(saved);

    // Injection must happen here, before onStart, because onStart uses tracker.
    GiphyApplication.getInstance().getComponent().inject(this);
  }

  @Override protected void onStart() {
    super.onStart();

    tracker.startSession(this);
  }

  @Override protected void onStop() {
    tracker.endSession(this);

    super.onStop();
  }
}
