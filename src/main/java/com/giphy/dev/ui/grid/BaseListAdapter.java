package com.giphy.dev.ui.grid;

import android.support.v7.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

public abstract class BaseListAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> {

    protected T selectedItem;
    /**
     * Starts empty so the count is 0 before setItems is called.
     */
    protected List<T> items = Collections.emptyList();

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<T> items) {
        // The list is kept by reference. Passing null makes getItemCount() throw.
        this.items = items;
        notifyDataSetChanged();
    }
}
