/*
 * Holds the outcome of one permission request: the request code, the permission names and the
 * grant results.
 */
package com.giphy.dev.ui;

import java.beans.ConstructorProperties;

class PermissionsResult {
  private final int requestCode;
  private final String[] permissions;
  private final int[] grantResults;

  @ConstructorProperties({"requestCode", "permissions", "grantResults"})
  public PermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // Both arrays are required, while any request code is accepted; the arrays are stored as
    // given, not copied, so later changes by the caller show through the getters.
    if (permissions == null) {
      throw new NullPointerException("permissions");
    }
    if (grantResults == null) {
      throw new NullPointerException("grantResults");
    }
    this.requestCode = requestCode;
    this.permissions = permissions;
    this.grantResults = grantResults;
  }

  public int getRequestCode() {
    return requestCode;
  }

  public String[] getPermissions() {
    return permissions;
  }

  public int[] getGrantResults() {
    return grantResults;
  }
}
