/*
 * ButterKnife binding for ImportFromExcelActivity. The constructor fills the activity's five view
 * fields from source and routes clicks on the import button and on the calendar name label to the
 * activity's onClick. The two clickable views are also kept in fields so that unbind() can detach
 * their listeners. unbind() clears every field, throws IllegalStateException if called again, and
 * ends with the base unbind.
 */
package com.rallarex.calendar.ui.home;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.calendar.R;
import com.rallarex.calendar.widget.HomeTitleLayout;

public class ImportFromExcelActivity_ViewBinding extends BaseActivity_ViewBinding {
  public ImportFromExcelActivity target;

  /**
   * Kept only so unbind can remove the listener set on the import button.
   */
  public View btImportView;

  public View tvCalendarNameView;

  @UiThread
  public ImportFromExcelActivity_ViewBinding(final ImportFromExcelActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tvFileName, "field 'tvFileName'", TextView.class);
    target.tvFileSize = Utils.findRequiredViewAsType(source, R.id.tvFileSize, "field 'tvFileSize'", TextView.class);
    // One lookup serves both the field and the click listener: findRequiredView fails if the id is
    // missing, and castView fails if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.btImport, "field 'btImport' and method 'onClick'");
    target.btImport = Utils.castView(view, R.id.btImport, "field 'btImport'", Button.class);
    btImportView = view;
    // The debouncing wrapper drops a second tap that arrives before the main thread re-enables
    // clicks, so onClick does not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.homeTitleLayout = Utils.findRequiredViewAsType(source, R.id.homeTitleLayout, "field 'homeTitleLayout'", HomeTitleLayout.class);
    view = Utils.findRequiredView(source, R.id.tvCalendarName, "field 'tvCalendarName' and method 'onClick'");
    target.tvCalendarName = Utils.castView(view, R.id.tvCalendarName, "field 'tvCalendarName'", TextView.class);
    tvCalendarNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ImportFromExcelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFileName = null;
    target.tvFileSize = null;
    target.btImport = null;
    target.homeTitleLayout = null;
    target.tvCalendarName = null;

    // Detaching the listeners stops later taps from calling into an activity whose view fields are
    // already null.
    btImportView.setOnClickListener(null);
    btImportView = null;
    tvCalendarNameView.setOnClickListener(null);
    tvCalendarNameView = null;

    super.unbind();
  }
}
