/*
 * A FaceDialog-styled dialog that, when created, renders a new inflation of the fragment_mine
 * layout into a bitmap and lets the user save it or cancel. captureView measures the view within
 * the display size, lays it out at the origin and draws it into an RGB_565 bitmap. The bitmap is
 * held in screenshot until confirm passes it to PhotoSaver.saveBitmapChecked. Neither back nor
 * outside taps close it.
 */
package app.calendar.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import app.util.PhotoSaver;

import com.rallarex.calendar.R;

/**
 * 截图弹框
 */
public class ScreenshotDialog extends Dialog {

    /**
     * Supplies the display metrics for capture, the inflater context and the context for saving.
     */
    public Activity activity;

    public Bitmap screenshot;

    public ScreenshotDialog(@NonNull Activity act) {
        super(act, R.style.FaceDialog);
        activity = act;
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
    }

    // 截图
    public Bitmap captureView(View view) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // AT_MOST lets the view be smaller than the display. For example, a view needing 500px of
        // height on a 2000px display measures at 500.
        view.measure(View.MeasureSpec.makeMeasureSpec(width,
                View.MeasureSpec.AT_MOST), View.MeasureSpec
                .makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        // Layout is required so getWidth and getHeight return the measured size. Without it they
        // stay 0, and createBitmap rejects a zero size.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // RGB_565 has no alpha channel and uses 2 bytes per pixel, so transparent areas come out
        // black.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_screenshot);

        // Inflated with no parent and never attached, so it holds only what the layout itself
        // defines, not data shown by any running screen.
        View iv = LayoutInflater.from(activity).inflate(R.layout.fragment_mine, null);
        // Captured once per onCreate. Confirm saves this stored bitmap rather than taking a new
        // capture.
        screenshot = captureView(iv);

        findViewById(R.id.screenshot_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.screenshot_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoSaver.saveBitmapChecked(activity, screenshot);
                dismiss();
            }
        });
    }
}
