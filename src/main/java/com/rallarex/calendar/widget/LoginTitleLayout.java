/*
 * Builds a title bar for login screens: it inflates its own layout into itself, shows or hides a
 * back icon from an XML integer, and sets the left title text from XML. A tap on the back icon
 * goes to a registered OnLoginBackListener. The centred title view is filled only through
 * setLoginCenterTitle.
 */
package com.rallarex.calendar.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.rallarex.calendar.R;

public class LoginTitleLayout extends ConstraintLayout implements View.OnClickListener {
    public TextView loginTitleView;
    public TextView loginCenterTitleView;
    public int showBack;
    public String loginTitle;
    public OnLoginBackListener backListener;

    public LoginTitleLayout(Context context) {
        this(context, null);
    }

    public LoginTitleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginTitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initViews(context);
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoginTitleLayout);
        // showBack defaults to 1 (back icon shown); 0 hides the icon with GONE, so it takes no
        // space.
        showBack = typedArray.getInt(0, 1);
        loginTitle = typedArray.getString(1);
        typedArray.recycle();
    }

    public final void initViews(Context context) {
        // The layout must be inflated with this as its root before the findViewById lookups below
        // can resolve.
        LayoutInflater.from(context).inflate(R.layout.layout_login_title, this);

        ImageView backView = findViewById(R.id.img_back);
        loginTitleView = findViewById(R.id.tv_login);
        loginCenterTitleView = findViewById(R.id.tv_login_center);

        backView.setVisibility(showBack == 0 ? View.GONE : View.VISIBLE);
        loginTitleView.setText(loginTitle);

        backView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                // Without a registered listener, a back tap does nothing.
                if (null != backListener) backListener.onBack();
                break;
            default:
                break;
        }
    }

    public void setLoginCenterTitle(String title) {
        loginCenterTitleView.setText(title);
    }

    public void setLoginTitle(String title) {
        loginTitleView.setText(title);
    }

    public void setOnLoginBackListener(OnLoginBackListener backListener) {
        this.backListener = backListener;
    }

    public interface OnLoginBackListener {
        void onBack();
    }
}
