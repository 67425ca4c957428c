package com.giphy.dev.binding;

import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import com.giphy.dev.event.CaptureErrorType;
import com.giphy.dev.event.MediaFilesSelectedEvent;
import com.giphy.dev.model.ExportResult;
import com.giphy.dev.model.LoopMode;
import com.giphy.dev.model.MediaFile;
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
 * A no-op implementation of {@link GifPlayerView}
 */
public class NoOpCaptureView implements GifPlayerView{

    /**
     * A single instance is shared by every caller, since no method keeps or changes state.
     * CapturePresenter.restoreView installs it in place of a real view so that later commands have
     * no effect.
     */
    public static final GifPlayerView EMPTY = new NoOpCaptureView();

    @Override
    public void setPosition(int x, int y) {
        // intentionally empty
    }

    @Override
    public void setSize(int width, int height) {
        // intentionally empty
    }

    @Override
    public void setEnabled(boolean enabled) {
        // intentionally empty
    }

    @Override
    public void setRecordButtonVisible(boolean visible) {
        // intentionally empty
    }

    @Override
    public void setLooping(boolean loop) {
        // intentionally empty
    }

    @Override
    public void showSheet(NavButtonState state) {
        // intentionally empty
    }

    @Override
    public void setMuted(boolean muted) {
        // intentionally empty
    }

    /**
     * Has no effect on isSelected, which keeps returning false.
     */
    @Override
    public void setSelected(boolean selected) {
        // intentionally empty
    }

    @Override
    public void setFocusable(boolean focusable) {
        // intentionally empty
    }

    @Override
    public void setScrollable(boolean enabled) {
        // intentionally empty
    }

    @Override
    public void setClickable(boolean enabled) {
        // intentionally empty
    }

    @Override
    public void refresh() {
        // intentionally empty
    }

    @Override
    public void scrollBy(float deltaX, float deltaY) {
        // intentionally empty
    }

    @Override
    public void setLoading(boolean loading) {
        // intentionally empty
    }

    @Override
    public void setInteractive(boolean interactive) {
        // intentionally empty
    }

    /**
     * Nothing is stored, so there is nothing to clear.
     */
    @Override
    public void clearItems() {
        // intentionally empty
    }

    /**
     * Has no effect on isPlaying, which keeps returning false.
     */
    @Override
    public void setPresetControlsVisible(boolean flag) {
        // intentionally empty
    }

    @Override
    public void collapse() {
        // intentionally empty
    }

    @Override
    public void expand() {
        // intentionally empty
    }

    @Override
    public void dismiss() {
        // intentionally empty
    }

    @Override
    public void setBuffering(boolean buffering) {
        // intentionally empty
    }

    @Override
    public void focus() {
        // intentionally empty
    }

    @Override
    public void scrollToTop() {
        // intentionally empty
    }

    @Override
    public void setTransparent(boolean flag) {
        // intentionally empty
    }

    @Override
    public void setVisibleIcon(boolean visible) {
        // intentionally empty
    }

    @Override
    public void flip() {
        // intentionally empty
    }

    /**
     * Reports no text layer as selected, including null.
     */
    @Override
    public boolean isSelected(TextLayer event) {
        return false;
    }

    /**
     * Any error passed here is discarded, including null.
     */
    @Override
    public void showPreviewError(CaptureErrorType error) {
        // intentionally empty
    }

    @Override
    public void handleTouch(MotionEvent event) {
        // intentionally empty
    }

    @Override
    public void restart() {
        // intentionally empty
    }

    @Override
    public void enable() {
        // intentionally empty
    }

    @Override
    public void setAnimated(boolean active) {
        // intentionally empty
    }

    @Override
    public void showRollThumbnail(MediaFile event) {
        // intentionally empty
    }

    @Override
    public void updatePreset(Preset event) {
        // intentionally empty
    }

    @Override
    public void setShowProgress(boolean flag) {
        // intentionally empty
    }

    @Override
    public void refreshPresetHolder(Preset event) {
        // intentionally empty
    }

    @Override
    public void setSwipeEnabled(boolean swipeEnabled) {
        // intentionally empty
    }

    @Override
    public void lock() {
        // intentionally empty
    }

    @Override
    public void unlock() {
        // intentionally empty
    }

    @Override
    public void setMp4Saved(boolean processing) {
        // intentionally empty
    }

    /**
     * The list is neither stored nor read, so null, empty and non-empty lists are all accepted
     * alike.
     */
    @Override
    public void setItems(List<MediaFile> mediaFiles) {
        // intentionally empty
    }

    @Override
    public void deselectRollItem(MediaFile event) {
        // intentionally empty
    }

    @Override
    public void setToolbarVisible(boolean toolbarVisible) {
        // intentionally empty
    }

    @Override
    public void setKeepScreenOn(boolean keepScreenOn) {
        // intentionally empty
    }

    @Override
    public void hideKeyboard() {
        // intentionally empty
    }

    @Override
    public void showTermsOfService() {
        // intentionally empty
    }

    @Override
    public void animateIn() {
        // intentionally empty
    }

    @Override
    public void onShareRequested(ExportResult result, ShareTarget shareTarget) {
        // intentionally empty
    }

    @Override
    public void showSnackbarError(MediaStoreView.MediaStoreException event) {
        // intentionally empty
    }

    @Override
    public void setControlsVisible(boolean visible) {
        // intentionally empty
    }

    @Override
    public void showBanner(LoopMode event) {
        // intentionally empty
    }

    @Override
    public void animateOut() {
        // intentionally empty
    }

    @Override
    public void showBannerWithLoop(LoopMode event) {
        // intentionally empty
    }

    /**
     * Declared to throw IOException but never does, so a caller's catch block is never reached.
     */
    @Override
    public void showFontInput(Preset event) throws IOException {
        // intentionally empty
    }

    @Override
    public void clearSelection() {
        // intentionally empty
    }

    @Override
    public void reload() {
        // intentionally empty
    }

    @Override
    public void hideToolbar() {
        // intentionally empty
    }

    @Override
    public void applyFontState(TextLayer event) {
        // intentionally empty
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
        // intentionally empty
    }

    /**
     * Never playing. CapturePresenter.stopIfPlaying therefore skips clearing its flags, and
     * updateState sets muted and selected from its arguments whenever flag is false.
     */
    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public void showControls() {
        // intentionally empty
    }

    @Override
    public void hideControls() {
        // intentionally empty
    }

    @Override
    public void onBack() {
        // intentionally empty
    }

    @Override
    public void retry() {
        // intentionally empty
    }

    @Override
    public void clearCache() {
        // intentionally empty
    }

    @Override
    public void showInvalidShareWarning() {
        // intentionally empty
    }

    /**
     * Declared to throw IOException but never does.
     */
    @Override
    public void closeStream() throws IOException {
        // intentionally empty
    }

    @Override
    public void pause() {
        // intentionally empty
    }

    @Override
    public void resume() {
        // intentionally empty
    }

    @Override
    public void stop() {
        // intentionally empty
    }

    @Override
    public void release() {
        // intentionally empty
    }

    @Override
    public void showUploadProgress() {
        // intentionally empty
    }

    @Override
    public void showTweetEditor(TweetMediaDescriptor descriptor) {
        // intentionally empty
    }

    @Override
    public void dismissTweetEditor() {
        // intentionally empty
    }

    @Override
    public void showPostingProgress() {
        // intentionally empty
    }

    @Override
    public void startLoading() {
        // intentionally empty
    }

    /**
     * The runnable is dropped and never run, so work posted after the swap is lost rather than
     * queued.
     */
    @Override
    public void post(Runnable runnable) {
        // intentionally empty
    }

    /**
     * The renderer is neither kept nor started.
     */
    @Override
    public void setRenderer(GLSurfaceView.Renderer event) {
        // intentionally empty
    }

    @Override
    public void clearText() {
        // intentionally empty
    }

    @Override
    public void showSoftInput() {
        // intentionally empty
    }

    @Override
    public void onRollEvent(MediaFilesSelectedEvent event) {
        // intentionally empty
    }

    @Override
    public void clearError() {
        // intentionally empty
    }

    @Override
    public void showEmpty() {
        // intentionally empty
    }

    @Override
    public void showTimeIndicator() {
        // intentionally empty
    }

    @Override
    public void hideTimeIndicator() {
        // intentionally empty
    }

    /**
     * A null message is accepted and ignored.
     */
    @Override
    public void showMessage(String message) {
        // intentionally empty
    }

    @Override
    public void setBackEnabled(boolean active) {
        // intentionally empty
    }

    @Override
    public void setRetryVisible(boolean visible) {
        // intentionally empty
    }

    @Override
    public void showDialog(SelectionMode type) {
        // intentionally empty
    }

    @Override
    public void selectRollItem(MediaFile event) {
        // intentionally empty
    }

    /**
     * Returns the same instance on every call, so an identity comparison with EMPTY holds.
     */
    public static GifPlayerView getEmpty() {
        return EMPTY;
    }
}
