/*
 * Connects the activity to its layout. It looks up each required view by id, assigns it to the
 * activity's public fields, and routes the four clickable views to `activity.onClick`. References
 * to those four views are kept separately so `unbind` can detach their listeners after the
 * activity's fields are cleared. It must be built after the layout exists, and `unbind` may run
 * only once.
 */
package com.rallarex.calendar.ui.poster;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.calendar.R;

public class SharePosterActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null between construction and `unbind`. A null target is how a repeated unbind is
     * detected.
     */
    public SharePosterActivity target;

    /**
     * Kept only so `unbind` can remove the listeners. The activity fields point to the same icon
     * views but are nulled first.
     */
    public View viewDeleteRike;
    public View viewDeleteFocus;
    /**
     * Share and Reset have no activity field, so these are the only references to them.
     */
    public View viewShare;
    public View viewReset;

    @UiThread
    public SharePosterActivity_ViewBinding(final SharePosterActivity activity, View source) {
        super(activity, source);

        this.target = activity;

        // `findRequiredViewAsType` fails with the quoted description if the id is missing or the
        // view has the wrong type, so every bound view must exist in the layout.
        activity.mNScrollView = Utils.findRequiredViewAsType(source, R.id.mNScrollView, "field 'mNScrollView'", NestedScrollView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.mImgDeleteRike, "field 'mImgDeleteRike' and method 'onClick'");
        activity.mImgDeleteRike = Utils.castView(view, R.id.mImgDeleteRike, "field 'mImgDeleteRike'", ImageView.class);
        viewDeleteRike = view;
        // The debouncing listener drops a second click that arrives before the first one's
        // handling is re-enabled, so a double tap calls `onClick` once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mImgDeleteFocus, "field 'mImgDeleteFocus' and method 'onClick'");
        activity.mImgDeleteFocus = Utils.castView(view, R.id.mImgDeleteFocus, "field 'mImgDeleteFocus'", ImageView.class);
        viewDeleteFocus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        activity.mTxtUserName = Utils.findRequiredViewAsType(source, R.id.mTxtUserName, "field 'mTxtUserName'", TextView.class);
        activity.mTxtDataUpdateTime = Utils.findRequiredViewAsType(source, R.id.mTxtDataUpdateTime, "field 'mTxtDataUpdateTime'", TextView.class);
        activity.mTxtTodyCNum = Utils.findRequiredViewAsType(source, R.id.mTxtTodyCNum, "field 'mTxtTodyCNum'", TextView.class);
        activity.mTxtTodyTNum = Utils.findRequiredViewAsType(source, R.id.mTxtTodyTNum, "field 'mTxtTodyTNum'", TextView.class);
        activity.mTxt7dyCNum = Utils.findRequiredViewAsType(source, R.id.mTxt7dyCNum, "field 'mTxt7dyCNum'", TextView.class);
        activity.mTxt7dyTNum = Utils.findRequiredViewAsType(source, R.id.mTxt7dyTNum, "field 'mTxt7dyTNum'", TextView.class);
        activity.mRecyclerWeek = Utils.findRequiredViewAsType(source, R.id.mRecyclerWeek, "field 'mRecyclerWeek'", RecyclerView.class);
        activity.mTxtCtTitle = Utils.findRequiredViewAsType(source, R.id.mTxtCtTitle, "field 'mTxtCtTitle'", TextView.class);
        activity.mTxtCtDay = Utils.findRequiredViewAsType(source, R.id.mTxtCtDay, "field 'mTxtCtDay'", TextView.class);
        activity.mTxtCtWeek = Utils.findRequiredViewAsType(source, R.id.mTxtCtWeek, "field 'mTxtCtWeek'", TextView.class);
        activity.mTxtCtDate = Utils.findRequiredViewAsType(source, R.id.mTxtCtDate, "field 'mTxtCtDate'", TextView.class);
        activity.mRecycler1CT = Utils.findRequiredViewAsType(source, R.id.mRecycler1CT, "field 'mRecycler1CT'", RecyclerView.class);
        activity.mRecyclerFocusWeek = Utils.findRequiredViewAsType(source, R.id.mRecyclerFocusWeek, "field 'mRecyclerFocusWeek'", RecyclerView.class);
        activity.mRecyclerFocus = Utils.findRequiredViewAsType(source, R.id.mRecyclerFocus, "field 'mRecyclerFocus'", RecyclerView.class);
        activity.mGroupRike = Utils.findRequiredViewAsType(source, R.id.mGroupRike, "field 'mGroupRike'", Group.class);
        activity.mGroupFocus = Utils.findRequiredViewAsType(source, R.id.mGroupFocus, "field 'mGroupFocus'", Group.class);
        // Share and Reset are only looked up for their clicks, and their description strings name
        // only the method.
        view = Utils.findRequiredView(source, R.id.mTxtShare, "method 'onClick'");
        viewShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mTxtReset, "method 'onClick'");
        viewReset = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
    }

    /**
     * Clears every activity field and click listener so the views and activity are no longer
     * reachable from here. The parent's unbind runs last.
     */
    @Override
    public void unbind() {
        SharePosterActivity activity = this.target;
        if (activity == null) {
            // A second call finds the target already null and throws instead of clearing state
            // twice.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        activity.mNScrollView = null;
        activity.mImgDeleteRike = null;
        activity.mImgDeleteFocus = null;
        activity.mTxtUserName = null;
        activity.mTxtDataUpdateTime = null;
        activity.mTxtTodyCNum = null;
        activity.mTxtTodyTNum = null;
        activity.mTxt7dyCNum = null;
        activity.mTxt7dyTNum = null;
        activity.mRecyclerWeek = null;
        activity.mTxtCtTitle = null;
        activity.mTxtCtDay = null;
        activity.mTxtCtWeek = null;
        activity.mTxtCtDate = null;
        activity.mRecycler1CT = null;
        activity.mRecyclerFocusWeek = null;
        activity.mRecyclerFocus = null;
        activity.mGroupRike = null;
        activity.mGroupFocus = null;

        // Listeners are removed from the saved views because the activity's fields for these icons
        // are already null by this point.
        viewDeleteRike.setOnClickListener(null);
        viewDeleteRike = null;
        viewDeleteFocus.setOnClickListener(null);
        viewDeleteFocus = null;
        viewShare.setOnClickListener(null);
        viewShare = null;
        viewReset.setOnClickListener(null);
        viewReset = null;

        super.unbind();
    }
}
