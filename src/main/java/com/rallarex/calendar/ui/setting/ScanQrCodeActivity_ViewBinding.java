/*
 * Connects ScanQrCodeActivity's title bar, camera preview and viewfinder fields to views found by
 * id under the given root view, failing if any is absent. unbind clears all three and may run only
 * once; a second call throws because target is already null.
 */
package com.rallarex.calendar.ui.setting;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.camera.view.PreviewView;

import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.calendar.R;
import com.rallarex.calendar.widget.HomeTitleLayout;
import com.king.zxing.ViewfinderView;

public class ScanQrCodeActivity_ViewBinding extends BaseActivity_ViewBinding {
  public ScanQrCodeActivity target;

  @UiThread
  public ScanQrCodeActivity_ViewBinding(ScanQrCodeActivity target, View source) {
    super(target, source);

    this.target = target;

    target.titleScan = Utils.findRequiredViewAsType(source, R.id.title_scan, "field 'titleScan'", HomeTitleLayout.class);
    target.previewView = Utils.findRequiredViewAsType(source, R.id.previewView, "field 'previewView'", PreviewView.class);
    target.viewfinderView = Utils.findRequiredViewAsType(source, R.id.viewfinderView, "field 'viewfinderView'", ViewfinderView.class);
  }

  @Override
  public void unbind() {
    ScanQrCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleScan = null;
    target.previewView = null;
    target.viewfinderView = null;

    super.unbind();
  }
}
