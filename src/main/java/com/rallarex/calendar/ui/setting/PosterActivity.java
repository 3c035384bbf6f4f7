/*
 * Builds shareable poster images and lets the user share or save the one on screen. initView reads
 * a list of image URLs from the launching intent and builds a share link that carries the user's
 * token. initBanner then starts a background download of each URL. When all downloads finish,
 * composePosters runs on the UI thread and draws each image behind a QR code for the share link in
 * an offscreen layout, snapshots it and hands the bitmaps to the banner. Page changes record the
 * selected index, and the three buttons use that index to pick the poster to share or save.
 */
package com.rallarex.calendar.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallarex.basisframe.base.BaseActivity;
import com.rallarex.calendar.R;
import com.rallarex.calendar.widget.banner.Banner;
import com.rallarex.calendar.widget.banner.PosterBannerAdapter;

import com.gyf.immersionbar.ImmersionBar;
import app.util.PhotoSaver;
import app.util.WeChatShare;
import app.util.AppExecutors;
import app.calendar.DensityUtils;
import app.util.DebugLog;
import app.util.UserStore;
import com.king.zxing.util.CodeUtils;

import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class PosterActivity extends BaseActivity{

    @BindView(R.id.poster_banner)
    public Banner banner;
    /**
     * Finished posters in the same order as imagePaths; null until composePosters runs, which is
     * why every button checks it first.
     */
    public List<Bitmap> posterBitmaps;
    /**
     * Downloads in URL order; a failed download is stored as a null entry, so indexes stay aligned
     * with imagePaths.
     */
    public List<Bitmap> sourceBitmaps;
    public PosterBannerAdapter bannerAdapter;
    public List<String> imagePaths;
    public String shareUrl;
    /**
     * Index of the banner page last selected, used to pick from posterBitmaps; stays 0 until the
     * user swipes.
     */
    public int currentPosition = 0;
    @Override
    public int getLayoutId() {
        return R.layout.poster_service_layout;
    }

    @Override
    public void initView() {
        // Both branches give a white status bar; only the icon colour differs, light icons in dark
        // mode and dark icons otherwise.
        if (isDarkMode(this)) {
            ImmersionBar statusBar = ImmersionBar.with(this);
            statusBar.statusBarDarkFont(false);
            statusBar.statusBarColor(R.color.white);
            statusBar.init();
        } else {
            ImmersionBar statusBar = ImmersionBar.with(this);
            statusBar.statusBarDarkFont(true);
            statusBar.statusBarColor(R.color.white);
            statusBar.init();
        }
        setTitleText("发送海报");
        // The referral page opens this screen without poster images: it then has no posters.
        Serializable paths = getIntent().getSerializableExtra("imagePathList");
        imagePaths = paths == null ? new ArrayList<>() : (List<String>) paths;
        // The share link carries the current user's token, so the QR code drawn on every poster is
        // specific to that user.
        shareUrl = "http://service.example/web/#/calendar-agent?token="+ UserStore.getTokenByptp();
        initBanner();
    }

    /**
     * The list travels as a Serializable extra, so callers must pass a Serializable list such as
     * ArrayList; initView reads it back under the same key.
     */
    public static void launch(Activity context, List<String> imagePathList) {
        Intent intent = new Intent(context, PosterActivity.class);
        intent.putExtra("imagePathList", (Serializable) imagePathList);
        context.startActivity(intent);
    }

    /**
     * Renders a view that is not attached to a window: it is measured to at most 1125 by 2436
     * pixels and laid out at that measured size so getWidth and getHeight are set, then drawn onto
     * a canvas backed by the bitmap. RGB_565 uses two bytes per pixel and keeps no alpha, so a
     * full 1125 by 2436 poster takes about 5.5 MB.
     */
    public Bitmap captureView(View view) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        view.measure(
                View.MeasureSpec.makeMeasureSpec(1125, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(2436, View.MeasureSpec.AT_MOST)
        );
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // 创建Bitmap
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);

        // 利用bitmap生成画布
        Canvas canvas = new Canvas(bitmap);
        // 绘制到画布上面去
        view.draw(canvas);

        return bitmap;
    }

    /**
     * Blocking network read, so it must run off the main thread, as loadSourceBitmaps does; any
     * exception, including a malformed URL, is printed and yields null, and BitmapFactory also
     * returns null for data it cannot decode.
     */
    public final Bitmap downloadBitmap(String url) {
        try {
            URL ImageUrl = new URL(url);
            InputStream is = ImageUrl.openStream();
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The adapter is created before loadSourceBitmaps so that composePosters, which runs later on
     * the UI thread, has an adapter to fill; the banner gets it while still empty and shows
     * posters once setList is called.
     */
    public final void initBanner() {
        bannerAdapter = new PosterBannerAdapter();
        loadSourceBitmaps();
        banner.setAutoLoop(false);
        banner.setPageMargin(DensityUtils.dp2px(PosterActivity.this, 60), DensityUtils.dp2px(PosterActivity.this, 24));
        banner.addOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                DebugLog.error("aa", "initBanner2 onPageSelected " + position);
                currentPosition = position;
            }
        });
        banner.setAdapter(bannerAdapter);
    }

    /**
     * Runs on the UI thread because it inflates and draws views. The QR code for shareUrl is
     * generated once at 600 pixels, with the drawable resource embedded as a logo at ratio 0.25,
     * and reused on every poster. Each poster is a fresh inflation of poster_layout with its own
     * background, captured by captureView. An empty sourceBitmaps gives an empty list, and the
     * buttons then do nothing.
     */
    public final void composePosters() {
        posterBitmaps = new ArrayList<>();
        View childView;
        Bitmap qrCodeBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.logo_qrcode_icon);
        Bitmap logoBitmap = CodeUtils.createQRCode(shareUrl, 600, qrCodeBitmap, 0.25f);
        for (int i = 0; i < sourceBitmaps.size(); i++) {
            childView = getLayoutInflater().inflate(R.layout.poster_layout, null);
            ((ImageView) childView.findViewById(R.id.img_qr_code)).setImageBitmap(logoBitmap);
            ((ImageView) childView.findViewById(R.id.img_background)).setImageBitmap(sourceBitmaps.get(i));
            Bitmap bitmap = captureView(childView);
            posterBitmaps.add(bitmap);
        }
        bannerAdapter.setList(posterBitmaps);
    }

    /**
     * Downloads run one after another on the I/O executor, and composePosters is posted to the UI
     * thread only after the last one, so all posters appear at once; with no paths the post
     * happens immediately.
     */
    public final void loadSourceBitmaps() {
        sourceBitmaps = new ArrayList<>();
        AppExecutors.getInstance().ioExecutor().execute(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < imagePaths.size(); i++) {
                    Bitmap bitmap = downloadBitmap(imagePaths.get(i));
                    sourceBitmaps.add(bitmap);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        composePosters();
                    }
                });
            }
        });
    }

    @OnClick({R.id.btn_share_timeline, R.id.btn_save, R.id.btn_share_friend})
    public void onClick(View view) {
        // Each action needs a composed poster; before composition finishes, or when there are no
        // posters, clicks are ignored.
        switch (view.getId()) {
            case R.id.btn_share_timeline:
                if (posterBitmaps != null && !posterBitmaps.isEmpty()) {
                    // The boolean selects a single friend (true) or the timeline (false).
                    WeChatShare.shareImageToWeChat(this, false, posterBitmaps.get(currentPosition));
                }
                break;
            case R.id.btn_save:
                if (posterBitmaps != null && !posterBitmaps.isEmpty()) {
                    PhotoSaver.saveBitmapChecked(this, posterBitmaps.get(currentPosition));
                }
                break;
            case R.id.btn_share_friend:
                if (posterBitmaps != null && !posterBitmaps.isEmpty()) {
                    WeChatShare.shareImageToWeChat(this, true, posterBitmaps.get(currentPosition));
                }
                break;
        }
    }
}
