/*
 * Frame description built through a Lombok builder whose setters carry the set prefix, for example
 * setCanvasSize.
 */
package com.giphy.dev.event;

import lombok.Builder;
import lombok.Getter;

@Builder(setterPrefix = "set")
public final class FrameReadyForEncoding {

    @Getter
    private final long nativeFrame;

    private final int canvasSize;

    public final int frameOrdinal;

    public final long frameDurationNanos;

    public final int frameCount;

}
