/*
 * Poster view callbacks: one receives the long data model, the other the short CT data model.
 */
package app.calendar.view;

import com.rallarex.calendar.model.poster.LongDataModel;
import com.rallarex.calendar.model.poster.ShortCTDataModel;

import app.mvp.view.BaseView;

public interface PosterView extends BaseView {

    void onLongDataLoaded(LongDataModel longDataModel);

    void onShortDataLoaded(ShortCTDataModel shortCTDataModel);
}
