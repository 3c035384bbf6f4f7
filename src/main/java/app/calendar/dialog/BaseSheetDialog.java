/*
 * Base for bottom sheets. It inflates a shared frame with a title row, places the subclass layout
 * from getLayoutId inside its content area, and shows the window at the bottom at full screen
 * width with a slide animation. Subclasses supply the subtitle, the layout, an optional height as
 * a fraction of the screen, and an initContent hook, which runs last in onCreate once all views
 * exist. Taps on the row's buttons are passed to the TitleClickListener.
 */
package app.calendar.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.rallarex.calendar.R;

abstract public class BaseSheetDialog extends Dialog {

    public ImageView closeButton;
    public TextView titleView, subtitleView;
    public TextView rightButton;

    public View rootView;

    /**
     * Refreshed on every window focus change with the visible display frame reported by the root
     * view.
     */
    public Rect visibleFrame = new Rect();
    public Point screenSize = new Point();
    public TitleClickListener listener;

    public interface TitleClickListener {
        void onClose();

        void onConfirm();
    }

    public void hideButtons() {
        closeButton.setVisibility(View.INVISIBLE);
        rightButton.setVisibility(View.INVISIBLE);
    }

    public void showImageOnly() {
        closeButton.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.INVISIBLE);
    }

    public void hideTitle() {
        titleView.setVisibility(View.INVISIBLE);
    }

    public BaseSheetDialog(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化内容view
        rootView = getLayoutInflater().inflate(R.layout.dialog_base_sheet, null);

        // setContentView attaches rootView and gives it the layout params that applyWindowLayout
        // later edits. The order is inflate, set, find views, size, then initContent.
        setContentView(rootView);

        this.initViews();

        applyWindowLayout(rootView);

        initContent();
    }

    /**
     * Both close paths dismiss the sheet before reporting onClose to the listener.
     */
    private void onDismissClick(View v) {
        this.dismiss();
        if (null != this.listener) {
            this.listener.onClose();
        }
    }

    private void onCloseClick(View v) {
        this.dismiss();
        if (null != this.listener) {
            this.listener.onClose();
        }
    }

    /**
     * Unlike the close paths, this leaves the sheet open; the listener decides what follows
     * onConfirm.
     */
    private void onTitleClick(View v) {
        if (null != this.listener) {
            this.listener.onConfirm();
        }
    }

    public final void initViews() {

        titleView = findViewById(R.id.base_right_tv);
        //取消 或关闭
        rightButton = findViewById(R.id.base_left_tv);

        subtitleView = findViewById(R.id.base_title_tv);
        closeButton = findViewById(R.id.base_left_iv);

        ConstraintLayout sheetLayout = findViewById(R.id.base_dialog_bg);
        ConstraintLayout contentLayout = findViewById(R.id.content_layout);

        rightButton.setOnClickListener(v -> onDismissClick(v));
        closeButton.setOnClickListener(v -> onCloseClick(v));
        titleView.setOnClickListener(v -> onTitleClick(v));

        View contentView = getLayoutInflater().inflate(getLayoutId(), null);

        // -1 is MATCH_PARENT for both sides, so the subclass layout fills the content area.
        contentView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));

        // If the frame has no content_layout, the subclass view is inflated but never shown.
        if (null != contentLayout) {
            contentLayout.addView(contentView);
        }
        subtitleView.setText(getSubtitle());

    }

    public final void applyWindowLayout(View view) {
        double heightRatio = this.getHeightRatio();

        Window window = getWindow();

        if (null == window) {
            return;
        }

        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.Animation_Design_BottomSheetDialog);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager windowManager = window.getWindowManager();
        if (null == windowManager) {
            return;
        }

        Display display = windowManager.getDefaultDisplay();
        display.getSize(screenSize);

        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The width always spans the full display width, whatever the height ratio.
        params.width = screenSize.x;

        // -1 keeps the layout's own height
        if (heightRatio == -1) {
            return;
        }

        // For example, a 2000-px-high screen and a ratio of 0.6 give a 1200-px-high sheet; any
        // fraction of a pixel is truncated by the int cast.
        params.height = (int) (screenSize.y * heightRatio);

        view.setLayoutParams(params);
    }

    public abstract String getSubtitle();

    public abstract int getLayoutId();

    public abstract void initContent();

    /**
     * Return -1 to keep the frame's own height; any other value is multiplied by the display
     * height.
     */
    public abstract double getHeightRatio();

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        rootView.getWindowVisibleDisplayFrame(visibleFrame);
    }

    public void setOnTitleClickListener(TitleClickListener listener) {
        this.listener = listener;
    }
}
