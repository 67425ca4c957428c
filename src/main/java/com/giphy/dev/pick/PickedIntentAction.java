package com.giphy.dev.pick;

import android.content.Intent;

/**
 * Stores each received intent on the picker, replacing any earlier one.
 */
final class PickedIntentAction implements h.c.b_2 {

    private final PickerController picker;

    private PickedIntentAction(PickerController picker) {
        this.picker = picker;
    }

    public static h.c.b_2 create(PickerController picker) {
        return new PickedIntentAction(picker);
    }

    @Override
    public void a(Object arg) {
        picker.setIntent((Intent) arg);
    }
}
