/*
 * Grid row for one MediaFile. bind records the file and state, loads the image at the grid's item
 * width, applies the state's alpha, and sets a foreground marker chosen by media type, state and
 * multi-select index. getMedia lets touch handling map a child view back to its file, and it
 * returns null until the first bind.
 */
package com.giphy.dev.ui.roll;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.giphy.dev.model.MediaFile;
import com.giphy.dev.model.MediaType;

class MediaRollViewHolder extends GridItemViewHolder {
    private MediaFile media;

    public MediaFile getMedia() {
        return media;
    }

    private SelectionState selectionState;

    MediaRollViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(MediaFile media, SelectionState selectionState, int index) {
        this.selectionState = selectionState;
        this.media = media;

        imageLoader.loadSizedImage(media, mGridImageView, gridSizer.getItemWidth());
        mGridImageView.setImageAlpha(selectionState.alpha);

        MediaType type = media.getType();
        Drawable selection = markerDrawables.getDrawable(type, selectionState, index);
        itemContainer.setForeground(selection);
    }
}
