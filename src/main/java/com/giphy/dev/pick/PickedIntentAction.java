/*
 * RxJava Action1 that stores each intent it receives in the PickerController through setIntent;
 * behind take(1) in routeIntents it fires at most once per call.
 */
package com.giphy.dev.pick;

import android.content.Intent;

final class PickedIntentAction implements rx.functions.Action1 {

    private final PickerController picker;

    private PickedIntentAction(PickerController picker) {
        this.picker = picker;
    }

    public static rx.functions.Action1 create(PickerController picker) {
        return new PickedIntentAction(picker);
    }

    @Override
    public void call(Object arg) {
        picker.setIntent((Intent) arg);
    }
}
