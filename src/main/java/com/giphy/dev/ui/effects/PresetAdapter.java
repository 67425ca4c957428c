/*
 * Feeds the list of preset collections. After injection, the constructor subscribes to the
 * presenter's collection stream on the main thread, and each emission replaces the list and
 * rebinds every row. Positions below the collection count are collection rows backed by
 * PresetListViewHolder, and the single last position is the footer. The selected preset lives
 * here: the cell adapters inside each row read it through isSelected, and changing it notifies
 * every collection row. findPresetPosition maps a preset to a row and an index within that row's
 * presets.
 */
package com.giphy.dev.ui.effects;

import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.giphy.camera.R;
import com.giphy.dev.GiphyApplication;
import com.giphy.dev.media.ItemsPresenter;
import com.giphy.dev.model.collection.Collection2;
import com.giphy.dev.model.collection.Preset;

import java.util.Collections;
import java.util.List;

/**
 * One row per preset collection, then the footer.
 */
public class PresetAdapter
  extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
  private static final int TYPE_COLLECTION = 0;
  private static final int TYPE_FOOTER = 1;

  /**
   * Package-private so the members injector can assign it; inject in the constructor must set it
   * before getCollections is called.
   */
  ItemsPresenter itemsPresenter;

  /**
   * Starts empty, so before the first emission getItemCount returns 1 and only the footer shows.
   */
  private List<Collection2> collections = Collections.emptyList();
  private Preset selectedPreset;

  public PresetAdapter()
  {
    // Must run first, because the next statement dereferences itemsPresenter.
    GiphyApplication.getInstance().getComponent().inject(this);
    // The switch to the main thread matters because setCollections notifies the RecyclerView,
    // which must happen on the UI thread.
    itemsPresenter.getCollections()
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(this::setCollections);
  }

  void setCollections(List<Collection2> collections)
  {
    this.collections = collections;
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount()
  {
    // The extra slot is the footer: with 3 collections, positions 0 to 2 are collections and 3 is
    // the footer.
    return collections.size() + 1;
  }

  @Override
  public int getItemViewType(int position)
  {
    return position < collections.size() ? TYPE_COLLECTION : TYPE_FOOTER;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    if (viewType == TYPE_COLLECTION)
    {
      View view = inflater.inflate(R.layout.preset_list_item, parent, false);
      return new PresetListViewHolder(view, this);
    }
    return new PresetFooterViewHolder(inflater.inflate(R.layout.preset_footer_item, parent, false));
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
  {
    // Footer holders need no binding; only collection rows receive their collection.
    if (holder instanceof PresetListViewHolder)
    {
      ((PresetListViewHolder)holder).bind(collections.get(position));
    }
  }

  public void setSelectedPreset(Preset preset)
  {
    selectedPreset = preset;
    // The payload lets each bound row refresh its cells in place.
    notifyItemRangeChanged(0, collections.size(), preset);
  }

  public void clearSelectedPreset()
  {
    setSelectedPreset(null);
  }

  boolean isSelected(Preset preset)
  {
    // Called with a non-null preset. After clearSelectedPreset, selectedPreset is null, equals
    // returns false, and no cell is framed.
    return preset.equals(selectedPreset);
  }

  /**
   * @return the row and the index in that row, or (-1, -1) when no collection holds the preset
   */
  public Pair<Integer, Integer> findPresetPosition(Preset preset)
  {
    // Linear scan in row order, where the first row containing the preset wins; indexOf uses the
    // preset's equals.
    for (int row = 0; row < collections.size(); row++)
    {
      int index = collections.get(row).getPresets().indexOf(preset);
      if (index >= 0)
      {
        return new Pair<>(row, index);
      }
    }
    return new Pair<>(-1, -1);
  }
}
