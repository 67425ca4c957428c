/*
 * Declares the calls a screen makes into its presenter, one method per event. Each method takes
 * the raw values the screen has: intents, permission result arrays, touch coordinates, seek and
 * scrobbler values, and edited text.
 */
package com.giphy.dev.binding;

import android.content.Intent;

import com.giphy.dev.sticker.TextLayer;
import com.giphy.dev.text.OutlineShadowEditText;

import java.util.List;

/**
 * What the main screen reports to its presenter: its lifecycle, intents, permission results and
 * the user's input.
 */
public interface CameraCallbacks {

    /**
     * Batch form of handleIntent, taking several intents in one call.
     */
    void handleIntents(List<Intent> intents);

    void handleIntent(Intent intent);

    /**
     * Has the same parameters as Activity.onRequestPermissionsResult, so an activity can pass its
     * arguments straight through.
     */
    void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onResume();

    void onActivityPaused(boolean finishing);

    void release();

    boolean handleBack();

    boolean handleTextEdit(TextLayer textLayer, OutlineShadowEditText input);

    void applyFontInput(OutlineShadowEditText input);

    void onFontTextChanged(CharSequence text);

    void onTextEditDone();

    void tapAt(float x, float y);

    void setPreviewTouched(boolean touched);

    void retryPreview();

    void setFlashEnabled(boolean enabled);

    void onFacingClicked();

    void onRecordClicked();

    void onRecordLongClicked();

    void onTouchReleased();

    void onNext();

    void onTextTap();

    void onTextFilterTap();

    void refreshRenderer();

    void onSaveGifClicked();

    void onSaveMp4Clicked();

    void onOptionsToggled();

    void onShareMmsClicked();

    void onShareFbClicked();

    void onShareTweetClicked();

    void onNativeShareClicked();

    void onShareInstagramClicked();

    void onMediaRequested();

    void onPresetAddClicked();

    void onLoopClicked();

    void onFirstSeekChanged(int value);

    void onSecondSeekChanged(int value);

    /**
     * The left, right and range values are floats, while the two seek callbacks above take ints.
     * multiSelection is also passed on release.
     */
    void onScrobblersChanged(float left, float right, float range, boolean multiSelection);

    void onScrobblerReleased(boolean multiSelection);

    void resetPreview();
}
