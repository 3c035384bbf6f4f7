/*
 * Presenter for an order screen that creates product orders, loads order settings and sends an
 * appointment request through ApiService, passing each result to OrderView. submitProductOrder and
 * makeAppointment show the loading indicator themselves and hide it in both callbacks.
 * loadActivityInfo only hides it, which clears an indicator shown by some other call, and it shows
 * no toast on errors.
 */
package app.presenter;

import com.rallarex.calendar.model.ActivityModel;
import com.rallarex.calendar.model.PayOrderModel;
import com.rallarex.calendar.params.PhoneParams;

import app.mvp.presenter.BasePresenter;
import app.network.api.ApiService;
import app.net.observer.ApiCallback;
import app.util.ToastUtils2;
import app.calendar.view.OrderView;

import java.util.List;

public class OrderPresenter extends BasePresenter<OrderView> {

  public ApiService apiService;

  public OrderPresenter(ApiService apiService) {
    this.apiService = apiService;
  }

  /**
   * Only the product field of PhoneParams is filled. The created PayOrderModel goes to
   * showOrderStatus before the indicator is hidden.
   */
  public void submitProductOrder(String product) {
      view.showLoading();

      PhoneParams phoneParams = new PhoneParams();
      phoneParams.product = product;
      subscribeTo(apiService.createOrder202107(phoneParams), new ApiCallback<PayOrderModel>() {
      @Override public void onSuccess(PayOrderModel model) {
          view.showOrderStatus(model);
          view.hideLoading();
      }

      @Override public void onError(int code, String message) {
          ToastUtils2.show(message);
          view.hideLoading();
      }
    });
  }

  /**
   * On success hideLoading runs before showOrderActivity. On error it runs alone and the message
   * is dropped.
   */
  public void loadActivityInfo() {
      subscribeTo(apiService.getOrderSetting202107(), new ApiCallback<ActivityModel>() {
          @Override public void onSuccess(ActivityModel model) {
              view.hideLoading();
              view.showOrderActivity(model);
          }

          @Override public void onError(int code, String message) {
              view.hideLoading();
          }
      });
  }

  public void makeAppointment() {
      view.showLoading();
      // The response list is discarded; showOrderEmpty is only told that the call succeeded.
      subscribeTo(apiService.tomatoAppointment(), new ApiCallback<List<String>>() {
          @Override public void onSuccess(List<String> res) {
              view.showOrderEmpty();
              view.hideLoading();
          }

          @Override public void onError(int code, String msg) {
              ToastUtils2.show(msg);
              view.hideLoading();
          }
      });
  }
}
