/*
 * Loads the home screen data and applies the server's incremental pulls to local storage. pullData
 * asks for changes since the stored last pull time and hands the resulting model to
 * view.onPullDatas. handlePullDatas runs saveSyncData inside an Observable through subscribeTo.
 * saveSyncData deletes, merges and adds calendars and events, advances the stored pull time, and
 * then emits once so the view gets onResumeData. UserStore is the shared state across these
 * methods: it holds the pull timestamp, the user info, the device sync flag and the user id.
 */
package app.presenter;

import com.rallarex.calendar.model.AppUpdateModel;
import com.rallarex.calendar.model.LoginModel;
import com.rallarex.calendar.model.PullCalendarModel;
import com.rallarex.calendar.model.PullChangeCalendarEventModel;
import com.rallarex.calendar.model.PullDatasModel;
import com.rallarex.calendar.model.PullEventModel;
import com.rallarex.calendar.model.shared.NoticeDataModel;
import com.rallarex.calendar.params.PhoneParams;
import com.rallarex.calendar.params.UploadParams;

import android.content.Context;

import app.base.inject.DefaultObserver;
import app.calendar.repository.CalendarRepository;
import app.calendar.repository.EventSyncManager;
import app.calendar.sync.CalendarSync;
import app.network.api.ApiService;
import app.util.AppExecutors;
import app.util.DebugLog;
import app.util.ToastUtils2;
import app.util.UserStore;

import app.net.observer.ApiCallback;
import app.mvp.presenter.BasePresenter;
import app.calendar.view.HomeView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.List;

public class HomePresenter extends BasePresenter<HomeView> {

    public ApiService apiService;
    public HomePresenter(ApiService apiService) {
        this.apiService = apiService;
    }

    public void pullData() {
        PhoneParams params = new PhoneParams();
        // The stored last pull time is turned into text by string concatenation before it is sent.
        params.setLast_time(UserStore.getPullDataLastTime()+"");
        subscribeTo(apiService.getPullList(params), new ApiCallback<PullDatasModel>() {
            @Override
            public void onSuccess(PullDatasModel model) {
                view.onPullDatas(model);
            }

            @Override
            public void onError(int code, String msg) {
                // On failure the view gets onLoadFailed, and both the code and the message are
                // logged with a stack trace.
                view.onLoadFailed();
                DebugLog.errorWithTrace("-----code---"+code);
                DebugLog.errorWithTrace("-----code---"+msg);
            }
        });
    }

    public void refreshLogin() {
        subscribeTo(apiService.getUserInfo(), new ApiCallback<LoginModel>() {

            @Override
            public void onSuccess(LoginModel loginModel) {
                // User info is written to UserStore before the view is told, so anything the view
                // reads from UserStore in onLoginSuccess is already the new data. Errors are
                // ignored.
                UserStore.saveUserInfo(loginModel.getUserinfo());
                view.onLoginSuccess(loginModel);
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    /**
     * Home start: user info, unread notices and the app version check.
     */
    public void loadData() {
        // The three requests are started one after another, with no dependency between them.
        refreshLogin();
        refreshOnResume();
        checkAppUpdate();
    }

    //消息列表
    public void refreshOnResume() {
        subscribeTo(apiService.getUnreadCount(), new ApiCallback<NoticeDataModel>() {

            @Override
            public void onSuccess(NoticeDataModel model) {
                view.showNoticeCount(model);
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    public void checkAppUpdate() {
        //检查app更新
        subscribeTo(apiService.getAppVersion(), new ApiCallback<AppUpdateModel>() {

            @Override
            public void onSuccess(AppUpdateModel appUpdateModel) {
                // The view is skipped when the model or its version is null, so a response without
                // a version never shows an update prompt.
                if (appUpdateModel != null && appUpdateModel.getVersion() !=null) {
                    view.onAppUpdate(appUpdateModel);
                }
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    public void unfollowCalendar(String uuid) {
        UploadParams params = new UploadParams();
        params.uuid = uuid;
        subscribeTo(apiService.cancelCalendar(params), new ApiCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> list) {
                // The uuid argument is captured by the callback and passed back on success, so the
                // view knows which calendar to remove. The server's list is not read.
                view.onCalendarUnfollowed(uuid);
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils2.showToast(msg);
                DebugLog.error("quitSubscribe_onError", msg);
            }
        });
    }


    /**
     * With device sync on, reads the device calendars' changes into the app in the background.
     */
    public void syncCalendarChanges() {
        // Nothing happens when device sync is off.
        if (UserStore.isSynchronous()) {
            // The application context is read here, before the hand-off to the disk executor, so
            // the background task holds the application context rather than the view's own
            // context.
            Context context = view.getContext().getApplicationContext();
            AppExecutors.getInstance().diskIO().execute(() -> CalendarSync.syncFromDevice(context, UserStore.getUserId()));
        }
    }

    public void handlePullDatas(PullDatasModel pullDataModel) {
        // Observable.create runs saveSyncData on subscription. If saveSyncData throws, RxJava
        // routes the exception to onError, so onNext never runs and the pull time is not advanced.
        Observable observable = Observable.create(emitter -> saveSyncData(pullDataModel, emitter));
        subscribeTo(observable, new DefaultObserver<Object>() {
            @Override
            public void onNext(Object o) {
               // This runs once, for the single true value that saveSyncData emits after all
               // writes.
               view.onResumeData();
            }
        });
    }

    /**
     * Steps run in this order: group data is saved, calendar deletions run, then event deletions,
     * calendars are merged, events are added, and stale events are removed. Any list that is null
     * or empty is skipped.
     */
    private void saveSyncData(PullDatasModel model, ObservableEmitter emitter) throws Exception{
        EventSyncManager manager = new EventSyncManager(view.getContext());
        CalendarRepository repository = new CalendarRepository(view.getContext());
        UserStore.saveHomeDataLocally(model.getGroup());
        List<PullCalendarModel> cals = model.getCals();
        List<PullEventModel> events = model.getEvents();
        List<String> delCals = model.getDel_cals();
        List<String> delEvents = model.getDel_events();
        List<PullChangeCalendarEventModel> stayEvents = model.getChange_calendar_events();
        if (delCals != null && delCals.size() > 0) {
            // Deletions go in batches of 300 ids. For example, with 650 ids subCount is 2, the
            // loop sends 0–300 and 300–600, and the tail sends 600–650. With exactly 600 ids the
            // tail is subList(600, 600), so deleteCalendars is also called with an empty list.
            // Fewer than 300 ids go in one call.
            int step = 300;
            int subCount = delCals.size() / step;
            if (subCount == 0) {//小于300条数
                manager.deleteCalendars(delCals);
            } else {
                for (int i = 0; i < subCount; i++) {
                    int start = i * step;
                    int end = start + step;
                    manager.deleteCalendars(delCals.subList(start , end));
                }
                int left = subCount * step;
                manager.deleteCalendars(delCals.subList(left , delCals.size()));
            }
        }
        if (delEvents != null && delEvents.size() > 0) {
            // The same 300-id batching as above, applied to event deletions.
            int step = 300;
            int subCount = delEvents.size() / step;
            if (subCount==0) {
                manager.deleteEventsByIds(delEvents);
            } else {
                for (int i = 0; i < subCount; i++) {
                    int start = i * step;
                    int end = start + step;
                    manager.deleteEventsByIds(delEvents.subList(start , end));
                }
                int left = subCount * step;
                manager.deleteEventsByIds(delEvents.subList(left, delEvents.size()));
            }
        }
        if (cals!=null && cals.size() > 0) {
            repository.mergePulledCalendars(cals);
        }
        if (events != null && events.size() > 0) {
            repository.addPulledEvents(events);
            // The widget is refreshed only when new events were added and the view is still
            // attached.
            if (view!=null) {
                view.refreshWidget();
            }
        }
        if (stayEvents!=null && stayEvents.size()>0) {
            // Calendar-change records are handled last, after the new events have been stored.
            manager.removeStaleEvents(stayEvents);
        }
        // The last pull time is stored only after all writes, so if a write throws, the next pull
        // resends this batch.
        UserStore.setPullDataLastTime(model.getLast_time());
        emitter.onNext(true);
        emitter.onComplete();
    }
}
