/*
 * Adapts MediaPreviewControlsView.onResetEvent to an RxJava Action1. Each call casts its argument
 * to NullEvent and forwards it to the controls, so any other argument type throws
 * ClassCastException.
 */
package com.giphy.dev.ui.roll;

import com.giphy.dev.event.NullEvent;

final class ControlsResetConsumer implements rx.functions.Action1 {
    private final MediaPreviewControlsView controls;

    private ControlsResetConsumer(MediaPreviewControlsView controls) {
        this.controls = controls;
    }

    public static rx.functions.Action1 create(MediaPreviewControlsView controls) {
        return new ControlsResetConsumer(controls);
    }

    @Override
    public void call(Object param1) {
        controls.onResetEvent((NullEvent) param1);
    }
}
