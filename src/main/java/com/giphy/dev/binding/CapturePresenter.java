package com.giphy.dev.binding;

import android.opengl.GLSurfaceView;

import com.giphy.dev.event.CaptureErrorType;
import com.giphy.dev.event.Dimensions;
import com.giphy.dev.event.MediaFilesSelectedEvent;
import com.giphy.dev.event.Size2;
import com.giphy.dev.model.ExportResult;
import com.giphy.dev.model.LoopMode;
import com.giphy.dev.model.MediaFile;
import com.giphy.dev.model.OperationType;
import com.giphy.dev.model.ShareTarget;
import com.giphy.dev.model.TweetMediaDescriptor;
import com.giphy.dev.model.collection.Preset;
import com.giphy.dev.sticker.TextLayer;
import com.giphy.dev.capture.MediaStoreView;
import com.giphy.dev.ui.NavButtonState;
import com.giphy.dev.ui.SelectionMode;

import java.io.IOException;
import java.util.List;

/**
 * Forwards presentation commands to a GifPlayerView. Once restoreView swaps in the shared no-op
 * view, every command is dropped and every query returns false.
 */
public class CapturePresenter {

    private GifPlayerView view;

    /**
     * The view is not checked. With null, every later call throws NullPointerException until
     * restoreView replaces it.
     */
    public CapturePresenter(GifPlayerView view) {
        this.view = view;
    }

    /**
     * Puts the view back to its starting state. Playing is switched on while the other flags are
     * switched off, and animateOut runs only after all of them are applied.
     */
    void resetView() {
        this.view.refresh();
        this.view.setVisible(false);
        this.view.showSheet(NavButtonState.HIDDEN);
        this.view.setLooping(false);
        this.view.setScrollable(false);
        this.view.clearItems();
        this.view.setBuffering(false);
        this.view.setPlaying(true);
        this.view.setMuted(false);
        this.view.setSelected(false);
        this.view.setLoading(false);
        this.view.showDialog(SelectionMode.NONE);
        this.view.animateOut();
    }

    void showStoreError(MediaStoreView.MediaStoreException event) {
        this.view.showStoreError(event);
    }

    void showMediaFile(MediaFile event) {
        this.view.showMediaFile(event);
    }

    /**
     * Retry and back stay off whatever active is; only the toolbar follows the argument.
     */
    void setProcessing(boolean active) {
        this.view.setRetryVisible(false);
        this.view.setBackEnabled(false);
        this.view.scrollToTop();
        this.view.setToolbarVisible(active);
    }

    /**
     * Back is always re-enabled and the toolbar always hidden, whatever visible is.
     */
    void showMediaList(boolean visible, List<MediaFile> items) {
        this.view.setRetryVisible(false);
        this.view.setInteractive(visible);
        this.view.setBackEnabled(true);
        this.view.setItems(items);
        this.view.setToolbarVisible(false);
    }

    void unlockView() {
        this.view.unlock();
    }

    void removeMediaFile(MediaFile event) {
        this.view.removeMediaFile(event);
    }

    void showCaptureError(CaptureErrorType errorType) {
        this.view.showCaptureError(errorType);
        this.view.setVisible(false);
    }

    void toggle() {
        this.view.toggle();
    }

    void animateIn() {
        this.view.animateIn();
    }

    void clearFlags() {
        this.view.setMuted(false);
        this.view.setSelected(false);
    }

    /**
     * flag1 drives muted and flag2 drives selected, in that order.
     */
    void setFlags(boolean flag1, boolean flag2) {
        this.view.setMuted(flag1);
        this.view.setSelected(flag2);
    }

    void hideProgress() {
        this.view.setShowProgress(false);
    }

    void showDialog(SelectionMode type) {
        this.view.showDialog(type);
    }

    /**
     * Reports MEDIA_UNSPECIFIED as the error kind and turns swiping off.
     */
    void resetError() {
        this.view.showCaptureError(CaptureErrorType.MEDIA_UNSPECIFIED);
        this.view.setSwipeEnabled(false);
    }

    /**
     * Only SAVING reads state; the other modes ignore it. Modes with no case leave the view
     * untouched, and a null mode throws NullPointerException from the switch.
     */
    void onStateChanged(OperationType mode, LoopMode state) {
        switch (mode) {
            // prepareCamera hides the controls before the preview flags are applied.
            case CAMERA_PREVIEW:
                this.prepareCamera();
                this.view.setFocusable(true);
                this.view.setPlaying(true);
                this.view.dismiss();
                this.view.setAnimated(false);
                this.view.setLooping(false);
                this.view.setScrollable(false);
                this.view.clearError();
                this.view.setInteractive(true);
                break;
            case CAMERA_RECORDING:
                this.view.setVisible(false);
                break;
            case POST_RECORD_LOOPING:
                this.view.setPosition(0, 0);
                this.view.setScrollable(true);
                break;
            case MEDIA_LOOPING:
            // Both looping modes share one setup: controls hidden through prepareCamera, looping
            // playback, and the arrow nav button.
            case CAMERA_LOOPING:
                this.prepareCamera();
                this.view.setPlaying(true);
                this.view.setLooping(true);
                this.view.showSheet(NavButtonState.ARROW);
                this.view.dismiss();
                this.view.setFocusable(true);
                break;
            // setLoopMode applies the mode and shows the controls first. The view is then made
            // unfocusable, fullscreen and unclickable, with size and position zeroed.
            case SAVING:
                this.setLoopMode(state);
                this.view.setFocusable(false);
                this.view.setEnabled(false);
                this.view.setSize(0, 0);
                this.view.setPosition(0, 0);
                this.view.setScrollable(false);
                this.view.setFullscreen(true);
                this.view.setClickable(false);
                this.view.enable();
                this.view.setAnimated(false);
                break;
            // Differs from MEDIA_BUFFERING only by also showing progress.
            case MEDIA_PREVIEW:
                this.view.setShowProgress(true);
                this.view.lock();
                this.resetPlayback();
                break;
            case MEDIA_BUFFERING:
                this.view.lock();
                this.resetPlayback();
                break;
        }
    }

    /**
     * Shared by the media preview and buffering modes: reset nav button, screen kept on, swipe
     * enabled.
     */
    private void resetPlayback() {
        this.view.showSheet(NavButtonState.RESET);
        this.view.setKeepScreenOn(true);
        this.view.setSwipeEnabled(true);
    }

    void startRefresh() {
        this.view.setRefreshing(true);
    }

    void makeTransparent() {
        this.view.setTransparent(true);
    }

    void exitFullscreen() {
        this.view.setFullscreen(false);
        this.view.setScrollable(true);
    }

    void showExportResult(ExportResult result, ShareTarget shareTarget) {
        this.view.showExportResult(result, shareTarget);
    }

    /**
     * Back stays enabled while progress, refreshing, visibility, interaction, muted and selected
     * are all switched off.
     */
    void resetToIdle() {
        this.view.setShowProgress(false);
        this.view.setRefreshing(false);
        this.view.setVisible(false);
        this.view.setInteractive(false);
        this.view.setMuted(false);
        this.view.setSelected(false);
        this.view.setBackEnabled(true);
    }

    void displayMediaFile(MediaFile event) {
        this.view.showMediaFile(event);
    }

    /**
     * The width and height of the Size2 become the x and y position. A null event throws
     * NullPointerException.
     */
    void setPosition(Size2 event) {
        this.view.setPosition(event.width, event.height);
    }

    void setDimensions(Dimensions event) {
        this.view.setPosition(event.width, event.height);
    }

    void applyPreset(Preset event) {
        this.view.setPreset(event);
    }

    /**
     * If loadPreset throws IOException, the selection, muted and selected are left as they were.
     */
    void loadPreset(Preset event) throws IOException {
        this.view.loadPreset(event);
        this.view.clearSelection();
        this.view.setMuted(false);
        this.view.setSelected(false);
    }

    /**
     * A failing closeStream likewise leaves the selection and flags unchanged.
     */
    void closeStream() throws IOException {
        this.view.closeStream();
        this.view.clearSelection();
        this.view.setMuted(false);
        this.view.setSelected(false);
    }

    /**
     * The buffering flag is read from the preset's settings, so event must not be null.
     */
    void showPresetState(Preset event) {
        this.view.showPreset(event);
        this.view.setBuffering(event.getSettings().isBuffering());
    }

    void stopAnimation() {
        this.view.setAnimated(false);
    }

    void showSheet(NavButtonState event) {
        this.view.showSheet(event);
    }

    void setLooping(boolean flag) {
        this.view.setInteractive(flag);
    }

    void enable() {
        this.view.enable();
    }

    void resetScreen() {
        this.view.setVisible(false);
        this.view.hideKeyboard();
        this.view.setRefreshing(false);
    }

    /**
     * Muted and selected are cleared only while playing; the error is shown in either case.
     */
    void stopIfPlaying() {
        if (this.view.isPlaying()) {
            this.view.setMuted(false);
            this.view.setSelected(false);
        }

        this.view.showError();
    }

    void resetAll() {
        this.view.setInteractive(false);
        this.view.setMuted(false);
        this.view.setSelected(false);
        this.view.setFocusable(false);
        this.view.clearItems();
        this.view.setPlaying(false);
    }

    void restartView() {
        this.view.setVisible(false);
        this.view.restart();
    }

    void showLoopMode(LoopMode event) {
        this.view.showLoopMode(event);
    }

    void startAnimation() {
        this.view.setAnimated(true);
        this.view.setClickable(true);
    }

    void resetSelection() {
        this.view.showDialog(SelectionMode.NONE);
        this.view.setKeepScreenOn(false);
        this.view.setToolbarVisible(false);
        this.view.setSwipeEnabled(false);
    }

    void stopRefresh() {
        this.view.setRefreshing(false);
        this.view.hideKeyboard();
    }

    void startBuffering() {
        this.view.setBuffering(true);
    }

    /**
     * Installs the shared no-op view. Afterwards commands do nothing, isViewPlaying returns false
     * and posted runnables never run. The previous view is no longer referenced from here.
     */
    void restoreView() {
        this.view = NoOpCaptureView.getEmpty();
    }

    void displayStoreError(MediaStoreView.MediaStoreException event) {
        this.view.showStoreError(event);
    }

    void showIcon() {
        this.view.setVisibleIcon(true);
    }

    void clearState() {
        this.view.setTransparent(false);
        this.view.setVisibleIcon(false);
        this.view.setLooping(false);
        this.view.setMuted(false);
        this.view.setSelected(false);
        this.view.setFocusable(false);
        this.view.clearItems();
        this.view.setPlaying(false);
        this.view.showSheet(NavButtonState.HIDDEN);
        this.view.setEnabled(true);
    }

    void onSizeChanged(int width, int height) {
        this.view.setSize(width, height);
    }

    /**
     * Always false once restoreView has run.
     */
    boolean isViewPlaying() {
        return this.view.isPlaying();
    }

    void resetCapture() {
        this.view.setRetryVisible(false);
        this.view.setToolbarVisible(false);
        this.view.setSwipeEnabled(false);
        this.view.showDialog(SelectionMode.NONE);
        this.view.setLooping(false);
        this.view.showSheet(NavButtonState.HIDDEN);
        this.view.setKeepScreenOn(false);
    }

    /**
     * unlock and onBack run last, after every indicator has been hidden.
     */
    void resetViewState() {
        this.view.setControlsVisible(false);
        this.view.setRefreshing(false);
        this.view.showSheet(NavButtonState.HIDDEN);
        this.view.setKeepScreenOn(false);
        this.view.setToolbarVisible(false);
        this.view.unlock();
        this.view.onBack();
    }

    void setLoop(boolean flag) {
        this.view.setLooping(flag);
    }

    void clearPreview() {
        this.view.hideKeyboard();
        this.view.setSelected(false);
    }

    void showTextLayer(TextLayer event) {
        this.view.setSelected(false);
        this.view.setMuted(false);
        this.view.clearSelection();
        this.view.showTextLayer(event);
    }

    void showControls() {
        this.view.showControls();
    }

    void hideIcons() {
        this.view.setTransparent(false);
        this.view.setVisibleIcon(false);
    }

    void hideToolbarAndReload() {
        this.view.hideToolbar();
        this.view.reload();
    }

    void makeVisible() {
        this.view.setVisible(true);
    }

    /**
     * Loading, lock and visibility are set first. Muted and selected can become true only when
     * flag is false and the view is not playing. For example, flag=false, not playing,
     * selected=true and mute=false give muted=true and selected=false.
     */
    void updateState(boolean flag, boolean selected, boolean mute) {
        this.view.setLoading(true);
        this.view.lock();
        this.view.setVisible(true);
        boolean flag2 = true;
        if (flag || this.view.isPlaying()) {
            flag2 = false;
        }

        this.view.setMuted(flag2 && selected);
        this.view.setSelected(flag2 && mute);
    }

    void focus() {
        this.view.focus();
    }

    void clearItems() {
        this.view.clearItems();
    }

    void hideNavButton() {
        this.view.showSheet(NavButtonState.HIDDEN);
        this.view.setInteractive(false);
    }

    void setMuted(boolean flag) {
        this.view.setMuted(flag);
    }

    void setSelected(boolean flag) {
        this.view.setSelected(flag);
    }

    void hideControls() {
        this.view.hideControls();
    }

    void showEmpty() {
        this.view.showEmpty();
    }

    void retry() {
        this.view.retry();
    }

    void clearCache() {
        this.view.clearCache();
    }

    void finish() {
        this.view.finish2();
    }

    void pause() {
        this.view.pause();
    }

    void resume() {
        this.view.resume();
    }

    void stop() {
        this.view.stop();
    }

    void release() {
        this.view.release();
    }

    void reset() {
        this.view.reset();
    }

    void showMedia(TweetMediaDescriptor descriptor) {
        this.view.showMedia(descriptor);
    }

    void show2() {
        this.view.show2();
    }

    void hide() {
        this.view.hide();
    }

    void startLoading() {
        this.view.startLoading();
    }

    /**
     * Used by SAVING: the loop mode is applied before the controls are shown.
     */
    void setLoopMode(LoopMode mode) {
        this.view.applyLoopMode(mode);
        this.view.setControlsVisible(true);
    }

    /**
     * Animates out and hides the controls. Runs at the start of preview and looping setup.
     */
    void prepareCamera() {
        this.view.animateOut();
        this.view.setControlsVisible(false);
    }

    void flip() {
        this.view.flip();
    }

    /**
     * Whether the runnable ever runs depends on the current view; after restoreView it is dropped.
     */
    void postToView(Runnable runnable) {
        this.view.post(runnable);
    }

    void setRenderer(GLSurfaceView.Renderer event) {
        this.view.setRenderer(event);
    }

    void stopLoading() {
        this.view.stopLoading();
    }

    void onTouchDelta(float delta1, float delta2) {
        this.view.scrollBy(delta1, delta2);
    }

    /**
     * true expands the view and false collapses it.
     */
    void setCameraActive(boolean active) {
        if (active) {
            this.view.expand();
        } else {
            this.view.collapse();
        }
    }

    void showSelectedMedia(MediaFilesSelectedEvent event) {
        this.view.showSelectedMedia(event);
    }

    void hideEmpty() {
        this.view.hideEmpty();
    }

    void finishView() {
        this.view.finishView();
    }

    void showText(String message) {
        this.view.showMessage(message);
    }

    void setBackEnabled(boolean active) {
        this.view.setBackEnabled(active);
    }

    void showRetry() {
        this.view.setRetryVisible(true);
    }

    void updateMediaFile(MediaFile event) {
        this.view.updateMediaFile(event);
    }
}
