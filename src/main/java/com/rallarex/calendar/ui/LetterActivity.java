/*
 * Shows a letter web page inside a WebView, with a progress bar fed by the page's load progress,
 * and links the page to native code by catching custom-scheme URLs. A share-request URL opens a
 * share sheet. Its save and share buttons both go through showShareDialog, which shares a fixed
 * webpage link with a bundled image. A close URL ends the activity. requestParams is shared state:
 * the URL handler writes it, and a sheet button press reads it. initView uses the bound views
 * directly, so they must be bound before it runs.
 */
package com.rallarex.calendar.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.rallarex.basisframe.base.BaseActivity;
import com.rallarex.calendar.R;
import com.rallarex.calendar.widget.CustomWebView;
import com.rallarex.calendar.widget.WebProgress;

import app.calendar.dialog.ShareSheetDialog;
import app.util.DebugLog;
import app.util.UserStore;
import app.util.WeChatShare;

public class LetterActivity extends BaseActivity {
    @BindView(R.id.web_view)
    public CustomWebView mCWV;
    @BindView(R.id.progress_bar)
    public WebProgress mProgerssBar;

    public Bitmap shareImage;
    public String letterUrl;
    public ShareSheetDialog shareDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_letters;
    }


    @Override
    public void initView() {

        // The share thumbnail is decoded once here and reused for every share from this screen.
        shareImage = BitmapFactory.decodeResource(getResources(), R.drawable.logo_share);
        // The user's token goes in the query string, and this same URL is both loaded and shared.
        letterUrl = "http://app.example/web/#/letter?token=" + UserStore.getTokenByptp();

        shareDialog = new ShareSheetDialog(this);
        shareDialog.setOnShareItemClickListener(new ShareSheetDialog.ShareItemClickListener() {
            @Override
            public void onSaveClick() {
                showShareDialog(false);
            }

            @Override
            public void onShareClick() {
                showShareDialog(true);
            }
        });

        // The original user agent is extended rather than replaced, so the page can detect the app
        // and still see the normal browser string.
        String originUA = mCWV.getSettings().getUserAgentString();
        DebugLog.error("TAG", "User Agent:" + originUA);
        // Lets the page start media playback without a tap.
        mCWV.getSettings().setMediaPlaybackRequiresUserGesture(false);
        mCWV.getSettings().setUserAgentString(originUA + "-device(andriod)");
        mCWV.loadUrl(letterUrl);

        mProgerssBar.setColor("#FC3E35");
        mProgerssBar.show();

        mCWV.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The null check covers progress callbacks that arrive after the bar field has
                // been cleared.
                if (mProgerssBar != null)
                    mProgerssBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });

        mCWV.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Decoding first lets percent-encoded custom-scheme URLs match the plain strings
                // below.
                String scheme = Uri.decode(request.getUrl().toString());

                // The page asks for the share sheet; a "false" flag means its params are fetched before sharing
                if (scheme.contains("re-openwx://?isGet")) {
                    shareDialog.show();
                    requestParams = true;
                    if(scheme.contains("false")) requestParams = false;
                    return true;
                } else if (scheme.equals("re-close://")) {
                    finish();
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
    }


    /**
     * Defaults to true. Each share request from the page sets it to true again, then to false if
     * its URL contains "false" anywhere.
     */
    public boolean requestParams = true;

    public final void showShareDialog(boolean share) {
        // When false, the page is asked to run getParams before the share call. The share still
        // uses the fixed title, description and letterUrl. share is true for the share button and
        // false for save.
        if (!requestParams) {
            mCWV.loadUrl("javascript:" + "getParams()");
        }
        WeChatShare.shareWebpage(this,
                "“没有记录就没有发生”｜1 CalendarS Pro给您的一封信",
                "点击分享即刻免费领取三个月的会员", letterUrl, share, shareImage);
    }

    @Override
    public void onDestroy() {
        // Pausing and destroying the WebView before super.onDestroy stops page scripts and timers.
        // pauseTimers affects every WebView in the process.
        if (mCWV != null) {
            mCWV.onPause();
            mCWV.pauseTimers();
            mCWV.destroy();
        }
        super.onDestroy();
    }

}
