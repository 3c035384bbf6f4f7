package app.calendar.view;

import com.rallarex.calendar.model.AppointmentModel;

import java.util.List;

import app.mvp.view.BaseView;

/**
 * View that shows one appointment or two kinds of string lists.
 */
public interface AppointmentView2 extends BaseView {
    void showAppointment(AppointmentModel appointmentModel);

    void showAppointmentList(List<String> list);

    void showAppointmentStrings(List<String> list);
}
