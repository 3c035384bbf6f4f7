package app.calendar.view;

import app.mvp.view.BaseView;

/**
 * View whose only extra callback shows an empty state.
 */
public interface ShareView extends BaseView {

    void showEmptyState();
}
