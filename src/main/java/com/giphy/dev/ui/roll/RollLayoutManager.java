/*
 * Five-column grid layout whose vertical scrolling can be switched off through setScrollEnabled.
 * Touch handling switches it off while a drag changes the selection, so the list stays put under
 * the finger; it starts enabled.
 */
package com.giphy.dev.ui.roll;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

class RollLayoutManager extends GridLayoutManager {
    private boolean scrollEnabled = true;

    void setScrollEnabled(boolean flag) {
        this.scrollEnabled = flag;
    }

    RollLayoutManager(Context application) {
        // five columns
        super(application, 5);
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled;
    }

}
