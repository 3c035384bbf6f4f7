/*
 * Presenter for an activity detail screen that fetches activity data through ApiService, passes it
 * to the attached ActivityDetailView and shows a toast on failure. getActivityInfo loads without a
 * loading indicator, while openActivity wraps its request in showLoading and hideLoading.
 */
package app.presenter;

import com.rallarex.calendar.model.ActivityModel;

import app.mvp.presenter.BasePresenter;
import app.network.api.ApiService;
import app.net.observer.ApiCallback;
import app.util.ToastUtils2;
import app.calendar.view.ActivityDetailView;

public class ActivityPresenter2 extends BasePresenter<ActivityDetailView> {

  public ApiService apiService;

  public ActivityPresenter2(ApiService apiService) {
    this.apiService = apiService;
  }


  /**
   * Uses getTodayVouchers and shows no indicator, so a failure only produces a toast.
   */
  public void getActivityInfo() {
    subscribeTo(apiService.getTodayVouchers(), new ApiCallback<ActivityModel>() {
      @Override public void onSuccess(ActivityModel res) {
        //view 持有BasePresenter 类里面
        view.showActivity(res);//show data
      }

      @Override public void onError(int code, String msg) {
        ToastUtils2.show(msg);
      }
    });
  }

  /**
   * hideLoading runs in both callbacks, so the indicator started here is cleared whether the
   * request succeeds or fails.
   */
  public void openActivity() {
    view.showLoading();
    subscribeTo(apiService.getVouchers(), new ApiCallback<ActivityModel>() {
      @Override public void onSuccess(ActivityModel res) {
        //view 持有BasePresenter 类里面
          view.openActivitySuccess(res);
          view.hideLoading();
      }

      @Override public void onError(int code, String msg) {
          ToastUtils2.show(msg);
          view.hideLoading();
      }
    });
  }

}
