/*
 * Builds a configurable title bar. The constructor first reads XML attributes into fields, then
 * inflates a fixed layout into this view and applies those fields to its child icons and text
 * views, so the two steps must run in that order. The left, title and right slots each have image
 * or text views whose drawables, tints, text and visibility come from XML and can be changed later
 * through setters. Clicks on the children come back to onClick, which forwards them to one
 * registered OnHomeTitleClickListener; HomeTitleClickAdapter gives empty defaults for that
 * interface.
 */
package com.rallarex.calendar.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.rallarex.calendar.R;

public class HomeTitleLayout extends ConstraintLayout implements View.OnClickListener {
    public ImageView leftIv, left2Iv, left3Iv, r2Iv, rOneIv, right0Iv;
    public TextView leftTitleView, titleView, rightTv;
    public Drawable leftSrc, left2Src, left3Src, right0Src, right1Src, right2Src, backgroundDrawable, titleDrawable;
    public ColorStateList leftSrcTint, left2SrcTint, left3SrcTint, right0SrcTint, right1SrcTint, right2SrcTint;
    public String leftTitle, titleText, rightText;
    /**
     * leftVisibility and dividerMode hold raw XML integers: 0 hides the left icon (INVISIBLE) or
     * the divider (GONE), and any other value shows it.
     */
    public int titleColor, titleTextColor, leftVisibility, dividerMode, rightTextColor;
    public OnHomeTitleClickListener clickListener;

    public HomeTitleLayout(Context context) {
        this(context, null);
    }

    public HomeTitleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeTitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initViews(context);
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        // Attributes are read by their position in the HomeTitleLayout styleable array, so each
        // number below must match that declaration's order. A missing attribute gives null for
        // drawables, strings and color lists, or else the stated default.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HomeTitleLayout);

        leftSrc = typedArray.getDrawable(8);
        leftTitle = typedArray.getString(11);
        // titleColor and titleTextColor both read index 2 and differ only in their defaults: white
        // for the left title, the black text color resource for the centre title.
        titleColor = typedArray.getColor(2, Color.WHITE);
        left2Src = typedArray.getDrawable(4);
        left3Src = typedArray.getDrawable(6);
        leftSrcTint = typedArray.getColorStateList(9);
        left2SrcTint = typedArray.getColorStateList(5);
        left3SrcTint = typedArray.getColorStateList(7);
        titleText = typedArray.getString(1);
        titleTextColor = typedArray.getColor(2, ContextCompat.getColor(context, R.color.text_color_black));
        right0Src = typedArray.getDrawable(14);
        right1Src = typedArray.getDrawable(16);
        right2Src = typedArray.getDrawable(18);
        right0SrcTint = typedArray.getColorStateList(15);
        right1SrcTint = typedArray.getColorStateList(17);
        right2SrcTint = typedArray.getColorStateList(19);
        rightText = typedArray.getString(20);
        rightTextColor = typedArray.getColor(21, ContextCompat.getColor(context, android.R.color.white));
        backgroundDrawable = typedArray.getDrawable(0);
        // With no XML values the left icon is visible (default 1) and the divider hidden (default
        // 0).
        leftVisibility = typedArray.getInt(10, 1);
        dividerMode = typedArray.getInt(13, 0);
        titleDrawable = typedArray.getDrawable(3);

        // recycle hands the TypedArray back to the framework for reuse, so it must come after the
        // last read.
        typedArray.recycle();
    }

    public final void initViews(Context context) {
        // Inflating with this as the root attaches the layout's children directly to this view,
        // which is what lets the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.layout_home_title, this);

        leftIv = findViewById(R.id.img_left);
        leftTitleView = findViewById(R.id.left);
        left2Iv = findViewById(R.id.img_left2);
        left3Iv = findViewById(R.id.img_left3);
        titleView = findViewById(R.id.title);
        right0Iv = findViewById(R.id.img_right0);
        rOneIv = findViewById(R.id.img_right1);
        r2Iv = findViewById(R.id.img_right2);
        rightTv = findViewById(R.id.right);

        View dividerV = findViewById(R.id.divider);
        dividerV.setVisibility(dividerMode == 0 ? View.GONE : View.VISIBLE);

        leftIv.setImageDrawable(leftSrc);
        leftIv.setVisibility(leftVisibility == 0 ? View.INVISIBLE : View.VISIBLE);

        // An empty or null left title removes the text view (GONE) instead of leaving blank space.
        leftTitleView.setVisibility(TextUtils.isEmpty(leftTitle) ? GONE : VISIBLE);
        leftTitleView.setText(leftTitle);
        leftTitleView.setTextColor(titleColor);

        // Without an XML drawable, the second and third left icons keep whatever image the
        // inflated layout gives them.
        if (left2Src != null) left2Iv.setImageDrawable(left2Src);
        if (left3Src != null) left3Iv.setImageDrawable(left3Src);
        // Tints are applied even when null, and a null list clears any tint.
        leftIv.setImageTintList(leftSrcTint);
        left2Iv.setImageTintList(left2SrcTint);
        left3Iv.setImageTintList(left3SrcTint);
        right0Iv.setImageTintList(right0SrcTint);
        rOneIv.setImageTintList(right1SrcTint);
        r2Iv.setImageTintList(right2SrcTint);
        titleView.setText(titleText);
        titleView.setTextColor(titleTextColor);
        titleView.setCompoundDrawablesWithIntrinsicBounds(titleDrawable, null, null, null);

        // Right-hand icons and the right text are switched to VISIBLE only when content is
        // supplied; otherwise they keep the visibility set in the layout.
        if (right0Src != null) {
            right0Iv.setVisibility(View.VISIBLE);
            right0Iv.setImageDrawable(right0Src);
        }
        if (right1Src != null) {
            rOneIv.setVisibility(View.VISIBLE);
            rOneIv.setImageDrawable(right1Src);
        }
        if (right2Src != null) {
            r2Iv.setVisibility(View.VISIBLE);
            r2Iv.setImageDrawable(right2Src);
        }
        if (!TextUtils.isEmpty(rightText)) {
            rightTv.setVisibility(View.VISIBLE);
            rightTv.setText(rightText);
            rightTv.setTextColor(rightTextColor);
        }
        // With no background attribute this passes null, which clears the background.
        setBackground(backgroundDrawable);

        // All nine children share this view as their listener, and onClick tells them apart by id.
        leftIv.setOnClickListener(this);
        leftTitleView.setOnClickListener(this);
        left2Iv.setOnClickListener(this);
        left3Iv.setOnClickListener(this);
        right0Iv.setOnClickListener(this);
        titleView.setOnClickListener(this);
        rOneIv.setOnClickListener(this);
        r2Iv.setOnClickListener(this);
        rightTv.setOnClickListener(this);
    }

    public void setTitleDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        titleView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    /**
     * Reads the icon's live visibility, so the result reflects earlier setVisibleROneIv and
     * setVisibleRightIv calls.
     */
    public boolean getIsShowROneIv() {
        return rOneIv.getVisibility() == View.VISIBLE;
    }

    /**
     * The tint getters return the stored field. It holds the XML value until the matching setter
     * replaces it; the ImageView itself is not queried.
     */
    public ColorStateList getLeft2SrcTint() {
        return left2SrcTint;
    }

    public ColorStateList getLeft3SrcTint() {
        return left3SrcTint;
    }

    public ColorStateList getLeftSrcTint() {
        return leftSrcTint;
    }

    public ColorStateList getRight0SrcTint() {
        return right0SrcTint;
    }

    public ColorStateList getRight1SrcTint() {
        return right1SrcTint;
    }

    public ColorStateList getRight2SrcTint() {
        return right2SrcTint;
    }

    public String getTitle() {
        return titleView.getText().toString();
    }

    /**
     * Returns the raw visibility constant of r2Iv: VISIBLE, INVISIBLE or GONE.
     */
    public int getVisibleRIv() {
        return r2Iv.getVisibility();
    }

    public ImageView getLeft2Iv() {
        return left2Iv;
    }

    /**
     * 根据点击的按钮进行回调
     *
     * @param v 被点击的控件
     */
    @Override
    public void onClick(View v) {
        // A callback fires only when a listener is set and the tapped view is currently VISIBLE.
        // The title is the exception and needs only the listener.
        switch (v.getId()) {
            case R.id.img_left:
                if (leftIv.getVisibility() == VISIBLE && clickListener != null) {
                    clickListener.onLeftClick();
                }
                break;
            // The left text and the left icon both lead to onLeftClick.
            case R.id.left:
                if (leftTitleView.getVisibility() == VISIBLE && clickListener != null) {
                    clickListener.onLeftClick();
                }
                break;
            case R.id.img_left2:
                if (left2Iv.getVisibility() == VISIBLE && clickListener != null) {
                    clickListener.onLeft2IvClick(left2Iv);
                }
                break;
            case R.id.img_left3:
                if (left3Iv.getVisibility() == VISIBLE && clickListener != null) {
                    clickListener.onLeft3IvClick(left3Iv);
                }
                break;
            case R.id.title:
                if (null != clickListener) clickListener.onTitleClick();
                break;
            case R.id.img_right0:
                if (right0Iv.getVisibility() == VISIBLE && clickListener != null) {
                    clickListener.onRight0IvClick();
                }
                break;
            case R.id.img_right1:
                if (rOneIv.getVisibility() == VISIBLE && clickListener != null) {
                    clickListener.onROneIvClick();
                }
                break;
            // The r2Iv icon and the right text share one case, and onRightClick fires if either is
            // visible. For example, a tap on the text while the icon is GONE still reaches the
            // listener.
            case R.id.img_right2:
            case R.id.right:
                if ((r2Iv.getVisibility() == VISIBLE || rightTv.getVisibility() == VISIBLE) && clickListener != null) {
                    clickListener.onRightClick();
                }
                break;
            default:
                break;
        }
    }

    public void setLeft2SrcSelected(boolean select) {
        left2Iv.setSelected(select);
    }

    /**
     * Tint setters update both the ImageView and the stored field, so the getters stay in step.
     */
    public void setLeft2SrcTint(ColorStateList left2SrcTint) {
        left2Iv.setImageTintList(left2SrcTint);
        this.left2SrcTint = left2SrcTint;
    }

    public void setLeft3SrcTint(ColorStateList left3SrcTint) {
        this.left3SrcTint = left3SrcTint;
        left3Iv.setImageTintList(left3SrcTint);
    }

    public void setLeftSrcTint(ColorStateList leftSrcTint) {
        this.leftSrcTint = leftSrcTint;
        leftIv.setImageTintList(leftSrcTint);
    }

    public void setOnHomeTitleClickListener(OnHomeTitleClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setR2SrcSelected(boolean select) {
        r2Iv.setSelected(select);
    }

    /**
     * Glide loads the url asynchronously and sets the result on rOneIv when it arrives. Neither
     * this method nor the resource overload changes the icon's visibility.
     */
    public void setROneIvImg(String url) {
        Glide.with(this).load(url).into(rOneIv);
    }

    public void setROneIvImg(int resId) {
        rOneIv.setImageResource(resId);
    }

    public void setRight0Src(@DrawableRes int resId) {
        right0Iv.setImageResource(resId);
    }

    public void setRight0SrcTint(ColorStateList right0SrcTint) {
        this.right0SrcTint = right0SrcTint;
        right0Iv.setImageTintList(right0SrcTint);
    }

    public void setRight1SrcTint(ColorStateList right1SrcTint) {
        this.right1SrcTint = right1SrcTint;
        rOneIv.setImageTintList(right1SrcTint);
    }

    public void setRight2Image(@DrawableRes int resId) {
        r2Iv.setImageResource(resId);
    }

    public void setRight2SrcTint(ColorStateList right2SrcTint) {
        this.right2SrcTint = right2SrcTint;
        r2Iv.setImageTintList(right2SrcTint);
    }

    /**
     * Both right-text setters also force the text view to VISIBLE.
     */
    public void setRightText(String text) {
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText(text);
    }

    /**
     * resId is a color resource, which ContextCompat resolves to a color value.
     */
    public void setRightTextColor(@ColorRes int resId) {
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setTextColor(ContextCompat.getColor(getContext(), resId));
    }

    public void setTitle(String titleStr) {
        titleView.setText(titleStr);
    }

    public void setTitleDrawablePadding(int drawablePadding) {
        titleView.setCompoundDrawablePadding(drawablePadding);
    }

    public void setTitleLeft2Src(@DrawableRes int resId) {
        // A GONE icon is left untouched, but an INVISIBLE one still gets the new image.
        if (left2Iv.getVisibility() == GONE) return;
        left2Iv.setImageResource(resId);
    }

    public void setTitleLeft3Src(@DrawableRes int resId) {
        if (left3Iv.getVisibility() == GONE) return;
        left3Iv.setImageResource(resId);
    }

    public void setVisibleLeft2Iv(int visibility) {
        left2Iv.setVisibility(visibility);
    }

    public void setVisibleLeft3Iv(int visibility) {
        left3Iv.setVisibility(visibility);
    }

    public void setVisibleLeftIv(int visibility) {
        leftIv.setVisibility(visibility);
    }

    public void setVisibleROneIv(int visibility) {
        // setVisibility is called only when the value actually changes.
        if (rOneIv.getVisibility() != visibility) rOneIv.setVisibility(visibility);
    }

    public void setVisibleRight0Iv(int visibility) {
        right0Iv.setVisibility(visibility);
    }

    /**
     * Applies to rOneIv and r2Iv together; right0Iv and the right text are unaffected.
     */
    public void setVisibleRightIv(int visibility) {
        rOneIv.setVisibility(visibility);
        r2Iv.setVisibility(visibility);
    }

    public void setVisibleRightTv(int visibility) {
        rightTv.setVisibility(visibility);
    }

    /**
     * onClick dispatches these callbacks. onLeftClick serves both the left icon and the left
     * title, onRightClick serves both r2Iv and the right text, and the left2 and left3 callbacks
     * receive the tapped ImageView.
     */
    public interface OnHomeTitleClickListener {

        void onLeft2IvClick(ImageView leftIv);

        void onLeft3IvClick(ImageView leftIv);

        void onLeftClick();

        void onROneIvClick();

        void onRight0IvClick();

        void onRightClick();

        void onTitleClick();

    }

    /**
     * Implements every callback as a no-op, so a caller can subclass it and override only the
     * clicks it needs.
     */
    public static class HomeTitleClickAdapter implements OnHomeTitleClickListener {

        @Override
        public void onLeft2IvClick(ImageView leftIv) {

        }

        @Override
        public void onLeft3IvClick(ImageView leftIv) {

        }

        @Override
        public void onLeftClick() {

        }

        @Override
        public void onROneIvClick() {

        }

        @Override
        public void onRight0IvClick() {

        }

        @Override
        public void onRightClick() {

        }

        @Override
        public void onTitleClick() {

        }
    }
}
