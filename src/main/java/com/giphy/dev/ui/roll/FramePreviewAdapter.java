/*
 * Shows an ordered list of Bitmaps in a RecyclerView, one ImageView per item. addBitmap appends
 * one and clearBitmaps recycles and empties them all, each followed by a full data-set refresh.
 * onCreateViewHolder and onBindViewHolder delegate to createHolder and bindBitmap, and
 * getItemCount reports the list size, so every bound position indexes a live entry of bitmaps.
 */
package com.giphy.dev.ui.roll;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.giphy.camera.R;

import java.util.ArrayList;
import java.util.List;

public class FramePreviewAdapter extends RecyclerView.Adapter {
    public static class BitmapViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        public BitmapViewHolder(View itemView) {
            super(itemView);
            // The inflated item layout's root must itself be an ImageView; otherwise this cast
            // throws ClassCastException when the holder is created.
            imageView = (ImageView) itemView;
        }
    }

    private final List<Bitmap> bitmaps = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BitmapViewHolder h = (BitmapViewHolder) holder;
        bindBitmap(h, position);
    }

    public BitmapViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.media_frame_item, parent, false);
        return new BitmapViewHolder(view);
    }

    /**
     * Each Bitmap is recycled before the list is emptied, so after this call none of them can be
     * drawn, by these rows or by any other code that still holds a reference to them.
     */
    public void clearBitmaps() {
        for (Bitmap bitmap : bitmaps) {
            bitmap.recycle();
        }
        bitmaps.clear();
        notifyDataSetChanged();
    }

    public void addBitmap(Bitmap bitmap) {
        bitmaps.add(bitmap);
        // A full refresh rebinds every row even though only one item was added at the end of the
        // list.
        notifyDataSetChanged();
    }

    public void bindBitmap(BitmapViewHolder holder, int position) {
        Bitmap bitmap = bitmaps.get(position);
        holder.imageView.setImageBitmap(bitmap);
    }

    @Override
    public int getItemCount() {
        return bitmaps.size();
    }
}
