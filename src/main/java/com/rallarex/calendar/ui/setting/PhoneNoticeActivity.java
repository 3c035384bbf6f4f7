/*
 * Shows the user's remaining phone reminder count and lets them buy more through a price dialog
 * paid with the WeChat open SDK. initView registers the SDK handle and a pay-success receiver,
 * creates the dialog and asks the presenter for the current count and the price list; the
 * presenter answers through showBuyVipPrice and showBuyVipPriceList. Confirming the dialog asks
 * the presenter for an order, showBuyVipOrder sends it to the SDK and stores pay type 101, and a
 * later phonenoticebuysuccess broadcast shows a toast, reloads the count and resets the pay type
 * to 0. The receiver stays registered until onDestroy.
 */
package com.rallarex.calendar.ui.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallarex.basisframe.base.RxBaseActivity;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.BuyVipPriceModel;
import com.rallarex.calendar.model.PayOrderModel;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.di.AppComponentHolder;
import app.di.activity.ActivityComponentImpl;
import app.activity.provider.ActivityModule;
import app.calendar.view.NoticeView;
import app.presenter.SelectNoticePresenter;
import app.util.ToastUtils2;
import app.util.UserStore;
import app.calendar.dialog.BuyVipDialog;

import java.util.ArrayList;
import java.util.List;

public class PhoneNoticeActivity extends RxBaseActivity<SelectNoticePresenter> implements NoticeView {

    @BindView(R.id.txtCount)
    public TextView mTxtCount;

    /**
     * Purchase dialog opened by the buy button; its confirm callback passes the chosen pay type
     * and count to presenter.payOrder.
     */
    public BuyVipDialog remindAdapter;
    public List<BuyVipPriceModel> priceList;
    // IWXAPI 是第三方app和微信通信的openapi接口
    public IWXAPI wxApi;

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_notice;
    }

    @Override
    public void initView() {
        wxApi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID", false);
        wxApi.registerApp("WECHAT_APP_ID");

        setTitleText("电话提醒");
        // Starts empty so the buy button can open the dialog before prices load;
        // showBuyVipPriceList replaces it only with a non-null, non-empty list.
        priceList = new ArrayList<>();
        registerPaySuccessReceiver();
        remindAdapter = new BuyVipDialog(this);
        remindAdapter.setOnItemClickListener(new BuyVipDialog.BuyVipClickListener() {
            @Override
            public void onConfirm(String payType, String count) {
                presenter.payOrder(payType, count);
            }

            @Override
            public void onCancel() {

            }
        });


        presenter.loadVipPrice();
        presenter.loadVipPriceList();
    }

    @Override
    public void showBuyVipPrice(BuyVipPriceModel buyVipPriceModel) {
        if (buyVipPriceModel != null) {
            // The count is saved in UserStore as well as shown; a null model leaves both
            // unchanged.
            UserStore.setPhoneNoticeCount(buyVipPriceModel.getNum());
            mTxtCount.setText(buyVipPriceModel.getNum() + "");
        }
    }

    @Override
    public void showBuyVipPriceList(List<BuyVipPriceModel> priceModels) {
        if (priceModels != null && priceModels.size() > 0) {
            priceList = priceModels;

        }
    }

    @Override
    public void initInjector() {
        ActivityComponentImpl.Builder builder = ActivityComponentImpl.builder();
        builder.activityModule(new ActivityModule(this));
        builder.appComponent(AppComponentHolder.getInstance());
        builder.build().injectPhoneNoticeActivity(this);
    }


    @OnClick({R.id.toListButton, R.id.buyButton})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toListButton:
                startActivity(new Intent(this, PhoneNoticeEventActivity.class));
                break;
            case R.id.buyButton:
                remindAdapter.showWithPrices(priceList, -1);
                break;
        }
    }

    /**
     * Runs on each purchase-success broadcast. Reloading the price refreshes the count through
     * showBuyVipPrice, and the pay type set to 101 before paying goes back to 0.
     */
    public BroadcastReceiver paySuccessReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    ToastUtils2.showCenterToast("购买成功");

                    presenter.loadVipPrice();
                    UserStore.setPayType(0);

                }
            };

    public final void registerPaySuccessReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("phonenoticebuysuccess");
        // RECEIVER_NOT_EXPORTED restricts delivery to broadcasts sent from within this app.
        registerReceiver(paySuccessReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void showBuyVipOrder(PayOrderModel payOrderModel) {
        PayReq request = new PayReq();
        request.appId = "WECHAT_APP_ID";
        request.appId = payOrderModel.getAppid();
        request.partnerId = payOrderModel.getMch_id();
        request.prepayId = payOrderModel.getPrepay_id();
        request.packageValue = "Sign=WXPay";
        request.nonceStr = payOrderModel.getNonce_str();
        request.timeStamp = payOrderModel.getTimestamp();
        request.sign = payOrderModel.getSign();
        wxApi.sendReq(request);
        // Records a pending payment in UserStore after the request is sent; the success receiver
        // resets it to 0.
        UserStore.setPayType(101);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // initView registers the receiver once, so this single unregister matches it.
        unregisterReceiver(paySuccessReceiver);
    }
}
