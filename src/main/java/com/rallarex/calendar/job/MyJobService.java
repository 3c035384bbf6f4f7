package com.rallarex.calendar.job;

import androidx.annotation.NonNull;

import com.birbit.android.jobqueue.scheduling.FrameworkJobSchedulerService;

import app.calendar.network.JobQueueHolder;
import f.d.a.a.k_2;

public class MyJobService extends FrameworkJobSchedulerService {
    @Override
    @NonNull
    public k_2 b() {
        return JobQueueHolder.getInstance().getJobManager();
    }
}
