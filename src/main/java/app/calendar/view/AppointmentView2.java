package app.calendar.view;

import com.rallarex.calendar.model.AppointmentModel;

import java.util.List;

import app.mvp.view.BaseView;

/**
 * View of one booking page: its details, the page deleted, or one booking cancelled.
 */
public interface AppointmentView2 extends BaseView {
    void showAppointment(AppointmentModel appointmentModel);

    void showAppointmentIds(List<String> list);

    void showAppointmentStrings(List<String> list);
}
