/*
 * Declares a single injection entry point that fills a GiphyRenderer's injected fields.
 */
package com.giphy.dev.di;

import com.giphy.dev.camera.GiphyRenderer;

public interface RendererComponent {

    void inject(GiphyRenderer target);

}
