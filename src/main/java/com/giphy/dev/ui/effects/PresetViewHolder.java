/*
 * A square preset cell built on GridItemViewHolder. bind stores the preset and its collection key
 * for the click listener, loads the thumbnail at the grid's item width and sets or clears the
 * selection frame.
 */
package com.giphy.dev.ui.effects;

import android.view.View;

import com.giphy.dev.event.PresetCollectionEvent;
import com.giphy.dev.model.collection.Preset;
import com.giphy.dev.ui.roll.GridItemViewHolder;

/**
 * A preset cell: its thumbnail, framed while selected. A tap posts the preset with its
 * collection's key.
 */
public class PresetViewHolder
  extends GridItemViewHolder
{
  PresetSelectionHighlighter highlighter;

  private Preset preset;
  private String collectionKey;

  PresetViewHolder(View view)
  {
    super(view);
    view.getLayoutParams().width = gridSizer.getItemWidth();
    view.getLayoutParams().height = gridSizer.getItemWidth();
    // The fields are read at click time, so a recycled cell posts the preset it was bound to last.
    view.setOnClickListener(v -> eventBus.post(new PresetCollectionEvent(preset, collectionKey)));
  }

  @Override
  protected void registerHolder()
  {
    registry.inject(this);
  }

  void bind(Preset preset, String collectionKey, boolean selected)
  {
    this.preset = preset;
    this.collectionKey = collectionKey;
    imageLoader.loadPresetThumbnail(preset, mGridImageView, gridSizer.getItemWidth());
    // Runs on every bind, so a recycled cell loses a stale frame when selected is false.
    highlighter.highlight(itemContainer, selected);
  }
}
