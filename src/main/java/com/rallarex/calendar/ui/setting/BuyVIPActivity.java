/*
 * Runs the membership purchase screen: a grid of price options, a list of perks below it, and a
 * buy button that pays through the WeChat SDK. initView builds the lists and asks the presenter
 * for prices. showVipPriceChanged fills the grid and preselects the first option, and a tap on an
 * option changes the selection. The selectedType, selectedMoney, selectedCoupon and
 * selectedDiscount fields carry the choice to the buy button, which asks the presenter for an
 * order; showVipPayOrder then sends the payment request to WeChat.
 */
package com.rallarex.calendar.ui.setting;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rallarex.basisframe.base.RxBaseActivity;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.BuyVipDescModel;
import com.rallarex.calendar.model.BuyVipPriceModel;
import com.rallarex.calendar.model.PayOrderModel;
import com.rallarex.calendar.ui.login.LoginActivity;
import com.rallarex.calendar.ui.setting.adapter.VipCompareAdapter;
import com.rallarex.calendar.ui.setting.adapter.VipDescAdapter;
import com.rallarex.calendar.widget.banner.BuyVipPriceAdapter;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;

import app.di.AppComponentHolder;
import app.di.activity.ActivityComponentImpl;
import app.activity.provider.ActivityModule;
import app.calendar.view.VipView;
import app.presenter.VipPresenter2;
import app.util.IntentLauncher;
import app.util.PriceFormatter;
import app.util.UserStore;

import java.util.ArrayList;
import java.util.List;

public class BuyVIPActivity extends RxBaseActivity<VipPresenter2> implements VipView {
    @BindView(R.id.buyvip_recycler_price)
    public RecyclerView mRecycler;
    @BindView(R.id.buyvip_txt_gobuy)
    public TextView mTxtGoBuy;
    @BindView(R.id.agree_tv)
    public TextView mTxtAgree;
    @BindView(R.id.toplayout_txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.buyvip_grouptop)
    public RelativeLayout mTopGroup;

    /**
     * Created in initView. It must exist before showVipPriceChanged runs, because that method
     * calls setList on it.
     */
    public BuyVipPriceAdapter priceAdapter;

    /**
     * The current purchase choice. It is written by showVipPriceChanged and by the item click
     * handler, and read by the buy button and the price label.
     */
    public String selectedType = "";
    public String selectedMoney = "";
    public String selectedCoupon = "";
    public String selectedDiscount = "";
    /**
     * titles, desc, freeTips and icons are parallel arrays indexed together. initView loops over
     * titles.length, so the other three must be at least as long; each currently has nine entries.
     */
    public String[] titles = {"AI生成日程", "日程导入",
            "月周日视图", "无限日历", "同步到系统", "共享日历", "无限分组",
            "文件上传", "日历导出",
    };
    public String[] desc = {"运用最近AI技术", "支持Excel便捷导入",
            "随心切换查看日程安排", "不限制新建日历个数",
            "数据备份无忧", "协同工作更高效", "不限制新建分组个数",
            "支持上传文件", "多种视图供选择导出",
    };
    public String[] freeTips = {
            "", "", "仅支持月视图", "3个", "", "", "", "", ""
    };
    public int[] icons = {
            R.drawable.icon_vip_ai, R.drawable.icon_vip_input,
            R.drawable.icon_vip_sight, R.drawable.icon_vip_calendar,
            R.drawable.icon_vip_sync, R.drawable.icon_vip_share,
            R.drawable.icon_vip_group, R.drawable.icon_vip_file,
            R.drawable.icon_vip_export
    };
    /**
     * Gift views live in the inflated perks view and start hidden. showVipPriceChanged shows them
     * only when the first product has a gift title.
     */
    public ImageView giftIcon;
    public TextView giftTitle;
    public TextView giftContent;
    public IWXAPI wxApi;

    @Override
    public int getLayoutId() {
        return R.layout.activity_buy_vip;
    }

    @Override
    public void initInjector() {
        ActivityComponentImpl.builder()
                .activityModule(new ActivityModule(this))
                .appComponent(AppComponentHolder.getInstance())
                .build()
                .injectBuyVIPActivity(this);
    }

    @Override
    public void showVipPriceChanged(List<BuyVipPriceModel> productList) {
        // Assumes a non-empty list, since get(0) throws on an empty one. The first product is
        // always preselected, and its gift text is the only gift text shown.
        productList.get(0).setChoosed(true);
        selectedType = productList.get(0).getType();
        selectedMoney = productList.get(0).getMoney();
        // The price label combines the chosen money with the current discount through
        // PriceFormatter.
        mTxtGoBuy.setText(PriceFormatter.format(selectedMoney, selectedDiscount) + "元 立即购买");
        priceAdapter.setList(productList);
        String gift_title = productList.get(0).getGift_title();
        String gift_content = productList.get(0).getGift_content();
        if (!TextUtils.isEmpty(gift_title)) {
            giftIcon.setVisibility(View.VISIBLE);
            giftTitle.setVisibility(View.VISIBLE);
            giftContent.setVisibility(View.VISIBLE);
            giftTitle.setText(gift_title);
            giftContent.setText(gift_content);
        }
    }

    @Override
    public void showVipPriceOptions(List<BuyVipPriceModel> productList) {

    }

    @Override
    public void initView() {
        ImmersionBar statusBar = ImmersionBar.with(this);
        // ImmersionBar pads the top group so it sits below the status bar instead of under it.
        statusBar.titleBar(mTopGroup);
        statusBar.init();

        // The app id passed here must match the one registered with WeChat, or sendReq in showVipPayOrder
        // will not reach the WeChat app.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        View headView = getLayoutInflater().inflate(R.layout.layout_vip_succeed_headview, null);
        RecyclerView descRecycler = headView.findViewById(R.id.recycler_desc);
        RecyclerView compareRecycler = headView.findViewById(R.id.recycler_compare);
        giftIcon = headView.findViewById(R.id.icon);
        giftTitle = headView.findViewById(R.id.txt_gift_title);
        giftContent = headView.findViewById(R.id.txt_gift_desc);
        giftIcon.setVisibility(View.GONE);
        giftTitle.setVisibility(View.GONE);
        giftContent.setVisibility(View.GONE);
        List<BuyVipDescModel> descModels = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            // The first perk is listed only when UserStore.getAuditStatus() is true, so the count
            // heading reads 9 items in that case and 8 otherwise.
            if (UserStore.getAuditStatus() || i != 0) {
                BuyVipDescModel model = new BuyVipDescModel();
                model.setTitle(titles[i]);
                model.setDesc(desc[i]);
                model.setIconId(icons[i]);
                model.setFreeDesc(freeTips[i]);
                descModels.add(model);
            }
        }
        TextView txtRightTitle = headView.findViewById(R.id.txt_right_title);
        txtRightTitle.setText(descModels.size() + "项会员特权");
        // Both nested lists refuse vertical scrolling because they sit inside the price
        // RecyclerView's footer, where the outer list does all the scrolling.
        descRecycler.setLayoutManager(new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        descRecycler.setAdapter(new VipDescAdapter(descModels));

        compareRecycler.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The comparison list and the perk grid share the same model list.
        compareRecycler.setAdapter(new VipCompareAdapter(descModels));

        priceAdapter = new BuyVipPriceAdapter();
        GridLayoutManager manager = new GridLayoutManager(BuyVIPActivity.this, 2);
        // In the two-column price grid, a permanent product takes both columns and any other
        // product takes one.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                BuyVipPriceModel bean = priceAdapter.getData().get(position);
                if (bean.getIs_permanent() == 1) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        mRecycler.setLayoutManager(manager);
        mRecycler.setAdapter(priceAdapter);
        // Removing the item animator stops notifyItemChanged from playing a change animation on
        // every row each time the selection moves.
        mRecycler.setItemAnimator(null);
        // The perks view goes in as a footer, so it scrolls below the price options.
        priceAdapter.addFooterView(headView);
        priceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // A tap clears the chosen flag on every row, sets it on the tapped row, and resets
                // discount and coupon to empty before the label is recomputed from the new money.
                selectedType = priceAdapter.getData().get(position).getType();
                for (int i = 0; i < priceAdapter.getData().size(); i++) {
                    priceAdapter.getData().get(i).setChoosed(false);
                    priceAdapter.notifyItemChanged(i);
                }
                priceAdapter.getData().get(position).setChoosed(true);
                priceAdapter.notifyItemChanged(position);
                selectedDiscount = "";
                selectedCoupon = "";
                selectedMoney = priceAdapter.getData().get(position).getMoney();
                mTxtGoBuy.setText(PriceFormatter.format(selectedMoney, selectedDiscount) + "元 立即购买");
            }
        });
        // Only asks for prices; the grid is filled when showVipPriceChanged runs.
        presenter.getPriceList();
        initAgreement();
    }

    /**
     * 初始化用户协议
     */
    public final void initAgreement() {
        // The agreement text is expected to contain two bracketed titles such as 《A》 and 《B》. The
        // first link covers the first pair and the second link covers the last pair, brackets
        // included. With only one pair both links cover the same range, and with none indexOf
        // returns -1 and setSpan throws.
        String str = mTxtAgree.getText().toString();
        SpannableStringBuilder sb = new SpannableStringBuilder(str);
        LoginActivity.LinkSpan span1 = new LoginActivity.LinkSpan(this) {
            @Override
            public void onClick(@NonNull View view) {
                IntentLauncher.openWebView(BuyVIPActivity.this, "用户协议", "https://www.app-docs.example/user-agreement.html");
            }
        };
        LoginActivity.LinkSpan span2 = new LoginActivity.LinkSpan(this) {
            @Override
            public void onClick(@NonNull View view) {
                IntentLauncher.openWebView(BuyVIPActivity.this, "隐私条款", "https://www.app-docs.example/privacy.html");
            }
        };
        sb.setSpan(span1, str.indexOf("《"), str.indexOf("》") + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sb.setSpan(span2, str.lastIndexOf("《"), str.lastIndexOf("》") + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // A transparent highlight hides the default press color behind the tapped link.
        mTxtAgree.setHighlightColor(ContextCompat.getColor(this, android.R.color.transparent));
        mTxtAgree.setText(sb);
        // Without LinkMovementMethod, taps would not reach the spans' onClick.
        mTxtAgree.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void showVipPayOrder(PayOrderModel result) {
        PayReq req = new PayReq();
        req.appId = "YOUR_WECHAT_APP_ID";
        req.appId = result.getAppid();
        req.partnerId = result.getMch_id();
        req.prepayId = result.getPrepay_id();
        req.packageValue = "Sign=WXPay";
        req.nonceStr = result.getNonce_str();
        req.timeStamp = result.getTimestamp();
        req.sign = result.getSign();
        wxApi.sendReq(req);
    }

    @Override
    public void finish() {
        super.finish();
        // No enter animation and a roll-down exit animation, so the screen slides away downward.
        overridePendingTransition(0, R.anim.anim_roll_down);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.buyvip_txt_gobuy, R.id.buyvip_txt_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buyvip_txt_close: // close
                finish();
                break;
            case R.id.buyvip_txt_gobuy: // go_buy
                // If the prices have not loaded yet, this sends the empty initial type.
                presenter.createOrder(selectedType, selectedCoupon);
                break;
        }
    }
}
