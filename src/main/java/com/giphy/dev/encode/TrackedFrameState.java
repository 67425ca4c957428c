/*
 * FrameState that records in a volatile flag whether its textures were released; setting new
 * texture ids clears the flag.
 */
package com.giphy.dev.encode;

import java.util.List;

public class TrackedFrameState extends FrameState {

    private volatile boolean released;

    public boolean isReleased() {
        return released;
    }

    @Override
    public void releaseTextures() {
        released = true;
        super.releaseTextures();
    }

    @Override
    public void setTextureIds(List<Integer> textures) {
        super.setTextureIds(textures);
        released = false;
    }
}
