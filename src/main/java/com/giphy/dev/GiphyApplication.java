/*
 * Application entry point that does app-wide setup in onCreate: it builds the dependency
 * component, registers crash-report lifecycle callbacks, starts log collection, schedules a sync
 * and sends init to the multimedia content provider. Per-activity components for MainActivity are
 * built on top of that component.
 */
package com.giphy.dev;

import android.app.Application;
import android.net.Uri;

import com.giphy.dev.api.sync.SyncJobScheduler;
import com.giphy.dev.crash.CrashReportLifecycle;
import com.giphy.dev.di.ActivityComponent;
import com.giphy.dev.di.ActivityComponentImpl;
import com.giphy.dev.di.ActivityModule;
import com.giphy.dev.di.AppComponent2;
import com.giphy.dev.di.AppModule;
import com.giphy.dev.di.ServiceComponentImpl;
import com.giphy.dev.ui.MainActivity;
import com.giphy.dev.utils.process.ReaperStarter;

public class GiphyApplication extends Application {
    private static GiphyApplication instance;

    private AppComponent2 component;

    public static GiphyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance and getComponent return null until these lines have run in onCreate.
        instance = this;
        component = ServiceComponentImpl.builder().setServiceModule(new AppModule(this)).build();

        registerActivityLifecycleCallbacks(new CrashReportLifecycle());
        ReaperStarter.startLogcatCollector();
        new SyncJobScheduler().scheduleSync();
        getContentResolver().call(Uri.parse("content://com.giphy.camera.multimedia"), "init", null, null);
    }

    public AppComponent2 getComponent() {
        return component;
    }

    public ActivityComponent createMainActivityComponent(MainActivity activity) {
        // Each call builds a new activity component bound to this activity and to the shared app
        // component.
        return ActivityComponentImpl.builder()
                .setAppModule(new ActivityModule(activity))
                .setApplicationComponent(component)
                .build();
    }
}
