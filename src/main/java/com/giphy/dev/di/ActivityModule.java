/*
 * Builds the objects an activity-level graph needs, mostly from the single MainActivity passed to
 * the constructor. Most methods construct a new object on every call, so sharing one instance is
 * left to whoever caches the result. provideActivity and provideService instead return that same
 * activity under two different types. provideEventHandler and provideRollController take an
 * EventBus, and provideBridge takes a GifPlayerView, so callers resolve those first and pass them
 * in.
 */
package com.giphy.dev.di;

import android.app.Activity;
import com.giphy.dev.PermissionRequester;
import com.giphy.dev.binding.CameraCallbacks;
import com.giphy.dev.binding.CameraPresenter;
import com.giphy.dev.binding.CapturePresenter;
import com.giphy.dev.binding.GifPlayerView;
import com.giphy.dev.capture.MediaItemSource;
import com.giphy.dev.capture.MediaStoreItemSource;
import com.giphy.dev.capture.MediaStoreView;
import com.giphy.dev.capture.Mp4CaptureController;
import com.giphy.dev.event.subject.EventBus;
import com.giphy.dev.pick.IntentResolver;
import com.giphy.dev.pick.PickerController;
import com.giphy.dev.share.FileShareQueue;
import com.giphy.dev.share.ShareController;
import com.giphy.dev.ui.GestureHandler;
import com.giphy.dev.ui.MainActivity;
import com.giphy.dev.ui.grid.GridSizer;
import com.giphy.dev.ui.grid.MarkerDrawables;
import com.giphy.dev.ui.grid.MultiselectionBadges;
import com.giphy.dev.ui.effects.PresetSelectionHighlighter;
import com.giphy.dev.ui.roll.MediaGestureListener;
import com.giphy.dev.ui.roll.MediaSelectionTracker;

public class ActivityModule {
    private final MainActivity activity;

    public ActivityModule(MainActivity activity) {
        this.activity = activity;
    }

    Activity provideActivity() {
        return activity;
    }

    /**
     * Returns the activity itself, which compiles only because MainActivity is a GifPlayerView.
     */
    GifPlayerView provideService() {
        return activity;
    }

    MediaStoreView provideNetwork() {
        return new Mp4CaptureController(activity);
    }

    CameraCallbacks provideEventHandler(EventBus eventBus) {
        return new CameraPresenter(activity, eventBus);
    }

    MediaItemSource provideJobs() {
        return new MediaStoreItemSource(activity);
    }

    MarkerDrawables provideAdapter() {
        return new MarkerDrawables(
                activity, new MultiselectionBadges(activity));
    }

    PresetSelectionHighlighter provideEffects() {
        return new PresetSelectionHighlighter(activity);
    }

    PermissionRequester provideApp() {
        return new PermissionRequester(activity);
    }

    ShareController provideShareService() {
        return new ShareController();
    }

    GridSizer provideAdapterStore() {
        // Resources are fetched each time this runs, not when the module is built.
        return new GridSizer(activity.getResources());
    }

    CapturePresenter provideBridge(GifPlayerView serv) {
        return new CapturePresenter(serv);
    }

    FileShareQueue provideShareHelper() {
        return new FileShareQueue();
    }

    PickerController provideStorage() {
        return new PickerController(activity, new IntentResolver());
    }

    MediaGestureListener provideRollController(EventBus eventBus) {
        // Each call builds a new MediaSelectionTracker on the given bus, so listeners from this
        // method never share a tracker.
        return new MediaGestureListener(new MediaSelectionTracker(eventBus));
    }

    GestureHandler provideUi() {
        // Passes both the application context and the activity, giving GestureHandler one context
        // that outlives the activity and one that does not.
        return new GestureHandler(activity.getApplicationContext(), activity);
    }
}
