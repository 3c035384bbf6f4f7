/*
 * Shows two share posters and lets the user switch between them with two tabs. The short poster is
 * rendered on the fly from a ShortCTDataModel passed in the intent; the long one is decoded from
 * bytes stored in UserStore. renderPoster fills an off-screen layout and turns it into shortBitmap
 * through createBitmapFromView, and initView scales the long bitmap to the available width. The
 * showingLong flag, set by the tabs, decides which of the two bitmaps the share and save actions
 * hand on.
 */
package com.rallarex.calendar.ui.poster;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallarex.basisframe.base.BaseActivity;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.poster.PosterCTModel;
import com.rallarex.calendar.model.poster.PosterNumModel;
import com.rallarex.calendar.model.poster.ShortCTDataModel;
import com.rallarex.calendar.ui.poster.adapter.Poster1CTAdapter;
import com.rallarex.calendar.ui.poster.adapter.PosterWeekAdapter;
import com.luck.picture.lib.utils.DensityUtil;

import app.util.PhotoSaver;
import app.util.WeChatShare;
import app.util.PriceFormatter;
import app.calendar.DensityUtils;
import app.util.DebugLog;
import app.util.UserStore;
import com.king.zxing.util.CodeUtils;

import org.joda.time.DateTime;

public class SendPosterActivity extends BaseActivity {


    @BindView(R.id.txt_short)
    public TextView mTxtShort;
    @BindView(R.id.txt_long)
    public TextView mTxtLong;
    @BindView(R.id.line_short)
    public View mLineShort;
    @BindView(R.id.line_long)
    public View mLineLong;
    @BindView(R.id.img_short)
    public ImageView mImgShort;
    @BindView(R.id.img_long)
    public ImageView mImgLong;

    @BindView(R.id.group_long)
    public ScrollView mGroupLong;
    /**
     * Captured once in initView, so every date shown on the short poster refers to the moment the
     * screen opened.
     */
    public DateTime dateTime;
    public ShortCTDataModel shortData;
    public Bitmap shortBitmap;
    public Bitmap        longBitmap  ;
    /**
     * False means the short poster is active, matching the tab state initView sets up.
     */
    public boolean       showingLong = false;
    @Override
    public int getLayoutId() {
        return R.layout.activity_send_poster;
    }

    @Override
    public void initView() {
        dateTime = DateTime.now();
        setTitleText("发送海报");
        mTxtShort.setTextColor(getResources().getColor(R.color.calendar_oldom_type_color));
        mTxtLong.setTextColor(getResources().getColor(R.color.theme_color));
        mLineShort.setVisibility(View.VISIBLE);
        mLineLong.setVisibility(View.GONE);
        mImgShort.setVisibility(View.VISIBLE);
        mGroupLong.setVisibility(View.GONE);
        // The intent must carry a ShortCTDataModel under "shortData", since renderPoster
        // dereferences it without a null check.
        shortData=(ShortCTDataModel) getIntent().getSerializableExtra("shortData");
        renderPoster(shortData);
        //长海报
        byte[] bytes = UserStore.getLongBitmapBytes();
        longBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        int width = longBitmap.getWidth();
        int height = longBitmap.getHeight();
        // The target width is the real screen width minus 134 dp, and the height keeps the
        // bitmap's aspect ratio: a 1080×3240 bitmap with a 720 px target gives 3240 × 720/1080 =
        // 2160 px.
        int screenWidth = DensityUtil.getRealScreenWidth(this) - DensityUtils.dp2px(this, 134f);
        int longH = (int) (height * PriceFormatter.divide(screenWidth, width));
        // The image view's existing layout params are changed in place rather than replaced.
        ViewGroup.LayoutParams layoutParams = mImgLong.getLayoutParams();
        layoutParams.height=longH;
        layoutParams.width=screenWidth;
        mImgLong.setImageBitmap(longBitmap);
    }


    /**
     * Both tabs flip the text colours, the underlines and the visibility of the short image versus
     * the long scroll group, and record the choice in showingLong; the three actions only read
     * that flag.
     */
    @OnClick({R.id.txt_short, R.id.txt_long, R.id.action_share_true, R.id.action_share_false, R.id.action_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_short:
                mTxtShort.setTextColor(getResources().getColor(R.color.calendar_oldom_type_color));
                mTxtLong.setTextColor(getResources().getColor(R.color.theme_color));
                mLineShort.setVisibility(View.VISIBLE);
                mLineLong.setVisibility(View.GONE);
                mImgShort.setVisibility(View.VISIBLE);
                mGroupLong.setVisibility(View.GONE);
                showingLong = false;
                break;
            case R.id.txt_long:
                mTxtShort.setTextColor(getResources().getColor(R.color.theme_color));
                mTxtLong.setTextColor(getResources().getColor(R.color.calendar_oldom_type_color));
                mLineShort.setVisibility(View.GONE);
                mLineLong.setVisibility(View.VISIBLE);
                mImgShort.setVisibility(View.GONE);
                mGroupLong.setVisibility(View.VISIBLE);
                showingLong = true;
                break;
            case R.id.action_share_true:
                // The two share buttons differ only in the boolean passed to WeChatShare; in both,
                // the active tab chooses the bitmap.
                if (showingLong)
                    WeChatShare.shareImageToWeChat(this, true, longBitmap);
                else
                    WeChatShare.shareImageToWeChat(this, true, shortBitmap);
                break;
            case R.id.action_share_false:
                if (showingLong)
                    WeChatShare.shareImageToWeChat(this, false, longBitmap);
                else
                    WeChatShare.shareImageToWeChat(this, false, shortBitmap);
                break;
            case R.id.action_save:
                if (showingLong)
                    PhotoSaver.saveBitmapChecked(this, longBitmap);
                else
                    PhotoSaver.saveBitmapChecked(this, shortBitmap);
                break;
        }
    }

    //You can use bitmap to generate Create a bitmap object
    public Bitmap createBitmapFromView(View view) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);//Get the screen size
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        DebugLog.errorWithTrace("--screenWidth-" + screenWidth);
        DebugLog.errorWithTrace("--screenHeight-" + screenHeight);
        // The screen metrics are only logged; the limits actually used are the fixed 2250 px width
        // and 4560 px height below.
        int h=4560;
        DebugLog.errorWithTrace("--screenHeight-" + h);
        int w=2250;
        // The view is not attached to any window, so it must be measured and laid out by hand.
        // AT_MOST lets it take its wrapped size up to those limits, and layout at the origin makes
        // getWidth and getHeight equal the measured size.
        view.measure(View.MeasureSpec.makeMeasureSpec(w,
                View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(
                h, View.MeasureSpec.AT_MOST));
        //Set the layout of the control we want to save
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // RGB_565 uses 2 bytes per pixel and has no alpha channel, so areas the view leaves
        // undrawn stay black; a 1000×2000 view needs about 4 MB.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bitmap);
        view.draw(c);
        return bitmap;
    }

    public void renderPoster(ShortCTDataModel data) {
        // Inflated without a parent, so layout params from the root tag are not applied and the
        // view gets its size only from createBitmapFromView.
        View   view        = LayoutInflater.from(this).inflate(R.layout.activity_send_poster_short_part, null);
        TextView tv_poster_nickname      = view.findViewById(R.id.tv_poster_nickname);
        TextView tv_poster_updatetime      = view.findViewById(R.id.tv_poster_updatetime);
        TextView tv_poster_today_ct_num      = view.findViewById(R.id.tv_poster_today_ct_num);
        TextView tv_poster_today_num      = view.findViewById(R.id.tv_poster_today_num);
        TextView tv_calendar_total_num      = view.findViewById(R.id.tv_calendar_total_num);
        tv_poster_today_num.setText(data.getToday()+"");
        tv_calendar_total_num.setText(data.getTotal()+"");
        TextView tv_calendar_date      = view.findViewById(R.id.tv_calendar_date);
        TextView tv_calendar_week      = view.findViewById(R.id.tv_calendar_week);
        TextView tv_calendar_y_m      = view.findViewById(R.id.tv_calendar_y_m);
    tv_poster_nickname.setText("Hi，"+UserStore.getNickname());
        tv_poster_updatetime.setText("数据更新至"+dateTime.toString("yyyy年MM月dd日HH:mm"));
        tv_poster_today_ct_num.setText("今日要事("+data.getToday()+")");
        tv_calendar_date.setText(dateTime.toString("dd"));
        String week = "";
        // Joda's "e" pattern gives the ISO day of week, 1 for Monday through 7 for Sunday, which
        // is mapped to its Chinese name; week stays empty for any other value.
        if (!TextUtils.isEmpty(dateTime.toString("e"))) {
            switch (Integer.parseInt(dateTime.toString("e"))) {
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
        tv_calendar_week.setText(week);
        tv_calendar_y_m.setText(dateTime.toString("yyyy/MM"));
        RecyclerView recyclerview = view.findViewById(R.id.recyclerview);
        TextView tv_ct_more_hint = view.findViewById(R.id.tv_ct_more_hint);
        // The top list shows data.getList() in a vertical list. The grid below shows
        // data.getNext() in seven columns.
        BaseQuickAdapter<PosterCTModel, BaseViewHolder> poster1CTAdapter=new Poster1CTAdapter(false);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(poster1CTAdapter);
        poster1CTAdapter.setList(data.getList());
        RecyclerView recyclerview_num = view.findViewById(R.id.recyclerview_num);
        BaseQuickAdapter<PosterNumModel, BaseViewHolder> posterWeekAdapter=new PosterWeekAdapter(1);
        recyclerview_num.setLayoutManager(new GridLayoutManager(this,7));
        recyclerview_num.setAdapter(posterWeekAdapter);
        poster1CTAdapter.setEmptyView(R.layout.empty_ct);
        posterWeekAdapter.setList(data.getNext());
        // The hint appears only when the list has more than three entries and reports the number
        // beyond three; 5 entries give 还有2条未显示.
        if (data.getList().size()>3){
            tv_ct_more_hint.setVisibility(View.VISIBLE);
            tv_ct_more_hint.setText("还有"+(data.getList().size()-3)+"条未显示");
        }
        TextView tv_poster_name = view.findViewById(R.id.tv_poster_name);

        ImageView img_poster_logo = view.findViewById(R.id.img_poster_logo);
        ImageView img_short_qrcode = view.findViewById(R.id.img_short_qrcode);
        String imgUrl = UserStore.getHeadImgUrl();
        tv_poster_name.setText(UserStore.getNickname());
        Glide.with(this).load(imgUrl).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(img_poster_logo);
        // The QR code encodes a URL carrying the token from UserStore, is 600 px in size, and has
        // the qrcode_logo drawable embedded at a 0.25 ratio.
        img_short_qrcode.setImageBitmap(CodeUtils.createQRCode("http://pro.app-host.example/web/#/calendar-agent?token=" + UserStore.getTokenByptp(), 600,
                BitmapFactory.decodeResource(getResources(), R.drawable.qrcode_logo)
                , 0.25f));

        // Rendering comes last so the texts, lists and QR code set above are part of the bitmap
        // that share and save use.
        shortBitmap = createBitmapFromView(view);
        mImgShort.setImageBitmap(shortBitmap);
    }
}
