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
import com.giphy.dev.g.filter.FilterMembersInjector;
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
 * App-wide component. ActivityComponentImpl reads its bindings through the getters below. Field
 * names do not follow the bound types (userProvider yields CameraController, networkProvider
 * yields AppPreferences, sharedPrefsProvider yields ErrorHandler), so go by the type parameter.
 */
public final class ServiceComponentImpl
    implements 
        AppComponent {
  private Provider<Context> contextProvider;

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

  private Provider<com.giphy.dev.api.MediaCache> apiProvider;

  private Provider<com.giphy.dev.sticker.StickerController> imageLoaderProvider;

  private Provider<com.google.a.f_2> gsonProvider;

  private Provider<com.giphy.dev.filter.FilterMapper> keyStoreProvider;

  private Provider<com.giphy.dev.AppPreferences> networkProvider;

  private Provider<com.giphy.dev.base.Analytics> appConfigProvider;

  private Provider<com.giphy.dev.share.TwitterShareSteps> shareSourceProvider;

  private Provider<com.giphy.dev.g.filter.AdjustmentRegistry> decoderProvider;

  private Provider<com.giphy.dev.sticker.CardIterator> mediaProvider;

  private Provider<ContentResolver> contentResolverProvider;

  private b.b_2<com.giphy.dev.camera.CameraController>
      userInjector;

  private b.b_2<com.giphy.dev.g.filter.BaseRenderer>
      sessionInjector;

  private b.b_2<com.giphy.dev.g.filter.FilterSetter>
      settingsInjector;

  private Provider<com.giphy.dev.camera.CameraHandler> ioProvider;

  private Provider<com.giphy.dev.utils.FFmpegInstaller> hashProvider;

  private b.b_2<com.giphy.dev.encode.BaseEncoder>
      cacheInjector;

  private b.b_2<com.giphy.dev.camera.CameraErrorHandler>
      jsonFactoryInjector;

  private Provider<com.giphy.dev.camera.CameraErrorHandler> jsonProvider;

  private b.b_2<PresetFooterViewHolder>
      presetFooterInjector;

  private b.b_2<com.giphy.dev.share.TwitterShareCallback>
      tweetEditInjector;

  private b.b_2<com.giphy.dev.ui.effects.PresetAdapter>
      effectsInjector;

  private b.b_2<com.giphy.dev.decoder.FrameDecoder>
      analyticsInjector;

  private b.b_2<com.giphy.dev.decoder.MediaDecoder>
      uploadInjector;

  private Provider<e.w> okHttpClientProvider;

  private Provider<e.z> retrofitProvider;

  private Provider<h.h_2> requestFactoryProvider;

  private b.b_2<com.giphy.dev.api.MediaCache>
      apiInjector;

  private b.b_2<com.giphy.dev.media.ItemsPresenter>
      configInjector;

  private b.b_2<MediaPreviewControlsView>
      mediaControlsInjector;

  private b.b_2<com.giphy.dev.filter.FilterSession>
      keysInjector;

  private b.b_2<MultimediaProvider>
      multimediaInjector;

  private b.b_2<com.giphy.dev.api.sync.SyncJobScheduler>
      schedulerInjector;

  private Provider<com.giphy.dev.api.sync.SyncController> syncStateProvider;

  private b.b_2<com.giphy.dev.api.sync.SyncJobService>
      syncJobInjector;

  private b.b_2<MediaThumbnailsView>
      thumbnailsInjector;

  private b.b_2<com.giphy.dev.base.BaseActivity>
      adapterInjector;

  private b.b_2<com.giphy.dev.sticker.GlTexture>
      promoInjector;

  private b.b_2<SendingDialogFragment>
      uiInjector;

  private b.b_2<TweetEditFragment>
      tweetFragmentInjector;

  private b.b_2<com.giphy.dev.camera.CameraHandler>
      fontInjector;

  private Provider<com.giphy.dev.firebase.TopicSubscriber> firebaseProvider;

  private b.b_2<SubscribeService>
      subscribeInjector;

  private b.b_2<com.giphy.dev.decoder.MediaTextureLoader>
      deviceInjector;

  private b.b_2<MediaRollAdapter>
      rollListInjector;

  /**
   * Only Builder.build() reaches this, after it has checked serviceModule and filled in
   * defaultsModule. The assert runs only when assertions are enabled.
   */
  private ServiceComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * contextProvider and eventBusProvider come first because most later factories and injectors
   * take them. Each create(...) call gets the field's value at that moment, so a field used before
   * its assignment would be passed as null.
   */
  private void initialize(final Builder builder) {

    this.contextProvider =
        b.a.a_2.a(ProvideContextFactory.create(builder.serviceModule));

    this.eventBusProvider =
        b.a.a_2.a(ProvideEventBusFactory.create(builder.serviceModule));

    // userProvider and profileProvider use the factory directly, without the a_2.a wrapper applied
    // to most bindings here, the same as firebaseProvider below.
    this.userProvider =
        ProvideEventFactory.create(builder.serviceModule);

    this.profileProvider =
        ProvideAppPrefsFactory.create(builder.serviceModule);

    // Must precede dialogHostProvider, which is built from it and contextProvider.
    this.dialogHostStateProvider =
        b.a.a_2.a(MultiselectionDecoderFactory.getFactory());

    this.dialogHostProvider =
        b.a.a_2.a(
            ProvideImageLoaderFactory.create(
                builder.serviceModule, contextProvider, dialogHostStateProvider));

    this.shareHelperProvider =
        b.a.a_2.a(ProvideShareTargetsFactory.create(builder.serviceModule));

    this.configProvider =
        b.a.a_2.a(ProvideItemsPresenterFactory.create(builder.serviceModule));

    // The only binding taken from DataModule; build() ensures defaultsModule is non-null by this
    // point.
    this.mediaUtilsProvider =
        b.a.a_2.a(DataModuleFactory.create(builder.defaultsModule));

    this.presetStateProvider =
        b.a.a_2.a(ProvidePresetStateFactory.create(builder.serviceModule));

    this.sharedPrefsProvider =
        b.a.a_2.a(ProvideErrorHandlerFactory.create(builder.serviceModule));

    this.apiProvider =
        b.a.a_2.a(ProvideMediaCacheFactory.create(builder.serviceModule));

    // Needs sharedPrefsProvider and apiProvider, both assigned just above.
    this.imageLoaderProvider =
        b.a.a_2.a(
            ProvideStickerControllerFactory.create(
                builder.serviceModule, sharedPrefsProvider, apiProvider));

    this.gsonProvider =
        b.a.a_2.a(ProvideGsonFactory.create(builder.serviceModule));

    this.keyStoreProvider =
        b.a.a_2.a(ProvideFilterMapperFactory.create(builder.serviceModule));

    // AppPreferences needs only the context. userInjector, apiInjector and firebaseProvider take
    // it later, so it must stay above them.
    this.networkProvider =
        b.a.a_2.a(AppPreferencesFactory.create(contextProvider));

    this.appConfigProvider =
        b.a.a_2.a(ProvideAnalyticsFactory.create(builder.serviceModule, contextProvider));

    this.shareSourceProvider =
        b.a.a_2.a(ProvideTwitterShareStepsFactory.create(builder.serviceModule));

    this.decoderProvider =
        b.a.a_2.a(ProvideAdjustmentRegistryFactory.create(builder.serviceModule));

    this.mediaProvider =
        b.a.a_2.a(CardIteratorProvider.getInstance());

    this.contentResolverProvider =
        b.a.a_2.a(ProvideContentResolverFactory.create(builder.serviceModule));

    this.ioProvider =
        b.a.a_2.a(ProvideSingletonFactory.create(builder.serviceModule));

    // CameraErrorHandlerFactory takes this injector, and userInjector and fontInjector then take
    // jsonProvider, which fixes the order of these three assignments.
    this.jsonFactoryInjector =
        CameraErrorHandlerMembersInjector.create(eventBusProvider, sharedPrefsProvider);

    this.jsonProvider =
        b.a.a_2.a(CameraErrorHandlerFactory.create(jsonFactoryInjector));

    this.userInjector =
        CameraControllerMembersInjector.create(
            eventBusProvider, contextProvider, ioProvider, networkProvider, jsonProvider);

    this.sessionInjector =
        BaseRendererMembersInjector.create(contextProvider, sharedPrefsProvider, decoderProvider);

    this.settingsInjector =
        FilterMembersInjector.create(
            contextProvider, sharedPrefsProvider, decoderProvider, dialogHostProvider);

    // Must precede cacheInjector, which takes it.
    this.hashProvider =
        b.a.a_2.a(FFmpegInstallerFactory.create(contextProvider));

    this.cacheInjector =
        EncoderMembersInjector.create(
            contextProvider, eventBusProvider, sharedPrefsProvider, hashProvider);

    this.presetFooterInjector =
        PresetFooterViewHolder_MembersInjector.create(eventBusProvider);

    this.tweetEditInjector =
        ShareCallbackMembersInjector.create(eventBusProvider);

    this.effectsInjector =
        PresetAdapter_MembersInjector.create(configProvider);

    this.analyticsInjector =
        FrameDecoderMembersInjector.create(eventBusProvider);

    this.uploadInjector =
        MediaDecoder_MembersInjector.create(eventBusProvider);

    // okHttpClientProvider, retrofitProvider and requestFactoryProvider are used only by
    // apiInjector in this class.
    this.okHttpClientProvider =
        b.a.a_2.a(ProvideOkHttpClientFactory.create(builder.serviceModule, contextProvider));

    this.retrofitProvider =
        b.a.a_2.a(ProvideRetrofitFactory.create(builder.serviceModule));

    this.requestFactoryProvider =
        b.a.a_2.a(ProvideRequestFactoryFactory.create(builder.serviceModule));

    this.apiInjector =
        ApiClientMembersInjector.create(
            contextProvider,
            okHttpClientProvider,
            retrofitProvider,
            gsonProvider,
            networkProvider,
            eventBusProvider,
            requestFactoryProvider);

    this.configInjector =
        ItemsPresenterInjector.create(imageLoaderProvider, apiProvider);

    this.mediaControlsInjector =
        MediaPreviewControlsViewInjector.create(eventBusProvider);

    this.keysInjector =
        FilterSessionMembersInjector.create(keyStoreProvider);

    this.multimediaInjector =
        MultimediaProviderMembersInjector.create(apiProvider);

    this.schedulerInjector =
        SyncJobScheduler_MembersInjector.create(contextProvider, sharedPrefsProvider);

    // Built from apiProvider and must precede syncJobInjector.
    this.syncStateProvider =
        b.a.a_2.a(SyncControllerFactory.create(apiProvider));

    this.syncJobInjector =
        SyncJobService_MembersInjector.create(syncStateProvider);

    // ActivityComponentImpl injects the same view type as well; both hand it the event bus and an
    // ErrorHandler provider.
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

    this.fontInjector =
        CameraHandlerMembersInjector.create(jsonProvider);

    // Not scoped: a new subscriber is created on every request.
    this.firebaseProvider =
        ProvideTopicSubscriberFactory.create(builder.serviceModule, networkProvider);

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
   * Getter names do not match their types: getDataStore gives CameraController, getAppPrefs gives
   * GiphyRenderer, getFirebase gives AppPreferences.
   */
  @Override
  public com.giphy.dev.camera.CameraController getDataStore() {
    return userProvider.get();
  }

  @Override
  public com.giphy.dev.camera.GiphyRenderer getAppPrefs() {
    return profileProvider.get();
  }

  @Override
  public com.giphy.dev.ui.thumbnail.ImageLoader getUiBinder() {
    return dialogHostProvider.get();
  }

  @Override
  public com.giphy.dev.share.ShareTargets getShareManager() {
    return shareHelperProvider.get();
  }

  @Override
  public com.giphy.dev.media.ItemsPresenter getLoader() {
    return configProvider.get();
  }

  /**
   * The only getter backed by DataModule.
   */
  @Override
  public com.giphy.dev.decoder.FrameDecoder getMediaState() {
    return mediaUtilsProvider.get();
  }

  @Override
  public com.giphy.dev.ui.effects.HorizontalSnapScrollListener getEffects() {
    return presetStateProvider.get();
  }

  @Override
  public com.giphy.dev.sticker.StickerController getVideoSource() {
    return imageLoaderProvider.get();
  }

  @Override
  public com.giphy.dev.AppPreferences getFirebase() {
    return networkProvider.get();
  }

  @Override
  public com.giphy.dev.ErrorHandler getCore() {
    return sharedPrefsProvider.get();
  }

  @Override
  public com.giphy.dev.api.MediaCache getApiClient() {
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
  public com.giphy.dev.g.filter.AdjustmentRegistry getGlRenderer() {
    return decoderProvider.get();
  }

  @Override
  public com.giphy.dev.sticker.CardIterator getUploader() {
    return mediaProvider.get();
  }

  @Override
  public ContentResolver getResolver() {
    return contentResolverProvider.get();
  }

  @Override
  public com.giphy.dev.ui.thumbnail.MultiselectionDecoder getUiHandler() {
    return dialogHostStateProvider.get();
  }

  @Override
  public void injectUser(com.giphy.dev.camera.CameraController controller) {
    userInjector.a(controller);
  }

  @Override
  public void injectSession(com.giphy.dev.g.filter.BaseRenderer renderer) {
    sessionInjector.a(renderer);
  }

  @Override
  public void injectSettings(com.giphy.dev.g.filter.FilterSetter setter) {
    settingsInjector.a(setter);
  }

  @Override
  public void injectCache(com.giphy.dev.encode.BaseEncoder encoder) {
    cacheInjector.a(encoder);
  }

  /**
   * Uses the same injector object that was passed to CameraErrorHandlerFactory in initialize().
   */
  @Override
  public void injectJsonFactory(com.giphy.dev.camera.CameraErrorHandler handler) {
    jsonFactoryInjector.a(handler);
  }

  @Override
  public void injectPresetFooter(PresetFooterViewHolder holder) {
      presetFooterInjector.a(holder);
  }

  @Override
  public void injectTweetEdit(com.giphy.dev.share.TwitterShareCallback callback) {
    tweetEditInjector.a(callback);
  }

  @Override
  public void injectEffects(com.giphy.dev.ui.effects.PresetAdapter adapter) {
    effectsInjector.a(adapter);
  }

  @Override
  public void injectAnalytics(com.giphy.dev.decoder.FrameDecoder decoder) {
    analyticsInjector.a(decoder);
  }

  @Override
  public void injectUpload(com.giphy.dev.decoder.MediaDecoder decoder) {
    uploadInjector.a(decoder);
  }

  @Override
  public void injectApi(com.giphy.dev.api.MediaCache cache) {
    apiInjector.a(cache);
  }

  @Override
  public void injectConfig(com.giphy.dev.media.ItemsPresenter presenter) {
    configInjector.a(presenter);
  }

  @Override
  public void injectMediaControls(MediaPreviewControlsView view) {
    mediaControlsInjector.a(view);
  }

  @Override
  public void injectKeys(com.giphy.dev.filter.FilterSession session) {
    keysInjector.a(session);
  }

  @Override
  public void injectMultimedia(MultimediaProvider provider) {
    multimediaInjector.a(provider);
  }

  @Override
  public void injectSyncScheduler(com.giphy.dev.api.sync.SyncJobScheduler scheduler) {
    schedulerInjector.a(scheduler);
  }

  @Override
  public void injectSyncJob(com.giphy.dev.api.sync.SyncJobService service) {
    syncJobInjector.a(service);
  }

  @Override
  public void injectThumbnails(MediaThumbnailsView view) {
    thumbnailsInjector.a(view);
  }

  @Override
  public void injectAdapter(com.giphy.dev.base.BaseActivity activity) {
    adapterInjector.a(activity);
  }

  @Override
  public void injectPromo(com.giphy.dev.sticker.GlTexture texture) {
    promoInjector.a(texture);
  }

  @Override
  public void injectUi(SendingDialogFragment fragment) {
    uiInjector.a(fragment);
  }

  @Override
  public void injectTweetFragment(TweetEditFragment fragment) {
    tweetFragmentInjector.a(fragment);
  }

  @Override
  public void injectFont(com.giphy.dev.camera.CameraHandler handler) {
    fontInjector.a(handler);
  }

  @Override
  public void injectSubscribe(SubscribeService service) {
    subscribeInjector.a(service);
  }

  @Override
  public void injectDevice(com.giphy.dev.decoder.MediaTextureLoader loader) {
    deviceInjector.a(loader);
  }

  @Override
  public void injectRollList(MediaRollAdapter adapter) {
    rollListInjector.a(adapter);
  }


  /**
   * Only serviceModule is required; defaultsModule is filled in by build().
   */
  public static final class Builder {
    private AppModule serviceModule;
    private DataModule defaultsModule;

    private Builder() {}

    
    /**
     * Throws IllegalStateException naming AppModule when setServiceModule was never called. The
     * DataModule is stored back into the builder, so a second build() reuses the one made by the
     * first.
     */
    public AppComponent build() {
      if (serviceModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      // DataModule needs no arguments, so a default one is created when none was set.
      if (defaultsModule == null) {
        // Nothing in this builder sets defaultsModule, so the first build() always takes this
        // branch.
        this.defaultsModule = new DataModule();
      }
      return new ServiceComponentImpl(this);
    }

    /**
     * Returns this for chaining; calling it again replaces the earlier module.
     */
    public Builder setServiceModule(AppModule serviceModule) {
      this.serviceModule = b.a.d_2.a(serviceModule);
      return this;
    }
  }

}
