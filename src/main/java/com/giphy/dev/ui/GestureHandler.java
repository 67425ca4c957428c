/*
 * Feeds raw touch events through an Android GestureDetector and passes each recognised double tap
 * on to a GifPlayerView.
 */
package com.giphy.dev.ui;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.giphy.dev.binding.GifPlayerView;

public class GestureHandler extends GestureDetector.SimpleOnGestureListener {
  private final GestureDetector detector;
  private final GifPlayerView   listener;

  public GestureHandler(Context context, GifPlayerView listener) {
    this.listener = listener;
    // The detector is built with this object as its listener, so onDoubleTap below runs from
    // inside handleTouch.
    detector = new GestureDetector(context, this);
  }

  public boolean handleTouch(MotionEvent event) {
    return detector.onTouchEvent(event);
  }

  @Override
  public boolean onDoubleTap(MotionEvent e) {
    listener.handleTouch(e);
    // The inherited method returns false, so a double tap is reported as not consumed.
    return super.onDoubleTap(e);
  }
}
