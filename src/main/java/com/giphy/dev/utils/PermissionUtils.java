/*
 * Checks Android runtime permissions, either live through ContextCompat or from the arrays
 * delivered with a permission-request result.
 */
package com.giphy.dev.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PermissionUtils {
  public static boolean hasPermission(Context context, String permission) {
    return android.support.v4.content.ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
  }

  /**
   * Returns true if the permission was granted, false if it was denied.
   */
  public static
  boolean isGranted(String[] permissions, int[] grantResults, String permission) {
    boolean granted = false;
    // Only the first matching entry counts, and a permission missing from permissions reads as
    // denied. grantResults must have an entry at the matching index, otherwise an
    // ArrayIndexOutOfBoundsException is thrown.
    for (int i = 0; i < permissions.length; i++) {
      if (permission.equals(permissions[i])) {
        granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
        break;
      }
    }
    return granted;
  }
}
