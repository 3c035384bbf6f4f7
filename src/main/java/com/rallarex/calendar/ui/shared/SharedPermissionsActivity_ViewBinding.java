/*
 * Attaches SharedPermissionsActivity to its layout: the two check images become the activity's
 * fields. Four clickable views, a row and a label for each option, all forward clicks to the same
 * onClick, which tells them apart by id. Each clickable view is kept in its own field so unbind
 * can detach its listener later.
 */
package com.rallarex.calendar.ui.shared;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.calendar.R;

public class SharedPermissionsActivity_ViewBinding extends BaseActivity_ViewBinding {
    public SharedPermissionsActivity target;

    public View lookView;
    public View lookText;
    public View eeitView;
    public View eeitText;

    @UiThread
    public SharedPermissionsActivity_ViewBinding(SharedPermissionsActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mImgLookSelected = Utils.findRequiredViewAsType(source, R.id.img_look_selected, "field 'mImgLookSelected'", ImageView.class);
        target.mImgEeitSelected = Utils.findRequiredViewAsType(source, R.id.img_eeit_selected, "field 'mImgEeitSelected'", ImageView.class);

        View view;
        // The lookup throws if the view is absent, so every id listed in the activity's OnClick
        // annotation must exist in the layout.
        view = Utils.findRequiredView(source, R.id.view_look, "method 'onClick'");
        lookView = view;
        // Each view gets its own debouncing listener. onClick receives the tapped view and reads
        // its id to choose between view and edit.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_look, "method 'onClick'");
        lookText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_eeit, "method 'onClick'");
        eeitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_eeit, "method 'onClick'");
        eeitText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        SharedPermissionsActivity target = this.target;
        // A second unbind throws because target is cleared before any other field.
        if (null == target) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mImgLookSelected = null;
        target.mImgEeitSelected = null;

        // All four listeners are removed before their references are dropped, so none of the views
        // can still call onClick on the finished activity.
        this.lookView.setOnClickListener(null);
        this.lookView = null;
        this.lookText.setOnClickListener(null);
        this.lookText = null;
        this.eeitView.setOnClickListener(null);
        this.eeitView = null;
        this.eeitText.setOnClickListener(null);
        this.eeitText = null;

        super.unbind();
    }
}
