/*
 * Fills ImportIntroduceActivity's list, top image and title bar fields from the inflated layout,
 * raising an error if any is missing, and wires the import button to the activity's onClick.
 * Because onClick takes no view, the listener drops the clicked view. unbind clears the fields and
 * the button listener and may run only once.
 */
package com.rallarex.calendar.ui.setting;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.calendar.R;
import com.rallarex.calendar.widget.HomeTitleLayout;

public class ImportIntroduceActivity_ViewBinding extends BaseActivity_ViewBinding {
    public ImportIntroduceActivity target;

    public View viewBtnImport;

    @UiThread
    public ImportIntroduceActivity_ViewBinding(final ImportIntroduceActivity activity, View source) {
        super(activity, source);

        target = activity;

        activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        activity.ivTopLayoutImgTopBg = Utils.findRequiredViewAsType(source, R.id.iv_top_layout_img_top_bg, "field 'ivTopLayoutImgTopBg'", ImageView.class);
        activity.homeTitleLayout = Utils.findRequiredViewAsType(source, R.id.home_title_layout, "field 'homeTitleLayout'", HomeTitleLayout.class);
        View view;
        // The description string is used in the error raised when the button id is missing from
        // the layout.
        view = Utils.findRequiredView(source, R.id.btn_import, "method 'onClick'");
        viewBtnImport = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        ImportIntroduceActivity activity = target;
        // A second unbind finds target null and throws.
        if(activity == null)
            throw new IllegalStateException("Bindings already cleared.");
        target = null;

        activity.recyclerView = null;
        activity.ivTopLayoutImgTopBg = null;
        activity.homeTitleLayout = null;
        // The listener is detached before the reference is dropped so the button no longer calls
        // into the activity.
        viewBtnImport.setOnClickListener(null);
        viewBtnImport = null;
        super.unbind();
    }
}
