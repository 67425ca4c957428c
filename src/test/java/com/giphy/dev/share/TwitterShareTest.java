/*
 * Runs the tweet button end to end on the main screen: sign-in, the GIF upload under a progress
 * dialog, the tweet_editor composer, and the ShareEvent the post sends on the app's bus. As the
 * second test shows, setting TwitterApiClient.failureCode to 503 makes the upload or the post
 * fail. The helpers find the composer by its fragment tag. They also go through every dialog
 * Robolectric recorded, to tell a progress dialog that is still up from one that was shown and
 * then dismissed.
 */
package com.giphy.dev.share;

import static com.giphy.dev.share.ShareScreen.await;
import static com.giphy.dev.share.ShareScreen.click;
import static com.giphy.dev.share.ShareScreen.contains;
import static com.giphy.dev.share.ShareScreen.export;
import static com.giphy.dev.share.ShareScreen.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.ImageDecoder;
import android.widget.EditText;

import com.giphy.camera.R;
import com.giphy.dev.event.ShareEvent;
import com.giphy.dev.host.MainScreen;
import com.giphy.dev.model.OutputFormat;
import com.giphy.dev.ui.MainActivity;
import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterCore;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowDialog;

/** Job 10: the tweet button signs in, uploads the GIF export, opens the composer and posts. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TwitterShareTest.FileImages.class)
public class TwitterShareTest {

    /** The host decodes no image from a file descriptor (the composer shows the export's file): read it and decode the bytes. */
    @Implements(value = ImageDecoder.class, isInAndroidSdk = false)
    public static class FileImages extends ShadowImageDecoder {
        /**
         * Reads the whole descriptor into memory and decodes it through the byte-array path,
         * keeping the same animation preference and source.
         */
        @Implementation
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src)
                throws IOException {
            byte[] data = new FileInputStream(fd).readAllBytes();
            return nCreate(data, 0, data.length, preferAnimation, src);
        }
    }

    /**
     * failureCode is static, so it is put back to 0 after each test to keep a failing setting from
     * reaching the next one.
     */
    @After
    public void answerAgain() {
        TwitterApiClient.failureCode = 0;
    }

    @Test
    public void tweetSignsInUploadsComposesAndPosts() throws Exception {
        // The test starts signed out, so the click must sign in before uploading; the session is
        // present right after the click.
        TwitterCore.getInstance().getSessionManager().setActiveSession(null);
        MainActivity activity = MainScreen.open().get();
        export(activity, OutputFormat.GIF, ShareScreen.GIF);
        List<ShareEvent> posts = new ArrayList<>();
        // Collects every ShareEvent posted on the bus; the composer's send posts one with the
        // typed status and the uploaded media ids.
        activity.getActivityComponent().getEventBus().observe(ShareEvent.class).subscribe(posts::add);

        click(activity, R.id.share_tweet_button_container);
        assertNotNull(TwitterCore.getInstance().getSessionManager().getActiveSession());
        Dialog composer = awaitComposer(activity);
        // The upload's progress dialog must have been shown and already dismissed by the time the
        // composer is up.
        assertTrue(progressShown(activity, R.string.twitter_media_uploading));

        ((EditText) composer.findViewById(R.id.edit_text_tweet)).setText("my loop");
        ((android.support.v7.app.AlertDialog) composer).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Closing the composer removes its fragment; await runs the looper until the post has gone
        // out.
        await("composer closed", () -> activity.getFragmentManager().findFragmentByTag("tweet_editor") == null);
        assertEquals("my loop", posts.get(0).getStatus());
        assertNotNull(posts.get(0).getMediaIds());
        // The posting dialog likewise came and went, and no error message is left on the screen.
        assertTrue(progressShown(activity, R.string.twitter_post_sending));
        assertFalse(shows(activity, R.string.tweeting_error_text));
    }

    @Test
    public void failedUploadAndFailedPostShowTheError() throws Exception {
        MainActivity activity = MainScreen.open().get();
        export(activity, OutputFormat.GIF, ShareScreen.GIF);

        // When the upload fails with 503, the error shows, no composer opens and no progress
        // dialog is left up.
        TwitterApiClient.failureCode = 503;
        click(activity, R.id.share_tweet_button_container);
        await("upload error", () -> shows(activity, R.string.tweeting_error_text));
        assertNull(activity.getFragmentManager().findFragmentByTag("tweet_editor"));
        assertFalse(progressShowing());

        TwitterApiClient.failureCode = 0;
        click(activity, R.id.share_tweet_button_container);
        Dialog composer = awaitComposer(activity);
        assertFalse(progressShowing());
        // Failing the post instead keeps the composer open and shows the error inside it rather
        // than on the screen.
        TwitterApiClient.failureCode = 503;
        ((android.support.v7.app.AlertDialog) composer).getButton(Dialog.BUTTON_POSITIVE).performClick();
        String error = activity.getString(R.string.tweeting_error_text);
        await("post error in the composer", () -> contains(composer.getWindow().getDecorView(), error));
        assertTrue(composer.isShowing());
        assertFalse(progressShowing());
    }

    /**
     * Waits for the tweet_editor fragment and returns its dialog, which must be showing.
     */
    private static Dialog awaitComposer(MainActivity activity) throws InterruptedException {
        await("composer", () -> activity.getFragmentManager().findFragmentByTag("tweet_editor") != null);
        Dialog composer = ((TweetEditFragment) activity.getFragmentManager().findFragmentByTag("tweet_editor")).getDialog();
        assertTrue(composer.isShowing());
        return composer;
    }

    /** An "Uploading…" or "Posting…" dialog (tweet_media_upload) is still up. */
    private static boolean progressShowing() {
        // The list of shown dialogs keeps dialogs after they are dismissed, so each one's
        // isShowing must be checked.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** A progress dialog with this message was shown, and is gone again. */
    private static boolean progressShown(MainActivity activity, int messageId) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Matches only progress dialogs that are dismissed and whose message is the given
            // string.
            if (dialog instanceof ProgressDialog && !dialog.isShowing()
                    && activity.getString(messageId).contentEquals(shadowOf((ProgressDialog) dialog).getMessage())) {
                return true;
            }
        }
        return false;
    }
}
