/*
 * Builds the activity-level object graph and fills the injected members of MainActivity,
 * CameraPresenter, the preset and grid view holders, MediaThumbnailsView and PermissionRequester.
 * The Builder must be given an ActivityModule and an AppComponent2 before build(). The constructor
 * then runs initialize(), which creates each provider and members injector once, in an order where
 * every provider handed to a create() call has already been assigned. ActivityModule bindings are
 * wrapped in DoubleCheck, so each one is made on its first get() and reused for this component's
 * life. Each inject() method only hands its target to a prebuilt injector, and getEventBus() reads
 * through to the app component.
 */
package com.giphy.dev.di;

import android.app.Activity;
import android.content.ContentResolver;

import com.giphy.dev.PermissionRequesterMembersInjector;
import com.giphy.dev.binding.ActivityMembersInjector;
import com.giphy.dev.binding.CapturePresenter;
import com.giphy.dev.binding.GifPlayerView;
import com.giphy.dev.ui.MainActivity;
import com.giphy.dev.ui.MainActivityInjector;
import com.giphy.dev.ui.effects.PresetListViewHolder;
import com.giphy.dev.ui.effects.PresetListViewHolder_MembersInjector;
import com.giphy.dev.ui.effects.PresetViewHolder;
import com.giphy.dev.ui.effects.PresetViewHolderInjector;
import com.giphy.dev.ui.roll.GridItemViewHolder;
import com.giphy.dev.ui.roll.GridItemViewHolderInjector;
import com.giphy.dev.ui.roll.MediaThumbnailsView;
import com.giphy.dev.ui.roll.MediaThumbnailsViewInjector;

import javax.inject.Provider;

/**
 * Activity-level component. Bindings taken from AppComponent2 are fetched through it on every
 * get(), and the rest are built from ActivityModule factories. Field names do not follow the bound
 * types (appConfigProvider yields Analytics, localeProvider yields ItemsPresenter, gsonProvider
 * yields GifPlayerView), so go by the type parameter when rewiring.
 */
public final class ActivityComponentImpl
    implements 
        ActivityComponent {
  private Provider<com.giphy.dev.base.Analytics> appConfigProvider;

  private Provider<com.giphy.dev.event.subject.EventBus> eventBusProvider;

  private Provider<com.giphy.dev.binding.CameraCallbacks> sessionProvider;

  private Provider<com.giphy.dev.ui.thumbnail.ImageLoader> dialogStateProvider;

  private Provider<com.giphy.dev.share.ShareTargets> shareHelperProvider;

  private Provider<com.giphy.dev.sticker.StickerController> stickerControllerProvider;

  private Provider<com.giphy.dev.api.ApiBase> apiProvider;

  private Provider<com.giphy.dev.share.ShareController> shareServiceProvider;

  private Provider<com.giphy.dev.ui.roll.MediaGestureListener> rollStateProvider;

  private Provider<com.giphy.dev.ui.GestureHandler> uiStateHolderProvider;

  private dagger.MembersInjector<MainActivity>
      mainActivityInjector;

  private Provider<com.giphy.dev.camera.GiphyRenderer> giphyRendererProvider;

  private Provider<com.giphy.dev.capture.MediaItemSource> historyProvider;

  private Provider<com.giphy.dev.camera.CameraController> userProvider;

  private Provider<com.giphy.dev.capture.MediaStoreView> fileProvider;

  private Provider<com.giphy.dev.PermissionRequester> cacheProvider;

  private Provider<com.giphy.dev.ErrorHandler> storageProvider;

  private Provider<com.giphy.dev.AppPreferences> networkProvider;

  private Provider<GifPlayerView> gsonProvider;

  private Provider<CapturePresenter> typeAdapterProvider;

  private Provider<com.giphy.dev.share.FileShareQueue> shareSourceProvider;

  private Provider<com.giphy.dev.share.TwitterShareSteps> shareGsonProvider;

  private Provider<com.giphy.dev.g.filter.AdjustmentRegistry> mediaDecoderProvider;

  private Provider<com.giphy.dev.media.ItemsPresenter> localeProvider;

  private Provider<com.giphy.dev.sticker.CardIterator> mediaProvider;

  private Provider<ContentResolver> contentResolverProvider;

  private Provider<com.giphy.dev.pick.PickerController> preferencesProvider;

  private Provider<com.giphy.dev.ui.thumbnail.MultiselectionDecoder> uiStateProvider;

  private dagger.MembersInjector<com.giphy.dev.binding.CameraPresenter>
      injectorsProvider;

  private Provider<com.giphy.dev.ui.grid.MarkerDrawables> uiTabProvider;

  private Provider<com.giphy.dev.ui.grid.GridSizer> uiSelectorProvider;

  private dagger.MembersInjector<GridItemViewHolder>
      gridItemInjector;

  private Provider<com.giphy.dev.ui.effects.PresetSelectionHighlighter> effectsFactoryProvider;

  private dagger.MembersInjector<PresetViewHolder>
      presetItemInjector;

  private Provider<com.giphy.dev.ui.effects.HorizontalSnapScrollListener> effectsProvider;

  private dagger.MembersInjector<PresetListViewHolder>
      presetListInjector;

  private dagger.MembersInjector<MediaThumbnailsView>
      thumbnailsInjector;

  /**
   * The Activity comes from ActivityModule and is cached per component. Only eventInjector takes
   * it, so each PermissionRequester injected here gets the same Activity.
   */
  private Provider<Activity> activityProvider;

  private dagger.MembersInjector<com.giphy.dev.PermissionRequester>
      eventInjector;

  /**
   * Only Builder.build() reaches this, and it has already refused a missing ActivityModule or
   * AppComponent2, so initialize() reads both without further checks. The assert runs only when
   * assertions are enabled.
   */
  private ActivityComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Returns a new, empty Builder. Both setters must be called on it before build(), or build()
   * throws IllegalStateException.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here. Each create() call receives the current value of the provider fields it
   * names. If a line moved above the assignment of a field it passes, that factory would get null.
   * For example, moving eventBusProvider below sessionProvider would pass null to
   * ActivityModuleEventHandlerFactory.create. No line in this method calls get(), so nothing is
   * built until a provider is first asked.
   */
  private void initialize(final Builder builder) {

    // Bindings exposed by the application component are wrapped in providers that reject null.
    this.appConfigProvider =
        new dagger.internal.Factory<com.giphy.dev.base.Analytics>() {
          // The app component is captured once, when the anonymous factory is created. The
          // provider keeps reading from the component that was set on the Builder at build time.
          private final AppComponent2 appComponent = builder.applicationComponent;

          @Override
          public com.giphy.dev.base.Analytics get() {
            // checkNotNull throws NullPointerException with this message if the app component
            // returns null. A missing upstream value therefore fails at this get() and does not
            // reach the injected object as null.
            return dagger.internal.Preconditions.checkNotNull(
                appComponent.getAnalytics(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // Shared by sessionProvider, rollStateProvider, five of the injectors and getEventBus(). When
    // the AppComponent2 is ServiceComponentImpl, whose EventBus is cached, each get() here yields
    // that one instance.
    this.eventBusProvider =
        new dagger.internal.Factory<com.giphy.dev.event.subject.EventBus>() {
          private final AppComponent2 appComponent = builder.applicationComponent;

          @Override
          public com.giphy.dev.event.subject.EventBus get() {
            return dagger.internal.Preconditions.checkNotNull(
                appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // DoubleCheck makes this CameraCallbacks a per-component singleton. The first get() calls the
    // module factory and later calls return the cached object. The factory takes eventBusProvider,
    // so that field must be assigned above.
    this.sessionProvider =
        dagger.internal.DoubleCheck.provider(ActivityModuleEventHandlerFactory.create(builder.appModule, eventBusProvider));

    this.dialogStateProvider =
        new dagger.internal.Factory<com.giphy.dev.ui.thumbnail.ImageLoader>() {
          private final AppComponent2 appComponent = builder.applicationComponent;

          @Override
          public com.giphy.dev.ui.thumbnail.ImageLoader get() {
            return dagger.internal.Preconditions.checkNotNull(
                appComponent.getImageLoader(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.shareHelperProvider =
        new dagger.internal.Factory<com.giphy.dev.share.ShareTargets>() {
          private final AppComponent2 appComponent = builder.applicationComponent;

          @Override
          public com.giphy.dev.share.ShareTargets get() {
            return dagger.internal.Preconditions.checkNotNull(
                appComponent.getShareManager(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.stickerControllerProvider =
        new dagger.internal.Factory<com.giphy.dev.sticker.StickerController>() {
          private final AppComponent2 appComponent = builder.applicationComponent;

          @Override
          public com.giphy.dev.sticker.StickerController get() {
            return dagger.internal.Preconditions.checkNotNull(
                appComponent.getStickerController(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.apiProvider =
        new dagger.internal.Factory<com.giphy.dev.api.ApiBase>() {
          private final AppComponent2 appComponent = builder.applicationComponent;

          @Override
          public com.giphy.dev.api.ApiBase get() {
            return dagger.internal.Preconditions.checkNotNull(
                appComponent.getApiClient(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // One ShareController per component. Of the injectors built below, only mainActivityInjector
    // receives it.
    this.shareServiceProvider =
        dagger.internal.DoubleCheck.provider(ActivityModuleShareServiceFactory.create(builder.appModule));

    this.rollStateProvider =
        dagger.internal.DoubleCheck.provider(ActivityModuleRollFactory.create(builder.appModule, eventBusProvider));

    this.uiStateHolderProvider =
        dagger.internal.DoubleCheck.provider(ActivityModuleUiFactory.create(builder.appModule));

    // Takes nine providers, not values. Cached module bindings behind them, such as the
    // CameraCallbacks and ShareController, are created only when a provider is first asked.
    this.mainActivityInjector =
        MainActivityInjector.create(
            appConfigProvider,
            sessionProvider,
            dialogStateProvider,
            shareHelperProvider,
            stickerControllerProvider,
            apiProvider,
            shareServiceProvider,
            rollStateProvider,
            uiStateHolderProvider);

    this.giphyRendererProvider =
        new dagger.internal.Factory<com.giphy.dev.camera.GiphyRenderer>() {
          private final AppComponent2 appComponent = builder.applicationComponent;

          @Override
          public com.giphy.dev.camera.GiphyRenderer get() {
            return dagger.internal.Preconditions.checkNotNull(
                appComponent.getGiphyRenderer(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // MediaItemSource is cached per component and is passed only to the CameraPresenter injector.
    this.historyProvider =
        dagger.internal.DoubleCheck.provider(ActivityModuleJobSchedulerFactory.create(builder.appModule));

    this.userProvider =
        new dagger.internal.Factory<com.giphy.dev.camera.CameraController>() {
          private final AppComponent2 appComponent = builder.applicationComponent;

          @Override
          public com.giphy.dev.camera.CameraController get() {
            return dagger.internal.Preconditions.checkNotNull(
                appComponent.getCameraController(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // fileProvider and cacheProvider each cache one object per component, and both feed only the
    // CameraPresenter injector.
    this.fileProvider = dagger.internal.DoubleCheck.provider(ActivityModuleNetworkFactory.create(builder.appModule));

    this.cacheProvider = dagger.internal.DoubleCheck.provider(ActivityModuleAppFactory.create(builder.appModule));

    // getCore() supplies the ErrorHandler. This provider goes to both the CameraPresenter injector
    // and the MediaThumbnailsView injector.
    this.storageProvider =
        new dagger.internal.Factory<com.giphy.dev.ErrorHandler>() {
          private final AppComponent2 appComponent = builder.applicationComponent;

          @Override
          public com.giphy.dev.ErrorHandler get() {
            return dagger.internal.Preconditions.checkNotNull(
                appComponent.getCore(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.networkProvider =
        new dagger.internal.Factory<com.giphy.dev.AppPreferences>() {
          private final AppComponent2 appComponent = builder.applicationComponent;

          @Override
          public com.giphy.dev.AppPreferences get() {
            return dagger.internal.Preconditions.checkNotNull(
                appComponent.getAppPreferences(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // The cached GifPlayerView is handed to the CapturePresenter factory on the next line, so it
    // has to be assigned first.
    this.gsonProvider = dagger.internal.DoubleCheck.provider(ActivityModuleServiceFactory.create(builder.appModule));

    this.typeAdapterProvider =
        dagger.internal.DoubleCheck.provider(ActivityModuleBridgeFactory.create(builder.appModule, gsonProvider));

    this.shareSourceProvider =
        dagger.internal.DoubleCheck.provider(ActivityModuleShareHelperFactory.create(builder.appModule));

    this.shareGsonProvider =
        new dagger.internal.Factory<com.giphy.dev.share.TwitterShareSteps>() {
          private final AppComponent2 appComponent = builder.applicationComponent;

          @Override
          public com.giphy.dev.share.TwitterShareSteps get() {
            return dagger.internal.Preconditions.checkNotNull(
                appComponent.getShareService(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.mediaDecoderProvider =
        new dagger.internal.Factory<com.giphy.dev.g.filter.AdjustmentRegistry>() {
          private final AppComponent2 appComponent = builder.applicationComponent;

          @Override
          public com.giphy.dev.g.filter.AdjustmentRegistry get() {
            return dagger.internal.Preconditions.checkNotNull(
                appComponent.getAdjustmentRegistry(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.localeProvider =
        new dagger.internal.Factory<com.giphy.dev.media.ItemsPresenter>() {
          private final AppComponent2 appComponent = builder.applicationComponent;

          @Override
          public com.giphy.dev.media.ItemsPresenter get() {
            return dagger.internal.Preconditions.checkNotNull(
                appComponent.getItemsPresenter(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.mediaProvider =
        new dagger.internal.Factory<com.giphy.dev.sticker.CardIterator>() {
          private final AppComponent2 appComponent = builder.applicationComponent;

          @Override
          public com.giphy.dev.sticker.CardIterator get() {
            return dagger.internal.Preconditions.checkNotNull(
                appComponent.getCardIterator(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.contentResolverProvider =
        new dagger.internal.Factory<ContentResolver>() {
          private final AppComponent2 appComponent = builder.applicationComponent;

          @Override
          public ContentResolver get() {
            return dagger.internal.Preconditions.checkNotNull(
                appComponent.getResolver(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.preferencesProvider = dagger.internal.DoubleCheck.provider(ActivityModuleStorageFactory.create(builder.appModule));

    this.uiStateProvider =
        new dagger.internal.Factory<com.giphy.dev.ui.thumbnail.MultiselectionDecoder>() {
          private final AppComponent2 appComponent = builder.applicationComponent;

          @Override
          public com.giphy.dev.ui.thumbnail.MultiselectionDecoder get() {
            return dagger.internal.Preconditions.checkNotNull(
                appComponent.getMultiselectionDecoder(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // Collects all 21 providers the CameraPresenter injector reads. Module-backed ones among them,
    // such as historyProvider and typeAdapterProvider, hold one object per component. The
    // AppComponent2-backed ones call back into the app component on every get().
    this.injectorsProvider =
        ActivityMembersInjector.of(
            giphyRendererProvider,
            historyProvider,
            userProvider,
            fileProvider,
            cacheProvider,
            dialogStateProvider,
            stickerControllerProvider,
            apiProvider,
            storageProvider,
            networkProvider,
            typeAdapterProvider,
            shareHelperProvider,
            shareSourceProvider,
            shareGsonProvider,
            appConfigProvider,
            mediaDecoderProvider,
            localeProvider,
            mediaProvider,
            contentResolverProvider,
            preferencesProvider,
            uiStateProvider);

    // uiTabProvider and uiSelectorProvider each cache one object per component. Both go to the
    // grid item and preset view holder injectors, and uiSelectorProvider also goes to the preset
    // list injector, so all these holders share the same MarkerDrawables and GridSizer.
    this.uiTabProvider =
        dagger.internal.DoubleCheck.provider(ActivityModuleAdapterFactory.create(builder.appModule));

    this.uiSelectorProvider =
        dagger.internal.DoubleCheck.provider(ActivityModuleAdapterStoreFactory.create(builder.appModule));

    this.gridItemInjector =
        GridItemViewHolderInjector.create(
            dialogStateProvider, uiTabProvider, eventBusProvider, uiSelectorProvider);

    // The cached PresetSelectionHighlighter goes only to the PresetViewHolder injector.
    this.effectsFactoryProvider =
        dagger.internal.DoubleCheck.provider(ActivityModuleEffectsFactory.create(builder.appModule));

    this.presetItemInjector =
        PresetViewHolderInjector.create(
            dialogStateProvider,
            uiTabProvider,
            eventBusProvider,
            uiSelectorProvider,
            effectsFactoryProvider);

    this.effectsProvider =
        new dagger.internal.Factory<com.giphy.dev.ui.effects.HorizontalSnapScrollListener>() {
          private final AppComponent2 appComponent = builder.applicationComponent;

          @Override
          public com.giphy.dev.ui.effects.HorizontalSnapScrollListener get() {
            return dagger.internal.Preconditions.checkNotNull(
                appComponent.getHorizontalSnapScrollListener(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // effectsProvider asks AppComponent2.getHorizontalSnapScrollListener on every get().
    this.presetListInjector =
        PresetListViewHolder_MembersInjector.create(
            dialogStateProvider, eventBusProvider, uiSelectorProvider, effectsProvider);

    // ServiceComponentImpl also injects MediaThumbnailsView, with providers of the same two types.
    // When it is the AppComponent2 here, both routes supply the same cached EventBus and
    // ErrorHandler.
    this.thumbnailsInjector =
        MediaThumbnailsViewInjector.create(eventBusProvider, storageProvider);

    this.activityProvider =
        dagger.internal.DoubleCheck.provider(ActivityModuleActivityFactory.create(builder.appModule));

    // Gives PermissionRequester the EventBus read from the app component and the cached Activity
    // from ActivityModule.
    this.eventInjector =
        PermissionRequesterMembersInjector.create(eventBusProvider, activityProvider);
  }

  /**
   * Delegates to mainActivityInjector. Call it only on a component returned by build(), since the
   * injectors are set up in the constructor.
   */
  @Override
  public void inject(MainActivity activity) {
    mainActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(com.giphy.dev.binding.CameraPresenter presenter) {
      injectorsProvider.injectMembers(presenter);
  }

  @Override
  public void inject(GridItemViewHolder holder) {
      gridItemInjector.injectMembers(holder);
  }

  @Override
  public void inject(PresetViewHolder holder) {
      presetItemInjector.injectMembers(holder);
  }

  @Override
  public void inject(PresetListViewHolder holder) {
      presetListInjector.injectMembers(holder);
  }

  @Override
  public void inject(MediaThumbnailsView view) {
      thumbnailsInjector.injectMembers(view);
  }

  @Override
  public void inject(com.giphy.dev.PermissionRequester requester) {
      eventInjector.injectMembers(requester);
  }

  /**
   * This is not cached here. Each call goes through AppComponent2.getEventBus() and its null
   * check.
   */
  @Override
  public com.giphy.dev.event.subject.EventBus getEventBus() {
    return eventBusProvider.get();
  }


  /**
   * Collects the two required inputs. The setters reject null at once and return this for
   * chaining, while build() reports whichever input was never set.
   */
  public static final class Builder {
    private ActivityModule appModule;
    private AppComponent2 applicationComponent;

    private Builder() {}

    /**
     * ActivityModule is checked first, so with neither input set the message names ActivityModule.
     * Calling build() twice on one Builder gives two components that share the module and app
     * component but have separate DoubleCheck caches.
     */
    public ActivityComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(AppComponent2.class.getCanonicalName() + " must be set");
      }
      return new ActivityComponentImpl(this);
    }

    /**
     * A null argument throws NullPointerException before the assignment, so any module set earlier
     * is kept.
     */
    public Builder setAppModule(ActivityModule appModule) {
      this.appModule = dagger.internal.Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Like setAppModule, a null argument throws before the field changes.
     */
    public Builder setApplicationComponent(AppComponent2 applicationComponent) {
      this.applicationComponent = dagger.internal.Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

}
