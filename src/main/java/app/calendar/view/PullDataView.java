/*
 * View that receives the result of a data pull.
 */
package app.calendar.view;

import com.rallarex.calendar.model.PullDatasModel;

import app.mvp.view.BaseView;

public interface PullDataView extends BaseView {

    void showPullResult(PullDatasModel pullDatasModel);
}
