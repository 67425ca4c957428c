package com.giphy.dev.filter;

import com.giphy.dev.GiphyApplication;
import com.giphy.dev.g.filter.BaseRenderer;
import com.giphy.dev.model.collection.Preset;

import java.io.IOException;

/**
 * One preset's filter for as long as the preset is selected. The filter is made at once but gets
 * its GL objects only in allocateTextures, which must run on the GL thread.
 */
public class FilterSession {
  FilterMapper filterMapper;

  private final Preset preset;
  private final BaseRenderer renderer;

  public FilterSession(Preset preset) {
    GiphyApplication.getInstance().getComponent().inject(this);
    this.preset = preset;
    renderer = filterMapper.createRenderer(preset);
  }

  public Preset getPreset() {
    return preset;
  }

  public BaseRenderer getRenderer() {
    return renderer;
  }

  public boolean matches(Preset other) {
    return preset == null ? other == null : preset.equals(other);
  }

  /**
   * Sets the filter up over inputTexture, the texture it will be drawn on.
   */
  public void allocateTextures(int inputTexture) throws IOException {
    renderer.allocateTextures(inputTexture, preset);
  }

  public void release() {
    renderer.release();
  }
}
