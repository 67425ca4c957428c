/*
 * Binds a SyncJobService to the JobParameters of one job run. Completion reported through
 * SyncCompletion then reaches finishJob for exactly that job, and the caller's reschedule flag is
 * passed through unchanged.
 */
package com.giphy.dev.api.sync;

import android.app.job.JobParameters;

final class JobCompletion implements SyncCompletion {
  private final SyncJobService service;
  private final JobParameters parameters;

  private JobCompletion(SyncJobService service, JobParameters parameters) {
    this.service = service;
    this.parameters = parameters;
  }

  public static SyncCompletion create(SyncJobService service, JobParameters parameters) {
    return new JobCompletion(service, parameters);
  }

  @Override public void complete(boolean needsReschedule) {
    service.finishJob(parameters, needsReschedule);
  }
}
