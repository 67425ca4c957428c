/*
 * Picks the marker drawable shown on a grid item from its media type and selection state. Single
 * selection and the unselected state look up per-type drawables that the constructor loads once.
 * Multiselection uses numbered badges from the shared MultiselectionBadges.
 */
package com.giphy.dev.ui.grid;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.giphy.camera.R;
import com.giphy.dev.model.MediaType;
import com.giphy.dev.ui.roll.SelectionState;

import java.util.EnumMap;

public class MarkerDrawables {

    private final EnumMap<MediaType, Drawable> selectedDrawables;
    private final EnumMap<MediaType, Drawable> unselectedDrawables;
    private final MultiselectionBadges multiselectionDrawables;

    public MarkerDrawables(Context context, MultiselectionBadges multiselectionBadges) {

        multiselectionDrawables = multiselectionBadges;

        selectedDrawables = new EnumMap<>(MediaType.class);
        unselectedDrawables = new EnumMap<>(MediaType.class);

        // STATIC_IMAGE has only a selected drawable, so an unselected static image gets null from
        // getDrawable.
        selectedDrawables.put(MediaType.STATIC_IMAGE, ContextCompat.getDrawable(context, R.drawable.grid_static_image_selected));
        selectedDrawables.put(MediaType.GIF, ContextCompat.getDrawable(context, R.drawable.marker_gif_selected));
        unselectedDrawables.put(MediaType.GIF, ContextCompat.getDrawable(context, R.drawable.marker_gif));
        selectedDrawables.put(MediaType.VIDEO, ContextCompat.getDrawable(context, R.drawable.marker_video_selected));
        unselectedDrawables.put(MediaType.VIDEO, ContextCompat.getDrawable(context, R.drawable.marker_video));
    }

    public Drawable getDrawable(MediaType type, SelectionState selectionState, int selectionIndex) {

        Drawable drawable;
        switch (selectionState) {

            case SINGLE_SELECTED:
                drawable = selectedDrawables.get(type);
                break;
            case MULTI_SELECTED:
                // selectionIndex is the zero-based index into the badges, so index 0 shows the
                // number 1.
                drawable = multiselectionDrawables.getIndexDrawable(selectionIndex);
                break;
            // Any other selection state falls back to the unselected drawable for the type.
            default:
                drawable = unselectedDrawables.get(type);
                break;
        }

        return drawable;
    }
}
