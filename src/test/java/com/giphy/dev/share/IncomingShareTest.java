/*
 * Drives MainActivity with incoming intents as the system would deliver them: a fresh launch that
 * shares an image, a new intent carrying a file URI that needs the storage permission, and the
 * share sheet's own intent coming back with the SAVE_MP4 extra. Each test opens the screen through
 * MainScreen and hands it an intent through Robolectric's activity controller. It runs the main
 * looper so that posted work lands, then checks what the screen shows, which screen is finishing
 * or what was written to external storage.
 */
package com.giphy.dev.share;

import static com.giphy.dev.share.ShareScreen.await;
import static com.giphy.dev.share.ShareScreen.click;
import static com.giphy.dev.share.ShareScreen.GIF;
import static com.giphy.dev.share.ShareScreen.export;
import static com.giphy.dev.share.ShareScreen.shows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageButton;

import com.giphy.camera.R;
import com.giphy.dev.host.MainScreen;
import com.giphy.dev.model.OutputFormat;
import com.giphy.dev.ui.MainActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowLooper;

/** Job 11: images shared into the app become stickers; the SAVE_MP4 extra saves the export; a new launch replaces the old. */
@RunWith(RobolectricTestRunner.class)
public class IncomingShareTest {
    /**
     * The last test writes these bytes as the MP4 export and compares the saved file with them
     * byte for byte.
     */
    private static final byte[] MP4 = {0, 0, 0, 24, 'f', 't', 'y', 'p'};

    @Test
    public void sharedImageLaunchBecomesStickerAndFinishesTheOlderScreen() throws Exception {
        MainActivity older = MainScreen.open().get();
        Uri image = Uri.parse("content://com.example.photos/images/1");
        // No provider stands behind this content URI; the registered supplier makes the resolver
        // answer it with the GIF bytes, giving a new stream on each open.
        shadowOf(older.getContentResolver()).registerInputStreamSupplier(image, () -> new ByteArrayInputStream(GIF));

        Intent send = new Intent(Intent.ACTION_SEND).setType("image/gif").putExtra(Intent.EXTRA_STREAM, image);
        // Launching a second MainActivity with the send intent must finish the first one, which is
        // already open, so that only the newer screen imports.
        MainActivity newer = Robolectric.buildActivity(MainActivity.class, send).setup().get();
        assertTrue(older.isFinishing());
        // setup() alone stops at the integrity gate's dialog, so the newer screen gets initViews
        // by hand, as MainScreen does for the first one.
        newer.initViews();
        ShadowLooper.idleMainLooper();
        assertFalse(newer.isFinishing());
        // The import finishes off the main thread; await keeps idling the main looper until the
        // success message shows.
        await("sticker added", () -> shows(newer, R.string.media_store_import_success_message));
    }

    @Test
    public void fileImageWaitsForTheStoragePermission() throws Exception {
        ActivityController<MainActivity> screen = MainScreen.open();
        MainActivity activity = screen.get();
        File image = new File(activity.getCacheDir(), "shared.gif");
        Files.write(image.toPath(), GIF);

        // A file URI, unlike a content URI, needs WRITE_EXTERNAL_STORAGE, so the import must wait:
        // the permission is requested and no success message shows yet.
        screen.newIntent(new Intent(Intent.ACTION_SEND).setType("image/gif").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image)));
        ShadowLooper.idleMainLooper();
        PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);
        assertFalse(shows(activity, R.string.media_store_import_success_message));

        // The test grants the permission and hands the result to the activity itself, using the
        // request code and permissions from the recorded request; only then does the import go
        // ahead.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        await("sticker added", () -> shows(activity, R.string.media_store_import_success_message));
    }

    @Test
    public void saveMp4ExtraSavesTheLastExport() throws Exception {
        ActivityController<MainActivity> screen = MainScreen.open();
        MainActivity activity = screen.get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The permission is granted before the export so that the save into external storage can
        // go through.
        export(activity, OutputFormat.MP4, MP4);
        // The share sheet's intent, as it comes back when this app is picked from the sheet.
        Intent fromSheet = click(activity, R.id.save_mp4).getParcelableExtra(Intent.EXTRA_INTENT);

        // The SAVE_MP4 extra makes the screen copy the last export into the GIPHY CAM folder
        // rather than import anything, and exactly one file is expected there.
        screen.newIntent(fromSheet);
        ShadowLooper.idleMainLooper();
        File[] saved = new File(Environment.getExternalStorageDirectory(), "GIPHY CAM").listFiles();
        assertEquals(1, saved.length);
        assertArrayEquals(MP4, Files.readAllBytes(saved[0].toPath()));
        // After the save, the save button's image is swapped for R.drawable.saved, which is
        // checked through the resource the drawable was created from.
        assertEquals(R.drawable.saved,
                shadowOf(((ImageButton) activity.findViewById(R.id.save_mp4)).getDrawable()).getCreatedFromResId());
    }
}
