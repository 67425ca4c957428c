/*
 * Wraps MediaPreviewControlsView.resetRightScrobbler in a Runnable, so the reset can be handed to
 * anything that runs Runnables; each run makes that one call on the view given to create.
 */
package com.giphy.dev.ui.roll;

final class ControlsRefreshRunnable implements Runnable {
    private final MediaPreviewControlsView controls;

    private ControlsRefreshRunnable(MediaPreviewControlsView controls) {
        this.controls = controls;
    }

    public static Runnable create(MediaPreviewControlsView controls) {
        return new ControlsRefreshRunnable(controls);
    }

    @Override
    public void run() {
        controls.resetRightScrobbler();
    }
}
