/*
 * One type that both RecyclerView and GestureDetector accept, as RollTouchHelper needs.
 */
package com.giphy.dev.ui.roll;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;

interface RollTouchListener extends RecyclerView.OnItemTouchListener, GestureDetector.OnGestureListener {
}
