package com.giphy.dev.ui.roll;

import com.giphy.dev.event.TimedFrame;

/**
 * Passes each TimedFrame to onSeekEvent of the captured controls. Any other argument type throws
 * ClassCastException.
 */
final class ControlsEventConsumer implements h.c.b_2 {
    private final MediaPreviewControlsView controls;

    private ControlsEventConsumer(MediaPreviewControlsView controls) {
        this.controls = controls;
    }

    public static h.c.b_2 create(MediaPreviewControlsView controls) {
        return new ControlsEventConsumer(controls);
    }

    @Override
    public void a(Object param1) {
        controls.onSeekEvent((TimedFrame) param1);
    }
}
