/*
 * Stateless RxJava function that turns a camera id array into a list. Arrays.asList returns a
 * fixed-size view backed by the array, not a copy.
 */
package com.giphy.dev.camera;

import java.util.Arrays;
import java.util.List;

import rx.functions.Func1;

final class ArrayToListFunction implements Func1<String[], List<String>> {
  private static final ArrayToListFunction INSTANCE = new ArrayToListFunction();

  @Override public List<String> call(String[] cameraIds) {
    return Arrays.asList(cameraIds);
  }

  private ArrayToListFunction() {
  }

  public static Func1<String[], List<String>> getInstance() {
    return INSTANCE;
  }
}
