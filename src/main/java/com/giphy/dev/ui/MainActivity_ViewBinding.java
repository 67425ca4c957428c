/*
 * Wires MainActivity's views and handlers in one pass: the constructor looks up each required view
 * under a root view, stores it in the activity's field and attaches a listener that forwards to
 * the matching activity method. Views that carry a listener are also kept in this binding's own
 * fields, because unbind needs them to detach listeners after it has nulled the activity's fields.
 * A missing view or a wrongly typed one makes the constructor throw, with a message naming the
 * field or method. unbind works once; a second call throws.
 */
package com.giphy.dev.ui;

import android.opengl.GLSurfaceView;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.giphy.camera.R;
import com.giphy.dev.text.OutlineShadowEditText;
import com.giphy.dev.ui.roll.MediaPreviewControlsView;
import com.giphy.dev.ui.roll.MediaThumbnailsView;
import com.giphy.dev.ui.roll.TimeIndicatorBubbleView;
import com.giphy.dev.view.CircularProgressButton;

/**
 * The type parameter lets one binding serve MainActivity or a subclass, since every lookup writes
 * fields and calls methods declared on MainActivity.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * Null after unbind, and that null is what makes a repeated unbind throw.
   */
  protected T target;

  /**
   * Each of these holds a view that received a listener, so unbind can clear it; views bound only
   * to an activity field have no entry here.
   */
  private View viewSaveGif;
  private View viewSaveMp4;
  private View viewFacing;
  private View viewFlash;
  private View viewReturnButton;
  private View viewRecordButton;
  private View viewGlSurfaceView;
  private View viewPreviewErrorContainer;
  private View viewPresetsToggle;
  private View viewFontFilterConfirm;
  private View viewShareFbButtonContainer;
  private View viewShareMmsButtonContainer;
  private View viewShareTweetButtonContainer;
  private View viewShareInstagramButtonContainer;
  private View viewBurstForwardButton;
  private View viewNextButton;
  private View viewEffectAddButton;
  private View viewLoopButton;
  private View viewRollButton;
  private View viewShareNativeButtonContainer;
  private View viewRightScrobber;
  private View viewLeftScrobber;

  public MainActivity_ViewBinding(T target) {
    // Uses the window's decor view as the search root, so each id is looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes the root explicitly so any view hierarchy can be searched; target is final because the
   * anonymous listeners below capture it.
   */
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent under source; the quoted
    // text only feeds that error message.
    view = Utils.findRequiredView(source, R.id.save_gif, "field 'mSaveGifButton' and method 'onGifSaveButtonClicked'");
    // castView checks the view's class and, on a mismatch, throws with the field name instead of
    // letting a bare ClassCastException occur later.
    target.mSaveGifButton = Utils.castView(view, R.id.save_gif, "field 'mSaveGifButton'", ImageButton.class);
    // Kept here because unbind nulls the activity's field before it detaches listeners, so it
    // needs its own reference to the view.
    viewSaveGif = view;
    // DebouncingOnClickListener drops further clicks until the re-enable runnable it posts to the
    // view runs, and that gate is shared by all such listeners, so two buttons tapped in the same
    // frame fire only one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGifSaveButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.save_mp4, "field 'mSaveMp4Button' and method 'onMp4SaveButtonClicked'");
    target.mSaveMp4Button = Utils.castView(view, R.id.save_mp4, "field 'mSaveMp4Button'", ImageButton.class);
    viewSaveMp4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMp4SaveButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.facing, "field 'mFacingButton' and method 'onFacingButtonClick'");
    target.mFacingButton = Utils.castView(view, R.id.facing, "field 'mFacingButton'", ImageView.class);
    viewFacing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFacingButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.flash, "field 'mFlashCheckbox' and method 'onFlashButtonCheckedChanged'");
    target.mFlashCheckbox = Utils.castView(view, R.id.flash, "field 'mFlashCheckbox'", CheckBox.class);
    viewFlash = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // The checked-change listener is not debounced and passes the new state, so every toggle
        // of the flash checkbox reaches the activity.
        target.onFlashButtonCheckedChanged(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.return_button, "field 'mReturnButton' and method 'onReturnButtonClicked'");
    target.mReturnButton = Utils.castView(view, R.id.return_button, "field 'mReturnButton'", ImageButton.class);
    viewReturnButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReturnButtonClicked();
      }
    });
    // Views that need only a field and no listener are fetched and type-checked in one call with
    // findRequiredViewAsType.
    target.mProgressButton = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressButton'", CircularProgressButton.class);
    target.mFirstSeekBar = Utils.findRequiredViewAsType(source, R.id.snap, "field 'mFirstSeekBar'", SeekBar.class);
    target.mSecondSeekBar = Utils.findRequiredViewAsType(source, R.id.snap_second, "field 'mSecondSeekBar'", SeekBar.class);
    // The record button gets both a click and a long-click listener, and unbind has to remove
    // both.
    view = Utils.findRequiredView(source, R.id.record_button, "field 'mRecordButton', method 'onRecordButtonClicked' and method 'onRecordButtonLongClicked'");
    target.mRecordButton = Utils.castView(view, R.id.record_button, "field 'mRecordButton'", ImageButton.class);
    viewRecordButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecordButtonClicked();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // The activity's return value decides whether the long press is consumed; when it is true,
        // Android does not also deliver the click on release, so onRecordButtonClicked does not
        // run as well.
        return target.onRecordButtonLongClicked();
      }
    });
    target.mRecBlinkingDot = Utils.findRequiredViewAsType(source, R.id.rec_blinking_dot, "field 'mRecBlinkingDot'", ImageView.class);
    target.mRecIndicatorContainer = Utils.findRequiredViewAsType(source, R.id.rec_indicator_container, "field 'mRecIndicatorContainer'", LinearLayout.class);
    target.mPresetCollectionRecyclerView = Utils.findRequiredViewAsType(source, R.id.preset_collection_ttv, "field 'mPresetCollectionRecyclerView'", RecyclerView.class);
    target.mBurstModeContainer = Utils.findRequiredViewAsType(source, R.id.burst_mode_container, "field 'mBurstModeContainer'", RelativeLayout.class);
    // Taken as a plain View, so no type check applies to this field.
    target.mBurstModeFlashingView = Utils.findRequiredView(source, R.id.burst_mode_flash, "field 'mBurstModeFlashingView'");
    view = Utils.findRequiredView(source, R.id.gl_surface_view, "field 'mGLSurfaceView' and method 'onPreviewTouch'");
    target.mGLSurfaceView = Utils.castView(view, R.id.gl_surface_view, "field 'mGLSurfaceView'", GLSurfaceView.class);
    viewGlSurfaceView = view;
    // Touch listeners are not debounced, so every MotionEvent on the surface goes to
    // onPreviewTouch.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // Returning true here stops the surface's own onTouchEvent from seeing the event;
        // returning false lets it run too.
        return target.onPreviewTouch(p0, p1);
      }
    });
    target.mPreviewBanner = Utils.findRequiredViewAsType(source, R.id.preview_banner, "field 'mPreviewBanner'", TextView.class);
    view = Utils.findRequiredView(source, R.id.preview_error_container, "field 'mPreviewErrorContainer' and method 'onPreviewErrorClicked'");
    // Stored as a plain View with no castView, so any view type at this id satisfies the field.
    target.mPreviewErrorContainer = view;
    viewPreviewErrorContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviewErrorClicked();
      }
    });
    target.mPreviewErrorTextView = Utils.findRequiredViewAsType(source, R.id.preview_error_text_view, "field 'mPreviewErrorTextView'", TextView.class);
    target.mHorizontalSeekBar = Utils.findRequiredViewAsType(source, R.id.limit_seek_bar, "field 'mHorizontalSeekBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.presets_toggle, "field 'mPresetOptionsToggleButton' and method 'onOptionsFilterToggleClicked'");
    target.mPresetOptionsToggleButton = Utils.castView(view, R.id.presets_toggle, "field 'mPresetOptionsToggleButton'", ImageButton.class);
    viewPresetsToggle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOptionsFilterToggleClicked();
      }
    });
    target.mFontFilterInput = Utils.findRequiredViewAsType(source, R.id.font_filter_input, "field 'mFontFilterInput'", OutlineShadowEditText.class);
    view = Utils.findRequiredView(source, R.id.font_filter_confirm, "field 'mFontFilterConfirm' and method 'onFontFilterConfirmClicked'");
    target.mFontFilterConfirm = Utils.castView(view, R.id.font_filter_confirm, "field 'mFontFilterConfirm'", Button.class);
    viewFontFilterConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFontFilterConfirmClicked();
      }
    });
    target.mMediaThumbnails = Utils.findRequiredViewAsType(source, R.id.media_thumbnails_tray, "field 'mMediaThumbnails'", MediaThumbnailsView.class);
    target.mPresetControlsContainer = Utils.findRequiredViewAsType(source, R.id.snap_container, "field 'mPresetControlsContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.share_fb_button_container, "field 'mShareFbButton' and method 'onShareFbButtonClicked'");
    // Of the four share containers, only this one is cast to ImageButton; the MMS, tweet and
    // Instagram containers below are stored as plain Views.
    target.mShareFbButton = Utils.castView(view, R.id.share_fb_button_container, "field 'mShareFbButton'", ImageButton.class);
    viewShareFbButtonContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareFbButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_mms_button_container, "field 'mShareMmsButton' and method 'onShareMmsButtonClicked'");
    // Stored without a cast, so this field holds whatever view type the layout uses for the
    // container.
    target.mShareMmsButton = view;
    viewShareMmsButtonContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareMmsButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_tweet_button_container, "field 'mShareTweetButton' and method 'onShareTweetButtonClicked'");
    target.mShareTweetButton = view;
    viewShareTweetButtonContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareTweetButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_instagram_button_container, "field 'mShareInstagramButton' and method 'onShareInstagramButtonClicked'");
    target.mShareInstagramButton = view;
    viewShareInstagramButtonContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareInstagramButtonClicked();
      }
    });
    target.mRollRecyclerView = Utils.findRequiredViewAsType(source, R.id.media_roll_recycler_view, "field 'mRollRecyclerView'", RecyclerView.class);
    target.mRollGridEmptyView = Utils.findRequiredViewAsType(source, R.id.roll_grid_empty_view, "field 'mRollGridEmptyView'", TextView.class);
    target.mSavingControlsContainer = Utils.findRequiredViewAsType(source, R.id.saving_controls_container, "field 'mSavingControlsContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.burst_forward_button, "field 'mForwardButton' and method 'onForwardButtonClicked'");
    target.mForwardButton = Utils.castView(view, R.id.burst_forward_button, "field 'mForwardButton'", ImageButton.class);
    viewBurstForwardButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForwardButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.next_button, "field 'mNextButton' and method 'onNextButtonClicked'");
    target.mNextButton = Utils.castView(view, R.id.next_button, "field 'mNextButton'", ImageButton.class);
    viewNextButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.effect_add_button, "field 'mEffectAddButton' and method 'onPresetAddButtonClicked'");
    target.mEffectAddButton = Utils.castView(view, R.id.effect_add_button, "field 'mEffectAddButton'", ImageView.class);
    viewEffectAddButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPresetAddButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.loop_button, "field 'mLoopingModeButton' and method 'onLoopButtonClicked'");
    target.mLoopingModeButton = Utils.castView(view, R.id.loop_button, "field 'mLoopingModeButton'", ImageView.class);
    viewLoopButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoopButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.roll_button, "field 'mRollButton' and method 'onRollEnterButtonClicked'");
    target.mRollButton = Utils.castView(view, R.id.roll_button, "field 'mRollButton'", ImageButton.class);
    viewRollButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRollEnterButtonClicked();
      }
    });
    target.mMediaControls = Utils.findRequiredViewAsType(source, R.id.media_controls_view, "field 'mMediaControls'", MediaPreviewControlsView.class);
    target.timeIndicatorBubbleView = Utils.findRequiredViewAsType(source, R.id.time_indicator_bubble_view, "field 'timeIndicatorBubbleView'", TimeIndicatorBubbleView.class);
    // The ViewStub is bound as itself; inflating it replaces it in the hierarchy, so this field
    // keeps pointing at the stub, not at the inflated layout.
    target.rollLoadingAnimationStub = Utils.findRequiredViewAsType(source, R.id.loading_animation, "field 'rollLoadingAnimationStub'", ViewStub.class);
    // The native share container and the two scrobbers have handlers but no activity field, so
    // this binding's fields are the only references kept to them.
    view = Utils.findRequiredView(source, R.id.share_native_button_container, "method 'onNativeShareButtonClicked'");
    viewShareNativeButtonContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNativeShareButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.right_scrobber, "method 'onRightScrobberTouched'");
    viewRightScrobber = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // Each scrobber forwards both the touched view and the raw event, and the return value
        // decides whether the touch is consumed.
        return target.onRightScrobberTouched(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_scrobber, "method 'onLeftScrobberTouched'");
    viewLeftScrobber = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onLeftScrobberTouched(p0, p1);
      }
    });
    // Re-queries four ids already bound above, so the list holds the same view objects as the
    // individual share fields, in the order MMS, Facebook, tweet, Instagram; the native share
    // container is not included.
    target.mShareScreenControls = Utils.listOf(
        Utils.findRequiredView(source, R.id.share_mms_button_container, "field 'mShareScreenControls'"),
        Utils.findRequiredView(source, R.id.share_fb_button_container, "field 'mShareScreenControls'"),
        Utils.findRequiredView(source, R.id.share_tweet_button_container, "field 'mShareScreenControls'"),
        Utils.findRequiredView(source, R.id.share_instagram_button_container, "field 'mShareScreenControls'"));

    // ContextCompat resolves the color on old and new API levels alike, using the source view's
    // context rather than the activity itself.
    target.mFilterOptionsBackgroundColor = ContextCompat.getColor(source.getContext(), R.color.filter_options_background);
  }

  /**
   * Clears in three steps: the activity's view fields, then the listeners on each kept view, and
   * finally target, so that a second call hits the guard.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these means the activity no longer holds references to its views once the binding is
    // cleared.
    target.mSaveGifButton = null;
    target.mSaveMp4Button = null;
    target.mFacingButton = null;
    target.mFlashCheckbox = null;
    target.mReturnButton = null;
    target.mProgressButton = null;
    target.mFirstSeekBar = null;
    target.mSecondSeekBar = null;
    target.mRecordButton = null;
    target.mRecBlinkingDot = null;
    target.mRecIndicatorContainer = null;
    target.mPresetCollectionRecyclerView = null;
    target.mBurstModeContainer = null;
    target.mBurstModeFlashingView = null;
    target.mGLSurfaceView = null;
    target.mPreviewBanner = null;
    target.mPreviewErrorContainer = null;
    target.mPreviewErrorTextView = null;
    target.mHorizontalSeekBar = null;
    target.mPresetOptionsToggleButton = null;
    target.mFontFilterInput = null;
    target.mFontFilterConfirm = null;
    target.mMediaThumbnails = null;
    target.mPresetControlsContainer = null;
    target.mShareFbButton = null;
    target.mShareMmsButton = null;
    target.mShareTweetButton = null;
    target.mShareInstagramButton = null;
    target.mRollRecyclerView = null;
    target.mRollGridEmptyView = null;
    target.mSavingControlsContainer = null;
    target.mForwardButton = null;
    target.mNextButton = null;
    target.mEffectAddButton = null;
    target.mLoopingModeButton = null;
    target.mRollButton = null;
    target.mMediaControls = null;
    target.timeIndicatorBubbleView = null;
    target.rollLoadingAnimationStub = null;
    target.mShareScreenControls = null;

    // Listeners are detached because each anonymous listener captures target; a view that outlived
    // the binding would otherwise keep calling into the activity.
    viewSaveGif.setOnClickListener(null);
    viewSaveGif = null;
    viewSaveMp4.setOnClickListener(null);
    viewSaveMp4 = null;
    viewFacing.setOnClickListener(null);
    viewFacing = null;
    ((CompoundButton) viewFlash).setOnCheckedChangeListener(null);
    viewFlash = null;
    viewReturnButton.setOnClickListener(null);
    viewReturnButton = null;
    viewRecordButton.setOnClickListener(null);
    // The record button had two listeners, so both are removed before its reference is dropped.
    viewRecordButton.setOnLongClickListener(null);
    viewRecordButton = null;
    viewGlSurfaceView.setOnTouchListener(null);
    viewGlSurfaceView = null;
    viewPreviewErrorContainer.setOnClickListener(null);
    viewPreviewErrorContainer = null;
    viewPresetsToggle.setOnClickListener(null);
    viewPresetsToggle = null;
    viewFontFilterConfirm.setOnClickListener(null);
    viewFontFilterConfirm = null;
    viewShareFbButtonContainer.setOnClickListener(null);
    viewShareFbButtonContainer = null;
    viewShareMmsButtonContainer.setOnClickListener(null);
    viewShareMmsButtonContainer = null;
    viewShareTweetButtonContainer.setOnClickListener(null);
    viewShareTweetButtonContainer = null;
    viewShareInstagramButtonContainer.setOnClickListener(null);
    viewShareInstagramButtonContainer = null;
    viewBurstForwardButton.setOnClickListener(null);
    viewBurstForwardButton = null;
    viewNextButton.setOnClickListener(null);
    viewNextButton = null;
    viewEffectAddButton.setOnClickListener(null);
    viewEffectAddButton = null;
    viewLoopButton.setOnClickListener(null);
    viewLoopButton = null;
    viewRollButton.setOnClickListener(null);
    viewRollButton = null;
    viewShareNativeButtonContainer.setOnClickListener(null);
    viewShareNativeButtonContainer = null;
    viewRightScrobber.setOnTouchListener(null);
    viewRightScrobber = null;
    viewLeftScrobber.setOnTouchListener(null);
    viewLeftScrobber = null;

    // Cleared last; from here on, any unbind call throws IllegalStateException.
    this.target = null;
  }
}
