/*
 * A bottom sheet where the user picks a color from a GetPictureColorView and submits it. bindViews
 * registers a callback on the picker that writes each reported color into selectedColor and paints
 * the preview's GradientDrawable background with it. onClick later reads that same field to
 * submit, so selectedColor is the state shared between the picker callback and the buttons.
 * Tapping the preview or confirm hands the color to the ColorListener and closes. Cancel just
 * closes.
 */
package app.calendar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.ToastUtils2;

import com.rallarex.calendar.R;
import com.rallarex.calendar.widget.GetPictureColorView;

/**
 * 颜色选择
 */
public class ColorPickerDialog extends Dialog implements View.OnClickListener {

    /**
     * 选取的颜色
     */
    public int selectedColor;

    /**
     * 屏幕相关参数
     */
    public Point screenSize;

    /**
     * The layout must give this view a GradientDrawable background, because bindViews casts it
     * directly to tint it.
     */
    public ImageView preview;

    public TextView cancelView, confirmView;

    /**
     * May stay null. The color is then picked and the dialog closes, but nothing is notified.
     */
    public ColorListener listener;

    /**
     * Null until bindViews runs inside onCreate.
     */
    public GetPictureColorView colorPicker;

    public ColorPickerDialog(@NonNull Context context) {
        super(context);
        screenSize = new Point();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_color_picker);
        initParams();
        // Must follow setContentView, since it looks up views in the inflated layout.
        bindViews();
    }

    public final void bindViews() {
        preview = findViewById(R.id.color_picker_preview);
        confirmView = findViewById(R.id.color_picker_confirm);
        cancelView = findViewById(R.id.color_picker_cancel);
        colorPicker = findViewById(R.id.color_picker);
        // Kept final so the anonymous update listener can capture it and repaint the same drawable
        // on every update.
        final GradientDrawable previewBackground = (GradientDrawable) preview.getBackground();

        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        preview.setOnClickListener(this);
        GetPictureColorView.OnUpdateColorListener updateColorListener = new GetPictureColorView.OnUpdateColorListener() {
            @Override
            public void onUpdateColor(int color) {
                // This is the only writer of selectedColor. Until it first runs, the field holds
                // 0, which onClick treats as no pick. Each update overwrites the last, so confirm
                // submits the most recent color.
                selectedColor = color;
                previewBackground.setColor(color);
            }
        };
        colorPicker.setOnUpdateColorListener(updateColorListener);
    }

    public final void initParams() {
        Window window = getWindow();
        // With no window, the sheet keeps its default size and screenSize stays at 0,0.
        if (null != window) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setWindowAnimations(R.style.Animation_Design_BottomSheetDialog);
            Display display = window.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams attr = window.getAttributes();
            display.getSize(screenSize);
            attr.width = screenSize.x;
            window.setAttributes(attr);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Preview and confirm share the submit path: they report selectedColor and close. A
            // color whose int value is zero cannot be submitted and only shows a prompt.
            case R.id.color_picker_preview:
            case R.id.color_picker_confirm:
                if (selectedColor == 0) {
                    ToastUtils2.showToast("请点击选取颜色");
                    return;
                }
                if (listener != null) {
                    listener.onColorSelected(selectedColor);
                }
                dismiss();
                break;
            // Cancel closes without reporting any color.
            case R.id.color_picker_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Read at click time, so it can be set before or after show().
     */
    public void setOnItemClickListener(ColorListener listener) {
        this.listener = listener;
    }

    public interface ColorListener {
        void onColorSelected(int color);
    }
}
