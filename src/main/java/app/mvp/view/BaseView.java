/*
 * Common screen contract: a Context plus showing and hiding a loading indicator.
 */
package app.mvp.view;

import android.content.Context;

public interface BaseView {
    Context getContext();

    void hideLoading();

    void showLoading();
}
