/*
 * Shows a joint-sale promotion page and turns the user's choices into WeChat app payments.
 * initView sets up the UI, registers the WeChat API and asks the presenter to load the activity
 * info. The presenter answers in showOrderActivity, which fills the three product sections and
 * stores the product ids in bigGiftProduct, groupProduct and vipPrices. Buy clicks pass those ids
 * to presenter.submitProductOrder, and the result arrives in showOrderStatus, which sends it to
 * WeChat as a PayReq. The appointment button runs through makeAppointment and showOrderEmpty, and
 * the share button opens a two-choice sheet that shares an invite page.
 */
package com.rallarex.calendar.ui.activity;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.rallarex.basisframe.base.RxBaseActivity;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.ActivityModel;
import com.rallarex.calendar.model.BuyVipPriceModel;
import com.rallarex.calendar.model.PayOrderModel;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.calendar.view.OrderView;
import app.presenter.OrderPresenter;
import app.calendar.dialog.ActionSheetDialog;
import app.util.ToastUtils2;
import app.util.UserStore;
import app.util.WeChatShare;
import app.di.AppComponentHolder;
import app.di.activity.ActivityComponentImpl;
import app.activity.provider.ActivityModule;

import com.gyf.immersionbar.ImmersionBar;

import java.util.List;

/**
 * Implements OrderView so the injected OrderPresenter can push loaded activity data, payment
 * parameters and appointment results back into this screen.
 */
public class JointSaleActivity extends RxBaseActivity<OrderPresenter> implements OrderView {
    /**
     * The bound view fields are assigned when the layout is bound and set to null again on unbind.
     */
    @BindView(R.id.txt_activity_date)
    public TextView mTxtActivityDate;
    @BindView(R.id.txt_big_gift_title)
    public TextView mTxtBigGiftTitle;
    @BindView(R.id.txt_big_gift_price)
    public TextView mTxtBigGiftPrice;
    @BindView(R.id.txt_big_gift_old_price)
    public TextView mTxtBigGiftOldPrice;
    /**
     * The three radio buttons rb_ct, rb_cr and rb_tr map to vipPrices indices 0, 1 and 2.
     */
    @BindView(R.id.rg_group)
    public RadioGroup mRGGroup;
    @BindView(R.id.rb_ct)
    public RadioButton mRBCt;
    @BindView(R.id.rb_cr)
    public RadioButton mRBCr;
    @BindView(R.id.rb_tr)
    public RadioButton mRBTr;
    @BindView(R.id.txt_group_price)
    public TextView mTxtGroupPrice;
    @BindView(R.id.txt_group_old_price)
    public TextView mTxtGroupOldPrice;
    @BindView(R.id.recycler_alone)
    public RecyclerView mRecyclerAlone;
    @BindView(R.id.txt_appointment)
    public TextView mTxtAppointment;

    /**
     * Lists the stand-alone products from getProduct_1, and each row's buy button orders that
     * row's product.
     */
    public AloneGoodsAdapter aloneAdapter;
    /**
     * Group-offer prices from getProduct_2; null until showOrderActivity runs, and the group
     * section and radio listener use it only when it holds at least three entries.
     */
    public List<BuyVipPriceModel> vipPrices;
    /**
     * Product id ordered by the big-gift button; it stays null until showOrderActivity finds a
     * non-empty getProduct_3 list.
     */
    public String bigGiftProduct;
    /**
     * Product id of the selected group option; set to index 0 on load and changed by the radio
     * listener.
     */
    public String groupProduct;
    /**
     * Created in initView and used by showOrderStatus to send payment requests.
     */
    public IWXAPI wxApi;
    /**
     * Created lazily on the first share click and reused after that.
     */
    public ActionSheetDialog chooseDialog;

    /**
     * Builds the activity component from this activity's module and the shared app component, then
     * injects this activity; this is what supplies presenter, which initView needs.
     */
    @Override
    public void initInjector() {
        ActivityComponentImpl.Builder builder = ActivityComponentImpl.builder();
        builder.activityModule(new ActivityModule(this));
        builder.appComponent(AppComponentHolder.getInstance());
        builder.build().injectJointSaleActivity(this);
    }

    @Override
    public void initView() {
        setTitleText("年中钜惠");
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.statusBarDarkFont(false);
        statusBar.init();
        // The API must be created and registered here, before showOrderStatus can send a request
        // through it.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        mRecyclerAlone.setLayoutManager(new LinearLayoutManager(this));
        aloneAdapter = new AloneGoodsAdapter();
        mRecyclerAlone.setAdapter(aloneAdapter);

        // Each checked radio copies the matching vipPrices entry's product, current price and old
        // price into the group section; for example, checking rb_cr reads index 1.
        mRGGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Group prices not loaded yet
                if (vipPrices == null || vipPrices.size() < 3) {
                    return;
                }
                switch (checkedId) {
                    case R.id.rb_ct:
                        groupProduct = vipPrices.get(0).getProduct();
                        mTxtGroupPrice.setText(vipPrices.get(0).getMoney());
                        // The old price gets a yuan suffix, while the current price is shown
                        // exactly as returned.
                        mTxtGroupOldPrice.setText(vipPrices.get(0).getActive_money() + "元");
                        break;
                    case R.id.rb_cr:
                        groupProduct = vipPrices.get(1).getProduct();
                        mTxtGroupPrice.setText(vipPrices.get(1).getMoney());
                        mTxtGroupOldPrice.setText(vipPrices.get(1).getActive_money() + "元");
                        break;
                    case R.id.rb_tr:
                        groupProduct = vipPrices.get(2).getProduct();
                        mTxtGroupPrice.setText(vipPrices.get(2).getMoney());
                        mTxtGroupOldPrice.setText(vipPrices.get(2).getActive_money() + "元");
                        break;
                }
            }
        });
        // Requests the activity data, which comes back through showOrderActivity.
        presenter.loadActivityInfo();
        aloneAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Only the row's buy button places an order, and other child clicks are ignored;
                // the product comes from the adapter data at the clicked position.
                if (view.getId() == R.id.item_jointsale_txt_gobuy) {
                    presenter.submitProductOrder(aloneAdapter.getData().get(position).getProduct());
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_year_price;
    }

    /**
     * The buy buttons forward the stored product ids, so what they order depends on what
     * showOrderActivity last stored.
     */
    @OnClick({R.id.img_share, R.id.txt_big_gift, R.id.txt_group, R.id.txt_appointment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_share:
                showChooseDialog();
                break;
            case R.id.txt_big_gift:
                presenter.submitProductOrder(bigGiftProduct);
                break;
            case R.id.txt_group:
                presenter.submitProductOrder(groupProduct);
                break;
            case R.id.txt_appointment:
                presenter.makeAppointment();
                break;
        }
    }

    /**
     * Both sheet actions share the invite; the first passes wxSession true and the second passes
     * false.
     */
    public final void showChooseDialog() {
        if (chooseDialog == null) {
            chooseDialog = new ActionSheetDialog(this);
            chooseDialog.setOnChooseItemClickListener(new ActionSheetDialog.SheetListener() {
                @Override
                public void onSecondAction() {
                    shareInvite(true, false);
                }

                @Override
                public void onFirstAction() {
                    shareInvite(true, true);
                }
            });
        }
        chooseDialog.show();
    }


    /**
     * Builds a webpage share with a fixed title and description, an invite URL that carries the
     * token from UserStore.getTokenByptp, and the launcher icon as thumbnail; it shares only when
     * isShare is true.
     */
    public final void shareInvite(boolean isShare, boolean wxSession) {
        Resources res = getResources();
        String desc = "1CalendarS + 1TodoS + 日刻终身会员限时售卖";
        String descContent = "联合购买更优惠，最优性价比， 一次囊括日历+清单+日刻，带你全方位提高效能。";
        String url = "http://todo.example/web/ac202107/?" +
                "share_token" + '=' + UserStore.getTokenByptp() + "&"
                + "from=calpro";
        Bitmap thumb = BitmapFactory.decodeResource(res, R.drawable.ic_launcher, null);
        if (isShare) {
            WeChatShare.shareWebpage(this, desc, descContent, url, wxSession, thumb);
        }
    }

    /**
     * Fills the page from the loaded model: the appointment state, the first getProduct_3 entry as
     * the big gift, the first three getProduct_2 entries as group options, and getProduct_1 as the
     * stand-alone list.
     */
    @Override
    public void showOrderActivity(ActivityModel activityModel) {
        mTxtActivityDate.setText(activityModel.getDate());
        // An is_appointment of 1 shows the booked, disabled button; any other value leaves the
        // button enabled for booking.
        if (activityModel.getIs_appointment() == 1) {
            mTxtAppointment.setText("已预约");
            mTxtAppointment.setEnabled(false);
            mTxtAppointment.setBackgroundResource(R.drawable.btn_appointment_sel);
            mTxtAppointment.setTextColor(Color.parseColor(("#AD2329")));
        } else {
            mTxtAppointment.setEnabled(true);
            mTxtAppointment.setText("立即预约");
            mTxtAppointment.setBackgroundResource(R.drawable.btn_appointment_nor);
            mTxtAppointment.setTextColor(Color.parseColor(("#FFF0D0")));
        }

        // Only the first entry is used, and a null or empty list leaves the big-gift views and
        // bigGiftProduct unchanged.
        List<BuyVipPriceModel> bigGift = activityModel.getProduct_3();
        if (bigGift != null && bigGift.size() > 0) {
            BuyVipPriceModel bigGiftModel = bigGift.get(0);
            bigGiftProduct = bigGiftModel.getProduct();
            mTxtBigGiftTitle.setText(bigGiftModel.getActive_header());
            mTxtBigGiftPrice.setText(bigGiftModel.getMoney());
            mTxtBigGiftOldPrice.setText(bigGiftModel.getActive_money() + "元");
        }

        // vipPrices is replaced even when the new list is short, and in that case the radio
        // listener ignores changes; index 0 becomes groupProduct, but the checked radio button is
        // not changed here.
        vipPrices = activityModel.getProduct_2();
        if (vipPrices != null && vipPrices.size() >= 3) {
            groupProduct = vipPrices.get(0).getProduct();
            mRBCt.setText(vipPrices.get(0).getActive_header());
            mTxtGroupPrice.setText(vipPrices.get(0).getMoney());
            mTxtGroupOldPrice.setText(vipPrices.get(0).getActive_money() + "元");

            mRBCr.setText(vipPrices.get(1).getActive_header());

            mRBTr.setText(vipPrices.get(2).getActive_header());
        }

        // setList replaces the adapter's data with the stand-alone products.
        aloneAdapter.setList(activityModel.getProduct_1());
    }

    @Override
    public void showOrderStatus(PayOrderModel order) {
        PayReq req = new PayReq();
        req.appId = "YOUR_WECHAT_APP_ID";
        req.appId = order.getAppid();
        req.partnerId = order.getMch_id();
        req.prepayId = order.getPrepay_id();
        req.packageValue = "Sign=WXPay";
        req.nonceStr = order.getNonce_str();
        req.timeStamp = order.getTimestamp();
        req.sign = order.getSign();
        wxApi.sendReq(req);
    }

    @Override
    public void showOrderEmpty() {
        ToastUtils2.showCenterToast("预约成功");
        mTxtAppointment.setText("已预约");
        mTxtAppointment.setEnabled(false);
        mTxtAppointment.setBackgroundResource(R.drawable.btn_appointment_sel);
        mTxtAppointment.setTextColor(Color.parseColor(("#AD2329")));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The stored pay type is reset to 0 whenever this screen is destroyed.
        UserStore.setPayType(0);
    }
}
