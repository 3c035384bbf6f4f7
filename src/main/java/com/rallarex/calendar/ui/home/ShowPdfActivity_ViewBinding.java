/*
 * Binding for ShowPdfActivity in the same ButterKnife style. The constructor resolves the spacer,
 * the title bar and the PDF container from the source view into the activity's fields; unbind
 * nulls them and then defers to the superclass.
 */
package com.rallarex.calendar.ui.home;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.calendar.R;
import com.rallarex.calendar.widget.HomeTitleLayout;

public class ShowPdfActivity_ViewBinding extends BaseActivity_ViewBinding {
    public ShowPdfActivity target;

    @UiThread
    public ShowPdfActivity_ViewBinding(ShowPdfActivity target, View source) {
        super(target, source);
        this.target = target;

        // The spacer field is a plain View, so the untyped lookup is enough; it still throws if
        // the id is absent.
        target.titleHeightView = Utils.findRequiredView(source, R.id.title_height_view, "field 'titleHeightView'");
        target.pdfTitle = Utils.findRequiredViewAsType(source, R.id.pdf_title, "field 'pdfTitle'", HomeTitleLayout.class);
        target.pdfContainer = Utils.findRequiredViewAsType(source, R.id.pdf_container, "field 'pdfContainer'", FrameLayout.class);

    }

    @Override
    public void unbind() {
        ShowPdfActivity target = this.target;
        // Guards against unbinding twice; the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.titleHeightView = null;
        target.pdfTitle = null;
        target.pdfContainer = null;

        super.unbind();
    }
}
