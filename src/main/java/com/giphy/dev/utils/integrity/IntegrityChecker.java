/*
 * Collects the device's API level, its required GL ES version and the hashes of the app's signing
 * certificates, and wraps each value in its check. It then runs the checks through CheckRunner,
 * with the application component's core object as error handler, and returns the result. All
 * values are gathered before any check runs, so the signatures are hashed even when the API check
 * then fails.
 */
package com.giphy.dev.utils.integrity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import com.giphy.dev.ErrorHandler;
import com.giphy.dev.GiphyApplication;

public class IntegrityChecker {

    public static boolean isIntegrityValid(Context context) {
        ApiLevelCheck apiLevelCheck = new ApiLevelCheck(Build.VERSION.SDK_INT);
        GlVersionCheck glVersionCheck = new GlVersionCheck(getGlEsVersion(context));
        SignatureCheck signatureCheck = new SignatureCheck(getSignatureHashes(context));
        ErrorHandler errorHandler = GiphyApplication.getInstance().getComponent().getCore();
        return new CheckRunner(apiLevelCheck, glVersionCheck, signatureCheck, errorHandler).runChecks();
    }

    private static int getGlEsVersion(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService
                (Context.ACTIVITY_SERVICE);
        return activityManager.getDeviceConfigurationInfo().reqGlEsVersion;
    }

    private static String[] getSignatureHashes(Context context) {
        final String[] signatureHashes;
        try {
            Signature[] signatures = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            signatureHashes = SignatureHasher.hashSignatures(signatures);
        } catch (PackageManager.NameNotFoundException ex) {
            // An unknown package gives no hashes. SignatureCheck then fails on the empty array
            // instead of this method throwing.
            return new String[]{};
        }
        return signatureHashes;
    }
}
