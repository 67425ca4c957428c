/*
 * Shows selection by setting a frame drawable as the cell's foreground, or clearing the
 * foreground. The drawable is resolved through the activity passed in at construction.
 */
package com.giphy.dev.ui.effects;

import android.support.v4.content.ContextCompat;
import android.widget.FrameLayout;

import com.giphy.camera.R;
import com.giphy.dev.ui.MainActivity;

/**
 * Frames the selected preset cell.
 */
public class PresetSelectionHighlighter
{
  private final MainActivity activity;

  public PresetSelectionHighlighter(MainActivity activity)
  {
    this.activity = activity;
  }

  void highlight(FrameLayout cell, boolean selected)
  {
    cell.setForeground(selected ? ContextCompat.getDrawable(activity, R.drawable.preset_selected_frame) : null);
  }
}
