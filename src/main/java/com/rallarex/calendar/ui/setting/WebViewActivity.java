/*
 * Shows a web page inside the app. initView reads a title and a URL from the launching intent,
 * shows the title, loads the URL into the custom web view, and drives the progress bar from the
 * page's load progress. When no title was passed, the page's own title is shown instead, unless it
 * starts with a web scheme. The static helpers give the anonymous WebChromeClient access to the
 * activity's title field and title setter.
 */
package com.rallarex.calendar.ui.setting;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import butterknife.BindView;

import com.rallarex.basisframe.base.BaseActivity;
import com.rallarex.calendar.R;
import com.rallarex.calendar.widget.CustomWebView;
import com.rallarex.calendar.widget.WebProgress;

public class WebViewActivity extends BaseActivity {

    @BindView(R.id.cwv)
    public CustomWebView mCWV;

    @BindView(R.id.progerssBar)
    public WebProgress mProgerssBar;

    /**
     * Overwritten in initView by the intent extra, which is null when the extra is missing;
     * TextUtils.isEmpty treats that null the same as an empty string.
     */
    public String title ="";

    public String url="";

    @Override
    public void initView() {
        title = getIntent().getStringExtra("webviewloadTille");
        url =getIntent().getStringExtra("webviewloadUrl");
        setTitleText(title);
        mCWV.loadUrl(url);
        // 设置进度条颜色
        mProgerssBar.setColor("#FC3E35");
        mProgerssBar.show();
        mCWV.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar field is set to null when the bindings are cleared, so progress
                // callbacks that arrive after that are ignored.
                if (mProgerssBar != null) {
                    // 设置网页加载进度
                    mProgerssBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String titles) {
                super.onReceivedTitle(view, titles);
                // 未传入标题时使用网页标题，网址形式的标题不显示
                if (TextUtils.isEmpty(getStoredTitle(WebViewActivity.this))) {
                    if (titles.length() < 9) {
                        setShortTitle(WebViewActivity.this,titles);
                    } else if (!titles.substring(0, 7).equals("http://") && !titles.substring(0, 8).equals("https://")) {
                        setPageTitle(WebViewActivity.this,titles);
                    }
                }
            }
        });

    }

    public static String getStoredTitle(WebViewActivity webViewActivity) {
        return webViewActivity.title;
    }

    public static void setShortTitle(WebViewActivity webViewActivity, String titles) {
        webViewActivity.setTitleText(titles);
    }

    public static void setPageTitle(WebViewActivity webViewActivity, String titles) {
        webViewActivity.setTitleText(titles);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }
}
