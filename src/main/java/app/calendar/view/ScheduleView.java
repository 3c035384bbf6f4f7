/*
 * View that shows a message string and reports a message read.
 */
package app.calendar.view;

import app.mvp.view.BaseView;

public interface ScheduleView extends BaseView {

    void showMessage(String message);

    void showMessageRead();
}
