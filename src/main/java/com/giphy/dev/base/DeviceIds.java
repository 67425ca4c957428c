/*
 * Returns the Instance ID for the context, or a new random UUID when that ID is null. The UUID is
 * not stored, so each such call returns a different value.
 */
package com.giphy.dev.base;

import android.content.Context;

import com.google.android.gms.iid.InstanceID;

import java.util.UUID;

final class DeviceIds {
  static String getDeviceId(Context ctx) {
    String instanceId = InstanceID.getInstance(ctx).getId();
    if (null == instanceId) {
      return UUID.randomUUID().toString();
    } else {
      return instanceId;
    }
  }
}
