/*
 * Hosts the invite-friends web page in a WebView and gives the page a JavaScript bridge named
 * appSdk for payment, poster sharing and status-bar font color. A payment call turns the page's
 * order JSON into a PayReq and marks a pending pay type in UserStore. The result comes back as a
 * broadcast that payReceiver passes to the page's payStatus function before clearing that pay
 * type. A share call shows a loading dialog and downloads the logo and poster images on an IO
 * thread. Back on the UI thread, it stamps each poster with one QR code and opens a PosterDialog.
 */
package com.rallarex.calendar.ui.setting;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rallarex.basisframe.base.BaseActivity;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.ActivityPosterModel;
import com.rallarex.calendar.model.PayOrderModel;
import com.rallarex.calendar.widget.CustomWebView;
import com.rallarex.calendar.widget.WebProgress;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.gyf.immersionbar.ImmersionBar;
import app.util.ToastUtils2;
import app.util.AppExecutors;
import app.calendar.DensityUtils;
import app.util.DebugLog;
import app.util.UserStore;
import app.calendar.dialog.PosterDialog;
import app.ui.loading.LoadingDialog;
import com.king.zxing.util.CodeUtils;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * 好友邀请Activity
 */

public class InviteFriendActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite_friend;
    }

    @BindView(R.id.custom_wv)
    public CustomWebView mCWV;
    @BindView(R.id.progress_bar)
    public WebProgress mProgerssBar;
    public IWXAPI wxApi;
    public Gson gson;

    public LoadingDialog loadingDialog;
    /**
     * The share texts, qrContent and logoBitmap are written by shareToWx and PosterLoader, then
     * read by buildPosters when it creates the dialog.
     */
    public String shareTitle;
    public String shareDesc;
    public Bitmap logoBitmap;
    public String qrContent;
    public String shareUrl;
    /**
     * Created on the first completed share and kept, so later shares show this same dialog with
     * its first posters and texts.
     */
    public PosterDialog posterDialog;

    @Override
    public void initView() {

        // Registered before the page loads, so a pay result broadcast can reach payReceiver;
        // onDestroy unregisters it.
        registerPayReceiver();
        gson = new Gson();
        // The user's token goes into share_token, so the page and the links it shares belong to
        // the signed-in user.
        shareUrl = "https://todo.calendar-service.example/web/#/invite-friends-activity?share_token=" + UserStore.getTokenByptp() + "&from_product=calpro";
        if (!TextUtils.isEmpty(shareUrl)) {
            if (shareUrl.indexOf("?") != -1) {//说明有参数
                // getMillisOfSecond gives only the millisecond within the current second (0 to
                // 999). Joining it with & relies on the URL already holding a query, which the
                // check above tests.
                shareUrl += "&t=" + DateTime.now().getMillisOfSecond();
            }
        }
        DebugLog.error("showUrl--", shareUrl);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        String webUserAgent = mCWV.getSettings().getUserAgentString();
        DebugLog.error("TAG", "User Agent:" + webUserAgent);
        // Appending this suffix lets the page's scripts tell from the user agent that they run
        // inside the app.
        mCWV.getSettings().setUserAgentString(webUserAgent + "-device(andriod)");
        mCWV.loadUrl(shareUrl);
        // Public methods marked @JavascriptInterface become callable from page scripts as
        // appSdk.payInfo, appSdk.shareToWx and appSdk.changeStatusBar.
        mCWV.addJavascriptInterface(this, "appSdk");
        mCWV.getSettings().setMediaPlaybackRequiresUserGesture(false);
        mProgerssBar.setColor("#FC3E35");
        mProgerssBar.show();
        mCWV.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress callbacks can still arrive after the view binding is gone, hence the
                // null check.
                if (mProgerssBar != null) {
                    mProgerssBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

            }
        });
        mCWV.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The URL is decoded first, so the scheme tests below compare against plain text.
                String url = Uri.decode(request.getUrl().toString());
                System.out.println("web------------" + url);
                // This scheme is consumed with no action, so the WebView neither loads it nor
                // hands it to another app.
                if (url.contains("re-openwx://?isGet")) {
                    return true;
                } else if (url.equals("re-close://")) {
                    finish();
                    return true;
                } else if (!TextUtils.equals(request.getUrl().getHost(), Uri.parse(shareUrl).getHost())) {
                    // Only the invitation's site keeps the appSdk bridge; another address opens
                    // outside, in the phone's browser or the app it names.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

        });
    }
    public BroadcastReceiver payReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing "code" extra is read as 3. Only 1 is treated as success, but every code is
            // sent to the page as a quoted string, for example payStatus({status: '1'}).
            int code = intent.getIntExtra("code", 3);
            mCWV.loadUrl("javascript:payStatus({status: '"+code+"'})");
            if (code == 1) {
                ToastUtils2.show("购买成功");
            }
            // Resets the pending pay type that payInfo set to 103.
            UserStore.setPayType(0);
        }
    };



    /**
     * 截图分享
     */
    public Bitmap captureView(View view) {
        Bitmap bitmap;
        // The view is measured with AT_MOST limits of 375 by 812 dp, so the bitmap takes the
        // layout's own size up to that phone-sized frame.
        int heightReal = DensityUtils.dpToPx(this, 812);
        int widthReal = DensityUtils.dpToPx(this, 375);
        view.measure(View.MeasureSpec.makeMeasureSpec(widthReal, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(heightReal, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // RGB_565 has no alpha channel and uses 2 bytes per pixel, so transparent areas of the
        // poster draw as black.
        bitmap = Bitmap.createBitmap(view.getWidth(),
                view.getHeight(), Bitmap.Config.RGB_565);
        // 根据xml布局轮廓生成bitmap图片
        Canvas canvas = new Canvas(bitmap);
        // 得到图片
        view.draw(canvas);
        return bitmap;
    }


    @JavascriptInterface
    public void payInfo(String body) {
        // Bridge methods are called on a WebView background thread, not the UI thread. The order
        // fields come straight from the page's JSON under the names PayOrderModel reads.
        PayOrderModel model = new Gson().fromJson(body, PayOrderModel.class);
        PayReq req = new PayReq();
        req.appId = "YOUR_WECHAT_APP_ID";
        req.appId = model.getAppid();
        req.partnerId = model.getMch_id();
        req.prepayId = model.getPrepay_id();
        // This fixed package value is the one the payment SDK expects for app payments.
        req.packageValue = "Sign=WXPay";
        req.nonceStr = model.getNonce_str();
        req.timeStamp = model.getTimestamp();
        req.sign = model.getSign();
        wxApi.sendReq(req);
        // 103 marks the payment as started from this page until payReceiver resets it to 0.
        UserStore.setPayType(103);
    }

    @JavascriptInterface
    public void shareToWx(String shareTitle, String shareDesc, String logoUrl,
                          String qrContent, String posterUrlArray, String imageUrl) {
        // posterUrlArray must be a JSON array of strings, such as ["a.png","b.png"], which yields
        // two posters.
        List<String> posterList = gson.fromJson(posterUrlArray,
                new TypeToken<List<String>>() {
                }.getType());
        // The dialog must be touched on the UI thread, since this bridge call runs on a WebView
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(InviteFriendActivity.this);
                }
                loadingDialog.show();
            }
        });
        this.shareTitle = shareTitle;
        this.shareDesc = shareDesc;
        this.qrContent = qrContent;
        // The downloads block on network I/O, so they run on the IO executor and never on the main
        // thread.
        AppExecutors.getInstance().ioExecutor().execute(new PosterLoader(this, logoUrl, posterList, imageUrl));
    }

    @JavascriptInterface
    public void changeStatusBar(boolean state) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ImmersionBar barUtil = ImmersionBar.with(InviteFriendActivity.this);
                // true from the page means light status-bar text, so dark font is set to the
                // opposite.
                barUtil.statusBarDarkFont(!state);
                barUtil.init();
            }
        });
    }


    /**
     * This blocks on the network, so it may only run off the main thread, as PosterLoader does. A
     * failed connection or undecodable data gives null instead of throwing.
     */
    public final Bitmap fetchBitmap(String url) {
        try {
            URL imageUrl = new URL(url);
            return BitmapFactory.decodeStream(imageUrl.openStream());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public final void registerPayReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("h5activityvipbuystatus");
        registerReceiver(payReceiver,filter);
    }

    /**
     * Inflates views, so it must run on the UI thread, as PosterPublishTask ensures. It reads the
     * qrContent that shareToWx stored.
     */
    public final void buildPosters(List<Bitmap> posterBitmap, String imageUrl) {
        List<ActivityPosterModel> activityPosterModels = new ArrayList<>();
        Bitmap logo = BitmapFactory.decodeResource(this.getResources(), R.mipmap.icon_share_content);
        // One 600-pixel QR code, with the app icon scaled to a quarter of its width, is made once
        // and shared by every poster.
        Bitmap qrCode = CodeUtils.createQRCode(qrContent, 600, logo, 0.25f);
        for (int i = 0; i < posterBitmap.size(); i++) {
            @SuppressLint("InflateParams") View posterLayout = getLayoutInflater().inflate(R.layout.item_poster_pic, null);
            ImageView activity_poster_iv = posterLayout.findViewById(R.id.activity_poster_iv);
            ImageView qr_code_flv = posterLayout.findViewById(R.id.qr_code_flv);

            activity_poster_iv.setImageBitmap(posterBitmap.get(i));
            qr_code_flv.setImageBitmap(qrCode);
            Bitmap viewBitmap = captureView(posterLayout);
            ActivityPosterModel posterModel = new ActivityPosterModel();
            posterModel.setBitmap(viewBitmap);
            // The first poster starts out selected in the dialog.
            if (i == 0) {
                posterModel.setChoose(true);
            }
            activityPosterModels.add(posterModel);
        }

        if (posterDialog == null) {
            posterDialog = new PosterDialog(this, activityPosterModels, shareTitle, shareDesc, logoBitmap, qrContent, imageUrl);
        }
    }

    /**
     * 海报加载器
     */
    private static class PosterLoader implements Runnable {
        private final InviteFriendActivity activity;
        private final String logoUrl;
        private final String imageUrl;
        private final List<String> posterUrls;

        PosterLoader(InviteFriendActivity activity, String logoUrl,
                     List<String> posterUrls, String imageUrl) {
            this.activity = activity;
            this.logoUrl = logoUrl;
            this.posterUrls = posterUrls;
            this.imageUrl = imageUrl;
        }

        @Override
        public void run() {
            // The logo goes into the activity field that buildPosters later passes to
            // PosterDialog.
            activity.logoBitmap = downloadBitmap(activity, logoUrl);
            List<Bitmap> posters = new ArrayList<>();
            for (int index = 0; index < posterUrls.size(); index++) {
                // Downloads run one after another. A failed one adds null, so the list keeps the
                // same order and length as the URLs.
                Bitmap posterImage = downloadBitmap(activity, posterUrls.get(index));
                posters.add(posterImage);
            }
            // The results go back to the UI thread, where views and dialogs can be built.
            activity.runOnUiThread(new PosterPublishTask(this, posters));
        }
    }

    private static class PosterPublishTask implements Runnable {

        private final PosterLoader loader;
        private final List<Bitmap> posters;

        PosterPublishTask(PosterLoader loader, List<Bitmap> posters) {
            this.loader = loader;
            this.posters = posters;
        }

        @Override
        public void run() {
            // A missing WebView binding means the screen is being torn down, so the dialogs are
            // left alone.
            if (loader.activity.mCWV == null)
                return;
            showPosters(loader.activity, posters, loader.imageUrl);
            loader.activity.loadingDialog.dismiss();
            // buildPosters creates posterDialog the first time, so it is set before this call.
            loader.activity.posterDialog.show();
        }
    }

    private static Bitmap downloadBitmap(InviteFriendActivity activity, String posterUrl) {
        return activity.fetchBitmap(posterUrl);
    }

    private static void showPosters(InviteFriendActivity activity, List posterBitmap, String imageUrl) {
        activity.buildPosters(posterBitmap, imageUrl);
    }

    @Override
    public void onDestroy() {
        if (mCWV != null) {
            // The WebView and its JavaScript timers are paused before destroy, so no page work
            // keeps running on a finished activity.
            mCWV.onPause();
            mCWV.pauseTimers();
            mCWV.destroy();
        }
        super.onDestroy();
        // Matches the registration in initView; without it the receiver would outlive the
        // activity.
        unregisterReceiver(payReceiver);
    }


}
