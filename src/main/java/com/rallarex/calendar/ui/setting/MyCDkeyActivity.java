/*
 * Lists the user's own redeem-code entries and sends taps on to CDkeyListActivity. initView sets
 * up the status bar and title, asks the CdKeyPresenter for the entries, and then builds the
 * RecyclerView. The presenter answers through showMyCdkeys, which fills the adapter, so that
 * answer must not arrive before setupRecycler has created the adapter. Tapping a row opens
 * CDkeyListActivity for that row's type with isCdkeyed false. Tapping mTxtCdkeyed opens it with
 * isCdkeyed true and no type extra. Lists that arrive through onListReceived are passed unchanged
 * to CdkeyViewHelper.
 */
package com.rallarex.calendar.ui.setting;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.rallarex.basisframe.base.RxBaseActivity;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.MyCDkeyModel;
import com.rallarex.calendar.tool.SpacesItemLinearLayoutManagerDecoration;
import com.rallarex.calendar.ui.setting.adapter.MyCDkeyAdapter;

import com.gyf.immersionbar.ImmersionBar;
import app.di.AppComponentHolder;
import app.di.activity.ActivityComponentImpl;
import app.activity.provider.ActivityModule;
import app.presenter.CdKeyPresenter;
import app.calendar.DensityUtils;
import app.calendar.view.CdKeyView;
import app.calendar.view.CdkeyViewHelper;

import java.util.List;

public class MyCDkeyActivity extends RxBaseActivity<CdKeyPresenter> implements CdKeyView {

    @BindView(R.id.mTxtCdkeyed)
    public TextView mTxtCdkeyed;
    @BindView(R.id.mRecycler)
    public RecyclerView mRecycler;

    public View emptyView;
    public MyCDkeyAdapter adapter;
    public List<MyCDkeyModel> cdkeyList;

    @Override
    public void initInjector() {
        // Builds an activity component from an ActivityModule for this activity and the shared app
        // component, then injects this activity into it.
        ActivityComponentImpl.Builder builder = ActivityComponentImpl.builder();
        builder.activityModule(new ActivityModule(this));
        builder.appComponent(AppComponentHolder.getInstance());

        builder.build().injectMyCDkeyActivity(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_cdkey;
    }

    /** 初始化视图*/
    @Override
    public void initView() {
        // Both branches differ only in the boolean passed to statusBarDarkFont, chosen by dark
        // mode; colour and the final init() call are the same.
        if (isDarkMode(this)) {
            ImmersionBar statusBarUtil = ImmersionBar.with(this);
            statusBarUtil.statusBarDarkFont(false);
            statusBarUtil.statusBarColor(R.color.statusBarColor);
            statusBarUtil.init();
        } else {
            ImmersionBar statusBarUtil = ImmersionBar.with(this);
            statusBarUtil.statusBarDarkFont(true);
            statusBarUtil.statusBarColor(R.color.statusBarColor);
            statusBarUtil.init();
        }

        setTitleText("我的兑换码");
        // The view is made visible here so its click, handled in onClick, can open the redeemed
        // list.
        mTxtCdkeyed.setVisibility(View.VISIBLE);

        // The request is sent before setupRecycler runs, so showMyCdkeys depends on the result
        // coming back after this method has returned.
        presenter.loadMyCdkeys();
        setupRecycler();
    }

    /**
     * Prepares the empty-state view with its own icon and text, attaches a vertical
     * LinearLayoutManager with 12 dp spacing between rows, and registers the row-tap handler.
     */
    public final void setupRecycler() {
        emptyView = getLayoutInflater().inflate(R.layout.layout_empty_view, null);
        TextView emptyTxt = emptyView.findViewById(R.id.emptyTxt);
        Drawable top = ContextCompat.getDrawable(this, R.drawable.icon_share_empty);
        emptyTxt.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
        emptyTxt.setText("暂无兑换码");

        adapter = new MyCDkeyAdapter(1);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(adapter);
        // The 12 dp gap is converted to pixels by DensityUtils.dp2px for the current screen
        // density.
        mRecycler.addItemDecoration(new SpacesItemLinearLayoutManagerDecoration(DensityUtils.dp2px(this, 12f)));
        // The adapter shows this view whenever it holds no rows, for example before the first
        // result or when that result is empty.
        adapter.setEmptyView(emptyView);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The outer adapter field is named in full because the listener's own adapter
                // parameter hides it; position indexes getData directly.
                MyCDkeyModel modelData = MyCDkeyActivity.this.adapter.getData().get(position);

                Intent i = new Intent(MyCDkeyActivity.this, CDkeyListActivity.class);
                i.putExtra("isCdkeyed", false);
                i.putExtra("pageTitle", modelData.getType_name());
                // The type is appended to an empty string, so this extra is a String and must be
                // read back as one.
                i.putExtra("cdkeyType", modelData.getType() + "");
                startActivity(i);
            }
        });
    }

    @OnClick(R.id.mTxtCdkeyed)
    public void onClick(View view) {
        // Only mTxtCdkeyed is bound to this handler; the redeemed list gets a fixed title and no
        // cdkeyType extra.
        switch (view.getId()) {
            case R.id.mTxtCdkeyed:
                Intent i = new Intent(MyCDkeyActivity.this, CDkeyListActivity.class);
                i.putExtra("isCdkeyed", true);
                i.putExtra("pageTitle", "已兑换");
                startActivity(i);
                break;
            default:
                break;
        }
    }

    @Override
    public void showMyCdkeys(List<MyCDkeyModel> entities) {
        // A null or empty result is ignored, so the adapter keeps its earlier rows or its empty
        // view; any other list is kept in cdkeyList and replaces the adapter's data.
        if (entities != null && entities.size() > 0) {
            cdkeyList = entities;
            adapter.setList(entities);
        }
    }

    @Override
    public void onCdkeyRequestFinished() {

    }

    @Override
    public void onListReceived(List list) {
        // The raw list is passed through with this activity as the host, with no checks here.
        CdkeyViewHelper.onListReceived(this, list);
    }
}
