/*
 * Adapts MediaPreviewControlsView.onSeekEvent to an RxJava Action1. Each call casts its argument
 * to TimedFrame before forwarding, so a value of another type throws ClassCastException and never
 * reaches the controls.
 */
package com.giphy.dev.ui.roll;

import com.giphy.dev.event.TimedFrame;

final class ControlsEventConsumer implements rx.functions.Action1 {
    private final MediaPreviewControlsView controls;

    private ControlsEventConsumer(MediaPreviewControlsView controls) {
        this.controls = controls;
    }

    public static rx.functions.Action1 create(MediaPreviewControlsView controls) {
        return new ControlsEventConsumer(controls);
    }

    @Override
    public void call(Object param1) {
        controls.onSeekEvent((TimedFrame) param1);
    }
}
