/*
 * Presenter for a payment screen that creates a phone payment order, loads order settings and
 * sends an appointment request through ApiService, reporting results to PayView. The calls that
 * start with showLoading hide it in both callbacks. getActivityInfo never shows the indicator but
 * hides it on either outcome, and it shows no toast on errors.
 */
package app.presenter;

import com.rallarex.calendar.model.ActivityModel;
import com.rallarex.calendar.model.PayOrderModel;
import com.rallarex.calendar.params.PhoneParams;

import app.mvp.presenter.BasePresenter;
import app.network.api.ApiService;
import app.net.observer.ApiCallback;
import app.util.ToastUtils2;
import app.calendar.view.PayView;

public class PayPresenter extends BasePresenter<PayView> {

  public ApiService apiService;

  public PayPresenter(ApiService apiService) {
      this.apiService = apiService;
  }


  /**
   * The type is set through setType on a new PhoneParams, and the resulting PayOrderModel goes to
   * onPayOrderCreated.
   */
  public void submitPhonePayment(String type) {
      view.showLoading();

      PhoneParams phoneParams = new PhoneParams();
      phoneParams.setType(type);
      subscribeTo(apiService.createOrder202012(phoneParams), new ApiCallback<PayOrderModel>() {
          @Override public void onSuccess(PayOrderModel model) {
              view.onPayOrderCreated(model);
              view.hideLoading();
          }

          @Override public void onError(int code, String message) {
              ToastUtils2.show(message);
              view.hideLoading();
          }
      });
  }

  public void getActivityInfo() {
      subscribeTo(apiService.getOrderSettings202012(), new ApiCallback<ActivityModel>() {
          @Override public void onSuccess(ActivityModel model) {
              view.hideLoading();
              view.showActivityInfo(model);
          }

          @Override public void onError(int code, String message) {
              view.hideLoading();
          }
      });
  }

  /**
   * Unlike the order screen's appointment call, the response here is an ActivityModel, and it is
   * passed on to showAppointmentResult.
   */
  public void makeAppointment() {
      view.showLoading();
      subscribeTo(apiService.noteAppointment(), new ApiCallback<ActivityModel>() {
        @Override public void onSuccess(ActivityModel res) {
          view.showAppointmentResult(res);
          view.hideLoading();
        }

        @Override public void onError(int code, String msg) {
          ToastUtils2.show(msg);
          view.hideLoading();
        }
      });
    }
}
