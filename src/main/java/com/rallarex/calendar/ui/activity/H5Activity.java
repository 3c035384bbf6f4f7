/*
 * Hosts a web page in a WebView and connects it to native sharing and WeChat payment through a
 * JavaScript bridge named appSdk. initView loads the page, adds the bridge and registers
 * payReceiver, and onDestroy unregisters the receiver. The page calls payInfo to start a WeChat
 * payment; the result comes back as a broadcast, which payReceiver passes to the page's payStatus
 * function. shareToWx downloads the cover and poster images once and keeps them in fields.
 * buildPosterDialog then draws each poster with a QR code of the share link for the PosterDialog.
 */
package com.rallarex.calendar.ui.activity;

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
import android.util.DisplayMetrics;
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
import app.util.DebugLog;
import app.util.UserStore;
import app.calendar.dialog.PosterDialog;
import com.king.zxing.util.CodeUtils;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class H5Activity extends BaseActivity {
    @BindView(R.id.c_w_v)
    public CustomWebView mCWV;
    @BindView(R.id.progerss_bar)
    public WebProgress mProgerssBar;
    public String showUrl;
    public IWXAPI wxApi;
    public Gson gson;

    /*** 分享标题*/
    public String shareTitle;
    /*** 分享描述*/
    public String shareDesc;
    /**
     * 分享链接
     */
    public String shareLink;
    /*** 封面图*/
    public Bitmap coverBitmap;
    /**
     * One bitmap per poster address, in the order the page sent them; a failed download leaves
     * null in its place.
     */
    public List<Bitmap> posterImages;

    @Override
    public int getLayoutId() {
        return R.layout.activity_h5;
    }

    public PosterDialog posterDialog;

    @Override
    public void initView() {
        registerPayReceiver();
        gson = new Gson();
        showUrl = getIntent().getStringExtra("showUrl");
        if (!TextUtils.isEmpty(showUrl) && showUrl.indexOf("?") != -1) {
            // The millisecond of the current second (0–999) is added only when the address already
            // has a query, so "&" joins that query; an address without "?" loads unchanged.
            showUrl = showUrl + "&t=" + DateTime.now().getMillisOfSecond();
        }
        DebugLog.error("showUrl--", showUrl);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        //获取系统默认的UA
        String defaultUserAgent = mCWV.getSettings().getUserAgentString();
        DebugLog.error("TAG", "User Agent:" + defaultUserAgent);
        // The suffix is added to the default user agent so the page can tell it is running inside
        // the app.
        mCWV.getSettings().setUserAgentString(defaultUserAgent + "-device(andriod)");


        mCWV.loadUrl(showUrl);
        mCWV.addJavascriptInterface(this, "appSdk");

        mCWV.getSettings().setMediaPlaybackRequiresUserGesture(false);

        mProgerssBar.setColor("#FC3E35");
        mProgerssBar.show();
        mCWV.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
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
                // The decoded string is used for the custom-scheme checks, while the host
                // comparison below uses the raw request URL.
                String url = Uri.decode(request.getUrl().toString());
                System.out.println("web------------" + url);
                // This link is swallowed and nothing loads.
                if (url.contains("re-openwx://?isGet")) {
                    return true;
                } else if (url.equals("re-close://")) {
                    finish();
                    return true;
                } else if (!TextUtils.equals(request.getUrl().getHost(), Uri.parse(showUrl).getHost())) {
                    // Only the site the app opened keeps the appSdk bridge; another address opens
                    // outside, in the phone's browser or the app it names.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                } else {
                    // Links on the same host as showUrl load inside this WebView, with the bridge
                    // still attached.
                    return super.shouldOverrideUrlLoading(view, request);
                }
            }
        });
    }

    public Bitmap captureView(View view) {
        final DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The view is measured within at most 2250 by 4872 pixels, then laid out at its measured
        // size, so the bitmap matches the laid-out view rather than the screen.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(1125 * 2, View.MeasureSpec.AT_MOST);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(2436 * 2, View.MeasureSpec.AT_MOST);
        view.measure(widthMeasureSpec, heightMeasureSpec);
        // Layout the view
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // 获得要截取的长宽
        int width = view.getWidth();
        int height = view.getHeight();
        // RGB_565 stores no alpha, so transparent areas of the poster layout come out opaque.
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.RGB_565);
        // 将view绘制到bitmap上
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    public final Bitmap loadBitmap(String imageUri) {
        try {
            URL url = new URL(imageUri);
            // This blocks while the stream downloads. It returns null if the address is malformed,
            // the connection fails or the data is not a decodable image.
            return BitmapFactory.decodeStream(url.openStream());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @JavascriptInterface
    public void changeStatusBar(boolean type) {
        // Bridge methods are not called on the main thread, so the status bar change is posted to
        // it. true gives light status-bar text, false gives dark text.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ImmersionBar statusBar = ImmersionBar.with(H5Activity.this);
                statusBar.statusBarDarkFont(!type);
                statusBar.init();
            }
        });
    }

    @JavascriptInterface
    public void payInfo(String msg) {
        // msg is the JSON payment order from the page; its fields fill the WeChat pay request, and
        // the package value is fixed.
        PayOrderModel model = new Gson().fromJson(msg, PayOrderModel.class);//解析支付参数，得到返回的信息
        PayReq req = new PayReq();//创建一个预支付请求
        req.appId = "YOUR_WECHAT_APP_ID";
        req.appId = model.getAppid();
        req.partnerId = model.getMch_id();
        req.prepayId = model.getPrepay_id();
        req.packageValue = "Sign=WXPay";
        req.nonceStr = model.getNonce_str();
        req.timeStamp = model.getTimestamp();
        req.sign = model.getSign();
        wxApi.sendReq(req);
        // Pay type 103 is stored while the payment is pending; payReceiver sets it back to 0 when
        // the result arrives.
        UserStore.setPayType(103);
    }

    @JavascriptInterface
    public void shareToWx(String title, String desc, String shareIcon, String link, String posterUrls, String desposterDesc) {
        // posterUrls must be a JSON array of strings.
        List<String> posters = gson.fromJson(posterUrls, new TypeToken<List<String>>() {
        }.getType());
        // Only a call made while no cover is cached stores the texts and downloads the images, on
        // the bridge thread. Later calls reuse them. If the cover download returned null, the next
        // call downloads everything again.
        if (coverBitmap == null) {
            shareTitle = title;
            shareDesc = desc;
            shareLink = link;
            coverBitmap = loadBitmap(shareIcon);
            posterImages = new ArrayList<>();
            for (int i = 0; i < posters.size(); i++) {
                Bitmap posterImage = loadBitmap(posters.get(i));
                posterImages.add(posterImage);
            }
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                buildPosterDialog(posterImages, desposterDesc);
                posterDialog.show();
            }
        });
    }


    public final void buildPosterDialog(List<Bitmap> posterImages, String desposterDesc) {
        String link = shareLink;
        List<ActivityPosterModel> posters = new ArrayList<>();
        // A 600-pixel QR code of the share link, with the app logo drawn on it, is shared by every
        // poster.
        Bitmap qrbitmap = CodeUtils.createQRCode(link, 600, BitmapFactory.decodeResource(getResources(), R.drawable.logo), 0.25F);
        for (int i = 0; i < posterImages.size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.layout_posterview, null);
            ImageView poster = view.findViewById(R.id.poster_image);
            ImageView qrCodeImage = view.findViewById(R.id.qr_code);
            poster.setImageBitmap(posterImages.get(i));
            qrCodeImage.setImageBitmap(qrbitmap);
            Bitmap capture = captureView(view);
            ActivityPosterModel posterModel = new ActivityPosterModel();
            posterModel.setBitmap(capture);
            // The first poster is marked as chosen so the dialog opens with it selected.
            if (i == 0) {
                posterModel.setChoose(true);
            }
            posters.add(posterModel);
        }

        // Only the first call creates the dialog. Later calls still render the poster bitmaps, but
        // show the dialog built from the first list.
        if (posterDialog == null) {
            posterDialog = new PosterDialog(this, posters, shareTitle, shareDesc, coverBitmap, shareLink, desposterDesc);
        }
    }


    @Override
    public void onDestroy() {
        if (mCWV != null) {
            // The WebView is paused and destroyed before super.onDestroy. pauseTimers stops
            // JavaScript timers for every WebView in the process, not just this one.
            mCWV.onPause();
            mCWV.pauseTimers();
            mCWV.destroy();
        }
        super.onDestroy();

        // This pairs with registerPayReceiver in initView.
        unregisterReceiver(payReceiver);
    }

    public final void registerPayReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("h5activityvipbuystatus");
        registerReceiver(payReceiver, intentFilter);
    }


    public BroadcastReceiver payReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without "code" is treated as status 3. The status reaches the page as a
            // string, and only status 1 shows the success toast.
            int status = intent.getIntExtra("code", 3);
            mCWV.loadUrl("javascript:payStatus({status: '" + status + "'})");
            if (status == 1) {
                ToastUtils2.show("购买成功");
            }
            UserStore.setPayType(0);
        }
    };
}
