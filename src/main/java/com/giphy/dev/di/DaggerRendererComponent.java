/*
 * Implements RendererComponent by wiring the providers that fill a GiphyRenderer's injected
 * members. Builder collects a required AppComponent2 and an optional CoreModule, and build() leads
 * to initialize, which creates every provider once in dependency order and then the members
 * injector that reads them. CoreModule-backed providers are wrapped in DoubleCheck, so each
 * component keeps one instance of each. The others forward every request to the AppComponent2
 * without caching.
 */
package com.giphy.dev.di;

import com.giphy.dev.ErrorHandler;
import com.giphy.dev.camera.GiphyRenderer;
import com.giphy.dev.camera.GiphyRenderer_MembersInjector;
import com.giphy.dev.capture2.Clock;
import com.giphy.dev.capture2.FrameBufferFactory;
import com.giphy.dev.capture2.FrameRecorder;
import com.giphy.dev.decoder.FrameDecoder;
import com.giphy.dev.encode.GlFrameReader;
import com.giphy.dev.event.subject.EventBus;
import com.giphy.dev.media.ItemsPresenter;
import com.giphy.dev.g.filter.BaseRenderer;
import com.giphy.dev.g.filter.CameraTextureFilter;
import com.giphy.dev.g.filter.DarkenFilter;
import com.giphy.dev.sticker.StickerController;
import com.giphy.dev.ui.thumbnail.MultiselectionDecoder;

public final class DaggerRendererComponent implements RendererComponent {
    /**
     * Both ticker providers use this one, so it must be assigned before them in initialize.
     */
    private javax.inject.Provider<Clock> clockProvider;

    private javax.inject.Provider<FrameRecorder> primaryTickerProvider;

    private javax.inject.Provider<FrameRecorder> secondaryTickerProvider;

    private javax.inject.Provider<FrameBufferFactory> sessionStoreProvider;

    private javax.inject.Provider<EventBus> eventBusProvider;

    private javax.inject.Provider<ItemsPresenter> renderConfigProvider;

    private javax.inject.Provider<StickerController> stickerControllerProvider;

    private javax.inject.Provider<ErrorHandler> appStateProvider;

    private javax.inject.Provider<GlFrameReader> glFrameReaderProvider;

    private javax.inject.Provider<CameraTextureFilter> cameraTextureFilterProvider;

    private javax.inject.Provider<BaseRenderer> shaderProvider;

    private javax.inject.Provider<DarkenFilter> filterProvider;

    private javax.inject.Provider<MultiselectionDecoder> viewProvider;

    private javax.inject.Provider<FrameDecoder> dataStoreProvider;

    /**
     * Created last in initialize, after every provider it reads, and used by inject for each
     * renderer.
     */
    private dagger.MembersInjector<GiphyRenderer> membersInjector;

    /**
     * Private, so instances come only from Builder.build, which has already checked appModule and
     * defaulted coreModule.
     */
    private DaggerRendererComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters only where one provider feeds another: clockProvider comes before the tickers,
     * and every provider comes before membersInjector. Reordering those would hand a null provider
     * to a create call.
     */
    private void initialize(final Builder builder) {

        // DoubleCheck caches the first value from the wrapped factory and returns it on later
        // calls, so this component uses one Clock.
        this.clockProvider = dagger.internal.DoubleCheck.provider(CoreModuleClockFactory.create(builder.coreModule));

        // Both tickers are built on the cached clockProvider, so they are distinct recorders
        // sharing the same Clock.
        this.primaryTickerProvider = dagger.internal.DoubleCheck.provider(CoreModuleTickerFactory.create(builder.coreModule, clockProvider));

        this.secondaryTickerProvider =
                dagger.internal.DoubleCheck.provider(CoreModuleSecondaryTickerFactory.create(builder.coreModule, clockProvider));

        this.sessionStoreProvider = dagger.internal.DoubleCheck.provider(CoreModuleSessionFactory.create(builder.coreModule));

        // The anonymous provider copies builder.appModule into a final field when it is created.
        // Later changes to the builder do not reach it, and each get() call asks the AppComponent2
        // again.
        this.eventBusProvider =
                new dagger.internal.Factory<EventBus>() {
                    private final AppComponent2 appComponent = builder.appModule;

                    @Override
                    public EventBus get() {
                        // Whatever getEventBus returns is passed through uncached; null is
                        // rejected with NullPointerException and the component-method message.
                        return dagger.internal.Preconditions.checkNotNull(
                                appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.renderConfigProvider =
                new dagger.internal.Factory<ItemsPresenter>() {
                    private final AppComponent2 appComponent = builder.appModule;

                    @Override
                    public ItemsPresenter get() {
                        return dagger.internal.Preconditions.checkNotNull(
                                appComponent.getItemsPresenter(), "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.stickerControllerProvider =
                new dagger.internal.Factory<StickerController>() {
                    private final AppComponent2 appComponent = builder.appModule;

                    @Override
                    public StickerController get() {
                        return dagger.internal.Preconditions.checkNotNull(
                                appComponent.getStickerController(), "Cannot return null from a non-@Nullable component method");
                    }
                };

        // Supplies the ErrorHandler that AppComponent2.getCore returns, asking again on each
        // get().
        this.appStateProvider =
                new dagger.internal.Factory<ErrorHandler>() {
                    private final AppComponent2 appComponent = builder.appModule;

                    @Override
                    public ErrorHandler get() {
                        return dagger.internal.Preconditions.checkNotNull(
                                appComponent.getCore(), "Cannot return null from a non-@Nullable component method");
                    }
                };

        // The four CoreModule providers below depend on nothing but builder.coreModule, so their
        // position among the AppComponent2 bridges does not matter.
        this.glFrameReaderProvider = dagger.internal.DoubleCheck.provider(CoreModuleSensorFactory.create(builder.coreModule));

        this.cameraTextureFilterProvider = dagger.internal.DoubleCheck.provider(CoreModuleGlContextFactory.create(builder.coreModule));

        this.shaderProvider = dagger.internal.DoubleCheck.provider(CoreModuleShaderFactory.create(builder.coreModule));

        this.filterProvider = dagger.internal.DoubleCheck.provider(CoreModuleFilterFactory.create(builder.coreModule));

        this.viewProvider =
                new dagger.internal.Factory<MultiselectionDecoder>() {
                    private final AppComponent2 appComponent = builder.appModule;

                    @Override
                    public MultiselectionDecoder get() {
                        return dagger.internal.Preconditions.checkNotNull(
                                appComponent.getMultiselectionDecoder(), "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.dataStoreProvider =
                new dagger.internal.Factory<FrameDecoder>() {
                    private final AppComponent2 appComponent = builder.appModule;

                    @Override
                    public FrameDecoder get() {
                        return dagger.internal.Preconditions.checkNotNull(
                                appComponent.getFrameDecoder(), "Cannot return null from a non-@Nullable component method");
                    }
                };

        // Arguments are positional and must follow GiphyRenderer_MembersInjector.create; the two
        // ticker providers share a type, so exchanging them would still compile but feed each
        // recorder to the other's member.
        this.membersInjector =
                GiphyRenderer_MembersInjector.create(
                        primaryTickerProvider,
                        secondaryTickerProvider,
                        sessionStoreProvider,
                        eventBusProvider,
                        renderConfigProvider,
                        stickerControllerProvider,
                        appStateProvider,
                        glFrameReaderProvider,
                        cameraTextureFilterProvider,
                        shaderProvider,
                        filterProvider,
                        viewProvider,
                        dataStoreProvider);
    }

    @Override
    public void inject(GiphyRenderer activity) {
        membersInjector.injectMembers(activity);
    }

    /**
     * Holds the two inputs read by initialize; only appModule can be set from outside, and
     * coreModule falls back to a new CoreModule.
     */
    public static final class Builder {
        private CoreModule coreModule;

        private AppComponent2 appModule;

        private Builder() {
        }

        public RendererComponent build() {
            // A missing CoreModule is replaced with a default instance, so building without one is
            // allowed.
            if (coreModule == null) {
                this.coreModule = new CoreModule();
            }
            // There is no default for the AppComponent2, so build() fails with an
            // IllegalStateException naming that type if setAppModule was never called.
            if (appModule == null) {
                throw new IllegalStateException(AppComponent2.class.getCanonicalName() + " must be set");
            }
            return new DaggerRendererComponent(this);
        }

        public Builder setAppModule(AppComponent2 appModule) {
            // Null is rejected here with NullPointerException, so build() can reach its
            // IllegalStateException only when this setter was skipped.
            this.appModule = dagger.internal.Preconditions.checkNotNull(appModule);
            return this;
        }
    }
}
