package com.giphy.dev.ui.roll;

public enum SelectionState {
    IGNORED(true), UNSELECTED(false), SINGLE_SELECTED(false), MULTI_SELECTED(false);

    public final int alpha;

    /**
     * IGNORED is the only dimmed state and draws at alpha 50 of 255. All others are fully
     * opaque.
     */
    SelectionState(boolean dimmed) {
        alpha = dimmed ? 50 : 255;
    }
}
