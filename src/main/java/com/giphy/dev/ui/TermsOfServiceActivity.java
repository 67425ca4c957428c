/*
 * Builds its screen in code rather than from a layout: one TextView holding the terms string,
 * wrapped in a ScrollView so text longer than the screen can be scrolled.
 */
package com.giphy.dev.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.giphy.camera.R;

/**
 * Shows the terms of service text.
 */
public class TermsOfServiceActivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    TextView terms = new TextView(this);
    terms.setText(R.string.terms_of_service_text);
    ScrollView scroll = new ScrollView(this);
    scroll.addView(terms);
    setContentView(scroll);
  }
}
