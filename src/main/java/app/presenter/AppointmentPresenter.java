/*
 * Builds a CreateAppointmentParams from plain strings and posts it with
 * ApiService.createAppointment. The returned TokensModel goes to TokenView, and on failure the
 * server message is shown as a toast.
 */
package app.presenter;

import com.rallarex.calendar.model.TokensModel;
import com.rallarex.calendar.params.CreateAppointmentParams;

import app.mvp.presenter.BasePresenter;
import app.network.api.ApiService;
import app.net.observer.ApiCallback;
import app.calendar.view.TokenView;
import app.util.ToastUtils2;

/**
 * Creates appointments on the server and reports the result to TokenView.
 */
public class AppointmentPresenter extends BasePresenter<TokenView> {

    public ApiService service;

    public AppointmentPresenter(ApiService service) {
        this.service = service;
    }

    /**
     * All six arguments are copied unchanged into the params object, with no checks or conversion
     * in this method; the request carries only these six fields.
     */
    public void createArranged(String title, String calendarId, String minutes, String alarms, String remark,String childs) {
        CreateAppointmentParams params = new CreateAppointmentParams();
        params.alarms = alarms;
        params.title = title;
        params.calendarId = calendarId;
        params.minutes = minutes;
        params.remark = remark;
        params.childs = childs;


        ApiCallback callback = new ApiCallback<TokensModel>() {
            @Override
            public void onSuccess(TokensModel model) {
                view.onCreateArrangedSuccess(model);
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils2.show(msg);
            }
        };
        subscribeTo(service.createAppointment(params), callback);
    }


}
