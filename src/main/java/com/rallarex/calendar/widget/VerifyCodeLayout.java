/*
 * Collects a four-character code from an EditText and shows each entered character in one of four
 * TextViews with a matching indicator view. Every change to the EditText is moved into the codes
 * list and the field is cleared, so the list holds the entered value rather than the field. Delete
 * key presses remove the last entry. updateViews redraws all four slots from the list. Once four
 * entries exist, it hides the soft keyboard and passes the joined code to the registered listener.
 */
package com.rallarex.calendar.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.rallarex.calendar.R;

import java.util.ArrayList;

public class VerifyCodeLayout extends RelativeLayout implements LifecycleObserver {
    public TextView[] digitViews;
    public View[] indicatorViews;
    public InputMethodManager inputMethodManager;
    public EditText editText;
    public ArrayList<String> codes = new ArrayList<>();
    public OnInputOverListener listener;

    public VerifyCodeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public final void init(Context context) {
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Inflating into this layout must come before the findViewById calls below, which look up
        // views inside the inflated layout.
        LayoutInflater.from(context).inflate(R.layout.pincodeinput_view_number, this);
        editText = findViewById(R.id.ed_input);
        inputMethodManager.showSoftInput(editText, 0);

        // The slot count of four here must agree with the fixed 4 in the text watcher, since
        // updateViews uses the array length.
        digitViews = new TextView[4];
        indicatorViews = new View[4];
        digitViews[0] = findViewById(R.id.tv_num_1);
        digitViews[1] = findViewById(R.id.tv_num_2);
        digitViews[2] = findViewById(R.id.tv_num_3);
        digitViews[3] = findViewById(R.id.tv_num_4);

        indicatorViews[0] = findViewById(R.id.v_line_1);
        indicatorViews[1] = findViewById(R.id.v_line_2);
        indicatorViews[2] = findViewById(R.id.v_line_3);
        indicatorViews[3] = findViewById(R.id.v_line_4);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null && editable.length() > 0) {
                    // Clearing the field runs this watcher again with empty text, which the length
                    // check above skips, so each keystroke arrives as a fresh string.
                    editText.setText("");
                    // A four-character input while nothing is stored, such as a paste of 1234, is
                    // split into four single-character entries.
                    if (editable.length() == 4 && codes.size() == 0) {
                        for (int i = 0; i < editable.length(); i++)
                            codes.add(String.valueOf(editable.charAt(i)));
                        updateViews();
                    } else {
                        // Any other input becomes one entry, e.g. typing 7 with two stored entries
                        // leaves three; once four entries exist, further input is dropped.
                        if (codes.size() < 4) {
                            codes.add(editable.toString());
                            updateViews();
                        }
                    }
                }
            }
        });
        editText.setOnKeyListener((view, keyCode, event) -> {
            return handleKey(view, keyCode, event);
        });
    }

    /**
     * Only the ACTION_DOWN of the delete key removes the last entry, so one press deletes once;
     * returning false leaves the event unconsumed in every case.
     */
    private boolean handleKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (codes.size() > 0) {
                    codes.remove(codes.size() - 1);
                    updateViews();
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Slots below codes.size() show their entry with a selected indicator and the rest are
     * blanked, so calling this after any list change keeps the views in step.
     */
    public final void updateViews() {
        for (int i = 0; i < digitViews.length; i++) {
            if (i < codes.size()) {
                digitViews[i].setText(codes.get(i));
                indicatorViews[i].setSelected(true);
            } else {
                digitViews[i].setText("");
                indicatorViews[i].setSelected(false);
            }
        }
        // Runs on every update that leaves exactly four entries, e.g. entries 1, 2, 3, 4 reach the
        // listener as 1234.
        if (codes.size() == digitViews.length) {
            if (inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
            if (listener != null) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < codes.size(); i++) {
                    sb.append(codes.get(i));
                }
                listener.onInputOver(sb.toString());
            }
        }
    }

    /**
     * Runs when a lifecycle this view observes reaches ON_DESTROY, dropping the view arrays and
     * the entered entries.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        indicatorViews = null;
        digitViews = null;
        codes.clear();
    }

    public void setOnInputOverListener(OnInputOverListener onInputOverListener) {
        listener = onInputOverListener;
    }

    public interface OnInputOverListener {
        public void onInputOver(String code);
    }
}
