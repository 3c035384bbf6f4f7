/*
 * Presenter that loads app update entries and the current user's info through ApiService and sends
 * a logout request, passing results to UpdateView. All three calls ignore errors, and logout also
 * ignores its result, so its caller learns nothing back.
 */
package app.presenter;

import com.rallarex.calendar.model.AppUpdateModel;
import com.rallarex.calendar.model.LoginModel;

import app.mvp.presenter.BasePresenter;
import app.network.api.ApiService;
import app.net.observer.ApiCallback;
import app.calendar.view.UpdateView;

import java.util.List;

public class UpdatePresenter extends BasePresenter<UpdateView> {

  public ApiService apiService;

  public UpdatePresenter(ApiService apiService) {
    this.apiService = apiService;
  }

  public void loadAppUpdates(){
    subscribeTo(apiService.getAppVersionUrls(), new ApiCallback<List<AppUpdateModel>>() {
      @Override public void onSuccess(List<AppUpdateModel> res) {
        view.showAppUpdates(res);
      }

      // A failed request leaves the view untouched. showAppUpdates is called only with a
      // successful list.
      @Override public void onError(int code, String msg) {
      }
    });
  }

  public void loadLogin(){
      subscribeTo(apiService.getUserInfo(), new ApiCallback<LoginModel>() {
          @Override public void onSuccess(LoginModel res) {
              view.showLogin(res);
          }

          @Override public void onError(int code, String msg) {
          }
      });
  }

  /**
   * Both callbacks are empty, so the view is never notified whether logout succeeded.
   */
  public void logout() {
      subscribeTo(apiService.logout(), new ApiCallback<List<LoginModel>>() {
          @Override public void onSuccess(List<LoginModel> res) {
          }

          @Override public void onError(int code, String msg) {
          }
      });
  }

}
