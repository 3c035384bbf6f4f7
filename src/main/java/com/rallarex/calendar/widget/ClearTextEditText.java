/*
 * An input field with a one-tap clear button. The view inflates a layout holding an EditText and
 * an ImageView into itself. Attributes are read into fields first and then applied to the inner
 * EditText, so the constructor must call initAttrs before initView. A text watcher on the EditText
 * shows the clear button only while there is text and passes each change on to an optional
 * OnTextChangeCallback. getText and setText read and write the inner field.
 */
package com.rallarex.calendar.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.rallarex.calendar.R;

/**
 * <pre>
 *     desc   : 带一键清除按钮的EditText
 * </pre>
 */

public class ClearTextEditText extends ConstraintLayout implements View.OnClickListener, TextWatcher {

    /**
     * These fields carry attribute values from initAttrs to initView.
     */
    public String hint;
    public String text;
    public Drawable background;
    public Drawable clearIcon;
    public Drawable drawableStart;
    public Drawable drawableEnd;
    public Drawable drawableTop;
    public Drawable drawableBottom;
    public int hintColor;
    public int textColor;
    public int paddingStart;
    public int paddingTop;
    public int paddingEnd;
    public int paddingBottom;
    public int drawablePadding;
    public int fontStyle;
    public float textSize;
    public int imeAction;

    public EditText editText;
    public ImageView clearButton;

    public OnTextChangeCallback callback;

    public ClearTextEditText(Context context) {
        this(context, null);
    }

    public ClearTextEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClearTextEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttrs(context, attrs);
        initView(context);
    }

    public final void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ClearTextEditText);

        // Attributes are read by their position in the styleable.
        clearIcon = typedArray.getDrawable(18);
        hint = typedArray.getString(8);
        // The default of 0 is transparent and is applied without a check, so without this
        // attribute the hint is not visible.
        hintColor = typedArray.getColor(9, 0);
        text = typedArray.getString(14);
        // The size is read as an integer and later applied in sp. The default of 0 keeps the
        // layout's own text size when the attribute is absent.
        textSize = typedArray.getInteger(17, 0);
        textColor = typedArray.getColor(16, 0);
        background = typedArray.getDrawable(0);
        // When a padding attribute is absent, the container's own padding is used for the inner
        // field.
        paddingStart = typedArray.getDimensionPixelSize(2, getPaddingStart());
        paddingTop = typedArray.getDimensionPixelSize(12, getPaddingTop());
        paddingEnd = typedArray.getDimensionPixelSize(11, getPaddingEnd());
        paddingBottom = typedArray.getDimensionPixelSize(1, getPaddingBottom());
        drawableStart = typedArray.getDrawable(6);
        drawableTop = typedArray.getDrawable(7);
        drawableEnd = typedArray.getDrawable(4);
        drawableBottom = typedArray.getDrawable(3);
        drawablePadding = typedArray.getDimensionPixelSize(5, 0);
        fontStyle = typedArray.getInt(15, 0);
        imeAction = typedArray.getInt(10, 0);

        typedArray.recycle();
    }

    public final void initView(Context context) {
        // Inflating with this as the root attaches the layout's children directly to this view.
        LayoutInflater.from(context).inflate(R.layout.clear_edittext_layout, this);

        editText = findViewById(R.id.edt_content);
        // A null drawable here removes the EditText's default background.
        editText.setBackground(background);
        editText.setHint(hint);
        if (textSize > 0) {
            editText.setTextSize(textSize);
        }
        editText.setHintTextColor(hintColor);
        // The watcher is only added at the end of initView, so this initial text does not toggle
        // the clear button.
        editText.setText(text);
        if (textColor != 0) {
            editText.setTextColor(textColor);
        }
        editText.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);
        editText.setCompoundDrawablesWithIntrinsicBounds(drawableStart, drawableTop, drawableEnd, drawableBottom);
        editText.setCompoundDrawablePadding(drawablePadding);
        // Only the value 1 maps to the search action. Any other value leaves the IME options from
        // the layout.
        if (imeAction == 1) {
            editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        }
        // 0 selects normal, 1 bold, and any other value italic.
        switch (fontStyle) {
            case 0:
                editText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                break;
            case 1:
                editText.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                break;
            default:
                editText.setTypeface(Typeface.DEFAULT, Typeface.ITALIC);
        }

        clearButton = findViewById(R.id.clear_btn);
        clearButton.setImageDrawable(clearIcon);
        clearButton.setOnClickListener(this);

        editText.addTextChangedListener(this);
    }

    /**
     * 更新清除按钮可见
     *
     * @param text 输入框文字
     */
    public final void updateClearButton(CharSequence text) {
        // The button is visible for any non-empty text and gone for null or empty text.
        if (!TextUtils.isEmpty(text)) {
            clearButton.setVisibility(VISIBLE);
        } else {
            clearButton.setVisibility(GONE);
        }
    }

    /**
     * @return 输入框文字
     */
    public String getText() {
        return editText.getText().toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_btn:
                // The field is cleared only when it has text. The resulting change then hides the
                // button through onTextChanged.
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    editText.setText("");
                }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every change, including those from the clear button and from setText.
        updateClearButton(s);

        if (callback != null) {
            callback.onTextChanged(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void setOnTextChangeCallback(OnTextChangeCallback callback) {
        this.callback = callback;
    }

    public void setText(String text) {
        editText.setText(text);
        // The cursor is moved to the end of the new text.
        editText.setSelection(text.length());
    }

    /**
     * Receives the same arguments as TextWatcher.onTextChanged.
     */
    public interface OnTextChangeCallback {
        void onTextChanged(CharSequence s, int start, int before, int count);
    }
}
