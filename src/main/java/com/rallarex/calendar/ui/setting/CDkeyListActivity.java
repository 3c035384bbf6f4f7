/*
 * Lists the user's redeem codes, reading from its launching intent whether to show used or unused
 * codes, which title to display and which code type to filter by. initView asks the presenter to
 * load the matching codes and sets up the recycler, and results arrive through refreshCdkeys,
 * which stores them in cdkeys and pushes them into the adapter. Each row has a copy view whose
 * clicks look up the code by position in cdkeys and put it on the clipboard. Until rows are set,
 * the adapter shows an empty view with an icon and a no-codes message.
 */
package com.rallarex.calendar.ui.setting;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.rallarex.basisframe.base.RxBaseActivity;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.MyCDkeyModel;
import com.rallarex.calendar.tool.SpacesItemLinearLayoutManagerDecoration;
import com.rallarex.calendar.ui.setting.adapter.MyCDkeyAdapter;

import com.gyf.immersionbar.ImmersionBar;
import app.di.AppComponentHolder;
import app.di.activity.ActivityComponentImpl;
import app.activity.provider.ActivityModule;
import app.calendar.view.CdKeyView;
import app.presenter.CdKeyPresenter;
import app.calendar.DensityUtils;
import app.util.ToastUtils2;

import java.util.List;

public class CDkeyListActivity extends RxBaseActivity<CdKeyPresenter> implements CdKeyView {

    @BindView(R.id.mycdkey_recycler) public RecyclerView mRecycler;
    public MyCDkeyAdapter adapter;

    public View emptyView;

    /**
     * The same list instance is handed to the adapter, so adapter positions index into it
     * directly; it stays null until refreshCdkeys receives a non-empty list.
     */
    public List<MyCDkeyModel> cdkeys;

    public boolean isCdkeyed;
    public String cdkeyType;

    @Override public void initView() {

        if (!isDarkMode(this)) {
            ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.statusBarColor).init();
        } else {
            ImmersionBar.with(this).statusBarDarkFont(false).statusBarColor(R.color.statusBarColor).init();
        }

        // Defaults to false when the extra is missing, which selects the unused-code query
        // filtered by cdkeyType.
        isCdkeyed = getIntent().getBooleanExtra("isCdkeyed", false);
        String pageTitle = getIntent().getStringExtra("pageTitle");
        cdkeyType = getIntent().getStringExtra("cdkeyType");
        setTitleText(pageTitle);

        // Used codes are listed regardless of type, unused ones filtered by type
        if (isCdkeyed) {
            presenter.loadCdKeysByStatus("1", "");
        } else {
            presenter.loadCdKeysByStatus("0", cdkeyType);
        }
        // Creates the adapter that refreshCdkeys writes into.
        initRecycler();
    }

    @Override public int getLayoutId() {
        return R.layout.activity_my_cdkey_list;
    }

    @Override public void initInjector() {
        ActivityComponentImpl
                .builder()
                .activityModule(new ActivityModule(this))
                .appComponent(AppComponentHolder.getInstance())
                .build()
                .injectCDkeyListActivity(CDkeyListActivity.this);
    }

    public final void initRecycler() {
        // Inflated without a parent because the adapter attaches it itself as the empty view.
        emptyView = getLayoutInflater().inflate(R.layout.layout_empty_txt, null);
        TextView tvTips = emptyView.findViewById(R.id.empty_txt);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_empty_mycdkey);
        tvTips.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        tvTips.setText("暂无兑换码");

        adapter = new MyCDkeyAdapter(0);

        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(adapter);
        mRecycler.addItemDecoration(new SpacesItemLinearLayoutManagerDecoration(DensityUtils.dp2px(this, 12.0F)));

        adapter.setEmptyView(emptyView);

        // Registering the child id is what makes the adapter report taps on that view to the
        // listener below.
        adapter.addChildClickViewIds(R.id.item_mycdkey_txt_copycode);

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.item_mycdkey_txt_copycode) {
                    // Position comes from the adapter, which holds this same list, so tapping copy
                    // on the third row copies the code of cdkeys.get(2).
                    String code = cdkeys.get(position).getCode();
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setPrimaryClip(ClipData.newPlainText("Label", code));
                    ToastUtils2.showCenterToast("已复制到剪切板");
                }
            }
        });
    }

    /**
     * A null or empty result is ignored, leaving the current rows or the empty view in place, and
     * only a non-empty list replaces cdkeys and the adapter contents.
     */
    @Override public void refreshCdkeys(List<MyCDkeyModel> dataList) {
        if (dataList != null && dataList.size() > 0) {
            cdkeys = dataList;
            adapter.setList(dataList);
        }
    }
}
