/*
 * Singleton Comparator that forwards every comparison to ItemSorter.compareItems, so the sort
 * order is defined there; the private constructor keeps INSTANCE as the only instance.
 */
package com.giphy.dev.utils;

import java.util.Comparator;

final class ItemComparator implements Comparator<ItemSorter.Item> {
  private static final ItemComparator INSTANCE = new ItemComparator();

  private ItemComparator() {
  }

  public static Comparator<ItemSorter.Item> getInstance() {
    return INSTANCE;
  }

  @Override
  public int compare(ItemSorter.Item o1, ItemSorter.Item o2) {
    return ItemSorter.compareItems(o1, o2);
  }
}
