/*
 * Shows the result of scanning a sharing QR code and lets the user join the shared calendar. The
 * scanned text arrives as the "scanresult" extra and is parsed as JSON into SharedQrCodeModel. Its
 * type decides both what the screen shows and whether the join goes through the presenter by token
 * (type 1) or by uuid (type 2). As a PullView, the activity takes pulled calendar data in
 * showPullDatasList, stores it with CalendarRepository and closes.
 */
package com.rallarex.calendar.ui.shared;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.rallarex.basisframe.base.RxBaseActivity;
import app.di.AppComponentHolder;
import app.di.activity.ActivityComponentImpl;
import app.activity.provider.ActivityModule;
import com.rallarex.calendar.R;
import app.calendar.view.PullView;
import app.calendar.repository.CalendarRepository;
import com.rallarex.calendar.model.PullCalendarModel;
import com.rallarex.calendar.model.PullDatasModel;
import com.rallarex.calendar.model.PullEventModel;
import com.rallarex.calendar.model.shared.SharedQrCodeModel;
import app.presenter.SyncPresenter;

import com.gyf.immersionbar.ImmersionBar;

import java.util.List;

public class ScanResultActivity extends RxBaseActivity<SyncPresenter> implements PullView {

    @BindView(R.id.img_img)
    public ImageView mImgImg;
    @BindView(R.id.txt_desc)
    public TextView mTxtDesc;
    @BindView(R.id.txt_next)
    public TextView mTxtnext;

    public String scanResult;
    public CalendarRepository importer;
    public SharedQrCodeModel qrCodeModel;
    public int shareType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_result;
    }

    @Override
    public void initView() {
        setTitleText("邀请加入共享");
        if (isDarkMode(this)) {
            ImmersionBar statusBar = ImmersionBar.with(this);
            statusBar.statusBarDarkFont(false);
            statusBar.statusBarColor(R.color.statusBarColor);
            statusBar.init();
        } else {
            ImmersionBar statusBar = ImmersionBar.with(this);
            statusBar.statusBarDarkFont(true);
            statusBar.statusBarColor(R.color.statusBarColor);
            statusBar.init();
        }

        scanResult = getIntent().getStringExtra("scanresult");

        // The whole scan text must be JSON that Gson can read into SharedQrCodeModel; malformed
        // JSON makes Gson throw JsonSyntaxException.
        qrCodeModel = new Gson().fromJson(scanResult, SharedQrCodeModel.class);
        shareType = qrCodeModel.getType();

        importer = new CalendarRepository(ScanResultActivity.this);
        // Only type 1 fills the image and the description; for other types the layout's own
        // content stays.
        if (shareType == 1) {
            mImgImg.setImageResource(R.drawable.ic_shared_invitation);
            String name = qrCodeModel.getNickname();
            SpannableStringBuilder builder = new SpannableStringBuilder(name);
            // The nickname spans characters 0 to its length and gets dark bold styling, so a
            // three-character nickname covers 0 to 3. INCLUSIVE_EXCLUSIVE keeps text appended at
            // the end out of these spans. The sentence appended next therefore gets only its own
            // grey span, from 3 to the end.
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#161616")), 0, name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new StyleSpan(Typeface.BOLD), 0, name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append("给你共享了一个日历，随时随地查看共享日程");
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#737373")), name.length(), builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mTxtDesc.setText(builder);

            // A value of 0 means no approval is needed, so the button reads as joining now; any
            // other value labels it as a request to join.
            if (qrCodeModel.getIs_need_audit() == 0) {
                mTxtnext.setText("立即加入");
            } else {
                mTxtnext.setText("申请加入");
            }
        }
    }

    /**
     * 初始化Dagger依赖关系
     */
    @Override
    public void initInjector() {
        // Builds the activity component from an ActivityModule for this activity and the shared
        // app component, then injects this activity's fields.
        ActivityComponentImpl.Builder builder = ActivityComponentImpl.builder();
        ActivityModule module = new ActivityModule(this);
        builder.activityModule(module);
        builder.appComponent(AppComponentHolder.getInstance());
        builder.build().injectScanResultActivity(this);
    }

    @OnClick({R.id.txt_next})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.txt_next) {
            // The call depends on the type read in initView; a type other than 1 or 2 makes the
            // button do nothing.
            if (shareType == 1) {
                //请求分享
                presenter.joinByToken(qrCodeModel.getToken());
            } else if (shareType == 2) {
                presenter.joinByUuid(qrCodeModel.getUuid());
            }
        }
    }

    @Override
    public void showPullDatasList(PullDatasModel pullDatas) {
        // Each part is optional: a null calendar is skipped, and events are written only when the
        // list is non-null and non-empty.
        PullCalendarModel pullCalendar = pullDatas.getCalendar();
        List<PullEventModel> pullEvents = pullDatas.getEvents();
        if (pullCalendar != null) {
            importer.addPulledCalendar(pullCalendar);
        }

        if (pullEvents != null && pullEvents.size() > 0) {
            importer.addPulledEventsAsync(pullEvents);
        }
        // finish is called as soon as both repository calls return; it does not wait for anything
        // the events call does later.
        finish();
    }
}
