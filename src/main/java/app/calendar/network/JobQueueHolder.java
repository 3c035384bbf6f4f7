/*
 * Holds the single JobManager for the logged-in user's background network jobs. getInstance builds
 * the holder only when UserStore has a non-empty user id and otherwise returns null, which
 * ServerApi treats as a reason to drop the request. The manager itself is built lazily on the
 * first getJobManager call. release clears the shared instance and stops the manager, so the next
 * getInstance after a new login builds a fresh holder and manager.
 */
package app.calendar.network;

import android.os.Build;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.config.Configuration;
import com.birbit.android.jobqueue.log.CustomLogger;
import com.birbit.android.jobqueue.scheduling.FrameworkJobSchedulerService;
import com.rallarex.basisframe.MyApplication;
import com.rallarex.calendar.job.MyJobService;

import app.util.UserStore;

public class JobQueueHolder {

    public static volatile JobQueueHolder instance;
    public JobManager jobManager;


    public static JobQueueHolder getInstance() {
        if (instance == null) {
            synchronized (JobQueueHolder.class) {

                if (instance == null) {

                    // No holder exists until a user id is stored, so callers must handle a null
                    // result.
                    if (!UserStore.getUserId().equals("")) {
                        instance = new JobQueueHolder();
                    }
                }
            }
        }
        return instance;
    }

    public void release() {
        instance = null;
        jobManager.stop();
        jobManager = null;
    }

    /**
     * 初始JobManager
     */
    public final void initJobManager() {
        Configuration.Builder builder = new Configuration.Builder(MyApplication.context);
        // The custom logger discards every message the job queue emits.
        builder.customLogger(new CustomLogger() {
            @Override
            public void d(String text, Object... args) {

            }

            @Override
            public void v(String text, Object... args) {

            }

            @Override
            public void e(Throwable throwable, String text, Object... args) {

            }

            @Override
            public boolean isDebugEnabled() {
                return true;
            }

            @Override
            public void e(String text, Object... args) {

            }
        });
        // The queue runs at least one and at most three consumer threads. loadFactor 3 adds a
        // consumer for every three waiting jobs, and idle consumers stop after 120 seconds.
        builder.minConsumerCount(1);
        builder.maxConsumerCount(3);
        builder.loadFactor(3);
        // The queue id is the user id, so each user gets a separate persisted job store.
        builder.id(UserStore.getUserId());
        builder.consumerKeepAlive(120);
        // From API 21, the framework job scheduler with MyJobService lets the system start
        // persisted jobs later, once their network requirement is met.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            builder.scheduler(
                FrameworkJobSchedulerService.createSchedulerFor(MyApplication.context, MyJobService.class),
                true
            );
        jobManager = new JobManager(builder.build());
    }

    /**
     * 获取JobManager
     */
    public synchronized JobManager getJobManager() {
        if (jobManager == null) {
            initJobManager();
        }
        return jobManager;
    }


}
