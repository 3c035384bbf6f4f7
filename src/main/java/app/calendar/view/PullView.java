/*
 * View that shows a pulled data model as a list.
 */
package app.calendar.view;

import com.rallarex.calendar.model.PullDatasModel;

import app.mvp.view.BaseView;

public interface PullView extends BaseView {

    void showPullDatasList(PullDatasModel pullDatasModel);
}
