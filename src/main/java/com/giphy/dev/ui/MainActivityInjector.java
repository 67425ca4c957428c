package com.giphy.dev.ui;

import com.giphy.dev.api.MediaCache;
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
public final class MainActivityInjector implements b.b_2<MainActivity> {
  private final javax.a.a_2<Analytics> analytics;
  private final javax.a.a_2<CameraCallbacks> presenter;
  private final javax.a.a_2<ImageLoader> navigator;
  private final javax.a.a_2<ShareTargets> shareManager;
  private final javax.a.a_2<StickerController> settings;
  private final javax.a.a_2<MediaCache> apiService;
  private final javax.a.a_2<ShareController> shareHelper;
  private final javax.a.a_2<MediaGestureListener> rollPresenter;
  private final javax.a.a_2<GestureHandler> gestureHandler;

  public MainActivityInjector(javax.a.a_2<Analytics> analytics,
      javax.a.a_2<CameraCallbacks> presenter, javax.a.a_2<ImageLoader> navigator,
      javax.a.a_2<ShareTargets> shareManager, javax.a.a_2<StickerController> settings,
      javax.a.a_2<MediaCache> apiService, javax.a.a_2<ShareController> shareHelper,
      javax.a.a_2<MediaGestureListener> rollPresenter, javax.a.a_2<GestureHandler> gestureHandler) {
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

  public static b.b_2<MainActivity> create(
      javax.a.a_2<Analytics> analytics,
      javax.a.a_2<CameraCallbacks> presenter,
      javax.a.a_2<ImageLoader> navigator,
      javax.a.a_2<ShareTargets> shareManager,
      javax.a.a_2<StickerController> settings,
      javax.a.a_2<MediaCache> apiService,
      javax.a.a_2<ShareController> shareHelper,
      javax.a.a_2<MediaGestureListener> rollPresenter,
      javax.a.a_2<GestureHandler> gestureHandler) {
    return new MainActivityInjector(
        analytics, presenter, navigator, shareManager, settings, apiService, shareHelper, rollPresenter, gestureHandler);
  }

  @Override
  public void a(MainActivity instance) {
    // Injecting into null fails here with an explicit message instead of failing on the first
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base-activity tracker is injected first, before this class's own fields.
    BaseActivity_MembersInjector.injectTracker(instance, analytics);
    instance.presenter = presenter.b();
    instance.imageLoader = navigator.b();
    instance.shareIntentFactory = shareManager.b();
    instance.gestureHandler = settings.b();
    instance.fontLoader = apiService.b();
    // Unlike the others, this field is built from the provider itself rather than from its b()
    // result.
    instance.twitterShareHolder = b.a.a_2.b(shareHelper);
    instance.rollDecorator = rollPresenter.b();
    instance.touchGestureDetector = gestureHandler.b();
  }
}
