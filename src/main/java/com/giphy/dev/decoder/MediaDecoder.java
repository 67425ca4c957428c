/*
 * Base class for the package's frame decoders. It holds the shared render state, the frame count
 * and an event bus. DecoderThread calls decodeFrame repeatedly and stops when isOutputDone reports
 * OUTPUT_DONE. The abstract methods are package-private, so subclasses must live in this package.
 */
package com.giphy.dev.decoder;

import com.giphy.dev.GiphyApplication;
import com.giphy.dev.event.subject.EventBus;

public abstract class MediaDecoder {

    EventBus eventBus;
    RenderState state = RenderState.UNINITIALIZED;
    int frameCount = 0;

    MediaDecoder() {
        // Injection runs in the superclass constructor, so eventBus is set before any subclass
        // field initializer or constructor body runs.
        GiphyApplication.getInstance().getComponent().inject(this);
    }

    abstract void release();

    abstract void prepare();

    abstract void decodeFrame();

    abstract long getFrameDelay();

    abstract void handleMessage(DecoderMessage message);

    boolean isOutputDone() {
        return state == RenderState.OUTPUT_DONE;
    }

    int getFrameCount() {
        return frameCount;
    }

    void setState(RenderState state) {
        this.state = state;
    }

    enum RenderState {
        UNINITIALIZED,
        INITIALIZING,
        WORKING,
        READY,
        INPUT_DONE,
        OUTPUT_DONE,
        IDLE,
        SOURCE_AVAILABLE,
        CONTEXT_AVAILABLE,
        THUMBNAILS_DONE,
        GENERATING_THUMBNAILS
    }
}
