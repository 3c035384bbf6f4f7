/*
 * Sheet dialog for choosing the lock delay: immediate, one, five or thirty minutes. initContent
 * shows a check icon beside the option that matches the delay stored in UserStore. Tapping an
 * option moves the icon, stores the new delay in milliseconds, passes a display label to the
 * optional DelayListener and closes the dialog.
 */
package app.calendar.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.rallarex.calendar.R;

import app.util.UserStore;

public class ReminderTimeDialog extends BaseSheetDialog implements View.OnClickListener{
    public interface DelayListener {
        void onDelaySelected(String time);
    }
    public DelayListener delayListener;
    /**
     * Indicator icons, one per option; selectOption keeps exactly one of them visible.
     */
    public ImageView  immediateView, oneMinuteView,fiveMinuteView,thirtyMinuteView;

    public ReminderTimeDialog(@NonNull Activity context) {
        super(context);
    }

    @Override
    public double getHeightRatio() {
        return 0.35;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_reminder_time;
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public void initContent() {
        hideButtons();
        hideTitle();
        findViewById(R.id.btn_immediate).setOnClickListener(this);
        findViewById(R.id.btn_one_minute).setOnClickListener(this);
        findViewById(R.id.btn_five_minute).setOnClickListener(this);
        findViewById(R.id.btn_thirty_minute).setOnClickListener(this);
       // Must be assigned before the switch below, because selectOption hides all four of these
       // views.
       immediateView = findViewById(R.id.iv_immediate);
         oneMinuteView = findViewById(R.id.iv_one_minute);
         fiveMinuteView = findViewById(R.id.iv_five_minute);
         thirtyMinuteView = findViewById(R.id.iv_thirty_minute);
        // Matches the stored delay as text. For example, 300000 milliseconds (5 × 60000) selects
        // the five-minute icon; any other value leaves the icons as the layout declares them.
        switch (String.valueOf(UserStore.getLockTime())){
            case "0":
                selectOption(immediateView);
                break;
            case "60000":
                selectOption(oneMinuteView);
                break;
            case "300000":
                selectOption(fiveMinuteView);
                break;
            case "1800000":
                selectOption(thirtyMinuteView);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Each case stores the delay before notifying the listener, so a listener that reads
        // UserStore sees the new value.
        switch (view.getId()) {
            case R.id.btn_five_minute:
                selectOption(fiveMinuteView);
                UserStore.setLockTime(300000);
                if (delayListener != null) delayListener.onDelaySelected("5分钟后");
                break;
            case R.id.btn_thirty_minute:
                selectOption(thirtyMinuteView);
                UserStore.setLockTime(1800000);
                if (delayListener != null) delayListener.onDelaySelected("30分钟后");
                break;
            case R.id.btn_one_minute:
                selectOption(oneMinuteView);
                UserStore.setLockTime(60000);
                if (delayListener != null) delayListener.onDelaySelected("1分钟后");
                break;
            case R.id.btn_immediate:
                selectOption(immediateView);
                UserStore.setLockTime(0);
                if(delayListener!=null)delayListener.onDelaySelected("立即");
                break;
        }
        // Runs after every click, including ids that match no case.
        dismiss();
    }
    /**
     * Hides all four icons and then shows the given one; initContent must already have found the
     * icons.
     */
    public final void selectOption(ImageView view) {
        immediateView.setVisibility(View.GONE);
        oneMinuteView.setVisibility(View.GONE);
        fiveMinuteView.setVisibility(View.GONE);
        thirtyMinuteView.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
    }
    public void setOnListener(DelayListener listener){
        this.delayListener=listener;
    }
}
