/*
 * Lets the user pick one of seven fixed reminder intervals and hands the choice back to the
 * calling screen. initView builds the list, reads the starting position from the "mIndex" extra,
 * shows its label, marks it checked, then wires up the list and the title bar. Tapping a row moves
 * selectedIndex and refreshes the check marks. The right title button maps the index to two
 * strings and returns them with RESULT_OK. selectedIndex is held as a string because it is
 * compared with each model's interval string.
 */
package com.rallarex.calendar.ui.home;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.rallarex.basisframe.base.BaseActivity;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.NoticeModel;
import com.rallarex.calendar.ui.home.adapter.SelectTimesAdapter;
import com.rallarex.calendar.widget.HomeTitleLayout;

import java.util.ArrayList;
import java.util.List;

public class SelectTimesActivity extends BaseActivity {

    @BindView(R.id.title_notice) public HomeTitleLayout titleNotice;
    @BindView(R.id.rv_times) public RecyclerView mRvTimes;
    @BindView(R.id.tv_time_txt) public TextView mTvTimesTxt;
    public List<NoticeModel> noticeModels;
    public SelectTimesAdapter timesAdapter;
    /**
     * Decimal position "0" to "6", kept as a string so it can be matched against the models'
     * interval strings; it comes from the "mIndex" extra and changes on each row tap.
     */
    public String selectedIndex;
    public String selectedMinutes;// 0.5 0.75 1 1.5 2 2.5 4
    public String selectedCrateMinutes;// 30 45 60 90 120 150 240

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice_select;
    }

    @Override
    public void initView() {
        // Must run before the lookup below, which indexes into noticeModels.
        initNotices();
        // The caller must pass a decimal string from "0" to "6"; anything else makes the
        // Integer.valueOf or get call below throw.
        selectedIndex = getIntent().getStringExtra("mIndex");
        mTvTimesTxt.setText(noticeModels.get(Integer.valueOf(selectedIndex)).getNoticeName());
        // Flags are set before the adapter is created, so the first drawing already shows the
        // preselected row.
        updateCheckedState();
        setupRecycler();
        setupTitle();
    }

    public final void setupTitle() {
        titleNotice.setOnHomeTitleClickListener(new HomeTitleLayout.HomeTitleClickAdapter() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                // Index to value mapping, for example index 3 gives "1.5" and "90". An index
                // outside 0 to 6 matches no case, and the get call on the next lines would then
                // throw.
                switch (Integer.valueOf(selectedIndex)) {
                    case 0:
                        selectedMinutes = "0.5";
                        selectedCrateMinutes = "30";
                        break;
                    case 1:
                        selectedMinutes = "0.75";
                        selectedCrateMinutes = "45";
                        break;
                    case 2:
                        selectedMinutes = "1";
                        selectedCrateMinutes = "60";
                        break;
                    case 3:
                        selectedMinutes = "1.5";
                        selectedCrateMinutes = "90";
                        break;
                    case 4:
                        selectedMinutes = "2";
                        selectedCrateMinutes = "120";
                        break;
                    case 5:
                        selectedMinutes = "2.5";
                        selectedCrateMinutes = "150";
                        break;
                    case 6:
                        selectedMinutes = "4";
                        selectedCrateMinutes = "240";
                        break;
                }
                Intent intent = new Intent();
                intent.putExtra("mIndex", selectedIndex);
                // The label is sent back with the values, so the caller can show it without its
                // own copy of the list.
                intent.putExtra("name", noticeModels.get(Integer.valueOf(selectedIndex)).getNoticeName());
                intent.putExtra("minutes", selectedMinutes);
                intent.putExtra("crateminutes", selectedCrateMinutes);
                // RESULT_OK is set only on this path; leaving through the left button finishes
                // with no result set.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * The second constructor argument is the interval key, and it equals the row's position.
     * updateCheckedState relies on this to tie selectedIndex to a row.
     */
    public final void initNotices() {
        noticeModels = new ArrayList<>();
        noticeModels.add(new NoticeModel("30分钟","0",false));
        noticeModels.add(new NoticeModel("45分钟","1", false));
        noticeModels.add(new NoticeModel("1小时","2", false));
        noticeModels.add(new NoticeModel("1小时30分钟","3", false));
        noticeModels.add(new NoticeModel("2小时","4", false));
        noticeModels.add(new NoticeModel("2小时30分钟","5", false));
        noticeModels.add(new NoticeModel("4小时","6", false));
    }

    public final void setupRecycler() {
        mRvTimes.setLayoutManager(new LinearLayoutManager(this));
        timesAdapter = new SelectTimesAdapter(noticeModels);
        mRvTimes.setAdapter(timesAdapter);
        timesAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Stored as a string, in the same form the "mIndex" extra and the interval keys
                // use.
                selectedIndex = String.valueOf(position);
                updateCheckedState();
                mTvTimesTxt.setText(noticeModels.get(position).getNoticeName());
                // The check flags changed inside models the adapter already holds, so a full
                // refresh is needed to redraw them.
                timesAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Sets every flag: true on the row whose interval key equals selectedIndex, false on the rest.
     * With the keys "0" to "6", at most one row ends up checked.
     */
    public final void updateCheckedState(){
        for (int i = 0; i < noticeModels.size(); i++) {
            if (selectedIndex.equals(noticeModels.get(i).getNoticeInteval())){
                noticeModels.get(i).setCheck(true);
            }else {
                noticeModels.get(i).setCheck(false);
            }
        }
    }
}
