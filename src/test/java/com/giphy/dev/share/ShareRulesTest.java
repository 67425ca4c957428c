/*
 * Pins down two rule sets the share jobs rely on, using ShareTargets and ShareRequest directly
 * without opening the screen. The first is what the default SMS app can take, given its package,
 * its intent filter and its version code. The second is how an incoming intent is read: as an MP4
 * save, an import or neither, whether it needs the storage permission, and which URI and MIME type
 * it hands on.
 */
package com.giphy.dev.share;

import static com.giphy.dev.share.ShareScreen.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephony.ShadowSms;

/** The rules the share jobs rest on: which format the SMS app gets, and how incoming intents are read. */
@RunWith(RobolectricTestRunner.class)
public class ShareRulesTest {

    @Test
    public void smsCapabilityFollowsTheDefaultAppAndItsVersion() throws Exception {
        // One ShareTargets is asked throughout, so its answers must track changes made after it
        // was built: no default app, a default that is not installed, then one that takes image
        // sends.
        ShareTargets targets = new ShareTargets(RuntimeEnvironment.getApplication());
        assertEquals(ShareCapability.NONE, targets.getSmsCapability());
        ShadowSms.setDefaultSmsPackage("com.example.sms");
        assertEquals(ShareCapability.NONE, targets.getSmsCapability());
        install("com.example.sms", 1, Intent.ACTION_SEND, "image/*", null);
        assertEquals(ShareCapability.FULL, targets.getSmsCapability());

        String verizon = "com.verizon.messaging.vzmsgs";
        ShadowSms.setDefaultSmsPackage(verizon);
        assertEquals(ShareCapability.NONE, targets.getSmsCapability());
        // VERIZON's capability follows its version code: 30587 takes everything, 30575 through
        // 30586 take only MP4, and 30574 takes nothing. Each pass reinstalls the same package at
        // the next version.
        int[] versions = {30587, 30586, 30575, 30574};
        ShareCapability[] expected = {ShareCapability.FULL, ShareCapability.MP4_ONLY, ShareCapability.MP4_ONLY, ShareCapability.NONE};
        for (int i = 0; i < versions.length; i++) {
            install(verizon, versions[i], Intent.ACTION_SEND, "video/*", null);
            assertEquals("version " + versions[i], expected[i], targets.getSmsCapability());
        }
    }

    @Test
    public void incomingIntentsAreReadAsSaveOrImport() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri export = Uri.parse("content://com.giphy.camera.output.share/gif/1");
        // An upper-case FILE scheme still counts as a file URI, since needsPermission is true for
        // it below.
        Uri file = Uri.parse("FILE:///sdcard/a.gif");
        List<Object> delivered = new ArrayList<>();

        ShareRequest save = new ShareRequest(new Intent(Intent.ACTION_SEND).putExtra("com.giphy.camera.SAVE_MP4", true), resolver);
        assertTrue(save.isSaveMp4());
        assertFalse(save.isImport());

        // The provider's type wins over the intent's.
        ShareRequest send = new ShareRequest(new Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, export), resolver);
        assertTrue(send.isImport());
        // A content URI needs no storage permission.
        assertFalse(send.needsPermission());
        send.deliver((uri, mime) -> delivered.addAll(Arrays.asList(uri, mime)), () -> delivered.add("dialog"));
        assertEquals(Arrays.asList(export, "image/gif"), delivered);

        ShareRequest fromFile = new ShareRequest(new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, file), resolver);
        assertTrue(fromFile.needsPermission());

        delivered.clear();
        // A send with no stream has nothing to import, so deliver calls the second callback
        // instead of the first.
        new ShareRequest(new Intent(Intent.ACTION_SEND), resolver)
                .deliver((uri, mime) -> delivered.add(uri), () -> delivered.add("dialog"));
        assertEquals(Arrays.asList("dialog"), delivered);

        // Only sends are read: a VIEW with the same file stream is neither a save, an import nor a
        // permission case.
        ShareRequest view = new ShareRequest(new Intent(Intent.ACTION_VIEW).putExtra(Intent.EXTRA_STREAM, file), resolver);
        assertFalse(view.isSaveMp4() || view.isImport() || view.needsPermission());
    }
}
