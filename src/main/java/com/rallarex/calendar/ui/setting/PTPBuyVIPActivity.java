/*
 * Shows a list of price options, lets the user pick one and starts an in-app payment for it
 * through the WeChat open SDK. initView registers the SDK handle, asks the presenter for prices
 * and builds the list; the presenter answers through showVipPriceChanged, which stores the list
 * and preselects its first entry. selectedType tracks the chosen option's type and is sent with
 * sharedToken when the submit button asks the presenter to create an order. The presenter's
 * showVipPayOrder callback then turns the returned order into a payment request sent through
 * wxApi.
 */
package com.rallarex.calendar.ui.setting;

import android.view.View;
import android.widget.RelativeLayout;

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
import com.rallarex.calendar.model.BuyVipPriceModel;
import com.rallarex.calendar.model.PayOrderModel;
import com.rallarex.calendar.tool.SpacesItemLinearLayoutManagerDecoration;
import com.rallarex.calendar.widget.banner.BuyVipPriceAdapter;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.di.AppComponentHolder;
import app.di.activity.ActivityComponentImpl;
import app.activity.provider.ActivityModule;
import app.calendar.view.VipView;
import app.presenter.VipPresenter2;

import java.util.List;

public class PTPBuyVIPActivity extends RxBaseActivity<VipPresenter2> implements VipView {
    @BindView(R.id.ptpRecycler)
    public RecyclerView mRecycler;
    @BindView(R.id.topGroup)
    public RelativeLayout mTopGroup;

    public BuyVipPriceAdapter priceAdapter;
    public List<BuyVipPriceModel> priceList;
    /**
     * Type submitted if the order is placed before any price arrives; showVipPriceChanged replaces
     * it with the first entry's type, and row taps replace it again.
     */
    public String selectedType = "5";
    public IWXAPI wxApi; // IWXAPI 是第三方app和微信通信的openapi接口
    /**
     * Replaced in initView by the launching intent's extra; getStringExtra yields null when the
     * extra is absent, and that value is passed as is to createShareOrder.
     */
    public String sharedToken = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_ptpbuy_vip;
    }

    @Override
    public void initInjector() {
        ActivityComponentImpl.Builder builder = ActivityComponentImpl.builder();
        builder.activityModule(new ActivityModule(this));
        builder.appComponent(AppComponentHolder.getInstance());
        builder.build().injectPTPBuyVIPActivity(this);
    }

    @Override
    public void initView() {
        ImmersionBar.with(this).titleBar(mTopGroup).init();
        sharedToken = getIntent().getStringExtra("sharedToken");
        // The handle is created and registered here, before any order exists, because
        // showVipPayOrder sends its request through it.
        wxApi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID", false);
        wxApi.registerApp("WECHAT_APP_ID");
        setTitleText("优惠购");
        presenter.loadSharePrices("");
        setupRecycler();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @OnClick({R.id.btnSubmit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                // Sends the current selection: the default, the preselected first entry, or the
                // type of the last tapped row.
                presenter.createShareOrder(selectedType, sharedToken);
                break;
        }
    }

    public final void setupRecycler() {
        priceAdapter = new BuyVipPriceAdapter();
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(priceAdapter);
        mRecycler.addItemDecoration(new SpacesItemLinearLayoutManagerDecoration(32));
        // Keeps exactly one row chosen: every row's flag is cleared and redrawn, then the tapped
        // row is set and redrawn. With three rows and a tap on row 2, rows 0 to 2 are cleared and
        // notified, then row 2 is set and notified again.
        priceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                //list 会员类型
                String type = priceList.get(position).getType();
                selectedType = type;
                for (int i = 0; i < priceList.size(); i++) {
                    priceList.get(i).setChoosed(false);
                    priceAdapter.notifyItemChanged(i);
                }
                priceAdapter.getData().get(position).setChoosed(true);
                priceAdapter.notifyItemChanged(position);
            }
        });
    }

    @Override
    public void showVipPriceChanged(List<BuyVipPriceModel> priceModels) {
        priceList = priceModels;
        // Preselects the first entry, so an empty list throws here. The same list object goes to
        // priceAdapter.setList, so the flag set here is what the rows show.
        selectedType = priceModels.get(0).getType();
        priceList.get(0).setChoosed(true);
        priceAdapter.setList(priceModels);
    }

    @Override
    public void showVipPayOrder(PayOrderModel payOrderModel) {

        // Every payment field except packageValue comes from the server-created order: partner id,
        // prepay id, nonce, timestamp and signature. packageValue is the fixed value the SDK
        // expects for app payments.
        PayReq request = new PayReq();
        request.appId = "WECHAT_APP_ID";
        request.appId = payOrderModel.getAppid();
        request.partnerId = payOrderModel.getMch_id();
        request.prepayId = payOrderModel.getPrepay_id();
        request.packageValue = "Sign=WXPay";
        request.nonceStr = payOrderModel.getNonce_str();
        request.timeStamp = payOrderModel.getTimestamp();
        request.sign = payOrderModel.getSign();
        // sendReq passes the request to the WeChat app, which carries out the payment with the
        // user.
        wxApi.sendReq(request);
    }

    @Override
    public void showVipPriceOptions(List<BuyVipPriceModel> list) {

    }


}
