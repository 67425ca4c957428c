package com.giphy.dev.filter;

import com.giphy.dev.g.filter.BaseRenderer;
import com.giphy.dev.g.filter.BlendOverlayFilter;
import com.giphy.dev.g.filter.ChromaKeyFilter;
import com.giphy.dev.g.filter.EmptyFilter;
import com.giphy.dev.g.filter.GifOverlayFilter;

/**
 * The filters a preset can name. typeKey is the value of the preset settings' "filter" field.
 */
public enum FilterType {
  CHROMA_KEY("chromakey") {
    @Override
    BaseRenderer createRenderer() {
      return new ChromaKeyFilter();
    }
  },
  BLEND_OVERLAY("blend") {
    @Override
    BaseRenderer createRenderer() {
      return new BlendOverlayFilter();
    }
  },
  GIF_OVERLAY("gif") {
    @Override
    BaseRenderer createRenderer() {
      return new GifOverlayFilter();
    }
  },
  EMPTY("none") {
    @Override
    BaseRenderer createRenderer() {
      return new EmptyFilter();
    }
  };

  public final String typeKey;

  FilterType(String typeKey) {
    this.typeKey = typeKey;
  }

  abstract BaseRenderer createRenderer();

  /**
   * A missing or unknown key is EMPTY.
   */
  public static FilterType fromKey(String key) {
    for (FilterType type : values()) {
      if (type.typeKey.equals(key)) {
        return type;
      }
    }
    return EMPTY;
  }
}
