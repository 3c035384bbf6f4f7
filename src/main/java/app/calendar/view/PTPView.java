/*
 * View that shows the info carried by a PTPModel.
 */
package app.calendar.view;

import com.rallarex.calendar.model.PTPModel;

import app.mvp.view.BaseView;

public interface PTPView extends BaseView {

    void showPtpInfo(PTPModel ptpModel);
}
