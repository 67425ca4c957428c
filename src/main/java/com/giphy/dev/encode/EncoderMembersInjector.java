/*
 * Dagger members injector for BaseEncoder. The constructor or create stores four providers, and
 * injectMembers assigns the context, event bus, crash reporter and FFmpeg installer fields. Each
 * injectMembers call takes its values from the providers' get at that moment. A null instance
 * raises NullPointerException and leaves nothing assigned.
 */
package com.giphy.dev.encode;

import android.content.Context;

import com.giphy.dev.ErrorHandler;
import com.giphy.dev.event.subject.EventBus;
import com.giphy.dev.utils.FFmpegInstaller;

public final class EncoderMembersInjector implements dagger.MembersInjector<BaseEncoder> {

    private final javax.inject.Provider<Context> contextProvider;
    private final javax.inject.Provider<EventBus> eventBusProvider;
    private final javax.inject.Provider<ErrorHandler> crashReporterProvider;
    private final javax.inject.Provider<FFmpegInstaller> ffmpegInstallerProvider;

    public EncoderMembersInjector(javax.inject.Provider<Context> contextProvider
            , javax.inject.Provider<EventBus> eventBusProvider
            , javax.inject.Provider<ErrorHandler> crashReporterProvider
            , javax.inject.Provider<FFmpegInstaller> ffmpegInstallerProvider) {
        // These null checks run only when Java assertions are enabled.
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
        assert crashReporterProvider != null;
        this.crashReporterProvider = crashReporterProvider;
        assert ffmpegInstallerProvider != null;
        this.ffmpegInstallerProvider = ffmpegInstallerProvider;
    }

    public static dagger.MembersInjector<BaseEncoder> create(javax.inject.Provider<Context> contextProvider
            , javax.inject.Provider<EventBus> eventBusProvider
            , javax.inject.Provider<ErrorHandler> crashReporterProvider
            , javax.inject.Provider<FFmpegInstaller> ffmpegInstallerProvider) {
        return new EncoderMembersInjector(contextProvider, eventBusProvider, crashReporterProvider, ffmpegInstallerProvider);
    }

    @Override
    public void injectMembers(BaseEncoder instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.context = contextProvider.get();
            instance.eventBus = eventBusProvider.get();
            instance.crashReporter = crashReporterProvider.get();
            instance.ffmpegInstaller = ffmpegInstallerProvider.get();
        }
    }
}
