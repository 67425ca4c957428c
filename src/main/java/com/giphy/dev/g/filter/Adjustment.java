/*
 * Contract for a filter setting with an intensity and a default that can merge with another
 * setting.
 */
package com.giphy.dev.g.filter;

public interface Adjustment {
  float getIntensity();

  Adjustment combine(Adjustment adjustment);

  float getDefault();
}
