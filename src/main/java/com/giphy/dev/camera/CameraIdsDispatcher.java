/*
 * Action that passes a list of CameraInfo, together with the listener map captured at creation, to
 * CameraSource.notifyCameraList. The map is held by reference and not copied, so later changes to
 * it are seen.
 */
package com.giphy.dev.camera;

import java.util.List;
import java.util.Map;

import rx.functions.Action1;

final class CameraIdsDispatcher implements Action1<List<CameraInfo>> {
  private final Map<String, CameraSource.CameraListener> listeners;

  private CameraIdsDispatcher(Map<String, CameraSource.CameraListener> listeners) {
    this.listeners = listeners;
  }

  public static Action1<List<CameraInfo>> create(Map<String, CameraSource.CameraListener> listeners) {
    return new CameraIdsDispatcher(listeners);
  }

  @Override public void call(List<CameraInfo> cameras) {
    CameraSource.notifyCameraList(listeners, cameras);
  }
}
