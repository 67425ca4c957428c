/*
 * Opens the main screen with Robolectric and checks help actions by the intents they start. The
 * first test lays the window out around a scroll to the preset list's last item so the feedback
 * and terms buttons exist, checks the mailto intent, and builds the terms screen from the intent
 * its button started. The second test posts a finished GIF export, denies the storage permission
 * asked for on save, and follows the snackbar's settings action to the app details screen. find
 * locates views by their text, which is how the snackbar action and the terms text are reached.
 */
package com.giphy.dev.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.giphy.camera.R;
import com.giphy.dev.event.ModelFileEvent;
import com.giphy.dev.host.MainScreen;
import com.giphy.dev.model.ExportResult;
import com.giphy.dev.model.OutputFormat;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Job 13's help parts on the main screen: feedback e-mail, terms of service, app settings. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    /**
     * Depth-first search for a TextView whose text equals the given text; returns the first match
     * in child order, or null. Both sides are compared as plain strings, so styling is ignored.
     */
    private static View find(View view, CharSequence text) {
        if (view instanceof TextView && text.toString().equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Measures and lays out the whole window at exactly 1080x1920, so the RecyclerView has a size
     * and binds its visible items, then runs main-looper work the layout posted.
     */
    private static void layout(MainActivity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void feedbackMailAndTermsOfService() {
        MainActivity activity = MainScreen.open().get();
        RecyclerView presets = activity.findViewById(R.id.preset_collection_ttv);
        layout(activity);
        // The last adapter position is the footer holding the help buttons; the second layout pass
        // binds it after the scroll.
        presets.scrollToPosition(presets.getAdapter().getItemCount() - 1);
        layout(activity);

        // The feedback button at the end of the preset list.
        View feedback = activity.findViewById(R.id.preset_feedback_button);
        assertNotNull(feedback);
        feedback.performClick();
        // The click only records the started intent; getNextStartedActivity takes it off the
        // queue, so the next call returns the terms intent.
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        // The subject is the formatted string with version 1.5, and the recipient extra must equal
        // the mailto address.
        assertEquals(activity.getString(R.string.feedback_email_subject, "1.5"), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).contains("1.5"));
        assertEquals(mail.getData().getSchemeSpecificPart(), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // The terms-of-service button beside it opens the terms, which show their text.
        activity.findViewById(R.id.preset_terms_button).performClick();
        Intent terms = shadowOf(activity).getNextStartedActivity();
        assertEquals(TermsOfServiceActivity.class.getName(), terms.getComponent().getClassName());
        // The terms screen is built from the very intent the button started, so whatever it
        // carries reaches the screen.
        TermsOfServiceActivity screen = Robolectric.buildActivity(TermsOfServiceActivity.class, terms).setup().get();
        assertNotNull(find(screen.getWindow().getDecorView(), screen.getText(R.string.terms_of_service_text)));
    }

    @Test
    public void deniedStorageShowsASnackbarWhoseActionOpensTheAppSettings() throws Exception {
        MainActivity activity = MainScreen.open().get();
        // An empty temp GIF is posted as a finished export before save is clicked.
        File gif = File.createTempFile("export", ".gif");
        activity.getActivityComponent().getEventBus().post(new ModelFileEvent(new ExportResult(OutputFormat.GIF, gif)));
        ShadowLooper.idleMainLooper();

        activity.findViewById(R.id.save_gif).performClick();
        ShadowLooper.idleMainLooper();
        // Save asks for write-storage permission; the denial is fed back with the same request
        // code.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();

        // The snackbar's action button is found by its text.
        View settings = find(activity.getWindow().getDecorView(), activity.getText(R.string.snackbar_settings_button_text));
        assertNotNull(settings);
        settings.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        // The settings intent names this app with a package: URI.
        assertEquals(Uri.fromParts("package", activity.getPackageName(), null), intent.getData());
    }
}
