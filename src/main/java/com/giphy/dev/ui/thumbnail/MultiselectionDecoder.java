/*
 * Decodes multiselected media into one MultiSelectionSource on a dedicated single thread. Texture
 * loading and wrapping both run on that thread. Every result is given the same mutable config,
 * whose timestamp setFrameDuration changes and resetConfig restores. scheduleRelease queues the
 * texture release on that thread, so it runs after any decodes already queued.
 */
package com.giphy.dev.ui.thumbnail;

import android.graphics.PointF;

import com.giphy.dev.MediaConstants;
import com.giphy.dev.decoder.MediaTextureLoader;
import com.giphy.dev.decoder.MultiSelectionSource;
import com.giphy.dev.encode.TrackedFrameState;
import com.giphy.dev.model.MediaFile;
import com.giphy.dev.model.MediaPreview;
import com.giphy.dev.utils.NamedThreadFactory;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Executors;

public class MultiselectionDecoder {

    /**
     * Stored into config through setPosition at construction.
     */
    private static final PointF MAX_SIZE = new PointF(640, 640);

    private final MediaTextureLoader textureLoader;
    private final TrackedFrameState config;
    private final rx.Scheduler scheduler;

    public MultiselectionDecoder() {

        this.textureLoader = new MediaTextureLoader();
        this.config = new TrackedFrameState();
        this.config.setPosition(MAX_SIZE);
        this.config.setTimestamp(MediaConstants.oneThirdSecondNanos);
        // Single thread, so decodes and the release queued by scheduleRelease() run one at a time in order.
        this.scheduler = rx.schedulers.Schedulers.from(Executors.newSingleThreadExecutor(new NamedThreadFactory("MultiselectionDecoder")));
    }

    public void setFrameDuration(long duration) {
        // The new value stays in effect until resetConfig, which loadPreview calls on every
        // single-selection preview.
        config.setTimestamp(duration);
    }

    rx.Observable<? extends MediaPreview> decodeSelection(Collection<MediaFile> mediaFiles) {

        // Loads textures through loadTextures, wraps them with the shared config, and runs
        // both steps on scheduler.
        return rx.Observable.fromCallable(MultiselectionLoadCallable.create(this, mediaFiles))
                .map(MultiselectionFunction.create(this))
                .subscribeOn(scheduler);
    }

    List loadTextures(Collection selections) throws Exception {

        // The loader is told whether the config's textures have already been released.
        return textureLoader.loadTextures(selections, config.isReleased());
    }

    MultiSelectionSource toSelectionResult(List selections) {

        // Each result is built around the shared config instance, not a config of its own.
        return new MultiSelectionSource(selections, config);
    }

    public void scheduleRelease() {

        // An already-complete Completable subscribed on the scheduler just runs CleanupAction on
        // that thread. The call itself returns immediately.
        rx.Completable.complete()
                .subscribeOn(scheduler)
                .subscribe(CleanupAction.create(this));
    }

    void release() {

        // Config textures are released before the texture loader.
        config.releaseTextures();
        textureLoader.release();
    }

    void resetConfig() {

        config.setTimestamp(MediaConstants.oneThirdSecondNanos);
    }
}
