/*
 * Turns each calendar, event, setting and image change into a queued background job. Every request
 * helper fills a params object, serializes it with Gson and passes the server url and JSON to
 * postJob, which wraps them in a PostRequestJob. uploadImage queues an ImageUploadJob instead.
 * Both paths take the priority from UserStore.nextJobNumOrder(). Both return without queuing when
 * JobQueueHolder has no instance, so changes made with no logged-in user are never sent.
 */
package app.calendar.network;

import com.google.gson.Gson;
import com.rallarex.calendar.db.entity.EventTb;
import com.rallarex.calendar.model.CalendarModel;
import com.rallarex.calendar.model.JobImageModel;
import com.rallarex.calendar.model.JobPostModel;
import com.rallarex.calendar.model.PullEventModel;
import com.rallarex.calendar.params.KeyValueParams;
import com.rallarex.calendar.params.UploadCalendarParams;
import com.rallarex.calendar.params.UploadParams;

import app.config.ServerConfig;
import app.util.UserStore;

import java.util.ArrayList;
import java.util.List;

public class ServerApi {

    public static volatile ServerApi instance;
    public static Gson gson;

    /**
     * Uses double-checked locking on the volatile instance. The shared Gson is created after that
     * check, outside the lock, on the first call.
     */
    public static ServerApi getInstance() {
        if (instance == null) {
            synchronized (ServerApi.class) {
                if (instance == null) {
                    instance = new ServerApi();

                }
            }
        }
        if (gson == null) {
            gson = new Gson();
        }
        return instance;
    }



    /**
     * The body is already JSON. addJobInBackground returns at once, and the job manager stores and
     * runs the job later.
     */
    public final void postJob(String url, String body) {
        JobPostModel jobPostModel = new JobPostModel();
        jobPostModel.setPostUrl(url);
        jobPostModel.setPostBody(body);
        if (JobQueueHolder.getInstance() == null)
            return;
        //排队使用有序号
        JobQueueHolder.getInstance().getJobManager().addJobInBackground(new PostRequestJob(UserStore.nextJobNumOrder(), jobPostModel));
    }

    public void commitCalendar(String uuid, String title, String color, String op_type) {

        UploadCalendarParams uploadCalendarParams = new UploadCalendarParams();
        uploadCalendarParams.op_type = op_type;
        uploadCalendarParams.uuid = uuid;
        uploadCalendarParams.title = title;
        uploadCalendarParams.color = color;
        // Calendars committed through this method are always marked as modifiable.
        uploadCalendarParams.allowsModifications = "1";
        postJob(ServerConfig.serverBase() + "calendar/commit", gson.toJson(uploadCalendarParams));
    }

    public void saveGroup(String content) {
        UploadParams uploadParams = new UploadParams();
        uploadParams.content = content;
        postJob(ServerConfig.serverBase() + "calendar/save_group", gson.toJson(uploadParams));
    }

    public void setDefaultCalendar(String uuid) {
        UploadParams uploadParams = new UploadParams();
        uploadParams.uuid = uuid;
        postJob(ServerConfig.serverBase() + "calendar/set_default", gson.toJson(uploadParams));
    }


    /**
     * Sets op_type on the caller's own EventTb before serializing, so the passed object keeps the
     * new value.
     */
    public void commitEvent(EventTb eventTb, String op_type) {
        eventTb.setOp_type(op_type);
        postJob(ServerConfig.serverBase() + "event/commit", gson.toJson(eventTb));
    }

    /**
     * Deletion reuses the calendar params type with op_type "del" and posts to the same
     * event/commit url as commitEvent.
     */
    public void deleteEvent(String uuid, String title, String calendarId) {
        UploadCalendarParams uploadCalendarParams = new UploadCalendarParams();
        uploadCalendarParams.op_type = "del";
        uploadCalendarParams.uuid = uuid;
        uploadCalendarParams.title = title;
        uploadCalendarParams.calendarId = calendarId;
        postJob(ServerConfig.serverBase() + "event/commit", gson.toJson(uploadCalendarParams));
    }


    public void batchCommitEvents(EventTb insertEvent,EventTb updateEvent) {
        List<EventTb> events = new ArrayList<>();
        events.add(insertEvent);
        events.add(updateEvent);
        UploadParams uploadParams = new UploadParams();
        // The event list is first serialized to a JSON string, and that string is stored in a
        // field, so the request body holds JSON nested as text. The list always has exactly two
        // entries, with the insert first.
        uploadParams.events = gson.toJson(events);
        postJob(ServerConfig.serverBase() + "event/batch_commit", gson.toJson(uploadParams));
    }
    public void uploadImage(String name,String path) {
        JobImageModel jobImageModel = new JobImageModel();
        jobImageModel.setImgName(name);
        jobImageModel.setImgPath(path);
        if (JobQueueHolder.getInstance() == null)
            return;
        // The name is recorded before the job is queued, and ImageUploadJob removes it only after
        // a successful upload.
        UserStore.addUploadImg(name);
        JobQueueHolder.getInstance().getJobManager().addJobInBackground(new ImageUploadJob(UserStore.nextJobNumOrder(), jobImageModel));

    }

    public void saveSetting(String setting_key, String setting_value) {
        KeyValueParams keyValueParams = new KeyValueParams();
        keyValueParams.setting_key = setting_key;
        keyValueParams.setting_value = setting_value;
        // A fresh Gson here gives the same output as the shared one.
        postJob(ServerConfig.serverBase() + "settings/commit", new Gson().toJson(keyValueParams));

    }

    public void deleteCalendarEvents(String uuid) {
        UploadParams uploadParams = new UploadParams();
        uploadParams.uuid = uuid;
        postJob(ServerConfig.serverBase() + "calendar/del_events_by_caledanrId", new Gson().toJson(uploadParams));

    }

    public void batchCommitCalendars(List<CalendarModel> calendarList) {
        List<CalendarModel> uploadList = new ArrayList<>();
        // Only calendars whose allowsModifications equals 1 are sent; for example, flags 1, 0, 1
        // send the first and third. A list with no such entries still posts an empty array.
        for (int i = 0; i < calendarList.size(); i++) {
            if (calendarList.get(i).getAllowsModifications() == 1) {
                uploadList.add(calendarList.get(i));
            }
        }
        UploadParams uploadParams = new UploadParams();
        uploadParams.calendars = gson.toJson(uploadList);
        postJob(ServerConfig.serverBase() + "calendar/batch_commit", gson.toJson(uploadParams));
    }

    public void batchCommitPulledEvents(List<PullEventModel> eventListAll) {
        List<PullEventModel> uploadList = new ArrayList<>();
        for (int i = 0; i < eventListAll.size(); i++) {
            // Applies the same filter as batchCommitCalendars, this time to pulled events.
            if (eventListAll.get(i).getAllowsModifications() == 1) {
                uploadList.add(eventListAll.get(i));
            }
        }
        UploadParams uploadParams = new UploadParams();
        uploadParams.events = gson.toJson(uploadList);
        postJob(ServerConfig.serverBase() + "event/batch_commit", gson.toJson(uploadParams));

    }

    public void saveUserZone(String timeZone) {
        UploadParams uploadParams = new UploadParams();
        uploadParams.param = timeZone;
        postJob(ServerConfig.serverBase() + "tools/save_user_zone", gson.toJson(uploadParams));

    }


    public void finishTodoCommit(String ids) {
        UploadParams uploadParams = new UploadParams();
        uploadParams.todos = ids;
        postJob(ServerConfig.serverBase() + "event/todo_commit_finish", gson.toJson(uploadParams));
    }

}
