/*
 * Shows a web feedback page in a WebView, opened by POSTing the stored user's nickname, avatar URL
 * and user id as a form body, and lets that page pick images from the device. When the page asks
 * for a file, the chrome client saves its callback and opens the system image picker with request
 * code 123. onActivityResult sends the picker's answer through handleFileChooserResult, which
 * passes the URIs to the page and clears the callback. The back control steps back through the
 * WebView history and closes the activity only when there is no history left.
 */
package com.rallarex.calendar.ui.setting;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallarex.basisframe.base.BaseActivity;
import com.rallarex.calendar.R;

import app.util.UserStore;

public class FeedActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_feed;
    }

    @BindView(R.id.custom_web_view)
    public WebView customWebView;
    /**
     * Only read and cleared in this class and never set here, so the single-URI branch of
     * onActivityResult runs only if some other code assigns it.
     */
    public ValueCallback<Uri> fileCallback;
    /**
     * Set by onShowFileChooser and cleared after each delivery; null means no chooser request is
     * pending.
     */
    public ValueCallback<Uri[]> filePathCallback;

    @Override
    public void initView() {
        final String nickname = UserStore.getNickname();
        final String avatar = UserStore.getHeadImgUrl();
        final String userId = UserStore.getUserId();

        customWebView.getSettings().setJavaScriptEnabled(true);
        customWebView.getSettings().setDomStorageEnabled(true);

        WebViewClient client = new WebViewClient(){
            // URL from the most recent onPageStarted, shared by both callbacks of this client
            // instance.
            public String lastUrl;
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                lastUrl = url;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A navigation to the URL that last started loading is reloaded directly and
                // reported as handled; any other URL goes to the default handling.
                if(TextUtils.equals(lastUrl, url)){
                    view.loadUrl(url);
                    return true;
                }else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        };
        customWebView.setWebViewClient(client);
        customWebView.setWebChromeClient(new WebChromeClient(){

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // The callback is saved before the picker opens so that onActivityResult can find
                // it. Returning true tells the WebView the request is taken, so the callback must
                // later receive a value (null on cancel) before the page can ask again.
                FeedActivity.this.filePathCallback = filePathCallback;
                openImageChooser();
                return true;
            }
        });

        // Builds a form-style body such as nickname=A&avatar=B&openid=C, which postUrl sends as
        // the POST body.
        StringBuilder data = new StringBuilder();
        data.append("nickname=").append(nickname)
                .append("&avatar=").append(avatar)
                .append("&openid=").append(userId);
        customWebView.postUrl("https://support.qq.com/product/YOUR_PRODUCT_ID", data.toString().getBytes());
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void handleFileChooserResult(int requestCode, int resultCode, Intent data) {
        // Acts only for request 123 while a callback waits, so a stray result or a second delivery
        // is ignored.
        if (requestCode == 123 && filePathCallback != null) {
            Uri[] results = null;
            if (resultCode == Activity.RESULT_OK && data != null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                // ClipData carries multi-select picks, e.g. two images give an array of two URIs.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // When the intent also has a data string, that single URI replaces any clip items.
                // Cancel or a missing intent leaves results null.
                if (dataString != null) results = new Uri[]{Uri.parse(dataString)};
            }
            // Each callback is answered once and then dropped, so the page can request a file
            // again.
            filePathCallback.onReceiveValue(results);
            filePathCallback = null;
        }
    }

    public final void openImageChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        // Request code 123 must match the checks in onActivityResult and handleFileChooserResult,
        // or the result is never delivered.
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), 123);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if(requestCode == 123) {
            // Returns early when no callback is waiting, for example after the result was already
            // delivered.
            if(fileCallback == null && filePathCallback==null)
                return;
            // The single-URI value is null on cancel or when no intent came back.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            // The multi-URI callback takes priority when both callbacks are set.
            if(filePathCallback != null){
                handleFileChooserResult(requestCode, resultCode, intent);
            }else if (fileCallback != null) {
                fileCallback.onReceiveValue(result);
                fileCallback = null;
            }
        }
    }

    @OnClick({R.id.back_layout, R.id.close_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                if(customWebView.canGoBack()){
                    customWebView.goBack();
                }else {
                    finish();
                }
                break;
            case R.id.close_btn:
                finish();
                break;
        }
    }
}
