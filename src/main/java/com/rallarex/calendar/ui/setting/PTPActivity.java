/*
 * Shows promotion earnings and lets the user share an invitation link, either through the
 * WeChatShare helper or as a poster. initView asks the PtpPresenter for account data. That data
 * returns through showPtpInfo, which formats the totals, stores the token in UserStore and shows
 * the rebate. Both share buttons set chooseFirst, and when UserStore.getAgencyType() returns 3
 * they open remarkDialog first. Confirming or cancelling that dialog then continues to
 * chooseDialog or to openPosterWithLink, depending on chooseFirst. Both share paths build the link
 * from the stored token, add remark when it is set, and clear it afterwards.
 */
package com.rallarex.calendar.ui.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallarex.basisframe.base.RxBaseActivity;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.PTPModel;

import app.di.AppComponentHolder;
import app.di.activity.ActivityComponentImpl;
import app.activity.provider.ActivityModule;
import app.calendar.view.PTPView;
import app.presenter.PtpPresenter;
import app.util.WeChatShare;
import app.calendar.DensityUtils;
import app.calendar.dialog.ActionSheetDialog;
import app.calendar.dialog.QrCodeDialog;
import app.calendar.dialog.InputDialog;
import app.util.UserStore;

public class PTPActivity extends RxBaseActivity<PtpPresenter> implements PTPView {

    @BindView(R.id.mTxtTotalMoneyNum)
    public TextView mTxtTotalMoneyNum;
    @BindView(R.id.mTxtTodayContent)
    public TextView mTxtTodayContent;
    @BindView(R.id.mTxtRebate)
    public TextView mTxtRebate;
    @BindView(R.id.mGroupBottom)
    public ConstraintLayout mGroupBottom;
    @BindView(R.id.mTxtTgyqDesc)
    public TextView mTxtTgyqDesc;

    /**
     * True when the flow starts at mTxtDefaultLink, which leads to chooseDialog. False when it
     * starts at mTxtPickPoster, which leads to the poster. remarkDialog's callbacks read this to
     * decide where to continue.
     */
    public boolean chooseFirst = true;

    public QrCodeDialog shareDialog;
    public ActionSheetDialog chooseDialog;
    public InputDialog remarkDialog;

    /**
     * An empty value means no remark parameter is added. remarkDialog sets it, and it is cleared
     * after one link is built, so a remark applies to a single share.
     */
    public String remark = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_ptp;
    }

    @Override
    public void initInjector() {
        ActivityComponentImpl.Builder builder = ActivityComponentImpl.builder();
        builder.activityModule(new ActivityModule(this));
        builder.appComponent(AppComponentHolder.getInstance());
        builder.build().injectPTPActivity(this);
    }

    /** 初始化视图*/
    @Override
    public void initView() {
        setTitleText("推广赚钱");
        setTitleBarColor(R.color.colorPrimary);
        presenter.loadPtpInfo();
        // For every agency type other than 3, the rules text is replaced and the bottom group is
        // hidden.
        if (UserStore.getAgencyType() != 3) {
            mTxtTgyqDesc.setText("推广大使活动规则\n1.邀请对象仅限未注册的新用户；\n2.新用户通过邀请链接注册并成为会员；\n3.扣除交易手续费之后按照比例分配佣金；\n4.在参与活动过程中，如发现违规行为（违规行为包括但不限于恶意批量注册、无效手机号、虚假信息等）将封停账号，并撤销获得的相关佣金。");
            mGroupBottom.setVisibility(View.GONE);
        }

        chooseDialog = new ActionSheetDialog(this);
        // The first sheet action passes false and the second passes true as needTimeline to
        // shareWithFlag.
        chooseDialog.setOnChooseItemClickListener(new ActionSheetDialog.SheetListener() {
            @Override
            public void onFirstAction() {
                shareWithFlag(false);
            }

            @Override
            public void onSecondAction() {
                shareWithFlag(true);
            }
        });

        remarkDialog = new InputDialog(this);
        remarkDialog.setOnDialogItemClickListener(new InputDialog.InputListener() {
            @Override
            public void onTextConfirmed(String text) {
                remark = text;
                if (chooseFirst) {
                    chooseDialog.show();
                } else {
                    openPosterWithLink();
                }
            }

            @Override
            public void onCancel() {
                // Cancelling drops any remark but continues the same flow as confirming, so the
                // share still goes ahead.
                remark = "";
                if (chooseFirst) {
                    chooseDialog.show();
                } else {
                    openPosterWithLink();
                }
            }
        });
    }

    @OnClick({R.id.mTxtDefaultLink, R.id.mTxtPickPoster, R.id.mImgScan, R.id.mTxtViewPosters})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mTxtDefaultLink:
                chooseFirst = true;
                if (UserStore.getAgencyType() == 3) {
                    remarkDialog.show();
                } else {
                    chooseDialog.show();
                }
                break;
            case R.id.mTxtPickPoster:
                chooseFirst = false;
                if (UserStore.getAgencyType() == 3) {
                    remarkDialog.show();
                } else {
                    openPosterWithLink();
                }
                break;
            case R.id.mImgScan:
                // The QR dialog is created on the first tap and reused after that.
                if (shareDialog == null) {
                    shareDialog = new QrCodeDialog(this);
                }
                shareDialog.show();
                break;
            case R.id.mTxtViewPosters:
                // This opens posters without a shareLink extra, unlike openPosterWithLink.
                startActivity(new Intent(this, PosterActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void showPtpInfo(PTPModel data) {
        /** sum money */
        String totalMoneyNum = data.getMoney_total();
        // The amount is shown in 28 sp bold, and the appended unit in 12 sp normal weight with a
        // translucent white colour. All span ends come from the amount's length.
        SpannableStringBuilder style = new SpannableStringBuilder(totalMoneyNum);
        style.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(this, 28F), false), 0, totalMoneyNum.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        style.setSpan(new StyleSpan(Typeface.BOLD), 0, totalMoneyNum.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        style.append("元");
        style.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(this, 12F), false), totalMoneyNum.length(), style.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#99FFFFFF")), totalMoneyNum.length(), style.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        style.setSpan(new StyleSpan(Typeface.NORMAL), totalMoneyNum.length(), style.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTxtTotalMoneyNum.setText(style);
        /** today */
        String moneyToday = data.getMoney_today();
        String invateTodayNum = data.getInvite_today_num();
        SpannableStringBuilder todayStyle = new SpannableStringBuilder("今日收益");
        todayStyle.append(moneyToday);
        // Index 4 is the length of the four-character prefix, so the span covers only the amount;
        // for example, moneyToday "3.5" gives indexes 4 to 7.
        todayStyle.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(this, 16F), false), 4, todayStyle.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        todayStyle.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 4, todayStyle.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        todayStyle.setSpan(new StyleSpan(Typeface.BOLD), 4, todayStyle.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        todayStyle.append("元，今日邀请");
        // start is taken after the middle text is appended, so the second span covers only the
        // invite count.
        int start = todayStyle.length();
        todayStyle.append(invateTodayNum);
        todayStyle.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(this, 16F), false), start, todayStyle.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        todayStyle.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), start, todayStyle.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        todayStyle.setSpan(new StyleSpan(Typeface.BOLD), start, todayStyle.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        todayStyle.append("人");
        mTxtTodayContent.setText(todayStyle);

        // shareWithFlag and openPosterWithLink read this stored token, so a share made before this
        // callback uses whatever token UserStore held earlier.
        UserStore.setTokenByptp(data.getToken());

        // A null rebate string leaves mTxtRebate unchanged. "0" shows the no-rights text, and any
        // other value is shown as a percentage; for example, "15" becomes 15%.
        if (data.getRebate_str() != null) {
            if (data.getRebate_str().equals("0")) {
                mTxtRebate.setText("(当前没有权益)");
            } else {
                mTxtRebate.setText("(当前佣金比例" + data.getRebate_str() + "%)");
            }
        }
    }

    public final void shareWithFlag(boolean needTimeline) {
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.icon_wx_share_thumb, null);
        String failName = "为你推荐一款超好用的日历神器——Agendo";
        String failDesc = "专注事件计划，重塑时间管理，做时间效能管理的强者，高效率，慢生活";
        String shareLink = "http://pro.agendo.example/web/#/calendar-agent?token=" + UserStore.getTokenByptp();
        // A non-empty remark is added as a remark query parameter and then cleared, so the next
        // share starts without it.
        if (!remark.equals("")) {
            shareLink = "http://pro.agendo.example/web/#/calendar-agent?token=" + UserStore.getTokenByptp() + "&remark=" + remark;
            remark = "";
        }
        WeChatShare.shareWebpage(this, failName, failDesc, shareLink, needTimeline, thumb);
    }

    /**
     * Builds the same link as shareWithFlag, with the same one-time remark, and hands it to
     * PosterActivity as the shareLink extra.
     */
    public final void openPosterWithLink() {
        String shareLink = "http://pro.agendo.example/web/#/calendar-agent?token=" + UserStore.getTokenByptp();
        if (!remark.equals("")) {
            shareLink = "http://pro.agendo.example/web/#/calendar-agent?token=" + UserStore.getTokenByptp() + "&remark=" + remark;
            remark = "";
        }
        Intent i = new Intent(this, PosterActivity.class);
        i.putExtra("shareLink", shareLink);
        startActivity(i);
    }

}
