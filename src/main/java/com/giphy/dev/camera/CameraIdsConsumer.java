/*
 * Action that passes a list of camera ids, together with the listener map captured at creation, to
 * CameraSource.notifyCameraIds. The map is kept by reference, so later changes to it are seen.
 */
package com.giphy.dev.camera;

import java.util.List;
import java.util.Map;

import rx.functions.Action1;

final class CameraIdsConsumer implements Action1<List<String>> {
  private final Map<String, CameraSource.CameraListener> listeners;

  private CameraIdsConsumer(Map<String, CameraSource.CameraListener> listeners) {
    this.listeners = listeners;
  }

  public static Action1<List<String>> create(Map<String, CameraSource.CameraListener> listeners) {
    return new CameraIdsConsumer(listeners);
  }

  @Override public void call(List<String> cameraIds) {
    CameraSource.notifyCameraIds(listeners, cameraIds);
  }
}
