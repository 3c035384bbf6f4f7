/*
 * Lets the user choose between two widget text colours in a bottom sheet. initContent wires both
 * options to onClick and marks the one matching the stored preference as selected. onClick stores
 * the new choice through UserStore, tells the listener and dismisses.
 */
package app.calendar.dialog;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.rallarex.calendar.R;

import app.util.UserStore;

/**
 * Bottom sheet choosing the widgets' text colour, black or white; the choice is stored and its
 * label ("黑色" or "白色") is reported to the listener.
 */
public class TextColorDialog extends BaseSheetDialog implements View.OnClickListener {

    public interface OnTextColorSelected {
        void onSelected(String text);
    }

    private OnTextColorSelected selectedListener;

    public TextColorDialog(@NonNull Activity activity) {
        super(activity);
    }

    public void setOnTextColorSelected(OnTextColorSelected listener) {
        this.selectedListener = listener;
    }

    @Override
    public String getSubtitle() {
        return "文字颜色";
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_text_color;
    }

    @Override
    public double getHeightRatio() {
        return -1;
    }

    @Override
    public void initContent() {
        hideButtons();
        hideTitle();
        findViewById(R.id.tv_black).setOnClickListener(this);
        findViewById(R.id.tv_white).setOnClickListener(this);
        // Exactly one option ends up selected, because both lines read the same stored flag.
        findViewById(R.id.tv_black).setSelected(UserStore.isWidgetTextColorBlack());
        findViewById(R.id.tv_white).setSelected(!UserStore.isWidgetTextColorBlack());
    }

    @Override
    public void onClick(View view) {
        // Any click not from tv_black counts as white; only the two options are wired to this
        // listener.
        boolean black = view.getId() == R.id.tv_black;
        UserStore.setWidgetTextColorBlack(black);
        if (selectedListener != null) {
            selectedListener.onSelected(black ? "黑色" : "白色");
        }
        dismiss();
    }
}
