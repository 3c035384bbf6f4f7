/*
 * Lists coupons in one of two modes chosen by the coupon_type extra. When it equals pageType,
 * received red packets are shown read-only. Otherwise the coupons for voucherType are shown, and
 * tapping a usable one returns its uuid and money to the caller. loadCoupons requests the data and
 * builds the RecyclerView and adapter. The presenter answers through showCouponList or
 * showSelectableCouponList. In both, unusable coupons are flagged canUse 1 and listed after the
 * usable ones.
 */
package com.rallarex.calendar.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rallarex.basisframe.base.RxBaseActivity;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.ActivityModel;
import com.rallarex.calendar.model.CouponModel;
import com.rallarex.calendar.ui.home.adapter.CouponAdapter;

import app.di.AppComponentHolder;
import app.di.activity.ActivityComponentImpl;
import app.activity.provider.ActivityModule;
import app.calendar.view.ActivityView;
import app.presenter.ActivityPresenter;
import app.util.ToastUtils2;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class CouponActivity extends RxBaseActivity<ActivityPresenter> implements ActivityView {

    @BindView(R.id.rv_coupon)
    public RecyclerView rvCoupon;

    /**
     * Passed to CouponAdapter when it is constructed.
     */
    public String couponUuid;//选中优惠券uuid
    public int couponType;//优惠券类型
    public String voucherType;//代金券类型
    /**
     * Static and compared with couponType; since the coupon_type default is also 1, a missing
     * extra opens the received mode.
     */
    public static int pageType = 1;//1: 已领红包
    public CouponAdapter adapter;
    /**
     * Index of the checked row in adapter data, or -1 when none is checked.
     */
    public int checkedPosition = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon;
    }

    @Override
    public void initInjector() {
        ActivityComponentImpl.Builder builder = ActivityComponentImpl.builder();
        builder.activityModule(new ActivityModule(this))
                .appComponent(AppComponentHolder.getInstance())
                .build()
                .injectCouponActivity(this);
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        couponType = intent.getIntExtra("coupon_type", 1);
        voucherType = intent.getStringExtra("vouchertype");
        couponUuid = intent.getStringExtra("coupon_uuid");
        loadCoupons();
    }

    @Override
    public void showCouponList(ActivityModel data) {
        // When the model has a usable list, the unusable coupons are appended to that same list
        // object; a null list is replaced by a new one.
        List<CouponModel> listCan = data.getCanlist();
        List<CouponModel> listNo = data.getUnlist();
        if (listCan == null)
            listCan = new ArrayList<>();
        if (listNo != null && listNo.size() > 0) {
            for (CouponModel model : listNo) {
                model.setCanUse(1);
            }
            listCan.addAll(listNo);
        }
        if (listCan.size() > 0)
            adapter.setList(listCan);
        else
            adapter.setEmptyView(R.layout.item_no_data);
    }

    @Override
    public void showSelectableCouponList(ActivityModel data) {
        List<CouponModel> listCan = data.getCanlist();
        List<CouponModel> listNo = data.getUnlist();
        // Two placeholders are used: id -1 is a "no coupon" choice and id -2 heads the unusable
        // section. For example, usable [A,B] and unusable [C] give [no-coupon, A, B, header, C].
        // Only unusable [C] gives [header, C], with no no-coupon row.
        if ((listCan != null && listCan.size() > 0) || (listNo != null && listNo.size() > 0)) {
            //不使用优惠券
            CouponModel noCoupone = createDefaultCoupon();
            //不可使用优惠券灰色标题
            CouponModel noShow = createUnlistPlaceholder();
            if (listCan != null && listCan.size() > 0) {
                listCan.add(0, noCoupone);
                if (listNo != null && listNo.size() > 0) {
                    for (CouponModel model : listNo) {
                        model.setCanUse(1);
                    }
                    listCan.add(noShow);
                    listCan.addAll(listNo);
                }
                adapter.setList(listCan);
            } else if (listNo != null && listNo.size() > 0) {
                for (CouponModel model : listNo) {
                    model.setCanUse(1);
                }
                listNo.add(0, noShow);
                adapter.setList(listNo);
            }
        } else
            adapter.setEmptyView(R.layout.item_no_data);
    }

    /**
     * canUse 1 makes onCouponClick ignore taps on this header row.
     */
    public final CouponModel createUnlistPlaceholder() {
        CouponModel noShow = new CouponModel();
        noShow.setId("-2");
        noShow.setCanUse(1);
        return noShow;
    }

    /**
     * Choosing this row returns an empty uuid and an empty price to the caller.
     */
    public final CouponModel createDefaultCoupon() {
        CouponModel noCoupone = new CouponModel();
        noCoupone.setId("-1");
        noCoupone.setUuid("");
        noCoupone.setMoney("");
        return noCoupone;
    }

    public final void loadCoupons() {
        // The response callbacks use adapter, which is assigned further down, so they depend on
        // the response arriving after this method returns.
        if (couponType == pageType) {
            setTitleText("已领红包");
            if (AppUtils.isNetworkAvailable(this)) {
                presenter.getReceivedCoupons();
            } else {
                ToastUtils2.showToast(getString(R.string.common_network_err));
            }
        } else {
            setTitleText("代金券/红包");
            if (AppUtils.isNetworkAvailable(this)) {
                presenter.getCoupons(voucherType);
            } else {
                ToastUtils2.showToast(getString(R.string.common_network_err));
            }
        }

        // Only the first row gets top padding and every row gets bottom padding, so the gap
        // between rows is one spacing.
        int spacing = getResources().getDimensionPixelSize(R.dimen.dp_14);
        rvCoupon.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvCoupon.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildLayoutPosition(view);
                if (position == 0) {
                    outRect.set(0, spacing, 0, spacing);
                } else {
                    outRect.set(0, 0, 0, spacing);
                }
            }
        });

        adapter = new CouponAdapter(couponUuid);
        rvCoupon.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> onCouponClick(adapter, view, position));
    }

    /**
     * Taps are ignored in received mode and on rows whose canUse is not 0. A selection clears the
     * previously checked row if it is different, checks the tapped row, sets the result and closes
     * the screen.
     */
    private void onCouponClick(BaseQuickAdapter adapter, View view, int position) {
        if (couponType == pageType) return;
        List list = adapter.getData();
        Object object = list.get(position);
        if (object instanceof CouponModel) {
            CouponModel couponModel = (CouponModel) object;
            if (couponModel.getCanUse() == 0) {
                if (checkedPosition != position && checkedPosition != -1) {
                    Object objectfrefresh = list.get(checkedPosition);
                    if (objectfrefresh instanceof CouponModel) {
                        ((CouponModel) objectfrefresh).setCheck(false);
                        adapter.notifyItemChanged(checkedPosition);
                    }
                }
                // The result carries this coupon's uuid and money whatever its new check state is.
                couponModel.setCheck(!couponModel.isCheck());
                adapter.notifyItemChanged(position);
                checkedPosition = position;
                Intent intent = new Intent();
                intent.putExtra("couponUuid", couponModel.getUuid());
                intent.putExtra("couponPrice", couponModel.getMoney());
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

}
