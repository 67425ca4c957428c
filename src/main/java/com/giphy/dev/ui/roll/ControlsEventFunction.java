package com.giphy.dev.ui.roll;

import com.giphy.dev.event.TimedFrame;

/**
 * Stateless shared instance that tests a TimedFrame with hasFrames. Any other argument type
 * throws ClassCastException.
 */
final class ControlsEventFunction implements rx.functions.Func1 {
    private static final ControlsEventFunction INSTANCE = new ControlsEventFunction();

    private ControlsEventFunction() {}

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object param1) {
        return MediaPreviewControlsView.hasFrames((TimedFrame) param1);
    }
}
