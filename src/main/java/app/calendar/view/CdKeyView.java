package app.calendar.view;

import com.rallarex.calendar.model.MyCDkeyModel;

import java.util.List;

import app.mvp.view.BaseView;

/**
 * View of the redeem-code screens. Each screen overrides only the callbacks of its own request
 * (list by status, my codes, or a code redeemed); the others fall back to CdkeyViewHelper's
 * no-ops.
 */
public interface CdKeyView extends BaseView {

    default void refreshCdkeys(List<MyCDkeyModel> list) {
        CdkeyViewHelper.appendCdkeys(this, list);
    }

    default void showMyCdkeys(List<MyCDkeyModel> list) {
        CdkeyViewHelper.showCdkeys(this, list);
    }

    default void showNoCdkeys() {
        CdkeyViewHelper.showCdkeyEmpty(this);
    }

    default void onCdkeyRequestFinished() {
    }

    default void onListReceived(List list) {
        CdkeyViewHelper.onListReceived(this, list);
    }

}
