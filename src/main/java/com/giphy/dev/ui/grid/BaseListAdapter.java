package com.giphy.dev.ui.grid;

import android.support.v7.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

public abstract class BaseListAdapter<VH extends RecyclerView.w, T> extends RecyclerView.a_2<VH> {

    protected T selectedItem;
    /**
     * Starts empty so the count is 0 before setItems is called.
     */
    protected List<T> items = Collections.emptyList();

    @Override
    public int a() {
        return items.size();
    }

    public void setItems(List<T> items) {
        // The list is kept by reference. Passing null makes a() throw.
        this.items = items;
        d();
    }
}
