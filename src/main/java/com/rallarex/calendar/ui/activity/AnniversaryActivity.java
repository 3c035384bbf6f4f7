/*
 * Runs an anniversary promotion screen. initView asks the presenter for the activity info, and
 * showActivityInfo fills the price list, the appointment button state and a countdown. A price tap
 * asks the presenter for a payment order, and onPayOrderCreated hands it to WeChat Pay through
 * wxApi, so wxApi must be registered in initView before any order arrives. The poster dialog is
 * built in initView from three rendered layouts that share one QR code, and the poster button only
 * shows it.
 */
package com.rallarex.calendar.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.rallarex.basisframe.base.RxBaseActivity;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.ActivityModel;
import com.rallarex.calendar.model.ActivityPosterModel;
import com.rallarex.calendar.model.BuyVipPriceModel;
import com.rallarex.calendar.model.PayOrderModel;
import com.rallarex.calendar.tool.SpacesItemLinearLayoutManagerDecoration;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.di.AppComponentHolder;
import app.di.activity.ActivityComponentImpl;
import app.activity.provider.ActivityModule;
import app.presenter.PayPresenter;
import app.calendar.view.PayView;
import app.util.ToastUtils2;
import app.util.AppUtils;
import app.util.UserStore;
import app.calendar.dialog.PosterDialog;
import com.king.zxing.util.CodeUtils;

import java.util.ArrayList;
import java.util.List;

public class AnniversaryActivity extends RxBaseActivity<PayPresenter> implements PayView {
    @BindView(R.id.recycler)
    public RecyclerView mRecycler;
    @BindView(R.id.txt_appointmen)
    public TextView mTxtAppointmen;
    @BindView(R.id.txt_appointmen_num)
    public TextView mTxtAppointmenNum;
    @BindView(R.id.txt_appointmen_day)
    public TextView mTxtAppointmenDay;
    @BindView(R.id.txt_appointmen_hour)
    public TextView mTxtAppointmenHour;
    @BindView(R.id.txt_appointmen_minute)
    public TextView mTxtAppointmenMinute;
    @BindView(R.id.txt_appointmen_second)
    public TextView mTxtAppointmenSecond;

    /**
     * Created and registered in initView, then used by onPayOrderCreated to send the pay request.
     */
    public IWXAPI wxApi;
    public AnniversaryPriceAdapter priceAdapter;
    /**
     * Created on the first showActivityInfo call only, and cancelled in onDestroy.
     */
    public CountDownTimer countDownTimer;//倒计时
    /**
     * Built once by initPosters during initView, so the poster click only has to show it.
     */
    public PosterDialog dialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_anniversary;
    }

    @Override
    public void initInjector() {
        // Supplies the presenter that initView and the click handlers call.
        ActivityComponentImpl.Builder builder = ActivityComponentImpl.builder();
        builder.activityModule(new ActivityModule(this))
                .appComponent(AppComponentHolder.getInstance())
                .build()
                .injectAnniversaryActivity(this);
    }

    @Override
    public void initView() {
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        //生成底部价格
        priceAdapter = new AnniversaryPriceAdapter();
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(priceAdapter);
        mRecycler.addItemDecoration(new SpacesItemLinearLayoutManagerDecoration(16));
        // The reply comes back through showActivityInfo, which fills priceAdapter, so the adapter
        // must be attached first.
        presenter.getActivityInfo();

        priceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The adapter holds the order settings that showActivityInfo set, so each row is
                // cast back to BuyVipPriceModel to read its payment type.
                BuyVipPriceModel priceModel = (BuyVipPriceModel) adapter.getData().get(position);
                //支付
                presenter.submitPhonePayment(priceModel.getType());
            }
        });
        initPosters();

    }

    @Override
    public void showActivityInfo(ActivityModel model) {
        if (model != null) {
            priceAdapter.setList(model.getOrder_settings());
            // An appointment flag of 1 locks the button as already booked: faded to 0.49 alpha and
            // disabled, so it can't be pressed again.
            if (model.getIs_appointment() == 1) {
                mTxtAppointmen.setText("已预约");
                mTxtAppointmen.setAlpha(0.49f);
                mTxtAppointmen.setEnabled(false);
                setAppointmentCount(model.getAppointment_count());

            } else {
                // The booking label is set only when the qualification flag is 0; with any other
                // value the button keeps its layout text, and only the count is refreshed.
                if (model.getIs_qualification() == 0) {//是否有资格预约
                    mTxtAppointmen.setText("立即预约");
                    setAppointmentCount(model.getAppointment_count());
                } else {
                    setAppointmentCount(model.getAppointment_count());
                }
            }
            // The due time is taken as seconds and turned into milliseconds, so 90 becomes 90000,
            // which gives 90 one-second ticks.
            long leftTime = model.getDue_time() * 1000L;
            // Only the first call builds the timer from its due time, so a later call restarts
            // that same timer rather than one built from the new due time.
            if (countDownTimer == null) {
                countDownTimer = AppUtils.createCountDownTimer(leftTime, 1000, new AppUtils.CountDownCallback() {
                    @Override
                    public void onTick(String day, String hour, String minute, String second) {
                        mTxtAppointmenDay.setText(day);
                        mTxtAppointmenHour.setText(hour);
                        mTxtAppointmenMinute.setText(minute);
                        mTxtAppointmenSecond.setText(second);
                    }

                    @Override
                    public void onFinish() {
                        mTxtAppointmenDay.setText("00");
                        mTxtAppointmenHour.setText("00");
                        mTxtAppointmenMinute.setText("00");
                        mTxtAppointmenSecond.setText("00");

                    }
                });
            }

            countDownTimer.start();

        }
    }

    @Override
    public void showAppointmentResult(ActivityModel model) {
        if (model != null) {
            // A success flag of 1 locks the button the same way as in showActivityInfo, and the
            // count and the server message are shown in either case.
            if (model.getIs_success() == 1) {
                mTxtAppointmen.setText("已预约");
                mTxtAppointmen.setAlpha(0.49f);
                mTxtAppointmen.setEnabled(false);
                setAppointmentCount(model.getAppointment_count());
            } else {
                setAppointmentCount(model.getAppointment_count());
            }
            ToastUtils2.showToast(model.getMsg());
        }
    }


    @Override
    public void onPayOrderCreated(PayOrderModel model) {
        //调起微信支付
        PayReq req = new PayReq();
        //的微信分配的公众账号ID
        req.appId = "YOUR_WECHAT_APP_ID";
        // The app id from the order model is the value that is sent.
        req.appId = model.getAppid();
        //微信支付分配的商户号
        req.partnerId = model.getMch_id();
        //预支付码
        req.prepayId = model.getPrepay_id();
        //固定值
        req.packageValue = "Sign=WXPay";
        //随机字符串
        req.nonceStr = model.getNonce_str();
        //时间戳
        req.timeStamp = model.getTimestamp();
        //调起微信支付签名
        req.sign = model.getSign();
        //发起请求
        wxApi.sendReq(req);

    }

    public final void initPosters() {
        String url = "http://calendar.example/web/#/active-year?token=" + UserStore.getTokenByptp();
        int[] posterIds = {R.layout.pop_anniversary_one_layout, R.layout.pop_anniversary_two_layout, R.layout.pop_anniversary_three_layout};
        List<ActivityPosterModel> bitmapList = new ArrayList<>();
        // The QR code is 600 pixels and has the logo drawn at 0.25 of its size, and the same
        // bitmap goes into all three posters and into the dialog.
        Bitmap bitmapCode = CodeUtils.createQRCode(url, 600, BitmapFactory
                .decodeResource(getResources(), R.drawable.ic_qr_logo), 0.25f);
        for (int i = 0; i < posterIds.length; i++) {
            // The layout is inflated with no parent, so captureView must measure and lay it out
            // itself before it can be drawn.
            View v = getLayoutInflater().inflate(posterIds[i], null);
            ImageView img = v.findViewById(R.id.pop_qrcode);
            img.setImageBitmap(bitmapCode);
            Bitmap bp = captureView(v);
            ActivityPosterModel model = new ActivityPosterModel();
            model.setBitmap(bp);
            // The first poster is marked as chosen, so the dialog opens with one selection.
            if (i == 0) {
                model.setChoose(true);
            }
            bitmapList.add(model);
        }
        dialog = new PosterDialog(this, bitmapList, null, null, bitmapCode, url, null);
    }

    @OnClick({R.id.txt_appointmen,R.id.image_knead})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_appointmen://立即预约
                presenter.makeAppointment();
                break;
            case R.id.image_knead://生成海报
                dialog.show();
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the ticks, which would otherwise keep writing to the text views after the activity
        // is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public final void setAppointmentCount(long count) {
        // The count is shown inside the booked-count sentence, for example 25 shows as 已有25人成功预约.
        mTxtAppointmenNum.setText("已有" + count + "人成功预约");
    }

    /**
     * 对任意View进行截屏
     */

    public Bitmap captureView(View view) {
        // The display metrics are read here, but the size limits below are fixed numbers.
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        // AT_MOST lets the detached layout take its own size up to 2250 by 4002 pixels, and
        // getWidth and getHeight stay zero until the layout call that follows sets them.
        view.measure(View.MeasureSpec.makeMeasureSpec(2250, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(4002,
                        View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(),
                view.getMeasuredHeight());
        // RGB_565 uses two bytes per pixel and keeps no alpha, so any transparent parts of the
        // layout are drawn opaque.
        Bitmap bitMap = Bitmap.createBitmap(view.getWidth(),
                view.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitMap);
        view.draw(canvas);
        return bitMap;
    }

}
