/*
 * Shows one to-do entry as a bottom sheet with a check button, its title and its due time. Tapping
 * the check flips the entry's finish flag, restyles the title and saves the entry through
 * TaskDataStore, whose callback sets changed. The edit button hands the entry as JSON to another
 * app and closes the dialog. When the dialog leaves the window, the listener receives the
 * accumulated flags, which are then reset; setTodo works before or after onCreate because both
 * paths end in bindData.
 */
package app.calendar.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.conte.TodoEntity;

import app.calendar.recur.TaskDataStore;
import app.util.DateUtils;
import app.util.MapLauncher;
import app.util.ToastUtils2;

import java.util.Calendar;

public class TodoDetailDialog extends Dialog implements View.OnClickListener {
    /**
     * Only the saveTask callback sets this, and onDetachedFromWindow reports and clears it.
     */
    public boolean changed = false;
    /**
     * Every updateStatus call sets this, including the non-saving one in bindData, so on its own
     * it does not mean the status was toggled.
     */
    public boolean statusSet = false;
    public Gson gson = new Gson();

    public StateListener listener;

    public TodoEntity todo;

    public ImageView checkView;
    public TextView timeView;
    public TextView titleView;
    public Activity activity;

    public interface StateListener {
        void onStatusChanged(boolean dirty, boolean status, boolean changed);

        void onDismissed(boolean status, boolean changed);
    }

    public TodoDetailDialog(@NonNull Activity activity) {
        super(activity);
        this.activity = activity;

    }

    private void markChanged() {
        changed = true;
    }

    public final void bindData() {
        updateStatus(false);

        titleView.setText(todo.getTodoTitle());

        String beforeTime = todo.getBelongDate();
        long milliseconds = DateUtils.getInstance().toMillis(beforeTime, "yyyy-MM-dd HH:mm");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliseconds);
        Calendar nowCalendar = Calendar.getInstance();

        String aimTime;
        if (calendar.get(Calendar.YEAR) != nowCalendar.get(Calendar.YEAR)) {
            aimTime = DateUtils.getInstance().format(milliseconds, "yyyy年MM月dd日 HH时mm分");
        } else {
            aimTime = DateUtils.getInstance().format(milliseconds, "MM月dd日 HH时mm分");
        }
        timeView.setText(getContext().getString(R.string.work_task_info_text, aimTime));
    }

    public final void setupWindow() {
        Point screenSize = new Point();
        Window window = getWindow();
        if (window != null) {
            // 对话框从底部冒出来
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setWindowAnimations(R.style.Animation_Design_BottomSheetDialog);
            Display defaultDisplay = window.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams layout = window.getAttributes();
            defaultDisplay.getSize(screenSize);
            layout.width = screenSize.x;
            window.setAttributes(layout);
        }
    }

    /**
     * Reads isFinish, where only 1 counts as finished, and sets the selected state and
     * strike-through to match. The strike flag is OR-ed in or masked out so other paint flags are
     * kept. Only update=true writes the entry to storage.
     */
    public final void updateStatus(boolean update) {
        statusSet = true;

        int newStatus = todo.getIsFinish();
        boolean checked = newStatus == 1;
        checkView.setSelected(checked);
        titleView.setSelected(checked);
        if (checked) {
            titleView.setPaintFlags(titleView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            titleView.setPaintFlags(titleView.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
        }
        if (update) {
            TaskDataStore.getInstance().saveTask(getContext(), todo, this::markChanged);
        }
    }


    /**
     * Before onCreate the views are null, so binding is left to onCreate.
     */
    public void setTodo(TodoEntity data) {
        todo = data;
        if (checkView != null) {
            bindData();
        }
    }

    public void setOnChangeListener(StateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_check:
                // Subtracting from 1 flips 0 to 1 and 1 to 0.
                todo.setIsFinish(1 - todo.getIsFinish());
                updateStatus(true);
                break;
            case R.id.btn_close:
                dismiss();
                break;
            case R.id.btn_edit:

                // When the target package is not installed, a toast is shown and the dialog stays
                // open.
                if (!MapLauncher.isPackageInstalled("com.rallarex.todolist")) {
                    ToastUtils2.show("请先安装1TodoS");
                    return;
                }

                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.rallarex.todolist", "com.rallarex.todolist.ui.WelcomeActivity"));
                intent.putExtra("calendarCheckTodoListingName", todo.getListingName());
                intent.putExtra("calendarCheckTodoListingIcon", todo.getListingIcon());
                intent.putExtra("calendarCheckTodoJson", gson.toJson(todo));

                // The host activity receives the result under request code 291.
                activity.startActivityForResult(intent, 291);
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_task_detail);

        setupWindow();

        checkView = findViewById(R.id.btn_check);
        titleView = findViewById(R.id.tv_title);
        timeView = findViewById(R.id.tv_time);
        checkView.setOnClickListener(this);
        findViewById(R.id.btn_edit).setOnClickListener(this);
        findViewById(R.id.btn_close).setOnClickListener(this);

        bindData();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Both callbacks fire with this showing's flags, and then the flags reset; with no
        // listener set, the flags are kept.
        if (listener != null) {
            listener.onDismissed(statusSet, changed);
            listener.onStatusChanged(statusSet, todo.getIsFinish() == 1, changed);
            statusSet = false;
            changed = false;
        }
    }

    public static class NoOpStateListener implements StateListener {
        @Override
        public void onStatusChanged(boolean dirty, boolean status, boolean changed) {

        }

        @Override
        public void onDismissed(boolean status, boolean changed) {

        }
    }

}
