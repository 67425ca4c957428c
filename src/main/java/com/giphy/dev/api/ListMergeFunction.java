/*
 * Stateless singleton Func2 that hands its two preset lists to CommonUtils.difference in the order
 * received; compareLists passes the fetched presets first and the stored ones second.
 */
package com.giphy.dev.api;

import com.giphy.dev.model.collection.Preset;
import com.giphy.dev.utils.CommonUtils;
import java.util.List;

final class ListMergeFunction implements rx.functions.Func2 {
  private static final ListMergeFunction INSTANCE = new ListMergeFunction();

  public static rx.functions.Func2 getInstance() {
    return INSTANCE;
  }

  private ListMergeFunction() {
  }

  @Override
  @SuppressWarnings("unchecked")
  public Object call(Object o, Object o2) {
    return (Object) CommonUtils.difference((List<Preset>) o, (List<Preset>) o2);
  }
}
