/*
 * Horizontal strip of frame thumbnails that sizes itself four times wider than it is tall. While
 * frames are enabled it listens for image frames. A flipped frame clears the adapter on the main
 * thread, and each frame's pixels are copied into a bitmap and scaled on an io thread. The result
 * comes back to the main thread for the adapter. disableFrames stops listening, drops the bitmaps
 * and fills the strip with a solid color.
 */
package com.giphy.dev.ui.roll;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.giphy.camera.R;
import com.giphy.dev.ErrorHandler;
import com.giphy.dev.GiphyApplication;
import com.giphy.dev.event.ImageFrame;
import com.giphy.dev.event.subject.EventBus;

public class MediaThumbnailsView
  extends FrameLayout
{
  @BindView(R.id.frames_recycler_view)
  RecyclerView mFramesRecyclerView;
  private final FramePreviewAdapter framesAdapter = new FramePreviewAdapter();
  /**
   * Starts as an already-unsubscribed placeholder, so detach and disableFrames can unsubscribe
   * before any real subscription exists.
   */
  private rx.Subscription subscription = rx.subscriptions.Subscriptions.unsubscribed();
  @BindColor(R.color.multiselection_slider_background)
  int multiSelectionSliderColor;
  EventBus eventBus;
  ErrorHandler errorReporter;
  
  public MediaThumbnailsView(Context context)
  {
    super(context);
  }
  
  public MediaThumbnailsView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public MediaThumbnailsView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
  }
  
  // The strip is four times as wide as it is high.
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    int height = View.MeasureSpec.getSize(heightMeasureSpec);
    // 1073741824 is MeasureSpec.EXACTLY: a height of 120 forces a width of 480, whatever width the
    // parent offered.
    widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(height * 4, 1073741824);
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
  
  private void setupViews()
  {
    ButterKnife.bind(this);
    // Orientation 0 is horizontal, and items are not reversed.
    mFramesRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
    mFramesRecyclerView.setAdapter(framesAdapter);
    if (!isInEditMode()) {
      GiphyApplication.getInstance().getComponent().inject(this);
    }
  }
  
  private void subscribeToFrames()
  {
    // For each frame, the clear runs on the main thread before that frame's bitmap is built on io
    // and delivered back on the main thread to the adapter.
    rx.Observable frames = eventBus.observe(ImageFrame.class).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).doOnNext(ClearFramesConsumer.create(this)).observeOn(rx.schedulers.Schedulers.io()).map(ScaledBitmapFunction.create(this)).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    subscription = frames.subscribe(FrameBitmapConsumer.create(framesAdapter));
  }
  
  void onClearFramesEvent(ImageFrame frame)
  {
    if (frame.flipped) {
      framesAdapter.clearBitmaps();
    }
  }
  
  Bitmap toScaledBitmap(ImageFrame frame)
  {
    // The source is fixed at 640 by 640 ARGB_8888, so the buffer must hold 640 * 640 * 4 =
    // 1,638,400 bytes. A smaller buffer throws, the error is reported, and scaling goes on with
    // the unfilled bitmap.
    Bitmap bitmap = Bitmap.createBitmap(640, 640, Bitmap.Config.ARGB_8888);
    try
    {
      // Rewinding copies from position 0 even if the buffer was read before.
      frame.buffer.rewind();
      bitmap.copyPixelsFromBuffer(frame.buffer);
    }
    catch (IllegalArgumentException e)
    {
      errorReporter.onError(e);
    }
    Point size = computeScaledSize(frame.origin.x, frame.origin.y);
    Bitmap scaled = Bitmap.createScaledBitmap(bitmap, size.x, size.y, true);
    // The full-size bitmap is recycled once scaled, and only the scaled copy is returned.
    bitmap.recycle();
    return scaled;
  }
  
  private Point computeScaledSize(float x, float y)
  {
    // One side is 200 and the other scales by the origin's ratio. Origin 300 by 600 gives width
    // 400 and height 200, and 600 by 300 gives width 200 and height 400.
    float height = 200.0F;
    float width;
    if (x < y)
    {
      width = y * 200.0F / x;
    }
    else
    {
      width = 200.0F;
      height = x * 200.0F / y;
    }
    return new Point((int)width, (int)height);
  }
  
  @Override
  protected void onAttachedToWindow()
  {
    super.onAttachedToWindow();
    setupViews();
  }
  
  @Override
  protected void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
    // Only the frame subscription is released; views and the adapter are bound again on the next
    // attach.
    subscription.unsubscribe();
  }
  
  void enableFrames()
  {
    // Removes the solid color set by disableFrames so the thumbnails show.
    mFramesRecyclerView.setBackground(null);
    // Needs eventBus, which is injected on attach outside the layout editor.
    subscribeToFrames();
  }
  
  void disableFrames()
  {
    subscription.unsubscribe();
    framesAdapter.clearBitmaps();
    mFramesRecyclerView.setBackgroundColor(multiSelectionSliderColor);
  }
}
