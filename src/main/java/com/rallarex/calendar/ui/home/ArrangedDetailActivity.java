/*
 * Shows one open time slot chosen by the "id" intent extra: its title, duration, creator, joined
 * and total counts, and its bookings, split into an upcoming list and a past list. initData must
 * build both recycler views before asking the presenter to load, because showAppointment writes
 * into the header view and into the two lists those setups create. showAppointment rebuilds both
 * lists from day-keyed JSON and puts a day header item before each day's first entry in each list.
 * Deleting the whole slot or one upcoming entry goes through one dialog chosen by actionType; the
 * presenter's ids callback closes the screen, and its strings callback reloads the details.
 */
package com.rallarex.calendar.ui.home;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.rallarex.basisframe.base.RxBaseActivity;
import app.di.AppComponentHolder;
import app.di.activity.ActivityComponentImpl;
import app.activity.provider.ActivityModule;
import com.rallarex.calendar.R;
import app.util.DateUtils;
import app.util.UserStore;
import app.util.WeChatShare;
import app.calendar.dialog.MessageDialog;
import app.calendar.view.AppointmentView2;
import com.rallarex.calendar.model.AppointmentModel;
import com.rallarex.calendar.model.ArrangedDetailNewsModel;
import app.presenter.AppointmentPresenter2;
import com.rallarex.calendar.ui.home.adapter.ArrangedDetailNewsAdapter;
import com.rallarex.calendar.ui.home.adapter.ArrangedDetailOldAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class ArrangedDetailActivity extends RxBaseActivity<AppointmentPresenter2> implements AppointmentView2 {

    @BindView(R.id.tv_detail_title)
    TextView mTvDetailTitle;
    @BindView(R.id.tv_detail_times)   //时长
    TextView mTvDetailTimes;
    @BindView(R.id.tv_detail_name)
    TextView mTvDetailName;

    @BindView(R.id.recycler_detail_yes)
    RecyclerView mRecyclerDetailYes;
    @BindView(R.id.recycler_detail_no)
    RecyclerView mRecyclerDetailNo;

    private ArrangedDetailNewsAdapter newAdapter;
    private ArrangedDetailOldAdapter oldAdapter;

    /**
     * newList and oldList are created once by initNewList and initOldList and handed to the
     * adapters; showAppointment clears and refills these same objects.
     */
    private List<ArrangedDetailNewsModel> newList;
    private List<ArrangedDetailNewsModel> oldList;
    private String appointmentId;
    private String token;
    // 1：删除开放时段，2：删除单个日程
    private int actionType;
    /**
     * Lives in the upcoming list's header rather than the activity layout, so it exists only after
     * setupNewRecycler has run.
     */
    private TextView joinedCountView;
    private MessageDialog chooseDialog;
    /**
     * Set when an upcoming entry's delete is tapped and read on confirm as an index into newList.
     */
    private int selectedIndex = 0;

    @Override
    public void initData() {
        chooseDialog = new MessageDialog(this);
        setTitleText("预约详情");
        setStatusBarColor(R.color.white);
        // Null if the launching intent carried no "id" extra.
        appointmentId = getIntent().getStringExtra("id");
        setupNewRecycler();
        setupOldRecycler();
        presenter.loadAppointment(appointmentId);
    }

    @Override
    public void initInjector() {
        ActivityComponentImpl.builder()
                .activityModule(new ActivityModule(this))
                .appComponent(AppComponentHolder.getInstance())
                .build()
                .injectArrangedDetailActivity(this);
    }

    @Override
    public void showAppointmentIds(List<String> data) {
        finish();
    }

    @Override
    public void showAppointment(AppointmentModel data) {
        // The creator shown is the current user's nickname from UserStore, not a value taken from
        // data.
        mTvDetailName.setText("创建人：" + UserStore.getNickname());
        token = data.getToken();
        mTvDetailTitle.setText(data.getTitle());

        // minutes arrives as a string; a non-numeric value throws NumberFormatException. Whole
        // hours print as an integer, so 120 gives "2小时"; others go through divideWithScale, so 90
        // gives 1.5 and 100 gives 1.7 (1.666… rounded half up).
        int minutes = Integer.valueOf(data.getMinutes());
        int hours = minutes / 60;
        if (minutes % 60 == 0) {
            mTvDetailTimes.setText(hours + "小时");
        } else {
            double fen = divideWithScale(minutes, 60, 1);
            mTvDetailTimes.setText(fen + "小时");
        }
        joinedCountView.setText("已约" + data.getOrder_num() + "人/可约" + data.getTotal_num() + "人");

        List<String> days = data.getDays();
        JsonObject list = data.getDaydata();
        // Read once, so every entry is compared against the same moment.
        long timeMillis = System.currentTimeMillis();
        if (newList != null)
            newList.clear();
        if (oldList != null)
            oldList.clear();
        // Days are walked in getDays order, and each day's entries are looked up in the daydata
        // object by that day string.
        for (int i = 0; i < days.size(); i++) {
            // Reset for each day, so each day gets at most one header in each list.
            boolean isFirst = true;
            boolean isFirst2 = true;
            String dayKey = days.get(i);
            JsonArray object = list.getAsJsonArray(dayKey);
            Gson gson = new Gson();

            List<ArrangedDetailNewsModel> mData = gson.fromJson(object, new TypeToken<List<ArrangedDetailNewsModel>>() {}.getType());
            for (int j = 0; j < mData.size(); j++) {
                DateTime beginTime = DateUtils.getInstance().parseDateValue(mData.get(j).getBegin_time());
                ArrangedDetailNewsModel model = mData.get(j);
                // Only a start strictly later than now counts as upcoming. Example: a day with
                // 09:00 already past and 15:00 still ahead puts a header plus 09:00 into oldList
                // and a header plus 15:00 into newList.
                if (beginTime.getMillis() > timeMillis) {
                    if (isFirst) {
                        // Type 0 is a day header built from the entry's day, while entries are
                        // marked type 1, so the two kinds differ by item type.
                        newList.add(new ArrangedDetailNewsModel(0, model.getDay()));
                        isFirst = false;
                        model.setItemType(1);
                        newList.add(model);
                    } else {
                        model.setItemType(1);
                        newList.add(model);
                    }
                } else {
                    if (isFirst2) {
                        oldList.add(new ArrangedDetailNewsModel(0, model.getDay()));
                        isFirst2 = false;
                        model.setItemType(1);
                        oldList.add(model);
                    } else {
                        model.setItemType(1);
                        oldList.add(model);
                    }
                }
            }
        }

        // An empty list hides its whole recycler, header included; for the upcoming list that
        // header holds the joined count.
        if (newList.size() == 0) {
            mRecyclerDetailYes.setVisibility(View.GONE);
        } else {
            mRecyclerDetailYes.setVisibility(View.VISIBLE);
            newAdapter.setList(newList);
            newAdapter.notifyDataSetChanged();
        }
        if (oldList.size() == 0) {
            mRecyclerDetailNo.setVisibility(View.GONE);
        } else {
            mRecyclerDetailNo.setVisibility(View.VISIBLE);
            oldAdapter.setList(oldList);
            oldAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showAppointmentStrings(List<String> datas) {
        presenter.loadAppointment(appointmentId);
    }

    /**
     * Converts both ints through their decimal strings into BigDecimal, divides to scale decimal
     * places with half-up rounding, and returns a double. A negative scale throws here; a b of 0
     * makes BigDecimal.divide throw ArithmeticException.
     */
    public double divideWithScale(int a, int b, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal bd1 = new BigDecimal(Integer.toString(a));
        BigDecimal bd2 = new BigDecimal(Integer.toString(b));
        return bd1.divide(bd2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    /**
     * Assigns the field and returns the same list, so the adapter and the activity share one
     * instance.
     */
    private List<ArrangedDetailNewsModel> initNewList() {
        newList = new ArrayList<>();
        return newList;
    }

    private List<ArrangedDetailNewsModel> initOldList() {
        oldList = new ArrayList<>();
        return oldList;
    }

    private void setupNewRecycler() {
        mRecyclerDetailYes.setLayoutManager(new LinearLayoutManager(this));
        newAdapter = new ArrangedDetailNewsAdapter(initNewList());
        // The header is inflated without a parent, and the joined-count view is taken from it
        // before it is attached.
        View head = LayoutInflater.from(this).inflate(R.layout.view_arranged_head, null, false);
        joinedCountView = head.findViewById(R.id.tv_arranged_detail_join_count);
        newAdapter.addHeaderView(head);
        mRecyclerDetailYes.setAdapter(newAdapter);
        newAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_delete:
                        actionType = 2;
                        // The adapter's position is stored as given and later indexes newList, so
                        // it must line up with newList's items, day headers included.
                        selectedIndex = position;
                        showActionDialog();
                        break;
                }
            }
        });
    }

    private void setupOldRecycler() {
        mRecyclerDetailNo.setLayoutManager(new LinearLayoutManager(this));
        oldAdapter = new ArrangedDetailOldAdapter(initOldList());
        View view = LayoutInflater.from(this).inflate(R.layout.view_arranged_history_head, null, true);
        oldAdapter.addHeaderView(view);
        mRecyclerDetailNo.setAdapter(oldAdapter);
    }

    @OnClick({R.id.tv_detail_delete, R.id.tv_detail_synchronous})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_detail_delete:
                actionType = 1;
                showActionDialog();
                break;
            case R.id.tv_detail_synchronous:
                // token is set by showAppointment, so it is null until the details have loaded.
                Bitmap inputBitmap = Bitmap.createScaledBitmap(
                        BitmapFactory.decodeResource(getResources(), R.drawable.ic_shape_arranged, null)
                        , 600, 481, true);
                WeChatShare.shareMiniProgram(ArrangedDetailActivity.this, inputBitmap, token);
                break;
        }
    }

    private void showActionDialog() {
        chooseDialog.setOnChooseItemClickListener(new MessageDialog.ChooseListener() {
            @Override
            public void onConfirmClick() {
                if (actionType == 1) {
                    presenter.deleteAppointment(appointmentId);
                } else if (actionType == 2) {
                    // Cancels a single upcoming entry by the id of the newList item at
                    // selectedIndex.
                    presenter.cancelAppointment(newList.get(selectedIndex).getId());
                }
            }

            @Override
            public void onCancelClick() {

            }
        });
        chooseDialog.show();
        // Both cases use the "删除" button but differ in content and title, so the wording tells the
        // user which deletion is pending.
        if (actionType == 2) {
            chooseDialog.setContent("确认删除该日程");
            chooseDialog.showTitle("删除后参与者日程将被删除，此操作无法撤销。");
            chooseDialog.setConfirmText("删除");
        } else if (actionType == 1) {
            chooseDialog.setContent("您即将删除该开放时段");
            chooseDialog.showTitle("删除后已分享的链接将失效，此操作无法撤销。");
            chooseDialog.setConfirmText("删除");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_arranged_detail;
    }
}
