package app.calendar.view;

import com.rallarex.calendar.model.MyCDkeyModel;

import java.util.List;

import app.mvp.view.BaseView;

/**
 * View that lists cdkeys, refreshes the list, or shows none.
 */
public interface CdKeyView extends BaseView {

    void refreshCdkeys(List<MyCDkeyModel> list);

    void showCdkeyList(List<MyCDkeyModel> list);

    void showNoCdkeys();

}
