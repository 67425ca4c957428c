package com.giphy.dev.filter;

import com.giphy.dev.g.filter.BaseRenderer;
import com.giphy.dev.model.collection.Preset;

/**
 * Makes the filter that a preset's settings name. A preset without settings gets the empty filter.
 */
public class FilterMapper {

  public FilterMapper() {
  }

  private FilterType getType(Preset preset) {
    return preset == null || preset.getSettings() == null
        ? FilterType.EMPTY : FilterType.fromKey(preset.getSettings().getFilter());
  }

  public BaseRenderer createRenderer(Preset preset) {
    return getType(preset).createRenderer();
  }
}
