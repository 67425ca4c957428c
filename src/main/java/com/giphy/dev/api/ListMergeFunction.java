package com.giphy.dev.api;

import com.giphy.dev.model.collection.Preset;
import com.giphy.dev.utils.CommonUtils;
import java.util.List;

/**
 * A stateless singleton; both arguments must be Preset lists and are passed to
 * CommonUtils.difference in the order received.
 */
final class ListMergeFunction implements h.c.g_2 {
  private static final ListMergeFunction INSTANCE = new ListMergeFunction();

  public static h.c.g_2 getInstance() {
    return INSTANCE;
  }

  private ListMergeFunction() {
  }

  @Override
  @SuppressWarnings("unchecked")
  public Object a(Object o, Object o2) {
    return (Object) CommonUtils.difference((List<Preset>) o, (List<Preset>) o2);
  }
}
