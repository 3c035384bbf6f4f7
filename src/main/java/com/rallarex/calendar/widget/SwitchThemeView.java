/*
 * Two-option switch built from an inflated layout: tapping the left or right label slides a thumb
 * view to that side and notifies a listener. The thumb's place is a horizontal translation. It is
 * animated on taps and set directly from the selected index when the size changes or setSelected
 * is called. isLeft records the side the thumb is on or moving to, and decides whether a tap
 * animates.
 */
package com.rallarex.calendar.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.rallarex.calendar.R;

public class SwitchThemeView extends ConstraintLayout implements View.OnClickListener {

    public TextView leftTxt, rightTxt;
    public View thumb;
    public Context context;

    public int width;
    public ValueAnimator animator = null;
    /**
     * Set as soon as a slide starts, not when it ends, so a second quick tap on the same label
     * starts no new slide.
     */
    public boolean isLeft = true;

    /**
     * Index of the chosen side, 0 for left and 1 for right; only setSelected changes it, taps do
     * not.
     */
    public int selected;

    public interface SwitchListener {
        void onLeftClicked();

        void onRightClicked();
    }

    public SwitchListener listener;

    public SwitchThemeView(Context context) {
        this(context, null);
    }

    public SwitchThemeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchThemeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.switch_theme_view, this);
        leftTxt = findViewById(R.id.use_theme_txt);
        rightTxt = findViewById(R.id.use_standard_txt);
        thumb = findViewById(R.id.thumb_view);
        leftTxt.setOnClickListener(this);
        rightTxt.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // The listener is told on every tap, even when the thumb is already on that side.
        switch (view.getId()) {
            case R.id.use_theme_txt:
                if (!isLeft) {
                    animateThumb(0);
                }
                if (listener != null) listener.onLeftClicked();
                break;
            case R.id.use_standard_txt:
                if (isLeft) {
                    animateThumb(1);
                }
                if (listener != null) listener.onRightClicked();
                break;
            default:
                break;
        }
    }

    public final void animateThumb(int selected) {
        // End position on the right is the view width minus the thumb's layout width minus the
        // small margin. For a 200 px view, 90 px thumb and 5 px margin it is 105, so a right slide
        // runs from 5 to 105 over 200 ms. The layout width is used as a pixel size, so the thumb
        // needs a fixed width.
        int toRight = getWidth() - thumb.getLayoutParams().width - context.getResources().getDimensionPixelSize(R.dimen.margin_small);
        switch (selected) {
            case 0:
                animator = ValueAnimator.ofInt(toRight, context.getResources
                        ().getDimensionPixelSize(R.dimen.margin_small));
                isLeft = true;
                break;
            case 1:
                animator = ValueAnimator.ofInt(context.getResources
                        ().getDimensionPixelSize(R.dimen.margin_small), toRight);
                isLeft = false;
                break;
            default:
                break;
        }
        animator.setDuration(200);
        animator.addUpdateListener(animation -> updateThumbTranslation(animation));
        animator.start();
    }

    private void updateThumbTranslation(ValueAnimator animation) {
        int currentX = (int) animation.getAnimatedValue();
        thumb.setTranslationX(currentX);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        updateThumbPosition(w);
    }

    /**
     * Places the thumb without animation; indexes other than 0 and 1 leave it where it is.
     */
    public final void updateThumbPosition(int width) {
        switch (selected) {
            case 0:
                isLeft = true;
                thumb.setTranslationX(context.getResources()
                        .getDimensionPixelSize(R.dimen.margin_small));
                break;
            case 1:
                isLeft = false;
                thumb.setTranslationX(width - thumb
                        .getLayoutParams().width - context.getResources()
                        .getDimensionPixelSize(R.dimen.margin_small));
                break;
            default:
                break;
        }
    }

    public void setOnSwitchListener(SwitchListener listener) {
        this.listener = listener;
    }

    public void setSelected(int selected) {
        this.selected = selected;
        // Before the first size change width is 0, so onSizeChanged applies the position later.
        if (this.width > 0) {
            updateThumbPosition(this.width);
        }
    }

    public void setrightTxt(String ts) {
        rightTxt.setText(ts);
    }
}
