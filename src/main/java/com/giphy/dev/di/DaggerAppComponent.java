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

/**
 * Holds one provider per GiphyRenderer dependency. All of them are set once, in initialize, when
 * Builder.build runs.
 */
public final class DaggerAppComponent implements AppComponent {
    private javax.a.a_2<Clock> clockProvider;

    /**
     * Two FrameRecorder providers exist side by side. Each comes from its own CoreModule method,
     * so the two recorders are separate objects.
     */
    private javax.a.a_2<FrameRecorder> primaryTickerProvider;

    private javax.a.a_2<FrameRecorder> secondaryTickerProvider;

    private javax.a.a_2<FrameBufferFactory> sessionStoreProvider;

    private javax.a.a_2<EventBus> eventBusProvider;

    private javax.a.a_2<ItemsPresenter> renderConfigProvider;

    private javax.a.a_2<StickerController> preferencesProvider;

    private javax.a.a_2<ErrorHandler> appStateProvider;

    private javax.a.a_2<GlFrameReader> sensorProvider;

    private javax.a.a_2<CameraTextureFilter> glContextProvider;

    private javax.a.a_2<BaseRenderer> shaderProvider;

    private javax.a.a_2<DarkenFilter> filterProvider;

    private javax.a.a_2<MultiselectionDecoder> viewProvider;

    private javax.a.a_2<FrameDecoder> dataStoreProvider;

    private b.b_2<GiphyRenderer> membersInjector;

    /**
     * Private, so the component can only be made through Builder.build, which first checks that
     * appModule is set.
     */
    private DaggerAppComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters here. Each create call copies the provider fields as they are at that moment,
     * and unassigned fields are still null. So clockProvider must come before both ticker
     * providers, and every provider must come before membersInjector.
     */
    private void initialize(final Builder builder) {

        this.clockProvider = b.a.a_2.a(CoreModuleClockFactory.create(builder.coreModule));

        // Both recorders use the same clockProvider, and CoreModule.provideClock always returns
        // the SystemClock2 singleton, so both read one clock.
        this.primaryTickerProvider = b.a.a_2.a(CoreModuleTickerFactory.create(builder.coreModule, clockProvider));

        this.secondaryTickerProvider =
                b.a.a_2.a(CoreModuleSecondaryTickerFactory.create(builder.coreModule, clockProvider));

        this.sessionStoreProvider = b.a.a_2.a(CoreModuleSessionFactory.create(builder.coreModule));

        // The anonymous provider copies builder.appModule into a final field when it is created.
        // Later changes to the builder do not reach it, and each b() call asks the AppComponent2
        // again.
        this.eventBusProvider =
                new b.a.b_2<EventBus>() {
                    private final AppComponent2 appComponent = builder.appModule;

                    @Override
                    public EventBus b() {
                        return b.a.d_2.a(
                                appComponent.getEventBus(), "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.renderConfigProvider =
                new b.a.b_2<ItemsPresenter>() {
                    private final AppComponent2 appComponent = builder.appModule;

                    @Override
                    public ItemsPresenter b() {
                        return b.a.d_2.a(
                                appComponent.getLoader(), "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.preferencesProvider =
                new b.a.b_2<StickerController>() {
                    private final AppComponent2 appComponent = builder.appModule;

                    @Override
                    public StickerController b() {
                        return b.a.d_2.a(
                                appComponent.getVideoSource(), "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.appStateProvider =
                new b.a.b_2<ErrorHandler>() {
                    private final AppComponent2 appComponent = builder.appModule;

                    @Override
                    public ErrorHandler b() {
                        return b.a.d_2.a(
                                appComponent.getCore(), "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.sensorProvider = b.a.a_2.a(CoreModuleSensorFactory.create(builder.coreModule));

        this.glContextProvider = b.a.a_2.a(CoreModuleGlContextFactory.create(builder.coreModule));

        this.shaderProvider = b.a.a_2.a(CoreModuleShaderFactory.create(builder.coreModule));

        this.filterProvider = b.a.a_2.a(CoreModuleFilterFactory.create(builder.coreModule));

        this.viewProvider =
                new b.a.b_2<MultiselectionDecoder>() {
                    private final AppComponent2 appComponent = builder.appModule;

                    @Override
                    public MultiselectionDecoder b() {
                        return b.a.d_2.a(
                                appComponent.getUiHandler(), "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.dataStoreProvider =
                new b.a.b_2<FrameDecoder>() {
                    private final AppComponent2 appComponent = builder.appModule;

                    @Override
                    public FrameDecoder b() {
                        return b.a.d_2.a(
                                appComponent.getMediaState(), "Cannot return null from a non-@Nullable component method");
                    }
                };

        // Arguments are positional. The two FrameRecorder providers share a type, so swapping them
        // still compiles but gives each field the other recorder.
        this.membersInjector =
                GiphyRenderer_MembersInjector.create(
                        primaryTickerProvider,
                        secondaryTickerProvider,
                        sessionStoreProvider,
                        eventBusProvider,
                        renderConfigProvider,
                        preferencesProvider,
                        appStateProvider,
                        sensorProvider,
                        glContextProvider,
                        shaderProvider,
                        filterProvider,
                        viewProvider,
                        dataStoreProvider);
    }

    /**
     * Relies on membersInjector, which the constructor always assigns before any instance can be
     * returned.
     */
    @Override
    public void inject(GiphyRenderer activity) {
        membersInjector.a(activity);
    }

    public static final class Builder {
        private CoreModule coreModule;

        private AppComponent2 appModule;

        private Builder() {
        }

        /**
         * coreModule has no setter, so build always creates a new CoreModule. appModule has no
         * default: if setAppModule was never called, this throws IllegalStateException naming
         * AppComponent2.
         */
        public AppComponent build() {
            if (coreModule == null) {
                this.coreModule = new CoreModule();
            }
            if (appModule == null) {
                throw new IllegalStateException(AppComponent2.class.getCanonicalName() + " must be set");
            }
            return new DaggerAppComponent(this);
        }

        /**
         * Returns this so that setAppModule and build can be chained.
         */
        public Builder setAppModule(AppComponent2 appModule) {
            this.appModule = b.a.d_2.a(appModule);
            return this;
        }
    }
}
