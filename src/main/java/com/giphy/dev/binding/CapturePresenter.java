/*
 * Turns presenter events such as mode changes, progress, media selection and errors into calls on
 * one GifPlayerView, and keeps no state besides that view reference. Most methods forward a single
 * call, while others set a fixed group of view flags in a set order. setMode switches on the
 * OperationType and reuses the helpers prepareCamera, setLoopMode and resetPlayback. After
 * stopPreview swaps in the shared NoOpCaptureView, every later call lands on empty methods and
 * isTextEditing returns false.
 */
package com.giphy.dev.binding;

import android.opengl.GLSurfaceView;

import com.giphy.dev.event.CaptureErrorType;
import com.giphy.dev.event.EffectProgress;
import com.giphy.dev.event.EncodingProgress;
import com.giphy.dev.event.MediaFilesSelectedEvent;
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

public class CapturePresenter {

    /**
     * Not final because stopPreview replaces it; every method in this class acts only through this
     * reference.
     */
    private GifPlayerView view;

    /**
     * There is no null check, so a null view makes every later call throw NullPointerException
     * until stopPreview replaces it.
     */
    public CapturePresenter(GifPlayerView view) {
        this.view = view;
    }

    /**
     * Returns the view to a baseline: record button, sheet, looping, scrolling, buffering, muted,
     * selected, loading and dialog are all switched off, preset controls stay visible, and
     * animateOut runs last.
     */
    void resetView() {
        this.view.refresh();
        this.view.setRecordButtonVisible(false);
        this.view.showSheet(NavButtonState.HIDDEN);
        this.view.setLooping(false);
        this.view.setScrollable(false);
        this.view.clearItems();
        this.view.setBuffering(false);
        this.view.setPresetControlsVisible(true);
        this.view.setMuted(false);
        this.view.setSelected(false);
        this.view.setLoading(false);
        this.view.showDialog(SelectionMode.NONE);
        this.view.animateOut();
    }

    void showNotice(MediaStoreView.MediaStoreException event) {
        this.view.showSnackbarError(event);
    }

    void setPendingMedia(MediaFile event) {
        this.view.showRollThumbnail(event);
    }

    /**
     * Only the toolbar follows active; retry and back are always turned off and the list scrolls
     * to top, whereas showMediaList enables back and hides the toolbar.
     */
    void showEmptyMedia(boolean active) {
        this.view.setRetryVisible(false);
        this.view.setBackEnabled(false);
        this.view.scrollToTop();
        this.view.setToolbarVisible(active);
    }

    /**
     * visible sets interactivity, not item visibility; the items list is passed to setItems as
     * given.
     */
    void showMediaList(boolean visible, List<MediaFile> items) {
        this.view.setRetryVisible(false);
        this.view.setInteractive(visible);
        this.view.setBackEnabled(true);
        this.view.setItems(items);
        this.view.setToolbarVisible(false);
    }

    void enableMediaActions() {
        this.view.unlock();
    }

    void removeMediaFile(MediaFile event) {
        this.view.deselectRollItem(event);
    }

    void showCaptureError(CaptureErrorType errorType) {
        this.view.showPreviewError(errorType);
        this.view.setRecordButtonVisible(false);
    }

    /**
     * Uses lock, the same call that MEDIA_PREVIEW, MEDIA_BUFFERING and onCameraReady make;
     * enableMediaActions and showSaveScreen call unlock.
     */
    void hideCameraError() {
        this.view.lock();
    }

    void showTermsOfService() {
        this.view.showTermsOfService();
    }

    void showFeedback() {
        this.view.animateIn();
    }

    void hidePreviewControls() {
        this.view.setMuted(false);
        this.view.setSelected(false);
    }

    /**
     * Parameters cross over: the second goes to setMuted and the first to setSelected, so
     * showCameraButtons(true, false) gives muted false and selected true.
     */
    void showCameraButtons(boolean flag2, boolean flag1) {
        this.view.setMuted(flag1);
        this.view.setSelected(flag2);
    }

    void showShareDiscovery() {
        this.view.setShowProgress(false);
    }

    void setSelectionMode(SelectionMode type) {
        this.view.showDialog(type);
    }

    void showLoadError() {
        this.view.showPreviewError(CaptureErrorType.MEDIA_UNSPECIFIED);
        this.view.setSwipeEnabled(false);
    }

    /**
     * state is read only in the SAVING case. A mode with no case here leaves the view untouched,
     * and a null mode throws NullPointerException from the switch.
     */
    void setMode(OperationType mode, LoopMode state) {
        switch (mode) {
            case CAMERA_PREVIEW:
                // prepareCamera runs first, so animateOut and hidden controls come before focus,
                // preset controls and interactivity are turned back on.
                this.prepareCamera();
                this.view.setFocusable(true);
                this.view.setPresetControlsVisible(true);
                this.view.dismiss();
                this.view.setAnimated(false);
                this.view.setLooping(false);
                this.view.setScrollable(false);
                this.view.clearError();
                this.view.setInteractive(true);
                break;
            case CAMERA_RECORDING:
                this.view.setRecordButtonVisible(false);
                break;
            case POST_RECORD_LOOPING:
                // Recording output starts looping from position (0, 0) with scrolling enabled.
                this.view.setPosition(0, 0);
                this.view.setScrollable(true);
                break;
            // MEDIA_LOOPING falls through, so both looping modes run the same steps.
            case MEDIA_LOOPING:
            case CAMERA_LOOPING:
                this.prepareCamera();
                this.view.setPresetControlsVisible(true);
                this.view.setLooping(true);
                this.view.showSheet(NavButtonState.ARROW);
                this.view.dismiss();
                this.view.setFocusable(true);
                break;
            case SAVING:
                // setLoopMode shows the loop banner and makes controls visible before the view is
                // shrunk to 0 by 0 at the origin and set fullscreen; showEncoding's
                // setEnabled(true) reverses the setEnabled(false) here.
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
            case MEDIA_PREVIEW:
                // Differs from MEDIA_BUFFERING only by turning progress on before the shared lock
                // and resetPlayback steps.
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
     * Shared tail of MEDIA_PREVIEW and MEDIA_BUFFERING; resetImport and showMediaPreviewScreen
     * later switch keep-screen-on and swipe back off.
     */
    private void resetPlayback() {
        this.view.showSheet(NavButtonState.RESET);
        this.view.setKeepScreenOn(true);
        this.view.setSwipeEnabled(true);
    }

    void showShared() {
        this.view.setMp4Saved(true);
    }

    void showSaved() {
        this.view.setTransparent(true);
    }

    void openTextEditor() {
        this.view.setFullscreen(false);
        this.view.setScrollable(true);
    }

    void share(ExportResult result, ShareTarget shareTarget) {
        this.view.onShareRequested(result, shareTarget);
    }

    void prepareBuffering() {
        this.view.setShowProgress(false);
        this.view.setMp4Saved(false);
        this.view.setRecordButtonVisible(false);
        this.view.setInteractive(false);
        this.view.setMuted(false);
        this.view.setSelected(false);
        this.view.setBackEnabled(true);
    }

    void restorePendingMedia(MediaFile event) {
        this.view.showRollThumbnail(event);
    }

    /**
     * The EncodingProgress's progress and max become the x and y position. A null event throws
     * NullPointerException.
     */
    void setPosition(EncodingProgress event) {
        this.view.setPosition(event.progress, event.max);
    }

    void setEffectProgress(EffectProgress event) {
        // Same mapping as setPosition: progress 3 of max 10 becomes setPosition(3, 10). A null
        // event throws NullPointerException.
        this.view.setPosition(event.progress, event.max);
    }

    void setFilter(Preset event) {
        this.view.refreshPresetHolder(event);
    }

    /**
     * If showFontInput throws IOException, the selection, muted and selected are left as they were.
     */
    void loadFont(Preset event) throws IOException {
        this.view.showFontInput(event);
        this.view.clearSelection();
        this.view.setMuted(false);
        this.view.setSelected(false);
    }

    void showTextFilterInstructions() throws IOException {
        // If closeStream throws IOException, the selection and the muted and selected flags are
        // left as they were, and the exception reaches the caller.
        this.view.closeStream();
        this.view.clearSelection();
        this.view.setMuted(false);
        this.view.setSelected(false);
    }

    void showPreset(Preset event) {
        this.view.updatePreset(event);
        // Buffering follows isBackground of the preset's settings, so each preset change updates
        // it.
        this.view.setBuffering(event.getSettings().isBackground());
    }

    void showLooping() {
        this.view.setAnimated(false);
    }

    void setNavButton(NavButtonState event) {
        this.view.showSheet(event);
    }

    void showRollButton(boolean flag) {
        this.view.setInteractive(flag);
    }

    void hideBurstRecording() {
        this.view.enable();
    }

    void showCameraLoading() {
        this.view.setRecordButtonVisible(false);
        this.view.hideKeyboard();
        this.view.setMp4Saved(false);
    }

    void cancelTextEditing() {
        // Muted and selected are reset only while isPlaying is true; the soft input is shown
        // either way.
        if (this.view.isPlaying()) {
            this.view.setMuted(false);
            this.view.setSelected(false);
        }

        this.view.showSoftInput();
    }

    void showRecording() {
        this.view.setInteractive(false);
        this.view.setMuted(false);
        this.view.setSelected(false);
        this.view.setFocusable(false);
        this.view.clearItems();
        this.view.setPresetControlsVisible(false);
    }

    void showBurstRecording() {
        this.view.setRecordButtonVisible(false);
        this.view.restart();
    }

    void restoreLoopMode(LoopMode event) {
        this.view.showBanner(event);
    }

    void showHoldRecording() {
        this.view.setAnimated(true);
        this.view.setClickable(true);
    }

    void resetImport() {
        this.view.showDialog(SelectionMode.NONE);
        this.view.setKeepScreenOn(false);
        this.view.setToolbarVisible(false);
        this.view.setSwipeEnabled(false);
    }

    void showPaused() {
        this.view.setMp4Saved(false);
        this.view.hideKeyboard();
    }

    void showPermissionPrompt() {
        this.view.setBuffering(true);
    }

    void stopPreview() {
        // After this, calls go to the shared empty view: isPlaying reports false, and runnables
        // given to postToView never run.
        this.view = NoOpCaptureView.getEmpty();
    }

    void showSaveError(MediaStoreView.MediaStoreException event) {
        this.view.showSnackbarError(event);
    }

    void showOptionsToggle() {
        this.view.setVisibleIcon(true);
    }

    void showEncoding() {
        // Undoes showSaved and showOptionsToggle by clearing transparency and the icon, then
        // clears the editing flags and the sheet.
        this.view.setTransparent(false);
        this.view.setVisibleIcon(false);
        this.view.setLooping(false);
        this.view.setMuted(false);
        this.view.setSelected(false);
        this.view.setFocusable(false);
        this.view.clearItems();
        this.view.setPresetControlsVisible(false);
        this.view.showSheet(NavButtonState.HIDDEN);
        this.view.setEnabled(true);
    }

    void onSizeChanged(int width, int height) {
        this.view.setSize(width, height);
    }

    boolean isTextEditing() {
        // Reads isPlaying, the same flag that cancelTextEditing and onCameraReady check; it is
        // always false once stopPreview has run.
        return this.view.isPlaying();
    }

    void showMediaPreviewScreen() {
        this.view.setRetryVisible(false);
        this.view.setToolbarVisible(false);
        this.view.setSwipeEnabled(false);
        this.view.showDialog(SelectionMode.NONE);
        this.view.setLooping(false);
        this.view.showSheet(NavButtonState.HIDDEN);
        this.view.setKeepScreenOn(false);
    }

    void showSaveScreen() {
        this.view.setControlsVisible(false);
        this.view.setMp4Saved(false);
        this.view.showSheet(NavButtonState.HIDDEN);
        this.view.setKeepScreenOn(false);
        this.view.setToolbarVisible(false);
        // unlock runs before onBack, so the view is unlocked when back handling starts.
        this.view.unlock();
        this.view.onBack();
    }

    void showPlaybackControls(boolean flag) {
        this.view.setLooping(flag);
    }

    void animateCameraFlip() {
        this.view.hideKeyboard();
        this.view.setSelected(false);
    }

    void editText(TextLayer event) {
        this.view.setSelected(false);
        this.view.setMuted(false);
        this.view.clearSelection();
        this.view.applyFontState(event);
    }

    void refreshFilters() {
        this.view.showControls();
    }

    void resetShareState() {
        this.view.setTransparent(false);
        this.view.setVisibleIcon(false);
    }

    void closeTextEditor() {
        this.view.hideToolbar();
        this.view.reload();
    }

    void showCameraControls() {
        this.view.setRecordButtonVisible(true);
    }

    void onCameraReady(boolean flag, boolean selected, boolean mute) {
        // The view is locked and the record button is shown before the flags are computed.
        this.view.setLoading(true);
        this.view.lock();
        this.view.setRecordButtonVisible(true);
        // flag2 stays true only when flag is false and the view is not playing.
        boolean flag2 = true;
        if (flag || this.view.isPlaying()) {
            flag2 = false;
        }

        // Parameters cross over: selected drives setMuted and mute drives setSelected. With flag
        // false, isPlaying false, selected true and mute false, the result is muted true and
        // selected false; if flag is true, both end up false.
        this.view.setMuted(flag2 && selected);
        this.view.setSelected(flag2 && mute);
    }

    void showIntensitySlider() {
        this.view.focus();
    }

    void closeAdjustPanel() {
        this.view.clearItems();
    }

    void openAdjustPanel() {
        this.view.showSheet(NavButtonState.HIDDEN);
        this.view.setInteractive(false);
    }

    void showSwitchButton(boolean flag) {
        // The switch-button state is sent through setMuted, while showFlashButton uses
        // setSelected.
        this.view.setMuted(flag);
    }

    void showFlashButton(boolean flag) {
        this.view.setSelected(flag);
    }

    void showEditorUnavailable() {
        this.view.hideControls();
    }

    void showSelectionLimit() {
        this.view.showEmpty();
    }

    void showSmsUnavailable() {
        this.view.retry();
    }

    void showImportUnavailable() {
        this.view.clearCache();
    }

    void showShareRequestError() {
        this.view.showInvalidShareWarning();
    }

    void pauseSurface() {
        this.view.pause();
    }

    void resumeSurface() {
        this.view.resume();
    }

    void showExportError() {
        this.view.stop();
    }

    void dismissProgress() {
        this.view.release();
    }

    void showExportProgress() {
        this.view.showUploadProgress();
    }

    void showTweetEditor(TweetMediaDescriptor descriptor) {
        this.view.showTweetEditor(descriptor);
    }

    void dismissTweetEditor() {
        this.view.dismissTweetEditor();
    }

    void showShareProgress() {
        this.view.showPostingProgress();
    }

    void showShareError() {
        this.view.startLoading();
    }

    void setLoopMode(LoopMode mode) {
        this.view.showBannerWithLoop(mode);
        this.view.setControlsVisible(true);
    }

    void prepareCamera() {
        this.view.animateOut();
        this.view.setControlsVisible(false);
    }

    void openSettings() {
        this.view.flip();
    }

    void postToView(Runnable runnable) {
        // With the no-op view in place, the runnable is dropped without running.
        this.view.post(runnable);
    }

    void setRenderer(GLSurfaceView.Renderer event) {
        this.view.setRenderer(event);
    }

    void clearTextInput() {
        this.view.clearText();
    }

    void showIntensity(float delta1, float delta2) {
        // The two deltas are passed straight to scrollBy as x and y offsets.
        this.view.scrollBy(delta1, delta2);
    }

    void showReturnToCaller(boolean active) {
        // true expands the view and false collapses it; there is no third state.
        if (active) {
            this.view.expand();
        } else {
            this.view.collapse();
        }
    }

    void showSelectedMedia(MediaFilesSelectedEvent event) {
        this.view.onRollEvent(event);
    }

    void showTimeIndicator() {
        this.view.showTimeIndicator();
    }

    void hideTimeIndicator() {
        this.view.hideTimeIndicator();
    }

    void showText(String message) {
        this.view.showMessage(message);
    }

    void showMediaButton(boolean active) {
        this.view.setBackEnabled(active);
    }

    void showLoading() {
        this.view.setRetryVisible(true);
    }

    void selectMedia(MediaFile event) {
        this.view.selectRollItem(event);
    }
}
