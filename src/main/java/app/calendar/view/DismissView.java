/*
 * View whose presenter can ask it to close its dialog.
 */
package app.calendar.view;

import app.mvp.view.BaseView;

public interface DismissView extends BaseView {

    void dismissDialog();
}
