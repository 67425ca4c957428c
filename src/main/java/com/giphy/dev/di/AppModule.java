/*
 * Holds the application object and builds the app-wide dependencies from it. Each provider method
 * constructs and returns a fresh object on every call. Any reuse depends on how the callers cache
 * it; the factories shown here call back into the module on each get. Context-based objects use
 * the application itself rather than an activity, so they do not tie their lifetime to any screen.
 */
package com.giphy.dev.di;

import android.content.ContentResolver;
import android.content.Context;

import com.giphy.dev.AppPreferences;
import com.giphy.dev.CrashlyticsErrorHandler;
import com.giphy.dev.ErrorHandler;
import com.giphy.dev.GiphyApplication;
import com.giphy.dev.api.ApiBase;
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

public class AppModule {
    private final GiphyApplication app;

    public AppModule(GiphyApplication application) {
        app = application;
    }

    Context getContext() {
        // The application is returned as the Context, so it lives as long as the process.
        return app;
    }

    StickerController provideStickerController(ErrorHandler core, ApiBase apiClient) {
        return new StickerController(app, core);
    }

    EventBus provideEventBus() {
        // Each call builds a new EventBus around a new StickySubject, so sharing one bus relies on
        // the caller reusing the instance.
        return new EventBus(new StickySubject<>());
    }

    Analytics provideAnalytics(Context context) {
        return new Analytics(context);
    }

    CameraHandler provideCameraHandler() {
        return CameraHandler.create();
    }

    CameraController provideCameraController() {
        return new CameraController();
    }

    GiphyRenderer provideGiphyRenderer() {
        return new GiphyRenderer(app);
    }

    HorizontalSnapScrollListener provideEffects() {
        return new HorizontalSnapScrollListener();
    }

    ItemsPresenter provideItemsPresenter() {
        return new ItemsPresenter();
    }

    com.google.gson.Gson provideGson() {
        return new com.google.gson.Gson();
    }

    okhttp3.Request provideConfigRequest() {
        // The URL comes from the config.url system property and falls back to a built-in default
        // when the property is unset.
        return new okhttp3.Request.Builder()
                .url(System.getProperty("config.url", "https://config-files.example/production_android.json"))
                .build();
    }

    okhttp3.OkHttpClient provideOkHttpClient(Context context) {
        // Reads and connects may each take up to 240 seconds before failing.
        okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder()
                .readTimeout(240, TimeUnit.SECONDS)
                .connectTimeout(240, TimeUnit.SECONDS);

        File cacheDir = context.getCacheDir();
        // When getCacheDir returns null, the client is built with no response cache. Otherwise it
        // caches up to 20 × 1024 × 1024 = 20971520 bytes in the http_cache subdirectory.
        if (cacheDir != null) {
            builder.cache(new okhttp3.Cache(new File(cacheDir, "http_cache"), 20 * 1024 * 1024));
        }

        return builder.build();
    }

    ErrorHandler provideCore() {
        return new CrashlyticsErrorHandler();
    }

    FilterMapper provideFilterMapper() {
        return new FilterMapper();
    }

    ApiBase provideApiClient() {
        return new ApiBase();
    }

    ShareTargets provideShareManager() {
        return new ShareTargets(app);
    }

    TwitterShareSteps provideShareService() {
        return new TwitterShareSteps();
    }

    AdjustmentRegistry provideAdjustmentRegistry() {
        return new AdjustmentRegistry();
    }

    TopicSubscriber provideFirebaseService(AppPreferences preferences) {
        return new TopicSubscriber(preferences);
    }

    Scheduler provideExecutor() {
        // Each call creates a new single-thread executor, so work on one returned Scheduler runs
        // one task at a time in submission order.
        return Schedulers.from(Executors.newSingleThreadExecutor());
    }

    ContentResolver provideResolver() {
        // Taken from the application, so it is the app-wide resolver.
        return app.getContentResolver();
    }

    ImageLoader provideImageLoader(Context context, MultiselectionDecoder handler) {
        return new ImageLoader(context, handler);
    }
}
