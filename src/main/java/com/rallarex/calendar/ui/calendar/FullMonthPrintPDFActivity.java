/*
 * Renders a month CalendarView into an off-screen bitmap and turns it into an A4-width PDF.
 * initView fixes the content width at PdfScale.getScale() times 842, applies the stored week-start
 * and lunar preferences, loads HomeMonthFragment.schemeDateMap and makes a tap on the root content
 * start the export. A tap captures the content with captureContentBitmap. splitAndSave then cuts
 * it at the heights in the calendar delegate's split list, saves each slice as a JPEG in the app's
 * external files directory and writes all slices into one PDF there. The split list belongs to the
 * delegate and is extended only for the length of one cut.
 */
package com.rallarex.calendar.ui.calendar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.print.PrintAttributes;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.rallarex.basisframe.base.BaseActivity;
import com.rallarex.calendar.R;
import com.rallarex.calendar.ui.home.fragment.HomeMonthFragment;
import com.rallarex.calendar.widget.calendaView.CalendarView;

import app.util.DebugLog;
import app.util.UserStore;
import app.calendar.PdfScale;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FullMonthPrintPDFActivity extends BaseActivity {

    @BindView(R.id.cal_view)
    public CalendarView calendarView;
    @BindView(R.id.content_view)
    public View contentView;
    
    /**
     * Last week-start day read from UserStore; it starts at 0, so the first updateWeekStart call
     * acts on any stored day other than 0.
     */
    public int lastFirstDayOfWeek;

    /**
     * Week start as last read back from the calendar: 1 after the Sunday setting, 2 after the
     * Monday setting.
     */
    public int weekStart;
    public int contentWidth;

    @Override
    public int getLayoutId() {
        return R.layout.full_month_print_pdf_activity;
    }

    @Override
    public void initView() {
        calendarView.getmDelegate();
        // 842 is multiplied by PdfScale.getScale(). With a scale of 3, the content is 2526 px
        // wide.
        contentWidth = PdfScale.getScale() * 842;
        // Fixing the width here gives the on-screen layout the same width the export measures
        // with.
        ViewGroup.LayoutParams contentLp = contentView.getLayoutParams();
        contentLp.width = contentWidth;
        contentView.setLayoutParams(contentLp);
        updateWeekStart();
        updateLunarVisibility();
        calendarView.setSchemeDate(HomeMonthFragment.schemeDateMap);
        findViewById(android.R.id.content).setOnClickListener(this::onRootClick);

    }

    private void onRootClick(View view) {
        Bitmap contentBitmap = captureContentBitmap();
        splitAndSave(contentBitmap);
    }

    /**
     * 测量并绘制contentView，生成完整的长图
     */
    public final Bitmap captureContentBitmap(){
        System.currentTimeMillis();
        int[] monthPagerLocation = new int[2];
        //获取位置坐标
        calendarView.getLocationInWindow(monthPagerLocation);
        calendarView.getmDelegate().setTopOffset(monthPagerLocation[1]);
        System.out.println("view--->x坐标:"+ monthPagerLocation[0]+
                "view--->y坐标:"+monthPagerLocation[1]);
        int contentHeight = monthPagerLocation[1] +
                calendarView.getMonthViewPager().getCalendarViewDelegate().getMonthViewHeight();

        // 内容View测量
        int width = View.MeasureSpec.makeMeasureSpec(contentWidth, View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec(contentHeight, View.MeasureSpec.EXACTLY);
        // EXACTLY specs and a layout at 0,0 force the export size no matter how large the screen
        // is.
        contentView.measure(width, height);

        // 内容view布局
        contentView.layout(0, 0, contentWidth, contentHeight);

        // RGB_565 has no alpha, so the white fill below gives areas the view leaves undrawn a
        // white background. At 2 bytes per pixel, 2526 x 2000 takes about 10 MB.
        Bitmap bitmap = Bitmap.createBitmap(contentWidth, contentHeight, Bitmap.Config.RGB_565);
        Canvas bitmapCanvas = new Canvas(bitmap);
        // 先画一个白色背景
        bitmapCanvas.drawColor(Color.WHITE);
        contentView.draw(bitmapCanvas);
        // Also writes the full image as test.JPEG next to the slices.
        saveBitmap(bitmap,this,"test");
        DebugLog.errorWithTrace("大图大小:"+contentWidth+"x"+contentHeight);

        return bitmap;
    }

    public static void saveBitmap(Bitmap bitmap, Context context,String bitName) {
        // Each call overwrites any existing file of the same name, because FileOutputStream
        // truncates it.
        String homePath = context.getExternalFilesDir(null) + "/" + bitName + ".JPEG";
        File file = null;
        FileOutputStream fos = null;
        try {
            file = new File(homePath);
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            // Failure is only logged, and the method returns without the success log.
            DebugLog.errorWithTrace("saveBitmap: " + e.getMessage());
            return;
        }
        DebugLog.infoWithTrace("saveBitmap success: " + file.getAbsolutePath());
    }


    public static File bitmapsToPdf(List<Bitmap> bitmaps, String destinationPath) {
        PdfDocument document = new PdfDocument();
        // 设置页面大小
        int pageWidth = PrintAttributes.MediaSize.ISO_A4.getWidthMils() * 72 / 1000;//A4 595
        // Scale and page height come from the first bitmap and apply to every page. An empty list
        // throws at get(0). For example, a 2526 px wide slice gives a scale of about 0.2356, so an
        // 800 px slice becomes a 188-point page.
        float wScale = ((float) pageWidth / bitmaps.get(0).getWidth());
        int pageHeight = (int) (bitmaps.get(0).getHeight()  * wScale);
        Matrix m = new Matrix();
        m.postScale(wScale,wScale);
        // 遍历Bitmaps，每个页面绘制一张
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (int i = 0; i < bitmaps.size(); i++) {
            // Pages are numbered from 0 in list order.
            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, i).create();
            PdfDocument.Page page = document.startPage(pageInfo);

            Canvas canvas = page.getCanvas();

            // 调整图片大小以适应页面
            canvas.drawBitmap(bitmaps.get(i), m, paint);

            document.finishPage(page);
        }

        // 保存PDF文件
        File outputFile = new File(destinationPath);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(outputFile);
            document.writeTo(fos);
        } catch (IOException e) {
            // A write failure is only printed; the File is returned either way.
            e.printStackTrace();
        } finally {
            // The document is closed in finally, so its pages are released even when writing
            // fails.
            document.close();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return outputFile;
    }

    public final void splitAndSave(Bitmap contentBitmap) {
        // The full bitmap height is appended as the last cut, so the final slice runs to the
        // bottom. It is removed again once the slices are cut, so repeated taps start clean.
        calendarView.getmDelegate().getSplitHeights().add(contentBitmap.getHeight());


        // 存储分割后的小图，并将小图合成一个PDF
        List<Bitmap> bitmaps = new ArrayList<>();
        // 遍历分割位置进行切割和保存
        for (int i = 0; i<calendarView.getmDelegate().getSplitHeights().size();i++){
            DebugLog.errorWithTrace("分割小图："+calendarView.getmDelegate().getSplitHeights().get(i));
            // Each slice runs from the previous cut, or 0 for the first, to the current cut. With
            // cuts [600, 1300] and a full height of 2000, the slices are 0–600, 600–1300 and
            // 1300–2000. Cuts must increase and stay within the bitmap, or createBitmap throws
            // IllegalArgumentException.
            int startHeight = i >0 ? calendarView.getmDelegate().getSplitHeights().get(i-1) : 0;
            int endHeight = calendarView.getmDelegate().getSplitHeights().get(i);
            // 分割部分的高度
            int targetHeight = endHeight - startHeight;
            Bitmap splitBitmap = Bitmap.createBitmap(contentBitmap, 0, startHeight, contentWidth, targetHeight);
            bitmaps.add(splitBitmap);
            // Slices are saved as 0.JPEG, 1.JPEG and so on, in list order.
            saveBitmap(splitBitmap,this,""+i);
        }
        calendarView.getmDelegate().getSplitHeights().remove(calendarView.getmDelegate().getSplitHeights().size() - 1);

        bitmapsToPdf(bitmaps, getExternalFilesDir(null)+"/.pdf");
    }

    public final void updateWeekStart() {
        int day = UserStore.getWeekStartDay();
        // Acts only when the stored day has changed. 7 selects Sunday and 1 selects Monday; any
        // other value is recorded but changes nothing.
        if (day != lastFirstDayOfWeek) {
            lastFirstDayOfWeek = day;
            if (day == 7) {
                // The calendar call is skipped when it already reports the wanted start.
                if (weekStart != 1) {
                    calendarView.setWeekStartWithSunday();
                    weekStart = calendarView.getWeekStart();
                }
            } else if (day == 1) {
                if (weekStart != 2) {
                    calendarView.setWeekStartWithMonday();
                    weekStart = calendarView.getWeekStart();
                }
            }
        }
    }

    public final void updateLunarVisibility() {
        if (UserStore.isShowLunar()) {
            // 1 shows lunar dates and 0 hides them.
            calendarView.setVisibilityLunar(1);
        } else {
            calendarView.setVisibilityLunar(0);
        }

    }
}
