/*
 * Keeps one Adjustment per filter key taken from a preset's settings. Repeated additions for a key
 * are merged through combine. Lookups fall back to building fresh settings when nothing is stored.
 * Only the chroma-key filter gets a built adjustment; any other key yields null.
 */
package com.giphy.dev.g.filter;

import com.giphy.dev.filter.FilterType;
import com.giphy.dev.model.collection.Preset;

import java.util.HashMap;
import java.util.Map;

public class AdjustmentRegistry {

  private Map<String, Adjustment> adjustments = new HashMap<>();

  public void addAdjustment(Preset preset, Adjustment adjustment) {
    // A second add for the same filter key merges into the stored value through combine instead of
    // replacing it.
    if (adjustments.containsKey(preset.getSettings().getFilter())) {
      adjustment = adjustments.get(preset.getSettings().getFilter()).combine(adjustment);
    }

    adjustments.put(preset.getSettings().getFilter(), adjustment);
  }

  public Adjustment getAdjustment(Preset preset) {
    // A created adjustment is returned but not stored, so each call for an unstored key builds a
    // new one.
    return adjustments.containsKey(preset.getSettings().getFilter())
        ? adjustments.get(preset.getSettings().getFilter()) : createAdjustment(preset);
  }

  public void resetIntensity() {
    // Clears every stored adjustment, so later lookups rebuild from the preset settings.
    adjustments.clear();
  }

  public Adjustment createAdjustment(Preset preset) {
    Adjustment adj = null;

    if (FilterType.CHROMA_KEY.typeKey.equals(preset.getSettings().getFilter())) {
      ChromaKeyFilter.Settings chromaKeyParams = new ChromaKeyFilter.Settings();
      // Missing smoothing defaults to 0.3 and missing threshold to
      // ChromaKeyFilter.defaultThreshold.
      chromaKeyParams.setSmoothing(preset.getSettings().getSmoothing() == null ? 0.3f
          : preset.getSettings().getSmoothing().floatValue());
      chromaKeyParams.setThresholdSensitivity(preset.getSettings().getThreshold() == null
          ? ChromaKeyFilter.defaultThreshold : preset.getSettings().getThreshold().floatValue());
      adj = chromaKeyParams;
    }

    return adj;
  }
}
