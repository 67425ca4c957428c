/*
 * Trim controls laid over a strip of frame thumbnails: two draggable handles mark a start and an
 * end, and a progress indicator sweeps across while playback runs. Views and dependencies are
 * bound on attach. In movie mode it subscribes to seek and reset events on the main thread and
 * animates the indicator through the reflective progress property. Real multi-selection instead
 * hides the left handle and indicator and clears the subscriptions. Callers read handle positions
 * as offsets from the strip's left edge, with limits and range taken from the current mode, and
 * everything is released on detach.
 */
package com.giphy.dev.ui.roll;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.Keep;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.giphy.camera.R;
import com.giphy.dev.GiphyApplication;
import com.giphy.dev.event.NullEvent;
import com.giphy.dev.event.TimedFrame;
import com.giphy.dev.event.subject.EventBus;
import com.giphy.dev.ui.SelectionMode;
import com.giphy.dev.utils.MathUtils;

import java.util.concurrent.TimeUnit;

public class MediaPreviewControlsView
  extends RelativeLayout
{
  /**
   * Start and end values of the sweep, as a percent of the strip's width.
   */
  private static final float[] progressRange = { 0.0F, 100.0F };
  EventBus eventBus;
  private ObjectAnimator progressAnimator;
  @BindView(R.id.left_scrobber)
  ImageView mLeftScrobber;
  @BindView(R.id.right_scrobber)
  ImageView mRightScrobber;
  @BindView(R.id.left_scrobber_shadow)
  View mLeftScrobberShadow;
  @BindView(R.id.media_thumbnails)
  MediaThumbnailsView mThumbnailsView;
  @BindView(R.id.playback_progress_indicator)
  View mPlaybackProgressIndicator;
  @BindView(R.id.media_controls_stroke)
  View mediaControlsStroke;
  private final rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();
  private final LinearInterpolator interpolator = new LinearInterpolator();
  private boolean dragging = false;
  /**
   * Set on touch down from the handle's x and the touch point, then subtracted from later touch
   * points during the drag.
   */
  private float dragOffset;
  /**
   * Current mode; it starts as MOVIE and picks the right handle's resting spot, the offsets and
   * the range.
   */
  private SelectionMode mode = SelectionMode.MOVIE;
  
  public MediaPreviewControlsView(Context context)
  {
    super(context);
  }
  
  public MediaPreviewControlsView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public MediaPreviewControlsView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
  }
  
  private void injectDependencies()
  {
    ButterKnife.bind(this);
    if (!isInEditMode()) {
      GiphyApplication.getInstance().getComponent().inject(this);
    }
  }
  
  public boolean isRealMultiSelection()
  {
    return mode == SelectionMode.REAL_MULTI_SELECTION;
  }
  
  private void subscribeToEvents()
  {
    // Both subscriptions go into one composite, so clear or unsubscribe drops them together.
    // Delivery is moved to the main thread because the handlers move views.
    subscriptions.add(eventBus.observe(TimedFrame.class).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).filter(ControlsEventFunction.getInstance()).subscribe(ControlsEventConsumer.create(this)));
    subscriptions.add(eventBus.observe(NullEvent.class).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(ControlsResetConsumer.create(this)));
  }
  
  // Filter for seek events: only those with a positive frame index pass.
  static Boolean hasFrames(TimedFrame event)
  {
    return event.frameIndex > 0;
  }
  
  void onSeekEvent(TimedFrame event)
  {
    // The sweep lasts (frameIndex - 1) times timestampNanos: frameIndex 11 with 40,000,000 ns
    // gives 400,000,000 ns, which is 400 ms after conversion.
    animateProgress((event.frameIndex - 1) * event.timestampNanos);
  }
  
  void onResetEvent(NullEvent event)
  {
    resetProgress();
  }
  
  private void resetProgress()
  {
    // Ending a running animator jumps it to 100 first; the indicator is then placed at 0.
    if ((progressAnimator != null) && (progressAnimator.isRunning())) {
      progressAnimator.end();
    }
    setProgress(0.0F);
  }
  
  private void animateProgress(long durationNanos)
  {
    // A running sweep is ended before a new one replaces it, so two animators never drive the
    // indicator at once.
    if ((progressAnimator != null) && (progressAnimator.isRunning())) {
      progressAnimator.end();
    }
    // The property name "progress" resolves to setProgress by reflection, which is why setProgress
    // carries @Keep. The 0 to 100 sweep runs linearly.
    progressAnimator = ObjectAnimator.ofFloat(this, "progress", progressRange).setDuration(TimeUnit.NANOSECONDS.toMillis(durationNanos));
    progressAnimator.setInterpolator(interpolator);
    progressAnimator.start();
  }
  
  public boolean handleLeftScrobberTouch(View view, MotionEvent event)
  {
    boolean handled = false;
    // Actions 0, 1, 2 and 3 are down, up, move and cancel. getAction is read unmasked, so events
    // carrying pointer-index bits fall to default.
    switch (event.getAction())
    {
    case 0: 
      dragOffset = (view.getX() - (event.getRawX() - getX() - getPaddingLeft() - view.getWidth()));
      break;
    case 1: 
    case 3: 
      dragging = false;
      dragOffset = 0.0F;
      // Only up and cancel report the event handled; down and move return false.
      handled = true;
      break;
    case 2: 
      {
        float position = event.getRawX() - getX() - getPaddingLeft() - dragOffset;
        float min = getLeftScrobberStartingPosition();
        float max = getLeftScrobberMaxPosition();
        // The handle is placed at once with zero duration. It is clamped between its starting spot
        // left of the strip and one handle width left of the right handle.
        view.animate().x(MathUtils.clamp(position, min, max)).setDuration(0L).start();
        // The shadow's width follows the handle's x, truncated to whole pixels.
        mLeftScrobberShadow.getLayoutParams().width = ((int)view.getX());
        break;
      }
    default: 
      break;
    }
    return handled;
  }
  
  public boolean handleRightScrobberTouch(View view, MotionEvent event)
  {
    boolean handled = false;
    switch (event.getAction())
    {
    case 0: 
      dragOffset = (view.getX() - (event.getRawX() - getX() - getPaddingLeft() - view.getWidth()));
      break;
    case 1: 
    case 3: 
      dragging = false;
      dragOffset = 0.0F;
      handled = true;
      break;
    case 2: 
      {
        float position = event.getRawX() - getX() - getPaddingLeft() - dragOffset;
        float min = getRightScrobberMinPosition();
        float max = getRightScrobberStartingPosition();
        // The range runs from the left handle's right edge to the strip's right edge, or one
        // handle width inside that edge in real multi-selection.
        view.animate().x(MathUtils.clamp(position, min, max)).setDuration(0L).start();
        break;
      }
    default: 
      break;
    }
    return handled;
  }
  
  @Keep
  public void setProgress(float progress)
  {
    float width = mThumbnailsView.getWidth();
    int left = (int)mThumbnailsView.getX();
    float indicatorWidth = mPlaybackProgressIndicator.getWidth();
    // Progress 50 on a strip at x 20 that is 400 wide, with a 4-wide indicator: 200 + 20 - 4 =
    // 216, so the indicator's right edge sits at the point reached.
    mPlaybackProgressIndicator.setX(width / 100.0F * progress + left - indicatorWidth);
  }
  
  @Override
  protected void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
    // An unsubscribed CompositeSubscription immediately unsubscribes anything added to it later.
    subscriptions.unsubscribe();
  }
  
  @Override
  protected void onAttachedToWindow()
  {
    super.onAttachedToWindow();
    // Binding happens on each attach rather than in the constructors. In the layout editor
    // injection is skipped, so eventBus stays null there.
    injectDependencies();
  }
  
  public void resetScrobblers()
  {
    mRightScrobber.setX(getRightScrobberStartingPosition());
    mLeftScrobber.setX(getLeftScrobberStartingPosition());
  }
  
  private float getRightScrobberStartingPosition()
  {
    float f;
    if (isRealMultiSelection()) {
      // In real multi-selection the right handle rests one own width inside the strip's right
      // edge; otherwise its x equals that edge.
      f = mRightScrobber.getWidth();
    } else {
      f = 0.0F;
    }
    return mThumbnailsView.getX() + mThumbnailsView.getWidth() - f;
  }
  
  private float getLeftScrobberStartingPosition()
  {
    // The left handle starts fully left of the strip, with its right edge on the strip's left
    // edge.
    return mThumbnailsView.getX() - mLeftScrobber.getWidth();
  }
  
  private float getRightScrobberMinPosition()
  {
    return mLeftScrobber.getX() + mLeftScrobber.getWidth();
  }
  
  private float getLeftScrobberMaxPosition()
  {
    return mRightScrobber.getX() - mLeftScrobber.getWidth();
  }
  
  public float getLeftScrobberPosition()
  {
    // Offset of the left handle's right edge from the strip's left edge; it is 0 at the starting
    // position.
    return mLeftScrobber.getX() + mLeftScrobber.getWidth() - mThumbnailsView.getX();
  }
  
  public float getRightScrobberPosition()
  {
    if (isRealMultiSelection()) {
      // In real multi-selection the offset is measured from the left handle's right edge instead
      // of from the strip.
      return mRightScrobber.getX() - getRightScrobberMinPosition();
    }
    return mRightScrobber.getX() - mThumbnailsView.getX();
  }
  
  public float getScrobbersRange()
  {
    if (isRealMultiSelection()) {
      // Resting spot minus the left handle's right edge, which is the room left for the right
      // handle.
      return getRightScrobberStartingPosition() - getRightScrobberMinPosition();
    }
    // Strip x 20, width 400, left handle 30: 420 - (-10) - 30 = 400, the strip's width.
    return getRightScrobberStartingPosition() - getLeftScrobberStartingPosition() - mLeftScrobber.getWidth();
  }
  
  public void setCurrentState(SelectionMode selectionMode)
  {
    // The literal comparison is always true, so state changes are ignored in this build.
    if ("store".equals("store")) {
      return;
    }
    onModeChanged(selectionMode);
    if (selectionMode == mode) {
      return;
    }
    if (selectionMode != SelectionMode.MOVIE) {
      subscriptions.clear();
    }
    mode = selectionMode;
    switch (selectionMode)
    {
    case MOVIE: 
      showMovie();
      break;
    case REAL_MULTI_SELECTION: 
      showRealMultiSelection();
      break;
    case NONE: 
    case PSEUDO_MULTI_SELECTION: 
      setVisibility(8);
      break;
    default: 
      break;
    }
  }
  
  void showRealMultiSelection()
  {
    // 0, 4 and 8 are VISIBLE, INVISIBLE and GONE. The left handle is made INVISIBLE, so it keeps
    // its place in layout while hidden.
    setVisibility(0);
    mThumbnailsView.disableFrames();
    mLeftScrobber.setVisibility(4);
    mPlaybackProgressIndicator.setVisibility(8);
    mediaControlsStroke.setVisibility(8);
    mLeftScrobberShadow.setVisibility(8);
    // clear, unlike unsubscribe, stops seek and reset updates but lets subscribeToEvents add new
    // ones later.
    subscriptions.clear();
  }
  
  void showMovie()
  {
    setVisibility(0);
    mThumbnailsView.enableFrames();
    mLeftScrobber.setVisibility(0);
    mPlaybackProgressIndicator.setVisibility(0);
    mediaControlsStroke.setVisibility(0);
    mLeftScrobberShadow.setVisibility(0);
    // Each call adds two new subscriptions to the composite, on top of any already there.
    subscribeToEvents();
  }
  
  void onModeChanged(SelectionMode selectionMode)
  {
    if (selectionMode == SelectionMode.MOVIE) {
      // Returning to movie mode puts both handles back at their starting spots.
      resetScrobblers();
    }
    if ((selectionMode == SelectionMode.REAL_MULTI_SELECTION) && (!mode.multiSelect)) {
      // post defers the refresh to a later turn of the UI thread's message queue, after the
      // current handling finishes.
      post(ControlsRefreshRunnable.create(this));
    }
  }
  
  void resetRightScrobbler()
  {
    mRightScrobber.setX(getDefaultMultiSelectionScrobberX());
  }
  
  private float getDefaultMultiSelectionScrobberX()
  {
    // With a range of 300 and the left handle's right edge at 50, the right handle goes to 80, a
    // tenth of the range in.
    return getRightScrobberMinPosition() + getScrobbersRange() / 10.0F;
  }
}
