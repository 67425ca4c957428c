/*
 * Shared, stateless function that turns a CameraInfo list into an Observable through
 * Observable.from. That Observable emits the items one by one in list order, and for an empty list
 * it completes without emitting anything.
 */
package com.giphy.dev.camera;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class ListToObservableFunction implements Func1<List<CameraInfo>, Observable<CameraInfo>> {
  private static final ListToObservableFunction INSTANCE = new ListToObservableFunction();

  @Override public Observable<CameraInfo> call(List<CameraInfo> item) {
    return Observable.from(item);
  }

  private ListToObservableFunction() {
  }

  public static Func1<List<CameraInfo>, Observable<CameraInfo>> getInstance() {
    return INSTANCE;
  }
}
