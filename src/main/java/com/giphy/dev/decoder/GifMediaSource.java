/*
 * A media preview for an animated GIF: binding queues the GIF on the shared decoder and makes that
 * decoder the renderer's frame source, in movie selection mode.
 */
package com.giphy.dev.decoder;

import com.giphy.dev.camera.GiphyRenderer;
import com.giphy.dev.model.MediaPreview;
import com.giphy.dev.ui.SelectionMode;

import pl.droidsonroids.gif.GifTexImage2D;

public class GifMediaSource implements MediaPreview {
    private final GifTexImage2D gif;

    public GifMediaSource(GifTexImage2D gif) {
        this.gif = gif;
    }

    @Override
    public void bind(FrameDecoder decoder, GiphyRenderer renderer) {
        decoder.startGif(gif);
        renderer.setMediaRenderer(decoder);
    }

    @Override
    public SelectionMode getSelectionMode() {
        return SelectionMode.MOVIE;
    }
}
