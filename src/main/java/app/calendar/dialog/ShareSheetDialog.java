/*
 * Bottom sheet with three buttons. Cancel just closes it; each of the other two calls onSaveClick
 * or onShareClick on the ShareItemClickListener and then closes it. The window sits at the bottom
 * at full screen width, with the sheet animation.
 */
package app.calendar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import com.rallarex.calendar.R;

public class ShareSheetDialog extends Dialog implements View.OnClickListener {

    public interface ShareItemClickListener {
        void onShareClick();

        void onSaveClick();
    }

    public ShareItemClickListener listener;

    public ShareSheetDialog(@NonNull Context context) {
        super(context);

        // Back presses and outside taps are ignored, so one of the three buttons is the only way
        // out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public final void setupWindow() {
        Point point = new Point();
        Window window = getWindow();
        if (null == window) {
            return;
        }
        window.setGravity(Gravity.BOTTOM);

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.Animation_Design_BottomSheetDialog);
        WindowManager windowManager = window.getWindowManager();

        Display display = windowManager.getDefaultDisplay();

        WindowManager.LayoutParams layoutParams = window.getAttributes();

        display.getSize(point);

        // Full display width, so the sheet spans the bottom edge.
        layoutParams.width = point.x;

        window.setAttributes(layoutParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_share_cancel:
                dismiss();
                break;
            case R.id.dialog_share_wx: // save
                // The listener runs before dismiss; with no listener set, the tap just closes the
                // sheet.
                if(null!=listener) listener.onSaveClick();
                dismiss();
                break;
            case R.id.dialog_share_wx_moment: // share
                if(null!=listener) listener.onShareClick();
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_sheet);
        setupWindow();

        findViewById(R.id.dialog_share_cancel).setOnClickListener(this);
        findViewById(R.id.dialog_share_wx).setOnClickListener(this);
        findViewById(R.id.dialog_share_wx_moment).setOnClickListener(this);
    }

    public void setOnShareItemClickListener(ShareItemClickListener listener) {
        this.listener = listener;
    }
}
