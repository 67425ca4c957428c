/*
 * A media preview for images already uploaded as textures: binding writes the id list into the
 * given FrameState and shows it on the renderer in media preview mode.
 */
package com.giphy.dev.decoder;

import com.giphy.dev.camera.GiphyRenderer;
import com.giphy.dev.encode.FrameState;
import com.giphy.dev.model.MediaPreview;
import com.giphy.dev.model.OperationType;
import com.giphy.dev.ui.SelectionMode;

import java.util.List;

public class MultiSelectionSource implements MediaPreview {
    private final FrameState frames;
    private final SelectionMode type;
    private final List<Integer> items;

    public MultiSelectionSource(List<Integer> items, FrameState frames) {
        this.items = items;
        this.frames = frames;
        // More than one id counts as a real multi-selection; one id or none is treated as a pseudo
        // multi-selection.
        this.type = items.size() > 1 ? SelectionMode.REAL_MULTI_SELECTION : SelectionMode.PSEUDO_MULTI_SELECTION;
    }

    @Override
    public void bind(FrameDecoder decoder, GiphyRenderer renderer) {
        frames.setTextureIds(items);
        renderer.setFrameState(frames);
        renderer.setState(OperationType.MEDIA_PREVIEW);
    }

    @Override
    public SelectionMode getSelectionMode() {
        return type;
    }
}
