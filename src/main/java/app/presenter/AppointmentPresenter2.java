/*
 * Presenter for a single appointment that loads, deletes or cancels it by id through ApiService
 * and sends each response to a different AppointmentView2 callback. Each method wraps the id in a
 * new SharedParams, so requests share no state. Every failure is shown as a toast with the server
 * message, and no loading indicator is driven here.
 */
package app.presenter;

import com.rallarex.calendar.model.AppointmentModel;
import com.rallarex.calendar.params.SharedParams;

import app.mvp.presenter.BasePresenter;
import app.network.api.ApiService;
import app.net.observer.ApiCallback;
import app.util.ToastUtils2;
import app.calendar.view.AppointmentView2;

import java.util.List;

public class AppointmentPresenter2 extends BasePresenter<AppointmentView2> {

  public ApiService apiService;

    public AppointmentPresenter2(ApiService apiService) {
        this.apiService = apiService;
    }

    /**
     * Only the id field of SharedParams is set, and the detail arrives as an AppointmentModel for
     * showAppointment.
     */
    public void loadAppointment(String id) {
        SharedParams sharedParams = new SharedParams();
        sharedParams.id = id;
        subscribeTo(apiService.getAppointmentDetail(sharedParams), new ApiCallback<AppointmentModel>() {
            @Override public void onSuccess(AppointmentModel res) {
                //view 持有BasePresenter 类里面
                view.showAppointment(res);
            }

            @Override public void onError(int code, String msg) {
                ToastUtils2.show(msg);
            }
        });
    }

    /**
     * Builds the same id-only SharedParams as loadAppointment. On success the view gets the raw
     * string list, and the appointment detail is not reloaded.
     */
    public void deleteAppointment(String id) {
        SharedParams sharedParams = new SharedParams();
        sharedParams.id = id;
        // The delete endpoint's result goes to showAppointmentIds.
        subscribeTo(apiService.deleteAppointment(sharedParams), new ApiCallback<List<String>>() {
            @Override public void onSuccess(List<String> res) {
                view.showAppointmentIds(res);
            }

            @Override public void onError(int code, String msg) {
                ToastUtils2.show(msg);
            }
        });
    }

    /**
     * Differs from deleteAppointment only in its endpoint and in which view method receives the
     * list, so the view can tell the two outcomes apart.
     */
    public void cancelAppointment(String id) {
        SharedParams sharedParams = new SharedParams();
        sharedParams.id = id;
        // The cancel endpoint's result goes to showAppointmentStrings.
        subscribeTo(apiService.cancelAppointment(sharedParams), new ApiCallback<List<String>>() {
            @Override public void onSuccess(List<String> res) {
                view.showAppointmentStrings(res);
            }

            @Override public void onError(int code, String msg) {
                ToastUtils2.show(msg);
            }
        });
    }

}
