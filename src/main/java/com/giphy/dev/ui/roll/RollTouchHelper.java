/*
 * Connects a RecyclerView to a RollTouchListener. Construction replaces the view's layout manager
 * with a RollLayoutManager and registers the listener both for item touch events and as the
 * GestureDetector callback, so events fed back through onTouchEvent return as gesture callbacks.
 * findItemAt maps a touch point to a MediaItem, getSelectedItem asks the MediaRollAdapter for its
 * single selection, and setScrollEnabled switches scrolling on the installed layout manager.
 */
package com.giphy.dev.ui.roll;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.giphy.dev.model.MediaFile;
import com.giphy.dev.model.MediaItem;

class RollTouchHelper {
    private final RecyclerView recyclerView;
    private final RollLayoutManager layoutManager;
    private final GestureDetector gestureDetector;

    RollTouchHelper(RecyclerView recyclerView, RollTouchListener listener) {
        this.recyclerView = recyclerView;
        Context application = recyclerView.getContext().getApplicationContext();
        layoutManager = new RollLayoutManager(application);
        this.recyclerView.setLayoutManager(layoutManager);

        gestureDetector = new GestureDetector(application, listener);
        this.recyclerView.addOnItemTouchListener(listener);
    }

    // Item under the touch point, or null if there is none
    MediaItem findItemAt(MotionEvent e) {
        MediaItem item = null;
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child != null) {
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
            // Every child holder is cast to MediaRollViewHolder; a holder not yet bound has null
            // media and yields no item.
            MediaFile media = ((MediaRollViewHolder) holder).getMedia();
            if (media != null) {
                int i = recyclerView.getChildAdapterPosition(child);
                item = new MediaItem(media, i);
            }
        }

        return item;
    }

    MediaItem getSelectedItem() {
        // Throws ClassCastException unless the attached adapter is a MediaRollAdapter.
        return ((MediaRollAdapter) recyclerView.getAdapter()).getSelectedItem();
    }

    boolean onTouchEvent(MotionEvent e) {
        return gestureDetector.onTouchEvent(e);
    }

    void setScrollEnabled(boolean enableScroll) {
        layoutManager.setScrollEnabled(enableScroll);
    }
}
