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
 * Provider field names differ from the activity fields they fill. The assignments in a are the
 * actual mapping, so match them by type.
 */
public final class MainActivityInjector implements dagger.MembersInjector<MainActivity> {
  private final javax.inject.Provider<Analytics> analytics;
  private final javax.inject.Provider<CameraCallbacks> presenter;
  private final javax.inject.Provider<ImageLoader> navigator;
  private final javax.inject.Provider<ShareTargets> shareManager;
  private final javax.inject.Provider<StickerController> settings;
  private final javax.inject.Provider<ApiBase> apiService;
  private final javax.inject.Provider<ShareController> shareHelper;
  private final javax.inject.Provider<MediaGestureListener> rollPresenter;
  private final javax.inject.Provider<GestureHandler> gestureHandler;

  public MainActivityInjector(javax.inject.Provider<Analytics> analytics,
      javax.inject.Provider<CameraCallbacks> presenter, javax.inject.Provider<ImageLoader> navigator,
      javax.inject.Provider<ShareTargets> shareManager, javax.inject.Provider<StickerController> settings,
      javax.inject.Provider<ApiBase> apiService, javax.inject.Provider<ShareController> shareHelper,
      javax.inject.Provider<MediaGestureListener> rollPresenter, javax.inject.Provider<GestureHandler> gestureHandler) {
    // Null providers are rejected only when assertions are enabled at runtime.
    assert analytics != null;
    this.analytics = analytics;
    assert presenter != null;
    this.presenter = presenter;
    assert navigator != null;
    this.navigator = navigator;
    assert shareManager != null;
    this.shareManager = shareManager;
    assert settings != null;
    this.settings = settings;
    assert apiService != null;
    this.apiService = apiService;
    assert shareHelper != null;
    this.shareHelper = shareHelper;
    assert rollPresenter != null;
    this.rollPresenter = rollPresenter;
    assert gestureHandler != null;
    this.gestureHandler = gestureHandler;
  }

  public static dagger.MembersInjector<MainActivity> create(
      javax.inject.Provider<Analytics> analytics,
      javax.inject.Provider<CameraCallbacks> presenter,
      javax.inject.Provider<ImageLoader> navigator,
      javax.inject.Provider<ShareTargets> shareManager,
      javax.inject.Provider<StickerController> settings,
      javax.inject.Provider<ApiBase> apiService,
      javax.inject.Provider<ShareController> shareHelper,
      javax.inject.Provider<MediaGestureListener> rollPresenter,
      javax.inject.Provider<GestureHandler> gestureHandler) {
    return new MainActivityInjector(
        analytics, presenter, navigator, shareManager, settings, apiService, shareHelper, rollPresenter, gestureHandler);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Injecting into null fails here with an explicit message instead of failing on the first
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base-activity tracker is injected first, before this class's own fields.
    BaseActivity_MembersInjector.injectTracker(instance, analytics);
    instance.presenter = presenter.get();
    instance.imageLoader = navigator.get();
    instance.shareIntentFactory = shareManager.get();
    instance.stickerController = settings.get();
    instance.fontLoader = apiService.get();
    // Unlike the others, this field is built from the provider itself rather than from its get()
    // result.
    instance.twitterShareHolder = dagger.internal.DoubleCheck.lazy(shareHelper);
    instance.rollGestureListener = rollPresenter.get();
    instance.touchGestureDetector = gestureHandler.get();
  }
}
