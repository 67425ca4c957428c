/*
 * Builds the intent for each share target. The intent starts as an ACTION_SEND that carries a
 * fresh OutputFileProvider URI and a read grant. Named targets are pinned to one package and fall
 * back to a store page when that package cannot handle the intent; every other target gets a
 * chooser. getSmsCapability decides how much the default SMS app supports, and revokeGrants
 * withdraws the read grants afterwards.
 */
package com.giphy.dev.share;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.provider.Telephony;

import com.giphy.dev.model.OutputFormat;
import com.giphy.dev.model.ShareTarget;

/**
 * Contains logic to determine the {@link Intent}s to launch for each {@link ShareTarget}.
 */
public class ShareTargets {
  private final PackageManager packageManager;
  private final Resources resources;
  private final Context context;

  public ShareTargets(Context context) {
    this.packageManager = context.getPackageManager();
    this.resources = context.getResources();
    this.context = context.getApplicationContext();
  }

  public void revokeGrants() {
    // revokeUriPermission also matches URIs below the one given, so this bare authority URI
    // withdraws the read grant from every share URI built here.
    context.revokeUriPermission(new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT)
        .authority("com.giphy.camera.output.share")
        .build(), Intent.FLAG_GRANT_READ_URI_PERMISSION);
  }

  public Intent createIntent(OutputFormat format, ShareTarget target) {
    Intent intent = buildShareIntent(format);
    switch (target) {
      case MMS:
        String defaultPackage = Telephony.Sms.getDefaultSmsPackage(context);
        intent.setPackage(defaultPackage);
        // When there is no default SMS app, or it cannot take the send intent, the result is a
        // store-page intent for a fixed package.
        if (defaultPackage == null || isUnresolved(intent)) {
          intent = marketIntent("com.google.android.talk");
        }
        break;
      case MESSENGER:
        intent.setPackage("com.facebook.orca")
            .putExtra("com.facebook.orca.extra.PROTOCOL_VERSION", 20150314)
            .putExtra("com.facebook.orca.extra.APPLICATION_ID", "YOUR_FACEBOOK_APP_ID");
        // When that package cannot handle the intent, the intent is swapped for its store page.
        intent = resolveIntent(intent);
        break;
      case INSTAGRAM:
        intent.setPackage("com.instagram.android");
        intent = resolveIntent(intent);
        break;
      // Other targets get a system chooser titled for the format. An MP4 share also carries the
      // save extra that ShareRequest checks, so choosing this app from the chooser is read as a
      // save.
      default:
        if (format == OutputFormat.MP4) {
          intent.putExtra("com.giphy.camera.SAVE_MP4", true);
        }
        intent = Intent.createChooser(intent, resources.getString(format.titleResId));
        break;
    }
    return intent;
  }


  public ShareCapability getSmsCapability() {
    final String defaultSmsPackage = Telephony.Sms.getDefaultSmsPackage(context);
    // Every default SMS app except one fixed package is judged by whether it resolves a GIF send
    // intent; that package is judged by its installed version code instead.
    if (!"com.verizon.messaging.vzmsgs".equals(defaultSmsPackage)) {
      Intent intent = buildShareIntent(OutputFormat.GIF);
      intent.setPackage(defaultSmsPackage);
      return (defaultSmsPackage == null || isUnresolved(intent))
          ? ShareCapability.NONE
          : ShareCapability.FULL;
    }
    try {
      final PackageInfo info = context.getPackageManager().getPackageInfo(defaultSmsPackage, 0);
      // Version code 30587 or higher gives FULL, 30575 to 30586 gives MP4_ONLY, and anything lower
      // gives NONE.
      if (info.versionCode >= 30587) {
        return ShareCapability.FULL;
      }
      if (info.versionCode >= 30575) {
        return ShareCapability.MP4_ONLY;
      }
    } catch (PackageManager.NameNotFoundException e) {
      return ShareCapability.NONE;
    }
    return ShareCapability.NONE;
  }

  boolean isUnresolved(Intent intent) {
    return intent.resolveActivity(packageManager) == null;
  }

  Intent resolveIntent(Intent intent) {
    return isUnresolved(intent) ? marketIntent(intent.getPackage()) : intent;
  }

  private Intent marketIntent(String packageName) {
    Intent result =
        new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=" + packageName));
    // When no app handles market: links, the https store page is used instead.
    if (isUnresolved(result)) {
      result =
          new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id="
              + packageName));
    }
    return result;
  }

  static Intent buildShareIntent(final OutputFormat type) {
    final Uri contentUri = OutputFileProvider.buildContentUri(type);
    // setFlags replaces any flags with the single read grant, giving the receiving app read access
    // to this one content URI.
    return new Intent(Intent.ACTION_SEND).setType(type.mimeType)
        .putExtra(Intent.EXTRA_STREAM, contentUri)
        .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
  }

  /**
   * Always returns a store-page intent: for the default SMS package, or for a fixed package when
   * there is none.
   */
  public Intent defaultSmsIntent() {
    String pkg = Telephony.Sms.getDefaultSmsPackage(context);
    if (pkg == null) {
      pkg = "com.google.android.talk";
    }
    return marketIntent(pkg);
  }
}
