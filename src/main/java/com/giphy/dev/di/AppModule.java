package com.giphy.dev.di;

import android.content.ContentResolver;
import android.content.Context;

import com.giphy.dev.AppPreferences;
import com.giphy.dev.CrashlyticsErrorHandler;
import com.giphy.dev.ErrorHandler;
import com.giphy.dev.GiphyApplication;
import com.giphy.dev.api.MediaCache;
import com.giphy.dev.base.Analytics;
import com.giphy.dev.camera.CameraController;
import com.giphy.dev.camera.CameraHandler;
import com.giphy.dev.camera.GiphyRenderer;
import com.giphy.dev.event.subject.EventBus;
import com.giphy.dev.event.subject.StickySubject;
import com.giphy.dev.filter.FilterMapper;
import com.giphy.dev.firebase.TopicSubscriber;
import com.giphy.dev.g.filter.AdjustmentRegistry;
import com.giphy.dev.media.ItemsPresenter;
import com.giphy.dev.share.ShareTargets;
import com.giphy.dev.share.TwitterShareSteps;
import com.giphy.dev.sticker.StickerController;
import com.giphy.dev.ui.effects.HorizontalSnapScrollListener;
import com.giphy.dev.ui.thumbnail.ImageLoader;
import com.giphy.dev.ui.thumbnail.MultiselectionDecoder;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * Module whose methods build the application-wide objects. Each call creates a new instance,
 * except getContext and provideResolver, which return objects taken from the application.
 */
public class AppModule {
    private final GiphyApplication app;

    public AppModule(GiphyApplication application) {
        app = application;
    }

    /**
     * Returns the GiphyApplication itself, so anything holding this Context lives as long as the
     * process, not an activity.
     */
    Context getContext() {
        return app;
    }

    StickerController provideVideoSource(ErrorHandler core, MediaCache apiClient) {
        return new StickerController(app, core);
    }

    EventBus provideEventBus() {
        return new EventBus(new StickySubject<>());
    }

    Analytics provideCacheManager(Context context) {
        return new Analytics(context);
    }

    CameraHandler provideLoader() {
        return CameraHandler.create();
    }

    CameraController provideDataStore() {
        return new CameraController();
    }

    GiphyRenderer provideAppPrefs() {
        return new GiphyRenderer(app);
    }

    HorizontalSnapScrollListener provideEffects() {
        return new HorizontalSnapScrollListener();
    }

    ItemsPresenter provideGlRenderer() {
        return new ItemsPresenter();
    }

    com.google.a.f_2 provideGson() {
        return new com.google.a.f_2();
    }

    e.z provideRetrofit() {
        return new e.z.a_2()
                .a(new e.s.a_2().a("https").d("config-files.example").e("production_android.json").c())
                .a();
    }

    /**
     * Both builder settings get 240 seconds. The cache entry is added only when getCacheDir() is
     * non-null; otherwise the result is built without it.
     */
    e.w provideOkHttpClient(Context context) {
        e.w.a_2 builder = new e.w.a_2()
                .b(240, TimeUnit.SECONDS)
                .a(240, TimeUnit.SECONDS);

        File cacheDir = context.getCacheDir();
        if (cacheDir != null) {
            // 20 * 1024 * 1024 = 20,971,520 bytes, stored under "http_cache" in the app cache
            // directory.
            builder.a(new e.c_2(new File(cacheDir, "http_cache"), 20 * 1024 * 1024));
        }

        return builder.a();
    }

    ErrorHandler provideCore() {
        return new CrashlyticsErrorHandler();
    }

    FilterMapper provideAnalytics() {
        return new FilterMapper();
    }

    MediaCache provideApiClient() {
        return new MediaCache();
    }

    ShareTargets provideShareManager() {
        return new ShareTargets(app);
    }

    TwitterShareSteps provideShareService() {
        return new TwitterShareSteps();
    }

    AdjustmentRegistry provideMediaState() {
        return new AdjustmentRegistry();
    }

    TopicSubscriber provideFirebaseService(AppPreferences preferences) {
        return new TopicSubscriber(preferences);
    }

    /**
     * Each call starts a new single-thread executor, so work on one returned Scheduler runs
     * strictly in order on one thread.
     */
    Scheduler provideExecutor() {
        return Schedulers.from(Executors.newSingleThreadExecutor());
    }

    ContentResolver provideResolver() {
        return app.getContentResolver();
    }

    /**
     * The decoder is passed in rather than built here, so it comes from whichever binding supplies
     * MultiselectionDecoder.
     */
    ImageLoader provideUiBinder(Context context, MultiselectionDecoder handler) {
        return new ImageLoader(context, handler);
    }
}
