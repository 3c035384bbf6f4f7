/*
 * Sends profile edits to the server: binding WeChat with a code, changing the cover, and changing
 * the nickname. Each method builds a PhoneParams with one field set, sends it via subscribeTo, and
 * calls a ProfileView method on success. Every error is shown as a toast, and the list the server
 * returns is never read.
 */
package app.presenter;

import com.rallarex.calendar.params.PhoneParams;

import app.network.api.ApiService;
import app.util.ToastUtils2;

import app.net.observer.ApiCallback;
import app.mvp.presenter.BasePresenter;
import app.calendar.view.ProfileView;

import java.util.List;

public class ProfilePresenter extends BasePresenter<ProfileView> {

    public ApiService apiService;

    public ProfilePresenter(ApiService apiService) {
        this.apiService = apiService;
    }

    public void bindWx(String code) {
        PhoneParams params = new PhoneParams();
        // The code is sent as is, with no check for null or empty.
        params.setCode(code);
        subscribeTo(apiService.bindWx(params), new ApiCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> list) {
                view.onWxBound();
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils2.showToast(msg);
            }
        });
    }

    public void updateCover(String cover) {
        PhoneParams params = new PhoneParams();
        params.setCover(cover);
        subscribeTo(apiService.changeCover(params), new ApiCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> list) {
                // The cover argument captured by the callback is passed back, so the view gets the
                // value that was sent, not a copy from the server.
                view.onCoverChanged(cover);
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils2.showToast(msg);
            }
        });
    }

    public void updateNickname(String nickname) {
        PhoneParams params = new PhoneParams();
        params.setNickname(nickname);
        subscribeTo(apiService.changeNickname(params), new ApiCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> list) {
                // The view receives no value here, only the signal that the change succeeded.
                view.onNicknameChanged();
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils2.showToast(msg);
            }
        });
    }
}
