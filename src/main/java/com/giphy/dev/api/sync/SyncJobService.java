/*
 * Android job service that runs the sync. onCreate injects the controller, and onStartJob starts
 * an asynchronous sync whose completion calls back into finishJob. onStopJob cancels the running
 * sync.
 */
package com.giphy.dev.api.sync;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.giphy.dev.GiphyApplication;

public class SyncJobService extends JobService {
  SyncController controller;

  @Override public void onCreate() {
    GiphyApplication.getInstance().getComponent().inject(this);
  }

  @Override public boolean onStartJob(JobParameters parameters) {
    controller.sync(createCallback(parameters));
    // Returning true tells the system the work goes on asynchronously and that jobFinished will be
    // called later.
    return true;
  }

  SyncCompletion createCallback(JobParameters parameters) {
    return JobCompletion.create(this, parameters);
  }

  void finishJob(JobParameters parameters, boolean needsReschedule) {
    jobFinished(parameters, needsReschedule);
  }

  @Override public boolean onStopJob(JobParameters parameters) {
    controller.cancel();
    // Returning true asks the system to reschedule the stopped job.
    return true;
  }
}
