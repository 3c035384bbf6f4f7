package app.calendar.view;

import com.rallarex.calendar.model.PullDatasModel;
import com.rallarex.calendar.model.SubscribeModel;

import java.util.List;

import app.mvp.view.BaseView;

/**
 * View of the public calendars: the list, a calendar subscribed (its pulled data), and a
 * subscription left.
 */
public interface SubscribeView extends BaseView {

    void onPullDataSuccess(PullDatasModel pullDatasModel);

    void onQuitSubscribeSuccess();

    void showSubscribes(List<SubscribeModel> list);
}
