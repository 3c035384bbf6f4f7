/*
 * Framework job scheduler service that hands the shared JobManager from JobQueueHolder to the job
 * queue library when the system wakes it.
 */
package com.rallarex.calendar.job;

import androidx.annotation.NonNull;

import com.birbit.android.jobqueue.scheduling.FrameworkJobSchedulerService;

import app.calendar.network.JobQueueHolder;
import com.birbit.android.jobqueue.JobManager;

public class MyJobService extends FrameworkJobSchedulerService {
    @Override
    @NonNull
    public JobManager getJobManager() {
        // Returning the singleton's manager lets scheduled jobs run in the same queue the rest of
        // the app uses.
        return JobQueueHolder.getInstance().getJobManager();
    }
}
