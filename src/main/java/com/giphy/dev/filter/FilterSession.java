package com.giphy.dev.filter;

import com.giphy.dev.GiphyApplication;
import com.giphy.dev.g.filter.BaseRenderer;
import com.giphy.dev.model.collection.Preset;

import java.io.IOException;

/**
 * One preset's filter for as long as the preset is selected. The filter is made at once but gets
 * its GL objects only in render, which must run on the GL thread.
 */
public class FilterSession {
  FilterMapper filterMapper;

  private final Preset filter;
  private final BaseRenderer renderer;

  public FilterSession(Preset filter) {
    GiphyApplication.getInstance().getComponent().inject(this);
    this.filter = filter;
    renderer = filterMapper.createRenderer(filter);
  }

  public Preset getFilter() {
    return filter;
  }

  public BaseRenderer getRenderer() {
    return renderer;
  }

  public boolean matches(Preset preset) {
    return filter == null ? preset == null : filter.equals(preset);
  }

  /**
   * Sets the filter up over inputTexture, the texture it will be drawn on.
   */
  public void render(int inputTexture) throws IOException {
    renderer.allocateTextures(inputTexture, filter);
  }

  public void release() {
    renderer.release();
  }
}
