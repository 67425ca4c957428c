package com.giphy.dev.encode;

import android.content.Context;

import com.giphy.dev.ErrorHandler;
import com.giphy.dev.event.subject.EventBus;
import com.giphy.dev.utils.FFmpegInstaller;

/**
 * Fills BaseEncoder's injected fields from their providers. The asserts run only when Java
 * assertions are enabled.
 */
public final class EncoderMembersInjector implements b.b_2<BaseEncoder> {

    private final javax.a.a_2<Context> contextProvider;
    private final javax.a.a_2<EventBus> eventBusProvider;
    private final javax.a.a_2<ErrorHandler> crashReporterProvider;
    private final javax.a.a_2<FFmpegInstaller> fileNamerProvider;

    public EncoderMembersInjector(javax.a.a_2<Context> contextProvider
            , javax.a.a_2<EventBus> eventBusProvider
            , javax.a.a_2<ErrorHandler> crashReporterProvider
            , javax.a.a_2<FFmpegInstaller> fileNamerProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
        assert crashReporterProvider != null;
        this.crashReporterProvider = crashReporterProvider;
        assert fileNamerProvider != null;
        this.fileNamerProvider = fileNamerProvider;
    }

    public static b.b_2<BaseEncoder> create(javax.a.a_2<Context> contextProvider
            , javax.a.a_2<EventBus> eventBusProvider
            , javax.a.a_2<ErrorHandler> crashReporterProvider
            , javax.a.a_2<FFmpegInstaller> fileNamerProvider) {
        return new EncoderMembersInjector(contextProvider, eventBusProvider, crashReporterProvider, fileNamerProvider);
    }

    @Override
    public void a(BaseEncoder instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.context = contextProvider.b();
            instance.eventBus = eventBusProvider.b();
            instance.crashReporter = crashReporterProvider.b();
            instance.fileNamer = fileNamerProvider.b();
        }
    }
}
