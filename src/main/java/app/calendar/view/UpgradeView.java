/*
 * View that shows an upgrade dialog and reports a finished upgrade.
 */
package app.calendar.view;

import app.mvp.view.BaseView;

public interface UpgradeView extends BaseView {

    void showUpgradeDialog();

    void showUpgradeSuccess();
}
