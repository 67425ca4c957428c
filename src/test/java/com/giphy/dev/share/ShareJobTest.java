/*
 * Checks what each share button starts once an export exists: an ACTION_SEND to its app, the share
 * sheet, a store page when the app is missing, or a result handed back to a MESSENGER thread pick.
 * Apps on the device come from ShareScreen.install. ShareScreen.export writes the exports and
 * posts them on the app's bus, and each click returns the next started activity. assertShares and
 * assertServed then check the intent and read the export back through OutputFileProvider, so a
 * test fails if the URI, MIME type, read grant, bytes or size column differ.
 */
package com.giphy.dev.share;

import static com.giphy.dev.share.ShareScreen.click;
import static com.giphy.dev.share.ShareScreen.export;
import static com.giphy.dev.share.ShareScreen.install;
import static com.giphy.dev.share.ShareScreen.shows;
import static com.giphy.dev.share.ShareScreen.uninstall;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;

import com.giphy.camera.R;
import com.giphy.dev.host.MainScreen;
import com.giphy.dev.model.OutputFormat;
import com.giphy.dev.ui.MainActivity;
import com.facebook.internal.FacebookInitProvider;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTelephony.ShadowSms;

/** Job 9: the share buttons hand the export to their apps, or open the store page of a missing app. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {
    /**
     * Any package can serve as SMS once it is made the default SMS app; VERIZON is one whose
     * capability follows its version code, as ShareRulesTest pins down.
     */
    private static final String SMS = "com.example.sms";
    private static final String MESSENGER = "com.facebook.orca";
    private static final String INSTAGRAM = "com.instagram.android";
    private static final String VERIZON = "com.verizon.messaging.vzmsgs";
    /**
     * The two exports have distinct contents, so reading one back proves which format a button
     * sent.
     */
    private static final byte[] GIF_EXPORT = "gif export".getBytes();
    private static final byte[] MP4_EXPORT = "mp4 export".getBytes();

    @Test
    public void eachButtonStartsItsAppWithTheExport() throws Exception {
        install(SMS, 1, Intent.ACTION_SEND, "*/*", null);
        install(MESSENGER, 1, Intent.ACTION_SEND, "*/*", null);
        install(INSTAGRAM, 1, Intent.ACTION_SEND, "*/*", null);
        ShadowSms.setDefaultSmsPackage(SMS);
        MainActivity activity = MainScreen.open().get();

        // No export yet: the tap waits for the encoder's export, which one of another format does not answer.
        assertNull(click(activity, R.id.share_native_button_container));
        export(activity, OutputFormat.MP4, MP4_EXPORT);
        MainScreen.flushGl(activity); // the export's stop on the GL thread posts SAVING to the bus
        ShadowLooper.idleMainLooper();
        // The MP4 export alone still starts nothing, because the native share is waiting for the
        // GIF.
        assertNull(shadowOf(activity).getNextStartedActivity());
        export(activity, OutputFormat.GIF, GIF_EXPORT);
        // The GIF export answers the waiting tap, which opens the system chooser around a send of
        // the GIF that is bound to no package.
        Intent sheet = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, sheet.getAction());
        assertShares(activity, sheet.getParcelableExtra(Intent.EXTRA_INTENT), null, OutputFormat.GIF, GIF_EXPORT);

        // With both exports ready, each button picks its format. SMS and MESSENGER get the GIF,
        // while INSTAGRAM and the MP4 save get the MP4. Each is a send bound to its package,
        // except the save, which goes through the chooser.
        export(activity, OutputFormat.MP4, MP4_EXPORT);
        assertShares(activity, click(activity, R.id.share_mms_button_container), SMS, OutputFormat.GIF, GIF_EXPORT);
        assertShares(activity, click(activity, R.id.share_fb_button_container), MESSENGER, OutputFormat.GIF, GIF_EXPORT);
        assertShares(activity, click(activity, R.id.share_instagram_button_container), INSTAGRAM, OutputFormat.MP4, MP4_EXPORT);
        Intent mp4 = click(activity, R.id.save_mp4).getParcelableExtra(Intent.EXTRA_INTENT);
        assertShares(activity, mp4, null, OutputFormat.MP4, MP4_EXPORT);
        // This extra is what makes the intent save instead of import when it comes back to this
        // app from the sheet, as IncomingShareTest checks.
        assertTrue(mp4.getBooleanExtra("com.giphy.camera.SAVE_MP4", false));

        // A default SMS app that takes only MP4.
        install(VERIZON, 30580, Intent.ACTION_SEND, "*/*", null);
        ShadowSms.setDefaultSmsPackage(VERIZON);
        // Version 30580 lies in the MP4-only range that ShareRulesTest checks (30575 to 30586), so
        // the SMS button now sends the MP4 even though a GIF export exists.
        assertShares(activity, click(activity, R.id.share_mms_button_container), VERIZON, OutputFormat.MP4, MP4_EXPORT);
    }

    @Test
    public void missingAppsOpenTheirStorePages() throws Exception {
        install(MESSENGER, 1, Intent.ACTION_SEND, "*/*", null);
        MainActivity activity = MainScreen.open().get();
        export(activity, OutputFormat.GIF, GIF_EXPORT);
        export(activity, OutputFormat.MP4, MP4_EXPORT);
        // With MESSENGER installed, its button sends the export straight to that package.
        assertEquals(MESSENGER, click(activity, R.id.share_fb_button_container).getPackage());

        // Once MESSENGER is gone and nothing handles market links, the button opens the store's
        // web page for the package.
        uninstall(MESSENGER);
        assertStorePage("https://play.google.com/store/apps/details?id=" + MESSENGER,
                click(activity, R.id.share_fb_button_container));
        // A package that views the market scheme makes the store link use that scheme instead;
        // INSTAGRAM was never installed in this test.
        install("com.example.store", 1, Intent.ACTION_VIEW, null, "market");
        assertStorePage("market://details?id=" + INSTAGRAM, click(activity, R.id.share_instagram_button_container));

        // A default SMS app that cannot take the share: a notice whose button opens its store page.
        ShadowSms.setDefaultSmsPackage(SMS);
        // SMS is not installed in this test, so its capability is NONE: the tap starts nothing and
        // shows the incompatible-app notice instead.
        assertNull(click(activity, R.id.share_mms_button_container));
        assertTrue(shows(activity, R.string.incompatible_messaging_app_snackbar_text));
        assertStorePage("market://details?id=" + SMS, click(activity, android.support.design.R.id.snackbar_action));
    }

    @Test
    public void messengerPickGetsTheExportBack() throws Exception {
        // A device creates the manifest's providers when the app starts; Robolectric only on first use.
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.giphy.camera.FacebookInitProvider");
        ActivityController<MainActivity> screen = MainScreen.open();
        MainActivity activity = screen.get();
        export(activity, OutputFormat.GIF, GIF_EXPORT);
        // The thread arrives as applink data whose extras bundle holds the thread token and the
        // reply flag; together with the PLATFORM_THREAD category on an ACTION_PICK, this puts the
        // screen in pick mode for that thread.
        Bundle thread = new Bundle();
        thread.putString("com.facebook.orca.extra.THREAD_TOKEN", "thread-7");
        thread.putBoolean("com.facebook.orca.extra.IS_REPLY", true);
        Bundle appLink = new Bundle();
        appLink.putBundle("extras", thread);
        screen.newIntent(new Intent(Intent.ACTION_PICK)
                .addCategory("com.facebook.orca.category.PLATFORM_THREAD_20150314")
                .putExtra("al_applink_data", appLink));
        ShadowLooper.idleMainLooper();

        // In pick mode the button starts no activity. Instead it sets RESULT_OK with the export's
        // URI and the thread token, grants read access and finishes the screen.
        assertNull(click(activity, R.id.share_fb_button_container));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("thread-7", result.getStringExtra("com.facebook.orca.extra.THREAD_TOKEN"));
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, result.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        assertServed(activity, result.getData(), OutputFormat.GIF, GIF_EXPORT);
    }

    /**
     * A null pkg means the intent is bound to no package, as for the chooser's inner intent. The
     * stream extra must serve the given content under the format's MIME type with a read grant.
     */
    private static void assertShares(Activity activity, Intent intent, String pkg, OutputFormat format, byte[] content)
            throws Exception {
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals(pkg, intent.getPackage());
        assertEquals(format.mimeType, intent.getType());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        assertServed(activity, intent.getParcelableExtra(Intent.EXTRA_STREAM), format, content);
    }

    /** The URI is the export's content URI, and OutputFileProvider serves the export under it. */
    private static void assertServed(Activity activity, Uri uri, OutputFormat format, byte[] content) throws Exception {
        // Trailing digits are stripped before comparing, so any numbered entry under the format's
        // folder passes: a URI ending in /<extension>/12 becomes one ending in /<extension>/.
        assertEquals("content://com.giphy.camera.output.share/" + format.extension + "/",
                uri.toString().replaceAll("[0-9]+$", ""));
        assertEquals(format.mimeType, activity.getContentResolver().getType(uri));
        // The same URI must open to the export's bytes and return a row whose SIZE column equals
        // their length.
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             Cursor row = activity.getContentResolver().query(uri, null, null, null, null)) {
            assertArrayEquals(content, in.readAllBytes());
            assertTrue(row.moveToFirst());
            assertEquals(content.length, row.getLong(row.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    /**
     * A store page is an ACTION_VIEW whose data is the given address; the package the intent
     * targets is not checked.
     */
    private static void assertStorePage(String page, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(page), intent.getData());
    }
}
