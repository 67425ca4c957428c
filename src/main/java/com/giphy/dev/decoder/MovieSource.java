/*
 * Previews a video file. Binding starts the frame decoder on the descriptor and then makes that
 * decoder the renderer's media renderer. The reported selection mode is always MOVIE.
 */
package com.giphy.dev.decoder;

import android.content.res.AssetFileDescriptor;

import com.giphy.dev.camera.GiphyRenderer;
import com.giphy.dev.model.MediaPreview;
import com.giphy.dev.ui.SelectionMode;

public class MovieSource implements MediaPreview {

    private final AssetFileDescriptor descriptor;

    public MovieSource(AssetFileDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public void bind(FrameDecoder frameDecoder, GiphyRenderer renderer) {
        frameDecoder.startVideo(descriptor);
        renderer.setMediaRenderer(frameDecoder);
    }

    @Override
    public SelectionMode getSelectionMode() {
        return SelectionMode.MOVIE;
    }
}
