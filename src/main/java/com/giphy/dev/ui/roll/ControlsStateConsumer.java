package com.giphy.dev.ui.roll;

import com.giphy.dev.event.NullEvent;

/**
 * Passes each NullEvent to onResetEvent of the captured controls. Any other argument type throws
 * ClassCastException.
 */
final class ControlsStateConsumer implements h.c.b_2 {
    private final MediaPreviewControlsView controls;

    private ControlsStateConsumer(MediaPreviewControlsView controls) {
        this.controls = controls;
    }

    public static h.c.b_2 create(MediaPreviewControlsView controls) {
        return new ControlsStateConsumer(controls);
    }

    @Override
    public void a(Object param1) {
        controls.onResetEvent((NullEvent) param1);
    }
}
