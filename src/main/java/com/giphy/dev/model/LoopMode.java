/*
 * Playback loop modes, each mapping a playback step to a source frame and carrying its label and
 * icon resources; next() cycles FORWARD, BACKWARD, PING_PONG and back to FORWARD.
 */
package com.giphy.dev.model;

import com.giphy.camera.R;

public enum LoopMode {
    FORWARD(R.string.forward_looping_mode, R.drawable.loop_forward) {
        @Override
        public int mapFrame(int frameIndex, int frameCount) {
            return frameIndex;
        }

        @Override
        public LoopMode next() {
            return BACKWARD;
        }
    },
    BACKWARD(R.string.backward_looping_mode, R.drawable.loop_revers) {
        @Override
        public int mapFrame(int frameIndex, int frameCount) {
            // Reverses the order: with 4 frames, step 0 shows frame 3 and step 3 shows frame 0.
            return frameCount - 1 - frameIndex;
        }

        @Override
        public LoopMode next() {
            return PING_PONG;
        }
    },
    PING_PONG(R.string.ping_pong_looping_mode, R.drawable.loop_ping) {
        @Override
        public int mapFrame(int frameIndex, int frameCount) {
            // Steps past the end run back down, so with 4 frames steps 0 to 7 show
            // 0,1,2,3,3,2,1,0; results stay in range only while frameIndex is below twice
            // frameCount.
            return frameIndex >= frameCount ? frameCount - 1 - (frameIndex - frameCount) : frameIndex;
        }

        @Override
        public LoopMode next() {
            return FORWARD;
        }

        @Override
        public int mapIndex(int requested) {
            // Doubles the request and subtracts one, so 4 becomes 7; the other modes return the
            // value unchanged.
            return requested * 2 - 1;
        }
    },
    ;

    private final int labelResId;
    private final int iconResId;

    public abstract int mapFrame(int frameIndex, int frameCount);

    public int mapIndex(int requested) {
        return requested;
    }

    public abstract LoopMode next();

    LoopMode(int labelResId, int iconResId) {
        this.labelResId = labelResId;
        this.iconResId = iconResId;
    }

    public int getLabelResId() {
        return labelResId;
    }

    public int getIconResId() {
        return iconResId;
    }
}
