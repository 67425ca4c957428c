package com.giphy.dev.ui.roll;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.giphy.dev.model.MediaFile;
import com.giphy.dev.model.MediaItem;

/**
 * Turns taps and drags on the roll grid into MediaSelectionTracker calls. attachTo must run before
 * any touch event, since touchHelper is null until then.
 */
public class MediaGestureListener extends GestureDetector.SimpleOnGestureListener implements RollTouchListener {

    private RollTouchHelper touchHelper;

    private boolean tracking;
    private final MediaSelectionTracker selectionTracker;

    public MediaGestureListener(MediaSelectionTracker selectionTracker) {
        this.selectionTracker = selectionTracker;
    }

    public void attachTo(RecyclerView recyclerView) {
        setTouchHelper(new RollTouchHelper(recyclerView, this));
    }

    void setTouchHelper(RollTouchHelper touchHelper) {
        this.touchHelper = touchHelper;
    }

    /**
     * Triggers item tap behavior
     *
     * If tapped on previously selected item the selection may result in step into the preview
     * otherwise selection is triggered
     *
     * @param event last corresponding event
     * @return true if an item was under the tap
     */
    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        MediaItem current = touchHelper.findItemAt(event);
        if (current != null) {
            selectionTracker.onItemTapped(current);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        MediaItem start = touchHelper.findItemAt(e1);
        // Both the start point and the current point must be over a usable item, otherwise the
        // drag is ignored.
        if (!GestureUtils.isUnselectable(start)) {
            MediaItem current = touchHelper.findItemAt(e2);
            if (!GestureUtils.isUnselectable(current)) {
                // The adapter selection is passed only while tracking, that is, after a non-final
                // event reached onInterceptTouchEvent.
                MediaItem adapterSelection = tracking ? touchHelper.getSelectedItem() : null;
                boolean intercept = selectionTracker.handleDrag(start, current, adapterSelection);
                if (intercept) {
                    // Scrolling is only ever disabled here. endDrag enables it again when the
                    // touch ends or is cancelled.
                    touchHelper.setScrollEnabled(false);
                }
            }
        }

        return false;
    }

    /**
     * Tracks the touch state and passes the event to the gesture detector
     * @param recyclerView that receives the event
     * @param e that was passed by the system
     * @return the gesture detector's result for the event
     */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        // Up or cancel ends the drag before the detector sees that event, so a tap-up is handled
        // with drag state already reset.
        if (GestureUtils.isActionEndOrCancel(e)) {
            tracking = false;
            endDrag();
        } else {
            tracking = true;
        }

        // Returning true makes RecyclerView route the rest of the gesture to onTouchEvent below,
        // which ignores it.
        return touchHelper.onTouchEvent(e);
    }

    private void endDrag() {
        touchHelper.setScrollEnabled(true);
        selectionTracker.resetDrag();
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent event) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public void clearSelection() {
        selectionTracker.clearSelectedItems();
    }

    public void removeSelection(MediaFile file) {
        selectionTracker.removeSelection(file);
    }
}
