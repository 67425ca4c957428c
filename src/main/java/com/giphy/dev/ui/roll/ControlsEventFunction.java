package com.giphy.dev.ui.roll;

import com.giphy.dev.event.TimedFrame;

/**
 * Stateless shared instance that maps a TimedFrame through toProgress. Any other argument type
 * throws ClassCastException.
 */
final class ControlsEventFunction implements h.c.f_2 {
    private static final ControlsEventFunction INSTANCE = new ControlsEventFunction();

    private ControlsEventFunction() {}

    public static h.c.f_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object param1) {
        return MediaPreviewControlsView.toProgress((TimedFrame) param1);
    }
}
