/*
 * Builds a shareable poster screen from two requests. It fetches the long poster data and the
 * short share data, then fills the stats, today's items, and the optional reflection ("Rike") and
 * focus sections. The user can remove entries or sections and restore them with Reset. Share hides
 * the edit controls and sets `sharing`. The next global layout pass then draws the whole scroll
 * content plus an off-screen header into one bitmap. The bitmap goes through UserStore as JPEG
 * bytes, and `SendPosterActivity` is started.
 */
package com.rallarex.calendar.ui.poster;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rallarex.basisframe.base.RxBaseActivity;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.poster.LongDataModel;
import com.rallarex.calendar.model.poster.PosterCTModel;
import com.rallarex.calendar.model.poster.ShortCTDataModel;
import com.rallarex.calendar.model.poster.ShortFDataModel;
import com.rallarex.calendar.model.poster.ShortThinkDataModel;
import com.rallarex.calendar.params.PosterParams;
import com.rallarex.calendar.ui.poster.adapter.Poster1CTAdapter;
import com.rallarex.calendar.ui.poster.adapter.PosterFWeekAdapter;
import com.rallarex.calendar.ui.poster.adapter.PosterFocusAdapter;
import com.rallarex.calendar.ui.poster.adapter.PosterWeekAdapter;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.gyf.immersionbar.ImmersionBar;
import app.di.AppComponentHolder;
import app.di.activity.ActivityComponentImpl;
import app.activity.provider.ActivityModule;
import app.calendar.view.PosterView;
import app.presenter.PosterPresenter;
import app.util.DateUtils;
import app.util.DebugLog;
import app.util.AppUtils;
import app.util.UserStore;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.joda.time.DateTime;

public class SharePosterActivity extends RxBaseActivity<PosterPresenter> implements PosterView {

    @BindView(R.id.mNScrollView)
    public NestedScrollView mNScrollView;
    @BindView(R.id.mImgDeleteRike)
    public ImageView mImgDeleteRike;
    @BindView(R.id.mImgDeleteFocus)
    public ImageView mImgDeleteFocus;
    @BindView(R.id.mTxtUserName)
    public TextView mTxtUserName;
    @BindView(R.id.mTxtDataUpdateTime)
    public TextView mTxtDataUpdateTime;
    @BindView(R.id.mTxtTodyCNum)
    public TextView mTxtTodyCNum;
    @BindView(R.id.mTxtTodyTNum)
    public TextView mTxtTodyTNum;
    @BindView(R.id.mTxt7dyCNum)
    public TextView mTxt7dyCNum;
    @BindView(R.id.mTxt7dyTNum)
    public TextView mTxt7dyTNum;
    @BindView(R.id.mRecyclerWeek)
    public RecyclerView mRecyclerWeek;
    @BindView(R.id.mTxtCtTitle)
    public TextView mTxtCtTitle;
    @BindView(R.id.mTxtCtDay)
    public TextView mTxtCtDay;
    @BindView(R.id.mTxtCtWeek)
    public TextView mTxtCtWeek;
    @BindView(R.id.mTxtCtDate)
    public TextView mTxtCtDate;
    @BindView(R.id.mRecycler1CT)
    public RecyclerView mRecycler1CT;
    @BindView(R.id.mRecyclerFocusWeek)
    public RecyclerView mRecyclerFocusWeek;
    @BindView(R.id.mRecyclerFocus)
    public RecyclerView mRecyclerFocus;
    @BindView(R.id.mGroupRike)
    public Group mGroupRike;
    @BindView(R.id.mGroupFocus)
    public Group mGroupFocus;

    /**
     * Adapters are created in `initView` and stay for the activity's life. `ctAdapter` is the only
     * one whose list the user edits.
     */
    public PosterWeekAdapter weekAdapter;
    public Poster1CTAdapter ctAdapter;
    public PosterFocusAdapter focusAdapter;
    public PosterFWeekAdapter focusWeekAdapter;

    /**
     * Inflated without a parent and never attached to the window. It exists only to be measured
     * and drawn into the share bitmap by `viewToBitmap`.
     */
    public View headerView;

    /**
     * Captured once in `initView`. The same instant supplies the request timestamp and every date
     * shown on the poster, so they always agree.
     */
    public DateTime currentDate;
    /**
     * Set by the Share click and read by the global layout listener. It is cleared inside the
     * listener before controls are restored, so the relayout caused by restoring them does not
     * capture again.
     */
    public boolean sharing = false;
    public ShortCTDataModel ctData;
    /**
     * Cloned snapshot of the loaded items that Reset rebuilds the list from. It never goes to the
     * adapter directly, so removals in the adapter leave it intact.
     */
    public List<PosterCTModel> ctList;
    /**
     * Null means the section is absent. Both `onLongDataLoaded` and Reset use this to decide
     * whether the section may be shown.
     */
    public ShortThinkDataModel thinkData;
    public ShortFDataModel focusData;

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_poster;
    }

    @Override
    public void initView() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        weekAdapter = new PosterWeekAdapter();
        // Seven columns, so items wrap into rows of seven.
        mRecyclerWeek.setLayoutManager(new GridLayoutManager(this, 7));
        mRecyclerWeek.setAdapter(weekAdapter);

        setupHeaderView();
        ctAdapter = new Poster1CTAdapter();
        // Vertical scrolling is disabled so the list lays out at full height inside the
        // NestedScrollView. That lets the outer view scroll it and include every row in the
        // captured height.
        mRecycler1CT.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRecycler1CT.setAdapter(ctAdapter);
        // Shown once every item has been removed with the mark button, or when the loaded list is
        // empty.
        ctAdapter.setEmptyView(R.layout.adapter_1ct_poster_footer);
        ctAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull  View view, int position) {
                // Only the mark child removes a row. The removal changes the adapter's list, not
                // `ctList`, so Reset can bring the row back.
                if (view.getId() == R.id.iv_mark) {
                    ctAdapter.removeAt(position);
                }
            }
        });

        focusWeekAdapter = new PosterFWeekAdapter();
        mRecyclerFocusWeek.setLayoutManager(new GridLayoutManager(this, 7));
        mRecyclerFocusWeek.setAdapter(focusWeekAdapter);

        focusAdapter = new PosterFocusAdapter();
        mRecyclerFocus.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRecyclerFocus.setAdapter(focusAdapter);


        currentDate = DateTime.now();
        String belong_date = DateUtils.getInstance().getBelongDate();
        String begin = DateUtils.getInstance().getBeginDate();
        String end = DateUtils.getInstance().getEndDate();
        String uid = UserStore.getUserId();
        // Millisecond timestamp as a decimal string. For example, 1700000000000 becomes
        // "1700000000000". It goes into both the check string and `params.timestamp`.
        String timestamp = "" + currentDate.getMillis();
        // Request signature input is uid, then begin date, then timestamp, then a fixed suffix,
        // concatenated with no separators. Its MD5 is sent as `check`, so the order here must
        // match whatever verifies it.
        String checkParam = uid + begin + timestamp + "YOUR_APP_SECRET";
        String check = AppUtils.md5(checkParam);

        PosterParams params = new PosterParams();
        params.begin = begin;
        params.end = end;
        params.uid = uid;
        params.timestamp = timestamp;
        params.check = check;
        params.belong_date = belong_date;
        params.zone = TimeZone.getDefault().getID();
        // Both requests share one params object. Long data arrives in `onLongDataLoaded` and short
        // data in `onShortDataLoaded`, in either order.
        presenter.requestPosterData(params);
        presenter.requestPosterShareData(params);
        // The loading state ends only in `onLongDataLoaded`. Nothing here ends it for the short
        // data.
        showLoading();

        //监听
        mImgDeleteFocus.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                DebugLog.errorWithTrace("000001");
                if (sharing){
                    DebugLog.errorWithTrace("00000");
                    Bitmap srollViewBoItmap = scrollViewToBitmap(mNScrollView);
                    Bitmap headerViewBoItmap = viewToBitmap(headerView);
                    // The scroll content goes on top and the header underneath.
                    Bitmap mergeBitmap = mergeBitmaps(srollViewBoItmap, headerViewBoItmap);
                    ByteArrayOutputStream output = new ByteArrayOutputStream();
                    // Quality 100 JPEG. The bytes are handed over through UserStore rather than
                    // the intent, and only the short data rides in the extras.
                    mergeBitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
                    UserStore.setLongBitmapBytes(output.toByteArray());

                    Intent intent = new Intent(SharePosterActivity.this, SendPosterActivity.class);
                    // Holds whatever `onShortDataLoaded` last stored, or null if that response has
                    // not arrived yet.
                    intent.putExtra("shortData", ctData);
                    startActivity(intent);

                    sharing = false;
                    // Restores the editing state that the Share click removed. Delete icons come
                    // back only for sections whose group is still visible, so a section the user
                    // removed stays removed.
                    ctAdapter.setShowMark(true);
                    ctAdapter.notifyDataSetChanged();
                    if (mGroupRike.getVisibility() == View.VISIBLE) {
                        mImgDeleteRike.setVisibility(View.VISIBLE);
                    }
                    if (mGroupFocus.getVisibility() == View.VISIBLE) {
                        mImgDeleteFocus.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void onShortDataLoaded(ShortCTDataModel data) {
        ctData = data;
    }

    @Override
    public void initInjector() {
        ActivityComponentImpl.builder().activityModule(new ActivityModule(this)).appComponent(AppComponentHolder.getInstance()).build().injectSharePosterActivity(this);
    }

    /**
     * Stacks two bitmaps vertically on a canvas as wide as the wider one. For example, top
     * 1080×3000 and bottom 1080×400 give 1080×3400, with the bottom drawn starting at y=3000. A
     * narrower bitmap leaves the rest of its band unpainted.
     */
    public final Bitmap mergeBitmaps(Bitmap top, Bitmap bottom) {
        int width = Math.max(top.getWidth(), bottom.getWidth());
        int height = top.getHeight() + bottom.getHeight();

        Bitmap merged = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(merged);
        canvas.drawBitmap(top, 0f, 0f, null);
        canvas.drawBitmap(bottom, 0f, top.getHeight(), null);

        return merged;
    }

    /**
     * Renders a view that is not on screen. It measures the view with AT_MOST specs at the display
     * size, lays it out at the origin, and draws it into an RGB_565 bitmap of the measured size.
     * Without the measure and layout steps, a detached view such as `headerView` would report zero
     * width and height.
     */
    public Bitmap viewToBitmap(View v) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int mMeasuredWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST);
        int mMeasuredHeight = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST);
        v.measure(mMeasuredWidth, mMeasuredHeight);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.RGB_565);
        Canvas c = new Canvas(b);
        // 把一个View绘制到一个bitmap上
        v.draw(c);
        return b;
    }

    /**
     * 可截取scrollview所有内容
     *
     * @param scrollView 需要截图的scrollview
     * @return Bitmap
     */
    public Bitmap scrollViewToBitmap(NestedScrollView scrollView) {
        // Height is the sum of the scroll view's children, not the scroll view's own height. That
        // captures content scrolled out of view, e.g. a child 5200 px tall in a 1900 px viewport
        // yields a 5200 px bitmap.
        int h = 0;
        Bitmap bitmap;
        // 获取NestedScrollView实际高度
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        // RGB_565 has no alpha, so the background color is filled first to give areas the views
        // leave undrawn that color.
        canvas.drawColor(Color.parseColor("#FFF6F6F6"));
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * Deep copy by cloning each element, so editing the returned list or its items never touches
     * the source. A null list returns null, and an empty list returns a new empty list.
     */
    public final List<PosterCTModel> copyCtList(List<PosterCTModel> list) {
        if (list == null) {
            return null;
        }
        List<PosterCTModel> result = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            PosterCTModel model = list.get(i).clone();
            result.add(model);
        }
        return result;
    }

    public final String formatCount(int num) {
        // Counts of zero or below show "-". For example, 0 gives "-" and 12 gives "12".
        return num > 0 ? num + "" : "-";
    }

    /**
     * Fills the detached header with the user's nickname, a circle-cropped avatar loaded by Glide,
     * and a QR code. The avatar loads asynchronously, so it appears in a capture only if it has
     * finished loading before Share.
     */
    public final void setupHeaderView() {
        headerView = LayoutInflater.from(this).inflate(R.layout.top_sharepost, null);
        TextView mTxtUserName = headerView.findViewById(R.id.mTxtNickName);
        ImageView mImgHead = headerView.findViewById(R.id.mImgHead);
        ImageView mImgQrCode = headerView.findViewById(R.id.mImgQrCode);
        String headImgUrl = UserStore.getHeadImgUrl();
        String userName = UserStore.getNickname();
        mTxtUserName.setText(userName);
        com.bumptech.glide.Glide.with(this).load(headImgUrl).apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new CircleCrop())).into(mImgHead);

        String qrCodeUrl = "http://share.example/web/#/agent?token=" + UserStore.getTokenByptp();
        Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_new_1calendar_logo);
        // The QR code is 600 px and encodes a share address carrying the user's token. The app
        // logo is drawn in the center at a 0.25 size ratio.
        Bitmap qrCodeBitmap = com.king.zxing.util.CodeUtils.createQRCode(qrCodeUrl, 600, logoBitmap, 0.25f);
        mImgQrCode.setImageBitmap(qrCodeBitmap);
    }

    @Override
    public void onLongDataLoaded(LongDataModel model) {
        // `ctList` gets clones, while the adapter below receives the model's own list. User
        // removals therefore never reach the snapshot Reset uses.
        ctList = copyCtList(model.getList());
        mTxtUserName.setText("Hi，" + UserStore.getNickname());
        mTxtDataUpdateTime.setText("数据更新至" + currentDate.toString("yyyy年MM月dd日HH:mm"));
        mTxtTodyCNum.setText(formatCount(model.getCal_num_today()));
        mTxtTodyTNum.setText(formatCount(model.getTodo_num_today()));
        mTxt7dyCNum.setText(formatCount(model.getCal_num_total()));
        mTxt7dyTNum.setText(formatCount(model.getTodo_num_total()));

        weekAdapter.setList(model.getNext());
        ctAdapter.setList(model.getList());
        mTxtCtTitle.setText("今日要事" + "(" + (model.getTodo_num_today() + model.getCal_num_today()) + ")");
        mTxtCtDay.setText(currentDate.toString("dd"));

        String week = "";
        // Joda's "e" pattern yields the ISO day-of-week number, 1 for Monday through 7 for Sunday.
        // For example, a Wednesday prints "3" and maps to 星期三.
        if (!TextUtils.isEmpty(currentDate.toString("e"))) {
            int val = Integer.parseInt(currentDate.toString("e"));
            switch (val) {
                case 1:
                    week = "星期一";
                    break;
                case 2:
                    week = "星期二";
                    break;
                case 3:
                    week = "星期三";
                    break;
                case 4:
                    week = "星期四";
                    break;
                case 5:
                    week = "星期五";
                    break;
                case 6:
                    week = "星期六";
                    break;
                case 7:
                    week = "星期日";
                    break;
            }
        }
        mTxtCtWeek.setText(week);
        mTxtCtDate.setText(currentDate.toString("yyyy/MM"));

        thinkData = model.getThink();
        focusData = model.getTomato();

        // These views are looked up on each load instead of bound. When there is no data, the
        // whole group and its delete icon are hidden, and Reset will not re-show them.
        if (thinkData != null) {
            TextView mTxtFrom = findViewById(R.id.mTxtFrom);
            TextView mTxtTotal = findViewById(R.id.mTxtTotal);
            TextView mTxtTotalOffset = findViewById(R.id.mTxtTotalOffset);
            TextView mTxtImage = findViewById(R.id.mTxtImage);
            TextView mTxtUseDays = findViewById(R.id.mTxtUseDays);
            TextView mTxtDays = findViewById(R.id.mTxtDays);
            TextView mTxtHighestContinuousDays = findViewById(R.id.mTxtHighestContinuousDays);
            mTxtFrom.setText(thinkData.getFamous());
            mTxtTotal.setText(thinkData.getTotal());
            mTxtTotalOffset.setText(thinkData.getTotal_chr());
            mTxtImage.setText(thinkData.getImg_count());
            mTxtUseDays.setText(thinkData.getFirst_day());
            mTxtDays.setText(thinkData.getCurr_lx_count());
            mTxtHighestContinuousDays.setText(thinkData.getMax_lx_count());
        } else {
            mImgDeleteRike.setVisibility(View.GONE);
            mGroupRike.setVisibility(View.GONE);
        }

        // 番茄任务部分
        if (focusData != null){
            focusWeekAdapter.setList(focusData.getNext());
            focusAdapter.setList(focusData.getList());

            TextView mTxtAllEventTime = findViewById(R.id.mTxtAllEventTime);
            TextView mTxtAllLeavTime =  findViewById(R.id.mTxtAllLeavTime);
            TextView mTxtAllSleepTime = findViewById(R.id.mTxtAllSleepTime);
            TextView mTxtTodayAllTime = findViewById(R.id.mTxtTodayAllTime);
            TextView mTxtTodayTodoNum = findViewById(R.id.mTxtTodayTodoNum);
            TextView mTxtTodayTime = findViewById(R.id.mTxtTodayTime);
            mTxtAllEventTime.setText(focusData.getTotal().getEvent());
            mTxtAllLeavTime.setText(focusData.getTotal().getLeave());
            mTxtAllSleepTime.setText(focusData.getTotal().getSleep());
            mTxtTodayAllTime.setText(focusData.getToday().getEvent());
            mTxtTodayTodoNum.setText(focusData.getToday().getTomato_count());
            mTxtTodayTime.setText(focusData.getToday().getEvent_count());
        }else{
            mImgDeleteFocus.setVisibility(View.GONE);
            mGroupFocus.setVisibility(View.GONE);
        }
        // Ends the loading state begun in `initView`, whether or not either optional section was
        // present.
        hideLoading();
    }

    /**
     * One handler serves four buttons and dispatches on the view id.
     */
    @OnClick({R.id.mTxtShare, R.id.mTxtReset, R.id.mImgDeleteRike, R.id.mImgDeleteFocus})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.mTxtShare) {
            // Share only prepares the view: it hides marks and delete icons and sets the flag. The
            // capture itself happens in the layout listener once the resulting layout pass runs.
            ctAdapter.setShowMark(false);
            ctAdapter.notifyDataSetChanged();
            sharing = true;
            mImgDeleteRike.setVisibility(View.GONE);
            mImgDeleteFocus.setVisibility(View.GONE);
        } else if (id == R.id.mTxtReset) {
            // Reset rebuilds the list from a fresh clone of the snapshot, so the restored rows can
            // be removed again without affecting later resets. Sections only reappear if their
            // data exists.
            List<PosterCTModel> list = copyCtList(ctList);
            ctAdapter.setList(list);
            if (thinkData != null) {
                mImgDeleteRike.setVisibility(View.VISIBLE);
                mGroupRike.setVisibility(View.VISIBLE);
            }
            if (focusData != null){
                mImgDeleteFocus.setVisibility(View.VISIBLE);
                mGroupFocus.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.mImgDeleteRike) {
            mImgDeleteRike.setVisibility(View.GONE);
            mGroupRike.setVisibility(View.GONE);
        } else if (id == R.id.mImgDeleteFocus) {
            mImgDeleteFocus.setVisibility(View.GONE);
            mGroupFocus.setVisibility(View.GONE);
        }
    }

}
