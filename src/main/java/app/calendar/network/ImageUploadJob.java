/*
 * Queues one image upload as a persistent, network-bound job. Once the uploader reports success,
 * it drops the image name from the pending-upload list kept in UserStore. ServerApi.uploadImage
 * adds the name to that list, then builds this job with a priority from
 * UserStore.nextJobNumOrder(). The job manager calls onAdded and later onRun. Failure and progress
 * are only logged, so a failed image keeps its pending entry.
 */
package app.calendar.network;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.rallarex.calendar.model.JobImageModel;

import app.util.DebugLog;
import app.calendar.client.util.FileUploader;
import app.util.UserStore;

public class ImageUploadJob extends Job {
    public String TAG = "PostJob";
    public JobImageModel jobImageModel;
    private int priority;


    public ImageUploadJob(int priority, JobImageModel jobImageModel) {
        super(createJobParams(priority));
        this.priority = priority;
        this.jobImageModel = jobImageModel;
        Log.i(TAG, priority + "  goin");

    }

    /**
     * These are the same settings as PostRequestJob. The job waits for a network connection, is
     * stored so it outlives an app restart, and shares the "dbupload" group, so it never runs at
     * the same time as another job in that group.
     */
    private static Params createJobParams(int priority) {
        Params jobParams = new Params(priority);
        jobParams.requireNetwork();
        jobParams.persist();
        jobParams.groupBy("dbupload");
        return jobParams;
    }

    @Override
    public void onAdded() {
        Log.i(TAG, priority + "  Onadded");
    }

    @Override
    public void onRun() throws Throwable {
        Log.i(TAG, priority + "  onRun---start--name" + jobImageModel.getImgName());
        Log.i(TAG, priority + "  onRun---start--path" + jobImageModel.getImgPath());

        // The remote key is the fixed prefix plus the image name; for example "a.jpg" becomes
        // "calpro/upload/a.jpg". The uploader reads the file at the stored local path.
        FileUploader.getInstance().upload("calpro/upload/" + jobImageModel.getImgName(), jobImageModel.getImgPath(),
            0, new FileUploader.UploadCallback() {
                @Override
                public void onSuccess(int id, String fileKey, String fileUrl, Long fileSize) {
                    DebugLog.error("fileUrl", fileUrl);
                    // This closes the entry that ServerApi.uploadImage added with
                    // UserStore.addUploadImg for this name.
                    UserStore.removeUploadImg(jobImageModel.getImgName());
                }

                @Override
                public void onFailure() {
                    DebugLog.error("upload", "fail");
                }

                @Override
                public void onProgress(int percent) {
                    DebugLog.error("upload progress=======>", percent + "%");
                }

            });

    }


    @Override
    public void onCancel(int cancelReason, @Nullable Throwable throwable) {

    }

    @Override
    public RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        Log.i(TAG, priority + "  RetryConstraint");
        return null;
    }


}
