package app.calendar.view;

import com.rallarex.calendar.model.PullDatasModel;
import com.rallarex.calendar.model.SubscribeModel;

import java.util.List;

import app.mvp.view.BaseView;

/**
 * View that shows subscriptions, an empty state, or pulled data.
 */
public interface SubscribeView extends BaseView {

    void showPullDatas(PullDatasModel pullDatasModel);

    void showSubscribeEmpty();

    void showSubscribes(List<SubscribeModel> list);
}
