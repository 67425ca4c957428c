/*
 * Supplies a new FrameDecoder on each call to provideData and holds no fields.
 */
package com.giphy.dev.di;

import com.giphy.dev.decoder.FrameDecoder;

class DataModule {
    FrameDecoder provideData() {
        return new FrameDecoder();
    }
}
