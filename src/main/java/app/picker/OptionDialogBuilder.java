/*
 * Collects options into two parallel lists and builds an OptionDialog subclass that reads them
 * when its view is created. The three slots of the layout are filled in order. Unused slots are
 * hidden, and the title becomes invisible when empty. A click on slot n passes the id and label of
 * option n to the listener.
 */
package app.picker;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.rallarex.calendar.R;

import java.util.ArrayList;
import java.util.List;

import app.calendar.dialog.OptionDialog;

/**
 * Builds an OptionDialog listing up to three options, each an id with a label, under an optional
 * title; picking one hands its id and label to the selected listener.
 */
public class OptionDialogBuilder {

    public interface OnOptionSelectedListener {
        void onSelected(int id, String text);
    }

    /**
     * Fixes the slot order; the third option lands in the view named edit_btn_cancel.
     */
    private static final int[] OPTION_VIEWS = {R.id.edit_btn_choose_1, R.id.edit_btn_choose_2, R.id.edit_btn_cancel};

    private final Context context;
    /**
     * ids and texts always grow together, so one index names one option.
     */
    private final List<Integer> ids = new ArrayList<>();
    private final List<String> texts = new ArrayList<>();
    private String title;
    private OnOptionSelectedListener selectedListener;

    public OptionDialogBuilder(Context context) {
        this.context = context;
    }

    public OptionDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public OptionDialogBuilder addOption(int id, String text) {
        // Options past the third are dropped without notice, so getOptionCount can be lower than
        // the number of calls.
        if (ids.size() < OPTION_VIEWS.length) {
            ids.add(id);
            texts.add(text);
        }
        return this;
    }

    public int getOptionCount() {
        return ids.size();
    }

    public OptionDialogBuilder setSelectedListener(OnOptionSelectedListener listener) {
        this.selectedListener = listener;
        return this;
    }

    public OptionDialog build() {
        // The subclass reads the builder's title and lists in onCreate, so options added after
        // build but before the dialog is first created still appear.
        OptionDialog dialog = new OptionDialog(context) {
            @Override
            public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                TextView titleView = findViewById(R.id.edit_dialog_title);
                titleView.setText(title);
                // INVISIBLE keeps the title's space in the layout, unlike the GONE used for unused
                // options.
                titleView.setVisibility(TextUtils.isEmpty(title) ? View.INVISIBLE : View.VISIBLE);
                for (int i = 0; i < OPTION_VIEWS.length; i++) {
                    TextView option = findViewById(OPTION_VIEWS[i]);
                    option.setVisibility(i < texts.size() ? View.VISIBLE : View.GONE);
                    if (i < texts.size()) {
                        option.setText(texts.get(i));
                        option.setTextColor(0xFF161616);
                    }
                }
            }
        };
        dialog.setOnItemClickListener(new OptionDialog.OptionListener() {
            @Override
            public void onFirstItem(int value) {
                // The value argument is ignored; the slot position alone picks the option.
                select(0);
            }

            @Override
            public void onSecondItem(int value) {
                select(1);
            }

            @Override
            public void onThirdItem(int value) {
                select(2);
            }
        });
        return dialog;
    }

    private void select(int index) {
        // A click on a slot with no option, or with no listener set, is dropped.
        if (selectedListener != null && index < ids.size()) {
            selectedListener.onSelected(ids.get(index), texts.get(index));
        }
    }
}
