/*
 * Shows a red-packet campaign screen: on start it asks the presenter for campaign info, fills a
 * fixed rule list and sets up a horizontal list of helper users that ends in a share tile. The
 * presenter reports back through showActivity, which switches the screen between opened and
 * unopened states by getIs_open, and through openActivitySuccess, which fetches the info again.
 * activityModel holds the last info received and gates both opening and sharing, while shareModel
 * is the single share tile appended to every rebuilt helper list. Taps on the open image, share
 * image, share text or share tile lead to a two-option sheet whose choice picks the WeChat share
 * target.
 */
package com.rallarex.calendar.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.rallarex.basisframe.base.RxBaseActivity;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.ActivityModel;
import com.rallarex.calendar.model.HelpUserModel;
import com.rallarex.calendar.tool.SpacesItemLinearLayoutHorizontalManagerDecoration;

import com.gyf.immersionbar.ImmersionBar;
import app.di.AppComponentHolder;
import app.di.activity.ActivityComponentImpl;
import app.activity.provider.ActivityModule;
import app.calendar.view.ActivityDetailView;
import app.presenter.ActivityPresenter2;
import app.util.WeChatShare;
import app.calendar.DensityUtils;
import app.util.UserStore;
import app.calendar.dialog.ActionSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class GetCouponsActivity extends RxBaseActivity<ActivityPresenter2> implements ActivityDetailView {

    public RuleAdapter ruleAdapter;
    public HelpUserAdapter helpUserAdapter;

    /**
     * Last info passed to showActivity; it stays null until the presenter first replies, so
     * onClick and showChooseDialog return early before then.
     */
    public ActivityModel activityModel;


    @BindView(R.id.top_group)
    public ConstraintLayout mTopGroup;
    @BindView(R.id.img_share)
    public ImageView mImgShare;
    @BindView(R.id.img_open)
    public ImageView mImgOpen;
    @BindView(R.id.txthbprice)
    public TextView mTxthbprice;
    @BindView(R.id.txthbpricedesc)
    public TextView mTxtHelpNum;
    @BindView(R.id.txt_share)
    public TextView mTxtShare;
    @BindView(R.id.txt_sharedesc)
    public TextView getmTxtSharedesc;
    @BindView(R.id.group_open_show)
    public Group mGroupOpenShow;
    @BindView(R.id.img_unopen_show)
    public ImageView mImgUnopenShow;
    @BindView(R.id.txt_help_content)
    public TextView mTxtHelpContent;
    @BindView(R.id.help_user_recycler)
    public RecyclerView mHelpUserRecycler;
    @BindView(R.id.rule_recycler)
    public RecyclerView mRuleRecycler;


    public List<HelpUserModel> helpUsers;
    /**
     * Created once in initView and appended to each rebuilt helper list; its isaddshare flag is
     * the only thing the item click listener checks.
     */
    public HelpUserModel shareModel;

    /**
     * Built on the first share request and reused afterwards, so its listener is attached only
     * once.
     */
    public ActionSheetDialog chooseDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_getcoupons;
    }

    @Override
    public void initInjector() {
        ActivityComponentImpl.Builder builder = ActivityComponentImpl.builder();
        // The component is built from the app-wide component plus a module wrapping this activity,
        // then injects this activity's dependencies.
        builder.activityModule(new ActivityModule(this));
        builder.appComponent(AppComponentHolder.getInstance());
        builder.build().injectGetCouponsActivity(this);
    }


    /**
     * Fixed text for the rule list; the array order is the display order.
     */
    public String[] rules = {
            "红包开启后有几率得到会员代金券、终身版兑换码、日刻会员、电话提醒次数",
            "代金券可以在购买会员时抵扣相应金额",
            "代金券不可以提现、不可以叠加使用",
            "代金券有效期自获得之日起30天内有效，过期作废",
            "红包每天可开启一次，如果当天未完成分享任务，红包不会翻倍",
            "活动截止日2021年02月28日",
            "活动最终解释权归示例公司所有"
    };


    @Override
    public void initView() {
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.statusBarDarkFont(false);
        statusBar.titleBar(mTopGroup);
        statusBar.init();
        setTitleText("春节领红包");
        // The reply comes back through showActivity, which fills the helper list and toggles the
        // opened and unopened views.
        presenter.getActivityInfo();
        ruleAdapter = new RuleAdapter();
        mRuleRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRuleRecycler.setAdapter(ruleAdapter);
        List<String> datas = new ArrayList<>();
        // Copies the array into a list for setList; seven rules give seven rows.
        for (int i = 0; i < rules.length; i++) {
            datas.add(rules[i]);
        }
        ruleAdapter.setList(datas);


        // extra item at the end of the helper list that triggers sharing
        shareModel = new HelpUserModel();
        shareModel.setIsaddshare(true);
        helpUserAdapter = new HelpUserAdapter();

        mHelpUserRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mHelpUserRecycler.setAdapter(helpUserAdapter);
        // Converts 12 dp to pixels for the current density (for example 36 px at density 3.0) and
        // uses it as the gap between helper items.
        int spacingInPixels = DensityUtils.dp2px(this, 12.0F);
        mHelpUserRecycler.addItemDecoration(new SpacesItemLinearLayoutHorizontalManagerDecoration(spacingInPixels));
        helpUserAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Only the share tile reacts; taps on real helper entries do nothing.
                if (((HelpUserModel) adapter.getData().get(position)).isIsaddshare()) {
                    showChooseDialog();
                }
            }
        });
    }

    @Override
    public void openActivitySuccess(ActivityModel model) {
        presenter.getActivityInfo();
    }

    @Override
    public void showActivity(ActivityModel activityModel) {
        this.activityModel = activityModel;
        // Any value other than 1, including 0, falls through to the unopened layout.
        if (activityModel.getIs_open() == 1) {
            mImgShare.setVisibility(View.VISIBLE);
            mImgOpen.setImageResource(R.drawable.icon_open);
            mGroupOpenShow.setVisibility(View.VISIBLE);
            mImgUnopenShow.setVisibility(View.GONE);

            // A fresh list on every call, so repeated replies never pile up old helpers or extra
            // share tiles.
            helpUsers = new ArrayList<>();
            // A null list and an empty list both show the invitation prompt; otherwise the text
            // counts helpers, so three helpers read as three friends who claimed.
            if (activityModel.getList() != null && activityModel.getList().size() > 0) {
                helpUserAdapter.setList(activityModel.getList());
                helpUsers.addAll(activityModel.getList());
                mTxtHelpContent.setText("已有" + activityModel.getList().size() + "名好友成功领取");
            } else {
                mTxtHelpContent.setText("多邀请好友助力，双方都可领到红包");
            }
            // The share tile is always last, so three helpers give four items, and no helpers give
            // a list with only the tile.
            helpUsers.add(shareModel);
            helpUserAdapter.setList(helpUsers);
            mTxthbprice.setText(activityModel.getTitle());
            mTxtHelpNum.setText(activityModel.getContent());
        } else {
            mImgShare.setVisibility(View.GONE);
            mImgOpen.setImageResource(R.drawable.icon_unopen);
            mGroupOpenShow.setVisibility(View.GONE);
            mImgUnopenShow.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.img_share, R.id.img_open, R.id.txt_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_open:
                // Taps before the first reply are ignored, and only an unopened campaign (is_open
                // 0) is opened; on success openActivitySuccess refetches, which redraws the screen
                // in its opened state.
                if (activityModel == null) return;
                if (activityModel.getIs_open() == 0) {
                    presenter.openActivity();
                }
                break;
            case R.id.img_share:
                showChooseDialog();
                break;
            case R.id.txt_share:
                showChooseDialog();
                break;
        }
    }


    public final void showChooseDialog() {
        // No sheet appears before campaign info arrives, because shareRedPacket reads its uuid.
        if (activityModel == null) return;
        if (chooseDialog == null) {
            chooseDialog = new ActionSheetDialog(this);
            // The first option shares with isTimeline false and the second with isTimeline true.
            chooseDialog.setOnChooseItemClickListener(new ActionSheetDialog.SheetListener() {
                @Override
                public void onFirstAction() {
                    shareRedPacket(false);
                }

                @Override
                public void onSecondAction() {
                    shareRedPacket(true);
                }
            });
        }
        chooseDialog.show();
    }

    public final void shareRedPacket(boolean isTimeline) {
        // The description uses the stored nickname, and the link carries the campaign uuid as a
        // query parameter; the thumbnail is decoded from a bundled drawable on each share.
        String desc = UserStore.getNickname() + "给您送了春节大红包，快来领取！";
        String link = "http://todo.example/web/#/vouchers?uuid=" + activityModel.getUuid();
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.wx_share_img, null);
        WeChatShare.shareWebpage(GetCouponsActivity.this, "春节送大礼，红包领不停", desc, link, isTimeline, thumb);
    }
}
