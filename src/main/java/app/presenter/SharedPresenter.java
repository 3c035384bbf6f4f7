/*
 * Manages a shared calendar's settings through ApiService: creating an invite QR code, listing and
 * changing the users it is shared with, and leaving the share. It also reads or changes whether
 * shared users are shown and the push setting. Each method builds a SharedParams or
 * RemindManagerParam keyed by the calendar uuid and hands the request to subscribeTo. Every method
 * that calls showLoading also calls hideLoading on both success and error, so a failed request
 * does not leave the indicator up.
 */
package app.presenter;

import com.rallarex.calendar.model.PushStatusModel;
import com.rallarex.calendar.model.shared.SharedQrCodeModel;
import com.rallarex.calendar.model.shared.SharedUserListModel;
import com.rallarex.calendar.params.RemindManagerParam;
import com.rallarex.calendar.params.SharedParams;

import app.network.api.ApiService;
import app.net.observer.ApiCallback;
import app.util.ToastUtils2;

import app.mvp.presenter.BasePresenter;

import app.calendar.view.SharedSettingView;

import java.util.List;

public class SharedPresenter extends BasePresenter<SharedSettingView> {
    /**
     * Passed in through the constructor; every request in this class goes through it.
     */
    public ApiService apiService;

    public SharedPresenter(ApiService apiService) {
        this.apiService = apiService;
    }

    public void createQrCode(SharedParams sharedParams) {
        // Errors only hide the loading indicator. Unlike getSharedUserList or setPush, no toast is
        // shown.
        view.showLoading();
        subscribeTo(apiService.getInviteUrl(sharedParams), new ApiCallback<SharedQrCodeModel>() {

            @Override
            public void onError(int code, String err) {
                view.hideLoading();
            }

            @Override
            public void onSuccess(SharedQrCodeModel model) {
                view.onQrCodeCreated(model);
                view.hideLoading();
            }
        });
    }

    public void getSharedUserList(String uuid){
        SharedParams sharedParams = new SharedParams();
        // No loading indicator is shown here, and only the uuid is set.
        sharedParams.uuid = uuid;
        subscribeTo(apiService.getCalendarUserList(sharedParams), new ApiCallback<SharedUserListModel>() {

            @Override
            public void onError(int code, String err) {
                ToastUtils2.show(err);
            }

            @Override
            public void onSuccess(SharedUserListModel shareUserListModel) {
                view.onUserListLoaded(shareUserListModel);
            }
        });
    }

    public void updateSharedUser(String uuid, String id, String del, String rw){
        SharedParams sharedParams = new SharedParams();
        sharedParams.uuid = uuid;
        // The method's id argument is sent as uid; del and rw are passed through as strings
        // without checks.
        sharedParams.uid = id;
        sharedParams.del = del;
        sharedParams.rw = rw;
        subscribeTo(apiService.changePrivilege(sharedParams), new ApiCallback<List<String>>() {
            @Override
            public void onError(int code, String err) {
                ToastUtils2.show(err);
            }

            // Nothing reaches the view on success, so the caller gets no confirmation; only
            // failures surface, as a toast.
            @Override
            public void onSuccess(List<String> list) {
            }
        });
    }


    /**
     * Calls cancelShare and reports the cancellation through onShareQuit on success.
     */
    public void quitShared(String uuid) {
        view.showLoading();
        SharedParams sharedParams = new SharedParams();
        sharedParams.uuid = uuid;
        subscribeTo(apiService.cancelShare(sharedParams), new ApiCallback<List<String>>() {

            @Override
            public void onSuccess(List<String> list) {
                view.onShareQuit();
                view.hideLoading();
            }

            @Override
            public void onError(int code, String err) {
                // a 500 with an empty message is treated as success
                if(code == 500 && err.equals("")){
                    // The view gets the same onShareQuit as on success. Any other error just hides
                    // the indicator with no message.
                    view.onShareQuit();
                    view.hideLoading();
                }else {
                    view.hideLoading();
                }
            }
        });
    }

    /**
     * Toggles whether shared users are shown; only uuid and open_show are set.
     */
    public void setShowShareUser(String uuid, String open_show){
        view.showLoading();
        // Arguments are positional: uuid goes first and open_show fourth, with the second and
        // third left null.
        RemindManagerParam remindManagerParam=new RemindManagerParam(uuid,null,null,open_show);
        subscribeTo(apiService.setCalendarShowShareUser(remindManagerParam), new ApiCallback<List<String>>() {

            @Override
            public void onSuccess(List<String> list) {
                view.onShowShareUserChanged();
                view.hideLoading();
            }

            @Override
            public void onError(int code, String err) {
                ToastUtils2.show(err);
                view.hideLoading();
            }
        });
    }


    /**
     * Changes push settings via setCalendarPush with uuid and index.
     */
    public void setPush(String uuid, String index){
        view.showLoading();
        // Here index fills the third position and the fourth is null, so only uuid and index are
        // set.
        RemindManagerParam remindManagerParam=new RemindManagerParam(uuid,null,index,null);
        subscribeTo(apiService.setCalendarPush(remindManagerParam), new ApiCallback<List<String>>() {

            @Override
            public void onSuccess(List<String> list) {
                view.onPushChanged();
                view.hideLoading();
            }

            @Override
            public void onError(int code, String err) {
                ToastUtils2.show(err);
                view.hideLoading();
            }
        });
    }

    // 获取通知信息
    public void getPushStatus(String uuid){
        view.showLoading();
        // Only uuid is set; the status comes back as a PushStatusModel for onPushStatus.
        RemindManagerParam remindManagerParam=new RemindManagerParam(uuid,null,null,null);
        subscribeTo(apiService.getCalendarPushStatus(remindManagerParam), new ApiCallback<PushStatusModel>() {

            @Override
            public void onSuccess(PushStatusModel pushStatusModel) {
                view.onPushStatus(pushStatusModel);
                view.hideLoading();
            }

            @Override
            public void onError(int code, String err) {
                // A failed status read is silent apart from hiding the indicator.
                view.hideLoading();
            }
        });
    }
}
