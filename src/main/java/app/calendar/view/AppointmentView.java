/*
 * View of an appointment list: one page of appointments, a list of id strings, or an error message
 * to show.
 */
package app.calendar.view;

import com.rallarex.calendar.model.AppointmentModel;
import com.rallarex.calendar.model.PageBaseModel;

import java.util.List;

import app.mvp.view.BaseView;

public interface AppointmentView extends BaseView {

    void showAppointmentError(String message);

    void showAppointmentIds(List<String> list);

    void showAppointmentPage(PageBaseModel<AppointmentModel> pageBaseModel);
}
