package com.giphy.dev.ui.roll;

import com.giphy.dev.event.NullEvent;

/**
 * Passes each NullEvent to onResetEvent of the captured controls. Any other argument type throws
 * ClassCastException.
 */
final class ControlsStateConsumer implements rx.functions.Action1 {
    private final MediaPreviewControlsView controls;

    private ControlsStateConsumer(MediaPreviewControlsView controls) {
        this.controls = controls;
    }

    public static rx.functions.Action1 create(MediaPreviewControlsView controls) {
        return new ControlsStateConsumer(controls);
    }

    @Override
    public void call(Object param1) {
        controls.onResetEvent((NullEvent) param1);
    }
}
