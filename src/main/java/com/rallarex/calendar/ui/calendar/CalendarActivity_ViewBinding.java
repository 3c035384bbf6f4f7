/*
 * Connects CalendarActivity's view fields and click handling to the inflated layout, on top of the
 * base activity binding. The constructor finds each required view by id, assigns it to the
 * activity's field, and keeps the clickable ones so unbind can detach their listeners. Each
 * listener is a ButterKnife debouncing wrapper that forwards to the activity's single onClick.
 * unbind clears the activity reference and fields, removes the listeners, then unbinds the base
 * class; a second call throws.
 */
package com.rallarex.calendar.ui.calendar;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.calendar.R;

public class CalendarActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set in the constructor and nulled by unbind, which uses it to detect a second call.
     */
    public CalendarActivity activity;

    /**
     * Clickable views are kept only so unbind can remove their listeners.
     */
    public View viewSave;
    public View viewChangeToSubscribe;
    public View viewDelete;
    public View viewCleanContent;
    public View viewBack;

    @UiThread
    public CalendarActivity_ViewBinding(CalendarActivity target, View source) {
        // The base binding runs first for the views it handles.
        super(target, source);
        this.activity = target;

        View view;
        // findRequiredView throws if the id is missing; the description names the field and method
        // in that error.
        view = Utils.findRequiredView(source, R.id.txt_save, "field 'mTxtSave' and method 'onClick'");
        target.mTxtSave = Utils.castView(view, R.id.txt_save, "field 'mTxtSave'", TextView.class);
        viewSave = view;
        // The debouncing wrapper drops rapid repeated clicks, so a fast double tap on save does
        // not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_change_to_subscribe, "field 'mTxtChangeToSubscribe' and method 'onClick'");
        target.mTxtChangeToSubscribe = Utils.castView(view, R.id.txt_change_to_subscribe, "field 'mTxtChangeToSubscribe'", TextView.class);
        viewChangeToSubscribe = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_delete, "field 'mTxtDelete' and method 'onClick'");
        target.mTxtDelete = Utils.castView(view, R.id.txt_delete, "field 'mTxtDelete'", TextView.class);
        viewDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The name field has no click handler, so it is found and cast in one step.
        target.mEdtCName = Utils.findRequiredViewAsType(source, R.id.edt_c_name, "field 'mEdtCName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.img_clean_content, "field 'mImgCleanContent' and method 'onClick'");
        target.mImgCleanContent = Utils.castView(view, R.id.img_clean_content, "field 'mImgCleanContent'", ImageView.class);
        viewCleanContent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRecylerColor = Utils.findRequiredViewAsType(source, R.id.recyler_color, "field 'mRecylerColor'", RecyclerView.class);
        target.mTxtSelfColor = Utils.findRequiredViewAsType(source, R.id.txt_self_color, "field 'mTxtSelfColor'", TextView.class);
        target.mRecylerSelfColor = Utils.findRequiredViewAsType(source, R.id.recyler_self_color, "field 'mRecylerSelfColor'", RecyclerView.class);
        // The back button has no field; it is looked up only to attach the click forwarder.
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CalendarActivity target = this.activity;
        // A second unbind is rejected instead of touching views that are already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        // Fields are cleared so the activity no longer holds view references.
        target.mTxtSave = null;
        target.mTxtChangeToSubscribe = null;
        target.mTxtDelete = null;
        target.mEdtCName = null;
        target.mImgCleanContent = null;
        target.mRecylerColor = null;
        target.mTxtSelfColor = null;
        target.mRecylerSelfColor = null;

        // Each listener is detached before its reference is dropped.
        this.viewSave.setOnClickListener(null);
        this.viewSave = null;
        this.viewChangeToSubscribe.setOnClickListener(null);
        this.viewChangeToSubscribe = null;
        this.viewDelete.setOnClickListener(null);
        this.viewDelete = null;
        this.viewCleanContent.setOnClickListener(null);
        this.viewCleanContent = null;
        this.viewBack.setOnClickListener(null);
        this.viewBack = null;

        super.unbind();
    }
}
