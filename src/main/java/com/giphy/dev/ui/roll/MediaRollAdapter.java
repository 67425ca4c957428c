/*
 * Backs the media roll grid. It holds MediaFile items from BaseListAdapter, one single
 * selectedItem and a list of multi-selected files, and binds each row with a SelectionState and
 * the row's index in that list. Multi-select mode is on exactly while selectedItems is non-empty.
 * onSelectionChanged replaces the list from a MediaFilesSelectedEvent, while setSelectedMedia and
 * deselectMedia empty or shrink it, each choosing the narrowest refresh that still updates every
 * affected row. publishFirstSelected leaves multi-select by making its first file the single
 * selection and posting it on the EventBus.
 */
package com.giphy.dev.ui.roll;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.giphy.camera.R;
import com.giphy.dev.GiphyApplication;
import com.giphy.dev.event.MediaFileEvent;
import com.giphy.dev.event.MediaFilesSelectedEvent;
import com.giphy.dev.event.subject.EventBus;
import com.giphy.dev.model.MediaFile;
import com.giphy.dev.model.MediaItem;
import com.giphy.dev.ui.grid.BaseListAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class MediaRollAdapter extends BaseListAdapter<RecyclerView.ViewHolder, MediaFile> {
    EventBus eventBus;

    private List<MediaFile> selectedItems;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MediaRollViewHolder h = (MediaRollViewHolder) holder;
        bindHolder(h, position);
    }

    public MediaRollAdapter() {
        // Injection runs first so that eventBus is set before publishFirstSelected can use it.
        // With stable ids, each row's id is MediaFile.getId from getItemId.
        GiphyApplication.getInstance().getComponent().inject(this);
        setHasStableIds(true);
        // Starting empty puts the adapter in single-select mode.
        selectedItems = Collections.emptyList();
    }

    public MediaRollViewHolder createHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.roll_grid_item, parent, false);

        return new MediaRollViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getId();
    }

    public void clearItems() {
        // The count must be read before clearing, because notifyItemRangeRemoved needs how many
        // rows went; for example, 12 items report removal of positions 0 through 11.
        int itemCount = items.size();
        items.clear();
        notifyItemRangeRemoved(0, itemCount);
    }

    public void setSelectedMedia(MediaFile selectedMedia) {
        MediaFile previous = (MediaFile) selectedItem;
        selectedItem = selectedMedia;
        if (selectedItems.isEmpty()) {
            for (int i = 0; i < items.size(); i++) {
                MediaFile item = items.get(i);
                // Only items that were selected or previously selected need update
                if (item.equals(selectedMedia) || item.equals(previous)) {
                    notifyItemChanged(i);
                }
            }
        } else {
            // Reaching this branch means selectedItems is non-empty, so it is the ArrayList set by
            // onSelectionChanged; the initial immutable empty list never gets here. Leaving
            // multi-select changes every row's state, hence the full refresh.
            selectedItems.clear();
            notifyDataSetChanged();
        }
    }

    public void selectFirstItem() {
        // The old row is refreshed so that its marker clears; indexOf gives -1 when selectedItem
        // is null or no longer listed, which skips that step. With no items, the selection is left
        // unchanged.
        int currentIndex = items.indexOf(selectedItem);
        if (currentIndex != -1) {
            notifyItemChanged(currentIndex);
        }
        if (!items.isEmpty()) {
            selectedItem = items.get(0);
            notifyItemChanged(0);
        }
    }

    /**
     * Example: with selectedItems empty, only the row equal to selectedItem is SINGLE_SELECTED.
     * Once selectedItems holds files, a row whose file is not a static image is IGNORED and drawn
     * dimmed, and a static image is MULTI_SELECTED or UNSELECTED depending on membership.
     */
    SelectionState getSelectionState(MediaFile item) {
        SelectionState selectionState;
        if (selectedItems.isEmpty()) {
            if (item.equals(selectedItem)) {
                selectionState = SelectionState.SINGLE_SELECTED;
            } else {
                selectionState = SelectionState.UNSELECTED;
            }
        } else { // Multi-select
            if (item.isStaticImage()) {
                if (selectedItems.contains(item)) {
                    selectionState = SelectionState.MULTI_SELECTED;
                } else {
                    selectionState = SelectionState.UNSELECTED;
                }
            } else {
                // Items that cannot be multi-selected
                selectionState = SelectionState.IGNORED;
            }
        }

        return selectionState;
    }

    public void onSelectionChanged(MediaFilesSelectedEvent event) {
        Collection<MediaFile> mediaFiles = event.getMediaFiles();
        // The mode flips when exactly one of the old and new lists is empty, which changes every
        // row's state and needs a full refresh. Otherwise only the tapped position and the rows of
        // the new selection are refreshed.
        boolean selectionModeChanged = mediaFiles.isEmpty() != selectedItems.isEmpty();
        // Copied into a fresh ArrayList, so later changes to the event's collection do not reach
        // the adapter, and clear and remove work on it.
        selectedItems = new ArrayList<>(mediaFiles);
        if (selectionModeChanged) {
            notifyDataSetChanged();
        } else {
            notifyItemChanged(event.getAdapterPosition());
            notifyItemsChanged(mediaFiles);
        }
    }

    void notifyItemsChanged(Collection<MediaFile> collection) {
        for (MediaFile selected : collection) {
            // Selected files that are no longer among items give -1 and are skipped.
            int i = items.indexOf(selected);
            if (i != -1) {
                notifyItemChanged(i);
            }
        }
    }

    /**
     * setSelectedMedia empties the multi-select list, so the first file becomes the single
     * selection. With nothing selected, the method returns null and changes nothing.
     */
    public MediaFile takeFirstSelected() {
        MediaFile selected = null;
        if (!selectedItems.isEmpty()) {
            selected = selectedItems.get(0);
            setSelectedMedia(selected);
        }
        return selected;
    }

    /**
     * Pairs the single selection with its current position; the index is -1 if that file has since
     * left items.
     */
    MediaItem getSelectedItem() {
        MediaItem selection = null;
        MediaFile selected = (MediaFile) selectedItem;
        if (selected != null) {
            int index = items.indexOf(selectedItem);
            selection = new MediaItem(selected, index);
        }
        return selection;
    }

    public void bindHolder(MediaRollViewHolder h, int position) {
        MediaFile item = items.get(position);

        SelectionState selectionState = getSelectionState(item);
        // The index is -1 for rows outside the multi-select list, including every row in
        // single-select mode.
        h.bind(item, selectionState, selectedItems.indexOf(item));
    }

    public void publishFirstSelected() {
        MediaFile first = takeFirstSelected();
        if (first != null) {
            eventBus.post(new MediaFileEvent(first));
        }
    }

    public void deselectMedia(MediaFile file) {
        // Rows after the removed file shift their selection index, so every remaining selected row
        // rebinds. Removing the last one leaves multi-select, which changes every row's state.
        if (selectedItems.remove(file) && selectedItems.isEmpty()) {
            notifyDataSetChanged();
        }
        // The removed file's own row is refreshed even when it was not in the selection.
        int index = items.indexOf(file);
        if (index != -1) {
            notifyItemChanged(index);
        }
        // shifted positions
        notifyItemsChanged(selectedItems);
    }
}
