/*
 * Both constructors end in the two-argument one, so a view built in code or inflated from XML gets
 * the same settings.
 */
package com.rallarex.calendar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView of the in-app web pages: scripts and DOM storage on, and links open inside the view.
 */
public class CustomWebView extends WebView {

    public CustomWebView(Context context) {
        this(context, null);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // With a plain WebViewClient set, clicked links load in this view instead of being handed
        // to another app.
        setWebViewClient(new WebViewClient());
    }
}
