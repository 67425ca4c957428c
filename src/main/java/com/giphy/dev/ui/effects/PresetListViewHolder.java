/*
 * One row of the preset list: a square collection icon followed by a horizontal RecyclerView of
 * that collection's presets, driven by the inner PresetCellAdapter. The constructor takes its
 * dependencies from the activity component, sizes the icon from GridSizer and attaches the
 * injected snap listener. bind reloads the icon and resets the scroll only when the collection
 * reference changes, and it always refreshes the cells. The inner adapter reads the current
 * collection field and asks the outer PresetAdapter whether each preset is selected.
 */
package com.giphy.dev.ui.effects;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.giphy.camera.R;
import com.giphy.dev.event.EffectEvent;
import com.giphy.dev.event.subject.EventBus;
import com.giphy.dev.model.collection.Collection2;
import com.giphy.dev.model.collection.Preset;
import com.giphy.dev.ui.MainActivity;
import com.giphy.dev.ui.grid.GridSizer;
import com.giphy.dev.ui.thumbnail.ImageLoader;

/**
 * One collection: its icon, then its presets in a horizontal list that snaps to whole cells.
 */
public class PresetListViewHolder
  extends RecyclerView.ViewHolder
{
  ImageLoader imageLoader;
  EventBus eventBus;
  GridSizer gridSizer;
  HorizontalSnapScrollListener snapScrollListener;

  private final PresetAdapter adapter;
  private final ImageView collectionIcon;
  private final RecyclerView presetList;
  private final PresetCellAdapter cells = new PresetCellAdapter();
  private Collection2 collection;

  PresetListViewHolder(View view, PresetAdapter adapter)
  {
    super(view);
    this.adapter = adapter;
    ((MainActivity)view.getContext()).getActivityComponent().inject(this);
    collectionIcon = (ImageView)view.findViewById(R.id.preset_collection_icon);
    collectionIcon.getLayoutParams().width = gridSizer.getItemWidth();
    collectionIcon.getLayoutParams().height = gridSizer.getItemWidth();
    // The collection field is read at click time, so the posted event carries whichever collection
    // was bound last.
    collectionIcon.setOnClickListener(v -> eventBus.post(new EffectEvent(collection)));
    presetList = (RecyclerView)view.findViewById(R.id.preset_list);
    presetList.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
    presetList.addOnScrollListener(snapScrollListener);
    presetList.setAdapter(cells);
  }

  void bind(Collection2 collection)
  {
    // Reference comparison. Rebinding the same object, as happens after setSelectedPreset's
    // notify, keeps the scroll position and skips the icon reload, but still refreshes the cells
    // so selection frames update.
    if (collection != this.collection)
    {
      this.collection = collection;
      imageLoader.loadCollectionIcon(collection, collectionIcon);
      presetList.scrollToPosition(0);
    }
    cells.notifyDataSetChanged();
  }

  /**
   * Rebinds every cell so the frames follow the new selection, then smooth-scrolls until the cell
   * at index is visible.
   */
  public void scrollToPreset(int index, Preset preset)
  {
    cells.notifyDataSetChanged();
    presetList.smoothScrollToPosition(index);
  }

  public void selectPreset(int index)
  {
    // Rebinds only the cell at index; its frame comes from adapter.isSelected during binding.
    cells.notifyItemChanged(index);
  }

  private class PresetCellAdapter
    extends RecyclerView.Adapter<PresetViewHolder>
  {
    @Override
    public int getItemCount()
    {
      // Returns zero before the first bind, so the inner list stays empty.
      return collection == null ? 0 : collection.getPresets().size();
    }

    @Override
    public PresetViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
      return new PresetViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.preset_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(PresetViewHolder holder, int position)
    {
      Preset preset = collection.getPresets().get(position);
      // Passes the collection's key along so a tap on the cell can report which collection the
      // preset belongs to.
      holder.bind(preset, collection.getKey(), adapter.isSelected(preset));
    }
  }
}
