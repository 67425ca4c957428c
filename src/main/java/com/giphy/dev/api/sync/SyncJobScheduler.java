/*
 * Registers the periodic background sync with Android's JobScheduler, with SyncJobService as the
 * target. The constructor fills in the Context and the lazy error handler through the application
 * component, so scheduleSync depends on that injection having run.
 */
package com.giphy.dev.api.sync;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import com.giphy.dev.ErrorHandler;
import com.giphy.dev.GiphyApplication;

import dagger.Lazy;

import java.util.concurrent.TimeUnit;

public class SyncJobScheduler {
  Context context;
  Lazy<ErrorHandler> errorReporter;

  public SyncJobScheduler() {
    GiphyApplication.getInstance().getComponent().inject(this);
  }

  // Daily sync on any network, kept across reboots.
  public void scheduleSync() {
    JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    ComponentName service = new ComponentName(context, SyncJobService.class);
    // The job id is fixed at 0, so scheduling again replaces the earlier job with that id rather
    // than adding a second one.
    int result = scheduler.schedule(new JobInfo.Builder(0, service).setPeriodic(TimeUnit.DAYS.toMillis(1))
        .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
        .setPersisted(true)
        .build());
    // schedule returns RESULT_SUCCESS (1) on success, and RESULT_FAILURE (0) is passed to the
    // error handler.
    if (result <= 0) {
      errorReporter.get()
          .onError(new IllegalStateException("Sync job schedule failed: " + result));
    }
  }
}
