/*
 * Fills MainActivity's injected fields from nine providers given at construction. injectMembers
 * checks the target, hands the analytics provider to the base-class injector, then calls get()
 * once on seven providers and stores each result in its field. The share provider is wrapped in a
 * Dagger Lazy instead, which defers its get() until the Lazy's first get() and returns that same
 * instance on every later call. The static create method only forwards to the constructor. Values
 * are read at injection time, so each call receives whatever the providers hand out at that
 * moment.
 */
package com.giphy.dev.ui;

import com.giphy.dev.api.ApiBase;
import com.giphy.dev.base.Analytics;
import com.giphy.dev.base.BaseActivity_MembersInjector;
import com.giphy.dev.binding.CameraCallbacks;
import com.giphy.dev.share.ShareController;
import com.giphy.dev.share.ShareTargets;
import com.giphy.dev.sticker.StickerController;
import com.giphy.dev.ui.thumbnail.ImageLoader;
import com.giphy.dev.ui.roll.MediaGestureListener;

/**
 * Provider field names differ from the activity fields they fill. The assignments in
 * injectMembers are the actual mapping, so match them by type.
 */
public final class MainActivityInjector implements dagger.MembersInjector<MainActivity> {
  /**
   * Providers are kept for the injector's whole life, so one injector can fill any number of
   * activities.
   */
  private final javax.inject.Provider<Analytics> analytics;
  private final javax.inject.Provider<CameraCallbacks> presenter;
  private final javax.inject.Provider<ImageLoader> imageLoader;
  private final javax.inject.Provider<ShareTargets> shareManager;
  private final javax.inject.Provider<StickerController> stickerController;
  private final javax.inject.Provider<ApiBase> apiService;
  private final javax.inject.Provider<ShareController> shareHelper;
  private final javax.inject.Provider<MediaGestureListener> rollGestureListener;
  private final javax.inject.Provider<GestureHandler> gestureHandler;

  public MainActivityInjector(javax.inject.Provider<Analytics> analytics,
      javax.inject.Provider<CameraCallbacks> presenter, javax.inject.Provider<ImageLoader> imageLoader,
      javax.inject.Provider<ShareTargets> shareManager, javax.inject.Provider<StickerController> stickerController,
      javax.inject.Provider<ApiBase> apiService, javax.inject.Provider<ShareController> shareHelper,
      javax.inject.Provider<MediaGestureListener> rollGestureListener, javax.inject.Provider<GestureHandler> gestureHandler) {
    // The asserts run only when the JVM has assertions enabled; without them a null provider is
    // stored and fails with a NullPointerException only when injectMembers calls it.
    assert analytics != null;
    this.analytics = analytics;
    assert presenter != null;
    this.presenter = presenter;
    assert imageLoader != null;
    this.imageLoader = imageLoader;
    assert shareManager != null;
    this.shareManager = shareManager;
    assert stickerController != null;
    this.stickerController = stickerController;
    assert apiService != null;
    this.apiService = apiService;
    assert shareHelper != null;
    this.shareHelper = shareHelper;
    assert rollGestureListener != null;
    this.rollGestureListener = rollGestureListener;
    assert gestureHandler != null;
    this.gestureHandler = gestureHandler;
  }

  public static dagger.MembersInjector<MainActivity> create(
      javax.inject.Provider<Analytics> analytics,
      javax.inject.Provider<CameraCallbacks> presenter,
      javax.inject.Provider<ImageLoader> imageLoader,
      javax.inject.Provider<ShareTargets> shareManager,
      javax.inject.Provider<StickerController> stickerController,
      javax.inject.Provider<ApiBase> apiService,
      javax.inject.Provider<ShareController> shareHelper,
      javax.inject.Provider<MediaGestureListener> rollGestureListener,
      javax.inject.Provider<GestureHandler> gestureHandler) {
    return new MainActivityInjector(
        analytics, presenter, imageLoader, shareManager, stickerController, apiService, shareHelper, rollGestureListener, gestureHandler);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // This check runs before any provider is touched, so a null target creates no objects.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The analytics provider itself, not a value from it, goes to the base-class injector, and
    // this happens before any field of this class is set.
    BaseActivity_MembersInjector.injectTracker(instance, analytics);
    instance.presenter = presenter.get();
    instance.imageLoader = imageLoader.get();
    instance.shareIntentFactory = shareManager.get();
    instance.stickerController = stickerController.get();
    instance.fontLoader = apiService.get();
    // Unlike the others, this field is built from the provider itself rather than from its get()
    // result.
    instance.twitterShareHolder = dagger.internal.DoubleCheck.lazy(shareHelper);
    instance.rollGestureListener = rollGestureListener.get();
    instance.touchGestureDetector = gestureHandler.get();
  }
}
