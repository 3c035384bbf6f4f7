/*
 * View that its presenter tells when a refresh has finished.
 */
package app.calendar.view;

import app.mvp.view.BaseView;

public interface RefreshView extends BaseView {

    void showRefreshDone();
}
