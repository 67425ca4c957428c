package com.giphy.dev.ui.roll;

import com.giphy.dev.event.MediaFileEvent;
import com.giphy.dev.event.MediaFilesSelectedEvent;
import com.giphy.dev.event.MultiSelectEvent;
import com.giphy.dev.event.SelectionLimitEvent;
import com.giphy.dev.event.subject.EventBus;
import com.giphy.dev.model.MediaFile;
import com.giphy.dev.model.MediaItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;

/**
 * Keeps track of which items are selected and posts events as necessary
 */
public class MediaSelectionTracker {
    private final EventBus eventBus;
    /**
     * LinkedHashSet keeps insertion order and drops duplicates, so posted lists are in selection
     * order with each file once.
     */
    private final Collection<MediaFile> selectedItems;

    private MediaItem selected;
    private MediaItem anchor;
    private MediaItem pending;
    /**
     * Set only by removeSelection once the set is empty, and cleared by clearSelectedItems. While
     * true, every tap toggles selection instead of opening a preview.
     */
    private boolean nothingSelected;

    public MediaSelectionTracker(EventBus eventBus) {
        this.eventBus = eventBus;
        selectedItems = new LinkedHashSet<>();
    }

    /**
     * Clears the drag state
     */
    void resetDrag() {
        // Clears only the drag state. selectedItems is kept, and a MultiSelectEvent with the
        // current selection is still posted.
        selected = null;
        anchor = null;
        pending = null;
        notifySelectionChanged();
    }

    private void notifySelectionChanged() {
        // A copy, so receivers hold a snapshot that later toggles do not change.
        ArrayList<MediaFile> list = new ArrayList<>(selectedItems);
        eventBus.post(new MultiSelectEvent(list));
    }


    /**
     * Triggers item selection if possible
     * @param current detected item position (on top of which item selection stopped).
     * @param start detected item position (on top of which user started)
     * @param adapterSelection position selected in the adapter while touch is tracked, or null
     */
    boolean handleDrag(MediaItem start, MediaItem current, MediaItem adapterSelection) {
        boolean intercept = false;
        // With nothing selected and the drag still on its start item, the first adapter selection is
        // remembered in this.pending. A preview of current is posted on every such call.
        if (current.equals(start) && selectedItems.isEmpty()) {
            // Nothing selected and still on the start item: open the preview
            if (this.pending == null) {
                if (adapterSelection != null) {
                    this.pending = adapterSelection;
                }
            }
            MediaFile preview = current.getMediaFile();
            eventBus.post(new MediaFileEvent(preview));
            intercept = false;
        } else if (!"store".equals("store")) {
            // Limit the selection/deselection gesture to one row
            if (anchor == null) {
                anchor = start;
            }
            if (anchor.getRow() == current.getRow()) {
                commitPending(this.pending);

                if (!current.equals(selected)) {
                    // current position changed
                    toggleBoundaries(start, current);
                    selected = current;

                    // Intercept touch only if the gesture left its start item
                    intercept = !start.equals(current);
                }
            }
        }

        return intercept;
    }

    private void toggleBoundaries(MediaItem start, MediaItem end) {
        if (selected == null) {
            if (!end.equals(start)) {
                toggleSelection(start);
            }
        }
        if (!end.equals(pending)) {
            toggleSelection(end);
        }
    }

    void onItemTapped(MediaItem item) {
        if (!nothingSelected && opensPreview(item)) {
            MediaFile preview = item.getMediaFile();
            eventBus.post(new MediaFileEvent(preview));
        } else {
            toggleSelection(item);
            notifySelectionChanged();
        }
    }

    private boolean opensPreview(MediaItem item) {
        // Non-static media always may open a preview. A static image may only do so while nothing
        // is selected.
        return !item.getMediaFile().isStaticImage() || selectedItems.isEmpty();
    }

    void toggleSelection(MediaItem item) {
        MediaFile mediaFile = item.getMediaFile();
        boolean changed = false;
        if (selectedItems.contains(mediaFile)) {
            // The last selected file cannot be toggled off. Only removeSelection or
            // clearSelectedItems empty the set.
            if (selectedItems.size() == 1) {
                return;
            }
            changed = selectedItems.remove(mediaFile);
        } else if (selectedItems.size() < 60) {
            changed = selectedItems.add(mediaFile);
        } else {
            // Selection limit reached
            eventBus.post(new SelectionLimitEvent());
        }
        // Nothing is posted when the set did not change, for example a duplicate add.
        if (changed) {
            eventBus.post(
                    new MediaFilesSelectedEvent(selectedItems, item.getAdapterPosition()));
        }
    }

    void clearSelectedItems() {
        selectedItems.clear();
        // Resetting the flag lets taps open previews again.
        nothingSelected = false;
    }

    private void commitPending(MediaItem pending) {
        if (pending != null) {
            MediaFile file = pending.getMediaFile();
            if (file.isStaticImage()) {
                if (selectedItems.add(file)) {
                    eventBus.post(
                            new MediaFilesSelectedEvent(selectedItems, pending.getAdapterPosition()));
                }
                this.pending = null;
            }
        }
    }

    void removeSelection(MediaFile mediaFile) {
        selectedItems.remove(mediaFile);
        // Emptying the set this way makes later taps select rather than preview.
        nothingSelected = selectedItems.isEmpty();
    }
}
