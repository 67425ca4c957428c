/*
 * Media source that reports its selection mode and binds to a decoder and GL renderer.
 */
package com.giphy.dev.model;

import com.giphy.dev.camera.GiphyRenderer;
import com.giphy.dev.decoder.FrameDecoder;
import com.giphy.dev.ui.SelectionMode;

public interface MediaPreview {
    SelectionMode getSelectionMode();

    void bind(FrameDecoder decoder, GiphyRenderer glRenderer);
}
