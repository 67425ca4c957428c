/*
 * Builds the application-wide graph behind AppComponent2. Getters expose shared services, and
 * inject() methods fill the members of camera, renderer, encoder, decoder, share, sync, messaging
 * and UI classes. The Builder needs an AppModule and supplies its own DataModule. initialize()
 * then creates each provider and members injector once, placing every provider or injector above
 * the create() calls that take it. Most bindings go through DoubleCheck, so one instance is made
 * on first get() and reused for the component's life. The getters and inject() methods only
 * delegate to these fields.
 */
package com.giphy.dev.di;

import android.content.ContentResolver;
import android.content.Context;

import com.giphy.dev.AppPreferencesFactory;
import com.giphy.dev.api.ApiClientMembersInjector;
import com.giphy.dev.api.MultimediaProvider;
import com.giphy.dev.api.MultimediaProviderMembersInjector;
import com.giphy.dev.api.sync.SyncControllerFactory;
import com.giphy.dev.api.sync.SyncJobScheduler_MembersInjector;
import com.giphy.dev.api.sync.SyncJobService_MembersInjector;
import com.giphy.dev.base.BaseActivity_MembersInjector;
import com.giphy.dev.camera.CameraControllerMembersInjector;
import com.giphy.dev.camera.CameraErrorHandlerFactory;
import com.giphy.dev.camera.CameraErrorHandlerMembersInjector;
import com.giphy.dev.camera.CameraHandlerMembersInjector;
import com.giphy.dev.decoder.FrameDecoderMembersInjector;
import com.giphy.dev.decoder.MediaDecoder_MembersInjector;
import com.giphy.dev.decoder.MediaTextureLoaderMembersInjector;
import com.giphy.dev.encode.EncoderMembersInjector;
import com.giphy.dev.filter.FilterSessionMembersInjector;
import com.giphy.dev.firebase.SubscribeService;
import com.giphy.dev.firebase.SubscribeServiceInjector;
import com.giphy.dev.media.ItemsPresenterInjector;
import com.giphy.dev.g.filter.BaseRendererMembersInjector;
import com.giphy.dev.share.ShareCallbackMembersInjector;
import com.giphy.dev.share.TweetEditFragment;
import com.giphy.dev.share.TweetEditFragment_MembersInjector;
import com.giphy.dev.sticker.CardIteratorProvider;
import com.giphy.dev.sticker.GlTextureMembersInjector;
import com.giphy.dev.ui.SendingDialogFragment;
import com.giphy.dev.ui.SendingDialogFragmentInjector;
import com.giphy.dev.ui.effects.PresetAdapter_MembersInjector;
import com.giphy.dev.ui.effects.PresetFooterViewHolder;
import com.giphy.dev.ui.effects.PresetFooterViewHolder_MembersInjector;
import com.giphy.dev.ui.roll.MediaPreviewControlsView;
import com.giphy.dev.ui.roll.MediaPreviewControlsViewInjector;
import com.giphy.dev.ui.roll.MediaRollAdapter;
import com.giphy.dev.ui.roll.MediaRollAdapterInjector;
import com.giphy.dev.ui.roll.MediaThumbnailsView;
import com.giphy.dev.ui.roll.MediaThumbnailsViewInjector;
import com.giphy.dev.ui.thumbnail.MultiselectionDecoderFactory;
import com.giphy.dev.utils.FFmpegInstallerFactory;

import javax.inject.Provider;

/**
 * Field names do not follow the bound types. sharedPrefsProvider yields ErrorHandler,
 * retrofitProvider yields okhttp3.Request and requestFactoryProvider yields rx.Scheduler, so go by
 * the type parameter when rewiring.
 */
public final class ServiceComponentImpl
    implements 
        AppComponent2 {
  /**
   * One cached Context from AppModule. The ImageLoader, AppPreferences, Analytics, FFmpegInstaller
   * and OkHttpClient factories read it, as do five injectors, which is why it is assigned first.
   */
  private Provider<Context> contextProvider;

  /**
   * One cached EventBus. getEventBus() and fourteen of the injectors built below share it.
   */
  private Provider<com.giphy.dev.event.subject.EventBus> eventBusProvider;

  private Provider<com.giphy.dev.camera.CameraController> userProvider;

  private Provider<com.giphy.dev.camera.GiphyRenderer> profileProvider;

  private Provider<com.giphy.dev.ui.thumbnail.MultiselectionDecoder> dialogHostStateProvider;

  private Provider<com.giphy.dev.ui.thumbnail.ImageLoader> dialogHostProvider;

  private Provider<com.giphy.dev.share.ShareTargets> shareHelperProvider;

  private Provider<com.giphy.dev.media.ItemsPresenter> configProvider;

  private Provider<com.giphy.dev.decoder.FrameDecoder> mediaUtilsProvider;

  private Provider<com.giphy.dev.ui.effects.HorizontalSnapScrollListener> presetStateProvider;

  private Provider<com.giphy.dev.ErrorHandler> sharedPrefsProvider;

  private Provider<com.giphy.dev.api.ApiBase> apiProvider;

  private Provider<com.giphy.dev.sticker.StickerController> stickerControllerProvider;

  private Provider<com.google.gson.Gson> gsonProvider;

  private Provider<com.giphy.dev.filter.FilterMapper> keyStoreProvider;

  private Provider<com.giphy.dev.AppPreferences> networkProvider;

  private Provider<com.giphy.dev.base.Analytics> appConfigProvider;

  private Provider<com.giphy.dev.share.TwitterShareSteps> shareSourceProvider;

  private Provider<com.giphy.dev.g.filter.AdjustmentRegistry> decoderProvider;

  private Provider<com.giphy.dev.sticker.CardIterator> mediaProvider;

  private Provider<ContentResolver> contentResolverProvider;

  private dagger.MembersInjector<com.giphy.dev.camera.CameraController>
      userInjector;

  private dagger.MembersInjector<com.giphy.dev.g.filter.BaseRenderer>
      sessionInjector;


  private Provider<com.giphy.dev.camera.CameraHandler> ioProvider;

  private Provider<com.giphy.dev.utils.FFmpegInstaller> hashProvider;

  private dagger.MembersInjector<com.giphy.dev.encode.BaseEncoder>
      cacheInjector;

  private dagger.MembersInjector<com.giphy.dev.camera.CameraErrorHandler>
      jsonFactoryInjector;

  private Provider<com.giphy.dev.camera.CameraErrorHandler> jsonProvider;

  private dagger.MembersInjector<PresetFooterViewHolder>
      presetFooterInjector;

  private dagger.MembersInjector<com.giphy.dev.share.TwitterShareCallback>
      tweetEditInjector;

  private dagger.MembersInjector<com.giphy.dev.ui.effects.PresetAdapter>
      effectsInjector;

  private dagger.MembersInjector<com.giphy.dev.decoder.FrameDecoder>
      frameDecoderInjector;

  private dagger.MembersInjector<com.giphy.dev.decoder.MediaDecoder>
      uploadInjector;

  private Provider<okhttp3.OkHttpClient> okHttpClientProvider;

  private Provider<okhttp3.Request> retrofitProvider;

  private Provider<rx.Scheduler> requestFactoryProvider;

  private dagger.MembersInjector<com.giphy.dev.api.ApiBase>
      apiInjector;

  private dagger.MembersInjector<com.giphy.dev.media.ItemsPresenter>
      configInjector;

  private dagger.MembersInjector<MediaPreviewControlsView>
      mediaControlsInjector;

  private dagger.MembersInjector<com.giphy.dev.filter.FilterSession>
      keysInjector;

  private dagger.MembersInjector<MultimediaProvider>
      multimediaInjector;

  private dagger.MembersInjector<com.giphy.dev.api.sync.SyncJobScheduler>
      schedulerInjector;

  private Provider<com.giphy.dev.api.sync.SyncController> syncStateProvider;

  private dagger.MembersInjector<com.giphy.dev.api.sync.SyncJobService>
      syncJobInjector;

  private dagger.MembersInjector<MediaThumbnailsView>
      thumbnailsInjector;

  private dagger.MembersInjector<com.giphy.dev.base.BaseActivity>
      adapterInjector;

  private dagger.MembersInjector<com.giphy.dev.sticker.GlTexture>
      promoInjector;

  private dagger.MembersInjector<SendingDialogFragment>
      uiInjector;

  private dagger.MembersInjector<TweetEditFragment>
      tweetFragmentInjector;

  private dagger.MembersInjector<com.giphy.dev.camera.CameraHandler>
      fontInjector;

  private Provider<com.giphy.dev.firebase.TopicSubscriber> firebaseProvider;

  private dagger.MembersInjector<SubscribeService>
      subscribeInjector;

  private dagger.MembersInjector<com.giphy.dev.decoder.MediaTextureLoader>
      deviceInjector;

  private dagger.MembersInjector<MediaRollAdapter>
      rollListInjector;

  /**
   * Only build() calls this, after it has checked serviceModule and filled defaultsModule, so
   * initialize() reads both modules without further checks.
   */
  private ServiceComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Dependencies run downward in this method. contextProvider comes before dialogHostProvider,
   * sharedPrefsProvider and apiProvider come before stickerControllerProvider, and
   * jsonFactoryInjector comes before jsonProvider, which comes before userInjector and
   * fontInjector. Moving a line above what it passes would hand null to that create() call.
   */
  private void initialize(final Builder builder) {

    this.contextProvider =
        dagger.internal.DoubleCheck.provider(ProvideContextFactory.create(builder.serviceModule));

    this.eventBusProvider =
        dagger.internal.DoubleCheck.provider(EventBusFactory.create(builder.serviceModule));

    // userProvider and profileProvider use the factory directly, without the DoubleCheck.provider wrapper applied
    // to most bindings here, the same as firebaseProvider below.
    this.userProvider =
        ProvideCameraControllerFactory.create(builder.serviceModule);

    this.profileProvider =
        ProvideGiphyRendererFactory.create(builder.serviceModule);

    // This factory needs no module. The cached MultiselectionDecoder is both passed to
    // ImageLoaderFactory and returned by getMultiselectionDecoder(), so they are the same object.
    this.dialogHostStateProvider =
        dagger.internal.DoubleCheck.provider(MultiselectionDecoderFactory.getFactory());

    this.dialogHostProvider =
        dagger.internal.DoubleCheck.provider(
            ImageLoaderFactory.create(
                builder.serviceModule, contextProvider, dialogHostStateProvider));

    this.shareHelperProvider =
        dagger.internal.DoubleCheck.provider(ShareTargetsFactory.create(builder.serviceModule));

    this.configProvider =
        dagger.internal.DoubleCheck.provider(ItemsPresenterFactory.create(builder.serviceModule));

    // The only binding taken from DataModule. getFrameDecoder() returns this cached object.
    this.mediaUtilsProvider =
        dagger.internal.DoubleCheck.provider(DataModuleFactory.create(builder.defaultsModule));

    this.presetStateProvider =
        dagger.internal.DoubleCheck.provider(HorizontalSnapScrollListenerFactory.create(builder.serviceModule));

    this.sharedPrefsProvider =
        dagger.internal.DoubleCheck.provider(ProvideCoreFactory.create(builder.serviceModule));

    this.apiProvider =
        dagger.internal.DoubleCheck.provider(MediaCacheFactory.create(builder.serviceModule));

    // The StickerController factory receives the cached ErrorHandler and ApiBase, so the two must
    // be assigned above. Both providers also go to later injectors, which therefore see the same
    // instances.
    this.stickerControllerProvider =
        dagger.internal.DoubleCheck.provider(
            StickerControllerFactory.create(
                builder.serviceModule, sharedPrefsProvider, apiProvider));

    this.gsonProvider =
        dagger.internal.DoubleCheck.provider(GsonFactory.create(builder.serviceModule));

    this.keyStoreProvider =
        dagger.internal.DoubleCheck.provider(FilterMapperFactory.create(builder.serviceModule));

    // AppPreferences is built from the Context alone, without AppModule. It feeds the
    // CameraController and ApiBase injectors and the topic subscriber factory.
    this.networkProvider =
        dagger.internal.DoubleCheck.provider(AppPreferencesFactory.create(contextProvider));

    this.appConfigProvider =
        dagger.internal.DoubleCheck.provider(AnalyticsFactory.create(builder.serviceModule, contextProvider));

    this.shareSourceProvider =
        dagger.internal.DoubleCheck.provider(TwitterShareStepsFactory.create(builder.serviceModule));

    this.decoderProvider =
        dagger.internal.DoubleCheck.provider(AdjustmentRegistryFactory.create(builder.serviceModule));

    this.mediaProvider =
        dagger.internal.DoubleCheck.provider(CardIteratorProvider.getInstance());

    this.contentResolverProvider =
        dagger.internal.DoubleCheck.provider(ProvideContentResolverFactory.create(builder.serviceModule));

    this.ioProvider =
        dagger.internal.DoubleCheck.provider(ProvideCameraHandlerFactory.create(builder.serviceModule));

    this.jsonFactoryInjector =
        CameraErrorHandlerMembersInjector.create(eventBusProvider, sharedPrefsProvider);

    // The CameraErrorHandler factory receives the same injector that inject(CameraErrorHandler)
    // uses, not raw providers. The cached handler it yields goes on to userInjector and
    // fontInjector.
    this.jsonProvider =
        dagger.internal.DoubleCheck.provider(CameraErrorHandlerFactory.create(jsonFactoryInjector));

    // jsonProvider is cached, so every CameraController injected here draws the same
    // CameraErrorHandler, the same one fontInjector hands to CameraHandler.
    this.userInjector =
        CameraControllerMembersInjector.create(
            eventBusProvider, contextProvider, ioProvider, networkProvider, jsonProvider);

    this.sessionInjector =
        BaseRendererMembersInjector.create(contextProvider, sharedPrefsProvider, decoderProvider);

    // The cached FFmpegInstaller goes only to the BaseEncoder injector.
    this.hashProvider =
        dagger.internal.DoubleCheck.provider(FFmpegInstallerFactory.create(contextProvider));

    this.cacheInjector =
        EncoderMembersInjector.create(
            contextProvider, eventBusProvider, sharedPrefsProvider, hashProvider);

    this.presetFooterInjector =
        PresetFooterViewHolder_MembersInjector.create(eventBusProvider);

    this.tweetEditInjector =
        ShareCallbackMembersInjector.create(eventBusProvider);

    this.effectsInjector =
        PresetAdapter_MembersInjector.create(configProvider);

    this.frameDecoderInjector =
        FrameDecoderMembersInjector.create(eventBusProvider);

    this.uploadInjector =
        MediaDecoder_MembersInjector.create(eventBusProvider);

    // The OkHttpClient, Request and Scheduler providers below exist only for apiInjector. Each
    // caches one object, so every injected ApiBase shares them.
    this.okHttpClientProvider =
        dagger.internal.DoubleCheck.provider(ProvideOkHttpClientFactory.create(builder.serviceModule, contextProvider));

    this.retrofitProvider =
        dagger.internal.DoubleCheck.provider(RetrofitFactory.create(builder.serviceModule));

    this.requestFactoryProvider =
        dagger.internal.DoubleCheck.provider(ExecutorFactory.create(builder.serviceModule));

    this.apiInjector =
        ApiClientMembersInjector.create(
            contextProvider,
            okHttpClientProvider,
            retrofitProvider,
            gsonProvider,
            networkProvider,
            eventBusProvider,
            requestFactoryProvider);

    // ItemsPresenter members come from the cached StickerController and ApiBase. The
    // ItemsPresenter returned by getItemsPresenter() is a separate AppModule binding.
    this.configInjector =
        ItemsPresenterInjector.create(stickerControllerProvider, apiProvider);

    this.mediaControlsInjector =
        MediaPreviewControlsViewInjector.create(eventBusProvider);

    this.keysInjector =
        FilterSessionMembersInjector.create(keyStoreProvider);

    this.multimediaInjector =
        MultimediaProviderMembersInjector.create(apiProvider);

    this.schedulerInjector =
        SyncJobScheduler_MembersInjector.create(contextProvider, sharedPrefsProvider);

    // One SyncController per component, built from the ApiBase provider. Only syncJobInjector uses
    // it, so every SyncJobService injected here gets the same controller.
    this.syncStateProvider =
        dagger.internal.DoubleCheck.provider(SyncControllerFactory.create(apiProvider));

    this.syncJobInjector =
        SyncJobService_MembersInjector.create(syncStateProvider);

    // Pairs the cached EventBus with the cached ErrorHandler that getCore() also returns.
    this.thumbnailsInjector =
        MediaThumbnailsViewInjector.create(eventBusProvider, sharedPrefsProvider);

    this.adapterInjector =
        BaseActivity_MembersInjector.create(appConfigProvider);

    this.promoInjector =
        GlTextureMembersInjector.create(dialogHostProvider);

    this.uiInjector =
        SendingDialogFragmentInjector.create(eventBusProvider);

    this.tweetFragmentInjector =
        TweetEditFragment_MembersInjector.create(eventBusProvider);

    // CameraHandler receives the CameraErrorHandler from jsonProvider, the same cached instance
    // CameraController gets.
    this.fontInjector =
        CameraHandlerMembersInjector.create(jsonProvider);

    // Not scoped: a new subscriber is created on every request.
    this.firebaseProvider =
        TopicSubscriberFactory.create(builder.serviceModule, networkProvider);

    // Because firebaseProvider skips DoubleCheck, separate SubscribeService injections can each
    // hold a different TopicSubscriber.
    this.subscribeInjector =
        SubscribeServiceInjector.create(firebaseProvider);

    this.deviceInjector =
        MediaTextureLoaderMembersInjector.create(contentResolverProvider, eventBusProvider);

    this.rollListInjector =
        MediaRollAdapterInjector.create(eventBusProvider);
  }

  @Override
  public Context getContext() {
    return contextProvider.get();
  }

  @Override
  public com.giphy.dev.event.subject.EventBus getEventBus() {
    return eventBusProvider.get();
  }

  /**
   * No cache sits in front of this, so each call reaches ProvideCameraControllerFactory.
   * ActivityComponentImpl calls this getter on every get() of its own CameraController provider.
   */
  @Override
  public com.giphy.dev.camera.CameraController getCameraController() {
    return userProvider.get();
  }

  /**
   * Like getCameraController(), each call goes straight to the AppModule factory without a cache.
   */
  @Override
  public com.giphy.dev.camera.GiphyRenderer getGiphyRenderer() {
    return profileProvider.get();
  }

  @Override
  public com.giphy.dev.ui.thumbnail.ImageLoader getImageLoader() {
    return dialogHostProvider.get();
  }

  @Override
  public com.giphy.dev.share.ShareTargets getShareManager() {
    return shareHelperProvider.get();
  }

  @Override
  public com.giphy.dev.media.ItemsPresenter getItemsPresenter() {
    return configProvider.get();
  }

  @Override
  public com.giphy.dev.decoder.FrameDecoder getFrameDecoder() {
    return mediaUtilsProvider.get();
  }

  @Override
  public com.giphy.dev.ui.effects.HorizontalSnapScrollListener getHorizontalSnapScrollListener() {
    return presetStateProvider.get();
  }

  @Override
  public com.giphy.dev.sticker.StickerController getStickerController() {
    return stickerControllerProvider.get();
  }

  @Override
  public com.giphy.dev.AppPreferences getAppPreferences() {
    return networkProvider.get();
  }

  /**
   * Returns the ErrorHandler held in sharedPrefsProvider, the same instance the encoder, renderer,
   * sync scheduler and thumbnails injectors draw.
   */
  @Override
  public com.giphy.dev.ErrorHandler getCore() {
    return sharedPrefsProvider.get();
  }

  @Override
  public com.giphy.dev.api.ApiBase getApiClient() {
    return apiProvider.get();
  }

  @Override
  public com.giphy.dev.base.Analytics getAnalytics() {
    return appConfigProvider.get();
  }

  @Override
  public com.giphy.dev.share.TwitterShareSteps getShareService() {
    return shareSourceProvider.get();
  }

  @Override
  public com.giphy.dev.g.filter.AdjustmentRegistry getAdjustmentRegistry() {
    return decoderProvider.get();
  }

  @Override
  public com.giphy.dev.sticker.CardIterator getCardIterator() {
    return mediaProvider.get();
  }

  @Override
  public ContentResolver getResolver() {
    return contentResolverProvider.get();
  }

  /**
   * Returns the same cached decoder that was passed to the ImageLoader factory.
   */
  @Override
  public com.giphy.dev.ui.thumbnail.MultiselectionDecoder getMultiselectionDecoder() {
    return dialogHostStateProvider.get();
  }

  @Override
  public void inject(com.giphy.dev.camera.CameraController controller) {
    userInjector.injectMembers(controller);
  }

  @Override
  public void inject(com.giphy.dev.g.filter.BaseRenderer renderer) {
    sessionInjector.injectMembers(renderer);
  }

  @Override
  public void inject(com.giphy.dev.encode.BaseEncoder encoder) {
    cacheInjector.injectMembers(encoder);
  }

  @Override
  public void inject(com.giphy.dev.camera.CameraErrorHandler handler) {
    jsonFactoryInjector.injectMembers(handler);
  }

  @Override
  public void inject(PresetFooterViewHolder holder) {
      presetFooterInjector.injectMembers(holder);
  }

  @Override
  public void inject(com.giphy.dev.share.TwitterShareCallback callback) {
    tweetEditInjector.injectMembers(callback);
  }

  @Override
  public void inject(com.giphy.dev.ui.effects.PresetAdapter adapter) {
    effectsInjector.injectMembers(adapter);
  }

  @Override
  public void inject(com.giphy.dev.decoder.FrameDecoder decoder) {
    frameDecoderInjector.injectMembers(decoder);
  }

  @Override
  public void inject(com.giphy.dev.decoder.MediaDecoder decoder) {
    uploadInjector.injectMembers(decoder);
  }

  /**
   * apiInjector needs seven providers, including the HTTP client, request and scheduler that no
   * other injector or getter uses.
   */
  @Override
  public void inject(com.giphy.dev.api.ApiBase cache) {
    apiInjector.injectMembers(cache);
  }

  @Override
  public void inject(com.giphy.dev.media.ItemsPresenter presenter) {
    configInjector.injectMembers(presenter);
  }

  @Override
  public void inject(MediaPreviewControlsView view) {
    mediaControlsInjector.injectMembers(view);
  }

  @Override
  public void inject(com.giphy.dev.filter.FilterSession session) {
    keysInjector.injectMembers(session);
  }

  @Override
  public void inject(MultimediaProvider provider) {
    multimediaInjector.injectMembers(provider);
  }

  @Override
  public void inject(com.giphy.dev.api.sync.SyncJobScheduler scheduler) {
    schedulerInjector.injectMembers(scheduler);
  }

  @Override
  public void inject(com.giphy.dev.api.sync.SyncJobService service) {
    syncJobInjector.injectMembers(service);
  }

  @Override
  public void inject(MediaThumbnailsView view) {
    thumbnailsInjector.injectMembers(view);
  }

  /**
   * BaseActivity receives only the cached Analytics here.
   */
  @Override
  public void inject(com.giphy.dev.base.BaseActivity activity) {
    adapterInjector.injectMembers(activity);
  }

  @Override
  public void inject(com.giphy.dev.sticker.GlTexture texture) {
    promoInjector.injectMembers(texture);
  }

  @Override
  public void inject(SendingDialogFragment fragment) {
    uiInjector.injectMembers(fragment);
  }

  @Override
  public void inject(TweetEditFragment fragment) {
    tweetFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(com.giphy.dev.camera.CameraHandler handler) {
    fontInjector.injectMembers(handler);
  }

  @Override
  public void inject(SubscribeService service) {
    subscribeInjector.injectMembers(service);
  }

  @Override
  public void inject(com.giphy.dev.decoder.MediaTextureLoader loader) {
    deviceInjector.injectMembers(loader);
  }

  @Override
  public void inject(MediaRollAdapter adapter) {
    rollListInjector.injectMembers(adapter);
  }


  /**
   * No setter exists for defaultsModule. The first build() creates a DataModule and stores it, and
   * later build() calls on the same Builder reuse it.
   */
  public static final class Builder {
    private AppModule serviceModule;
    private DataModule defaultsModule;

    private Builder() {}

    
    /**
     * A missing AppModule throws IllegalStateException. A missing DataModule does not, because one
     * is created here.
     */
    public AppComponent2 build() {
      if (serviceModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      // DataModule needs no arguments, so a default one is created when none was set.
      if (defaultsModule == null) {
        this.defaultsModule = new DataModule();
      }
      return new ServiceComponentImpl(this);
    }

    /**
     * A null argument throws NullPointerException before the assignment, so an AppModule set
     * earlier is kept.
     */
    public Builder setServiceModule(AppModule serviceModule) {
      this.serviceModule = dagger.internal.Preconditions.checkNotNull(serviceModule);
      return this;
    }
  }

}
