/*
 * Declares the operations callers can perform on a view: playback control, loading and error
 * display, roll item selection, preset and font input, share and tweet editing, and visibility of
 * the toolbar, controls and indicators. Only method contracts are given here; no call order or
 * shared state is defined. Every method returns void except isSelected and isPlaying, which let
 * callers query the view's state instead of tracking it themselves.
 */
package com.giphy.dev.binding;

import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import com.giphy.dev.capture.MediaStoreView.MediaStoreException;
import com.giphy.dev.sticker.TextLayer;
import com.giphy.dev.event.CaptureErrorType;
import com.giphy.dev.event.MediaFilesSelectedEvent;
import com.giphy.dev.model.ExportResult;
import com.giphy.dev.model.LoopMode;
import com.giphy.dev.model.MediaFile;
import com.giphy.dev.model.ShareTarget;
import com.giphy.dev.model.TweetMediaDescriptor;
import com.giphy.dev.model.collection.Preset;
import com.giphy.dev.ui.NavButtonState;
import com.giphy.dev.ui.SelectionMode;
import com.jenzz.noop.annotation.NoOp;

import java.io.IOException;
import java.util.List;

@NoOp
public interface GifPlayerView {

  /**
   * closeStream and showFontInput are the only methods that declare IOException, so callers must
   * catch it or propagate it.
   */
  void closeStream() throws IOException;

  void pause();

  void resume();

  void stop();

  void release();

  void showUploadProgress();

  void dismissTweetEditor();

  void showPostingProgress();

  void startLoading();

  void clearText();

  void showSoftInput();

  void clearError();

  void showEmpty();

  /**
   * Pairs with hideTimeIndicator; the interface keeps no record of which of the two was called
   * last.
   */
  void showTimeIndicator();

  void hideTimeIndicator();

  void refresh();

  void scrollBy(float x, float y);

  void setSize(int x, int y);

  /**
   * Takes a standard GLSurfaceView.Renderer, whose callbacks Android runs on the GL thread rather
   * than the UI thread.
   */
  void setRenderer(GLSurfaceView.Renderer renderer);

  /**
   * Receives the raw MotionEvent, so interpreting any gesture is left to the implementation.
   */
  void handleTouch(MotionEvent event);

  void onRollEvent(MediaFilesSelectedEvent event);

  void showPreviewError(CaptureErrorType value);

  void showSnackbarError(MediaStoreException value);

  void applyFontState(TextLayer value);

  void showTweetEditor(TweetMediaDescriptor value);

  void updatePreset(Preset value);

  void showBannerWithLoop(LoopMode value);

  void showRollThumbnail(MediaFile value);

  /**
   * Receives the export result and the chosen share target together in a single call.
   */
  void onShareRequested(ExportResult result, ShareTarget share);

  void showDialog(SelectionMode value);

  void showSheet(NavButtonState value);

  void post(Runnable value);

  void showMessage(String value);

  void setItems(List<MediaFile> value);

  void setEnabled(boolean value);

  void clearItems();

  void setPosition(int x, int y);

  void refreshPresetHolder(Preset value);

  void showBanner(LoopMode value);

  void deselectRollItem(MediaFile value);

  void setRecordButtonVisible(boolean value);

  /**
   * One of only two queries on this interface; it answers for a given TextLayer rather than for
   * the view as a whole.
   */
  boolean isSelected(TextLayer value);

  void collapse();

  void setLooping(boolean value);

  void showFontInput(Preset value) throws IOException;

  void selectRollItem(MediaFile value);

  void expand();

  void setMuted(boolean value);

  void dismiss();

  void setSelected(boolean value);

  void focus();

  void setFocusable(boolean value);

  void scrollToTop();

  void setScrollable(boolean value);

  void flip();

  void setClickable(boolean value);

  void restart();

  void setLoading(boolean value);

  void enable();

  void setInteractive(boolean value);

  void lock();

  void setPresetControlsVisible(boolean value);

  void unlock();

  void setBuffering(boolean value);

  void hideKeyboard();

  void setTransparent(boolean value);

  void showTermsOfService();

  void setVisibleIcon(boolean value);

  void animateIn();

  void setAnimated(boolean value);

  void animateOut();

  void setShowProgress(boolean value);

  void clearSelection();

  void setSwipeEnabled(boolean value);

  void reload();

  void setMp4Saved(boolean value);

  void hideToolbar();

  void setToolbarVisible(boolean value);

  /**
   * The other query; callers can check playback state here before calling pause, resume or stop.
   */
  boolean isPlaying();

  void setKeepScreenOn(boolean value);

  void showControls();

  /**
   * Controls can be shown or hidden either with showControls and hideControls or with this boolean
   * form; both forms are declared.
   */
  void setControlsVisible(boolean value);

  void hideControls();

  void setFullscreen(boolean value);

  void onBack();

  void setBackEnabled(boolean value);

  void retry();

  void setRetryVisible(boolean value);

  void clearCache();

  void showInvalidShareWarning();
}
