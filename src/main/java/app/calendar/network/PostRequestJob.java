/*
 * Sends one queued POST request and reads the server's numeric "res" code from the JSON reply.
 * ServerApi.postJob builds it with the url and body. Like ImageUploadJob, it is persistent, needs
 * network and runs in the "dbupload" group. Empty replies and codes other than 200 or -1 are
 * stored with UserStore.saveJobFailure instead of failing the job.
 */
package app.calendar.network;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.rallarex.basisframe.MyApplication;
import com.rallarex.calendar.model.JobPostModel;

import app.network.ApiManager;
import app.util.UserStore;

import org.json.JSONObject;

import retrofit2.Response;

public class PostRequestJob extends Job {
    public String TAG = "PostJob";
    public JobPostModel jobPostModel;
    private int priority;

    public PostRequestJob(int priority, JobPostModel jobPostModel) {
        super(createJobParams(priority));
        this.priority = priority;
        this.jobPostModel = jobPostModel;
    }

    private static Params createJobParams(int priority) {
        Params jobParams = new Params(priority);
        jobParams.requireNetwork();
        jobParams.persist();
        jobParams.groupBy("dbupload");
        return jobParams;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        // execute() runs the call on the job's consumer thread and waits for the reply.
        Response<String> response = ApiManager.getInstance().postRequest(jobPostModel.getPostUrl(), jobPostModel.getPostBody()).execute();
        Log.i(TAG, priority + "  onRun---" + response.body());
        Log.i(TAG, priority + "  onRun---" + response.code());

        if (response.body() == null) {
            UserStore.saveJobFailure(jobPostModel.getPostUrl(), jobPostModel.getPostBody());
            return;
        }
        JSONObject jsonObject = new JSONObject(response.body());
        int res = jsonObject.getInt("res");
        // A code of -1 ends the user's session. Throwing hands the job to shouldReRunOnThrowable
        // instead of letting it finish normally.
        if (res == -1) {
            UserStore.clearSession(MyApplication.context);
            throw new Exception();

        } else if (res != 200) {
            // For example, a reply of {"res":500} stores the url and body and the job still
            // completes, while {"res":200} just completes.
            UserStore.saveJobFailure(jobPostModel.getPostUrl(), jobPostModel.getPostBody());
        }
    }


    @Override
    public void onCancel(int cancelReason, @Nullable Throwable throwable) {

    }

    @Override
    public RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        return null;
    }
}
