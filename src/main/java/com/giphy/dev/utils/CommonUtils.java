/*
 * Small static helpers for null-tolerant emptiness checks, array-to-list conversion, list
 * difference, and mapping a boolean to View visibility constants.
 */
package com.giphy.dev.utils;

import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class CommonUtils {
  public static boolean isNotEmpty(CharSequence string) {
    return !TextUtils.isEmpty(string);
  }

  public static <T> List<T> asList(T[] array) {
    // A null array yields an immutable empty list; a non-null one is a fixed-size view backed by
    // the array.
    return array != null ? Arrays.asList(array) : Collections.<T> emptyList();
  }

  public static <E> List<E> difference(List<E> a, List<E> b) {
    List<E> diff = new ArrayList<>(a);
    // Removes every element equal to any element of b, duplicates included; for example [1,1,2]
    // minus [1] is [2].
    diff.removeAll(b);
    return diff;
  }

  public static int visibleOrInvisible(boolean visible) {
    return visible ? View.VISIBLE : View.INVISIBLE;
  }

  public static int visibleOrGone(boolean visible) {
    return visible ? View.VISIBLE : View.GONE;
  }
}
