package com.giphy.dev.share;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.giphy.dev.event.ModelFileEvent;
import com.giphy.dev.model.OutputFormat;
import com.giphy.dev.ui.MainActivity;

import java.io.IOException;
import java.nio.file.Files;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

/** What the share tests share: an export handed over as the encoder does, apps on the device, what the screen shows. */
final class ShareScreen {
    /** A 4x4 red GIF. */
    static final byte[] GIF = Base64.getDecoder().decode("R0lGODlhBAAEAPAAAOU5NQAAACH5BAAAAAAALAAAAAAEAAQAAAIEhI8JBQA7");

    private ShareScreen() {
    }

    /** Writes the export where the encoder writes it and posts it on the app's bus as the encoder does. */
    static void export(MainActivity activity, OutputFormat format, byte[] content) throws IOException {
        Files.write(OutputFileProvider.getFile(format, activity).toPath(), content);
        activity.getActivityComponent().getEventBus().post(new ModelFileEvent(OutputFileProvider.createFileEntry(format, activity)));
        ShadowLooper.idleMainLooper();
    }

    /** Installs a package whose one activity takes the action (with the MIME type or the scheme, when given). */
    static void install(String pkg, int versionCode, String action, String type, String scheme) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        packages().installPackage(info);
        ComponentName component = new ComponentName(pkg, pkg + ".Main");
        packages().addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (type != null) {
            filter.addDataType(type);
        }
        if (scheme != null) {
            filter.addDataScheme(scheme);
        }
        packages().addIntentFilterForActivity(component, filter);
    }

    static void uninstall(String pkg) {
        packages().clearIntentFilterForActivity(new ComponentName(pkg, pkg + ".Main"));
        packages().removePackage(pkg);
    }

    private static ShadowPackageManager packages() {
        return shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
    }

    /** Clicks the view and returns the activity that the click started, if any. */
    static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** True when the screen (with its snackbars) or a showing dialog shows the string. */
    static boolean shows(Activity activity, int stringId) {
        String text = activity.getString(stringId);
        boolean shown = contains(activity.getWindow().getDecorView(), text);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            shown |= dialog.isShowing() && contains(dialog.getWindow().getDecorView(), text);
        }
        return shown;
    }

    static boolean contains(View view, String text) {
        boolean found = view instanceof TextView && text.contentEquals(((TextView) view).getText());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found |= contains(((ViewGroup) view).getChildAt(i), text);
        }
        return found && view.getVisibility() == View.VISIBLE;
    }

    /** Runs the main looper, where background work lands, until the condition holds (at most 30 s). */
    static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(5);
            ShadowLooper.idleMainLooper();
        }
    }
}
