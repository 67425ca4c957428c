/*
 * Grid cell for a Gif. Bind stores the item and its selection state, loads the image and sets a
 * selection-dependent foreground. Clicks then post the stored item.
 */
package com.giphy.dev.ui.roll;

import android.view.View;

import butterknife.OnClick;

import com.giphy.dev.events.ItemClickedEvent;
import com.giphy.dev.model.Gif;
import com.giphy.dev.ui.adapter.ItemBinder;

public class RollGridItemViewHolder extends GridItemViewHolder implements ItemBinder<Gif> {

    private boolean selected;
    private Gif item;

    public RollGridItemViewHolder(View itemView) {
        super(itemView);
    }

    @OnClick
    public void onRollItemClicked() {
        // Clicks on a selected cell are ignored, and the posted item is whatever the last bind
        // set.
        if (!selected) {
            eventBus.post(new ItemClickedEvent(item));
        }
    }

    @Override
    public void bind(Gif item, boolean selected) {
        this.selected = selected;
        this.item = item;

        gifLoader.load(item, mGridImageView, loadParams.get());

        container.setForeground(foregroundProvider.getForeground(item.getId(), selected));
    }
}
