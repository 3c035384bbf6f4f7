/*
 * Renders the week view for the current month into a fixed-size bitmap and writes it as a JPEG.
 * initView scales the month header's text and margins by the PdfScale factor and sets up a
 * flexbox-backed GroupAdapter. It then adds a HomeWeekFragment for the first day of this month
 * into the flId container. Three seconds later it forces that container to 842x595 pixels, draws
 * it onto a white bitmap, shows how long this took and saves it. switchFragment hides other
 * visible fragments before showing or adding the target one.
 */
package com.rallarex.calendar.ui.calendar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.rallarex.basisframe.base.BaseActivity;
import com.rallarex.calendar.R;
import com.rallarex.calendar.ui.home.fragment.HomeWeekFragment;
import com.luck.picture.lib.utils.ToastUtils;

import app.util.DebugLog;
import app.calendar.CalendarDay;
import app.calendar.PdfScale;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

/**
 *@description 周视图展示打印
 *
 */
public class WeekViewPrintPDFActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.tvMonth)
    public TextView tvMonth;

    public FragmentManager fragmentManager;
    public HomeWeekFragment weekFragment;
    public View printView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_week_print;
    }

    @Override
    public void initView() {
        //@image 周视图
        int scale=PdfScale.getScale();
        // Row direction with wrapping: items flow left to right, start new rows when full, and are
        // stretched to the height of their row.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        GroupAdapter groupAdapter = new GroupAdapter(scale);
        recyclerView.setLayoutManager(flexboxLayoutManager);
        recyclerView.setAdapter(groupAdapter);

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tvMonth.getLayoutParams();
        tvMonth.setTextSize(TypedValue.COMPLEX_UNIT_PX,8*scale);
        layoutParams.topMargin=8*scale;
        layoutParams.leftMargin=12*scale;
        layoutParams.rightMargin=12*scale;
        tvMonth.setLayoutParams(layoutParams);

        //@image 初始化周视图Fragment
        fragmentManager=getSupportFragmentManager();
        weekFragment=new HomeWeekFragment(true);
        printView=findViewById(R.id.flId);

        CalendarDay day=new CalendarDay();
        Calendar calendar = Calendar.getInstance();
        day.setYear(calendar.get(Calendar.YEAR));
        // Calendar.MONTH counts from 0, so +1 gives 1 to 12. Day 1 makes the fragment show the
        // month from its first day.
        day.setMonth(calendar.get(Calendar.MONTH)+1);
        day.setDay(1);
        weekFragment.setShowCalendar(day);
        switchFragment(weekFragment);

        // Fragment commits run asynchronously, so the container is empty right after
        // switchFragment. The 3000 ms delay gives it time to fill before capture.
        printView.postDelayed(this::renderPage,3_000);
    }

    private void renderPage(){
        /*@image 渲染待打印的图片*/
        renderPageBitmap();
    }

    public final Bitmap renderPageBitmap(){
        long startTime = System.currentTimeMillis();
        //TODO 宽高度硬编码
        int width = 842;
        int height = 595;

        // EXACTLY specs force this size no matter the screen. The container keeps this layout
        // until its next layout pass.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        printView.measure(widthSpec, heightSpec);
        printView.layout(0, 0, width, height);

        // RGB_565 has no alpha and uses 2 bytes per pixel (842*595*2 = 1,001,980 bytes). A new
        // bitmap starts black, so white is painted first to stand in for transparent areas of the
        // view.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        printView.draw(canvas);
        long endTime = System.currentTimeMillis();
        // Shows the milliseconds spent measuring, laying out and drawing.
        ToastUtils.showToast(this,"图片生成分割时间"+(endTime-startTime));
        // Always written as "test", so each run replaces the previous file.
        saveBitmap(bitmap,this,"test");
        return bitmap;
    }

    public final void switchFragment(Fragment fragment) {
        // Each visible fragment other than the target is hidden in its own transaction.
        for (Fragment topFragment : fragmentManager.getFragments()) {
            if (!topFragment.equals(fragment) && !topFragment.isHidden())
                fragmentManager.beginTransaction().hide(topFragment).commit();
        }
        // A fragment already added is just shown again; otherwise it is added into the flId
        // container.
        if (fragment.isAdded()) fragmentManager.beginTransaction().show(fragment).commit();
        else fragmentManager.beginTransaction().add(R.id.flId,fragment).commit();
    }


    /**
     * 保存bitmap到应用外部文件目录
     */
    public static void saveBitmap(Bitmap bitmap, Context context,String filename) {
        //保存图片到文件夹
        FileOutputStream fos = null;
        // Builds the path from the external files directory, a slash, the name and a ".JPEG"
        // suffix.
        String path = context.getExternalFilesDir(null) + "/" + filename+".JPEG";
        File file = null;
        try {
            file = new File(path);
            // Creates missing parent directories and the file; an existing file is overwritten by
            // the stream below.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }

            fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            // On an IO error it logs the message and returns before the success log.
            DebugLog.errorWithTrace("saveBitmap: " + e.getMessage());
            return;
        }
        DebugLog.infoWithTrace("saveBitmap success: " + file.getAbsolutePath());
    }
}
