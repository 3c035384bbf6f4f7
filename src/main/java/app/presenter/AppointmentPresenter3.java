/*
 * Loads, deletes and bulk-removes appointments through ApiService. Each method hands its request
 * to subscribeTo with a callback. On failure the callback shows the server's error text as a
 * toast; on success it passes the decoded response to the AppointmentView.
 */
package app.presenter;

import com.rallarex.calendar.model.AppointmentModel;
import com.rallarex.calendar.model.PageBaseModel;
import com.rallarex.calendar.params.SharedParams;

import app.network.api.ApiService;
import app.net.observer.ApiCallback;
import app.util.ToastUtils2;

import app.mvp.presenter.BasePresenter;
import app.calendar.view.AppointmentView;

import java.util.List;

public class AppointmentPresenter3 extends BasePresenter<AppointmentView> {
    /**
     * Passed in by the constructor; AppointmentPresenterFactory2 supplies it from its provider.
     */
    public ApiService apiService;

    public AppointmentPresenter3(ApiService apiService) {
        this.apiService = apiService;
    }

    public void loadAppointmentPage() {
        // The request takes no arguments, so no page number or filter is sent from here.
        subscribeTo(apiService.getAppointmentList130(), new ApiCallback<PageBaseModel<AppointmentModel>>() {
            @Override
            public void onError(int code, String err) {
                ToastUtils2.show(err);
            }

            @Override
            public void onSuccess(PageBaseModel<AppointmentModel> appointmentModelPageBaseModel) {
                view.showAppointmentPage(appointmentModelPageBaseModel);
            }
        });
    }

    /**
     * Deletes the appointment with the given id.
     */
    public void deleteAppointment(String id) {
        // Only id is set; the other SharedParams fields keep their defaults.
        SharedParams sharedParams = new SharedParams();
        sharedParams.id=id;
        subscribeTo(apiService.deleteAppointment(sharedParams), new ApiCallback<List<String>>() {
            @Override
            public void onError(int code, String err) {
                ToastUtils2.show(err);
            }

            @Override
            public void onSuccess(List<String> appointmentModelPageBaseModel) {
                // The returned string list goes to the view unchanged.
                view.showAppointmentIds(appointmentModelPageBaseModel);
            }
        });
    }


    /**
     * Removes every expired appointment and passes the server's string to the view.
     */
    public void cleanExpiredAppointments() {
        subscribeTo(apiService.cleanAllExpiredAppointments(), new ApiCallback<String>() {
            @Override
            public void onError(int code, String err) {
                // Errors are only shown as a toast; the view is not notified.
                ToastUtils2.show(err);
            }

            @Override
            public void onSuccess(String list) {
                view.showAppointmentError(list);
            }
        });
    }
}
