/*
 * Draws one week of a calendar widget: a header row of weekday names, grid lines between seven
 * columns, and colored bars with labels for each day's schedule entries. setSchemeDate stores a
 * date-keyed map and requests a redraw. onDraw then derives column sizes from the view width,
 * draws the grid, and rebuilds the day list from the map while drawing the header. Last, it draws
 * the entries from that list. The header step must run before drawSchemes, because it fills the
 * days list that drawSchemes reads. Every constructor calls initPaints, which sets up the paints
 * and fixed metrics such as headerHeight and textBaseline.
 */
package com.rallarex.calendar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.rallarex.calendar.R;

import app.util.UserStore;
import app.calendar.CalendarDay;
import app.calendar.DensityUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class WidgetWeekView extends View {
    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 文本
    public Paint fillPaint;
    public Paint schemeTextPaint;
    public Paint strokePaint;

    public int itemHeight;
    public int dayWidth;
    public int margin;//间距
    public float inset;//边距 格子暗与实色间的间距
    /**
     * Equals margin; used both as the grid line width and as the space between columns.
     */
    public int gap;
    public int headerHeight = 0;
    public Paint linePaint = new Paint();
    /**
     * Distance from the top of the view to the label baseline in the first entry row, header
     * included.
     */
    public int textBaseline;
    public int viewHeight;
    public int columnWidth;
    public Map<String, CalendarDay> schemeMap;
    /**
     * Filled in the map's iteration order while the header is drawn, so a list index is also the
     * column index.
     */
    public List<CalendarDay> days;
    public List<String> dateKeys;

    public WidgetWeekView(Context context) {
        super(context);
        // margin must be set before initPaints, which copies it into gap and so into the grid line
        // width.
        margin = DensityUtils.dip2px(getContext(), 1);
        days = new ArrayList<>();
        dateKeys = new ArrayList<>();
        fillPaint = new Paint();
        schemeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        initPaints();
    }

    public final int dpToPx(float dp) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, dm);
    }

    public WidgetWeekView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        margin = DensityUtils.dip2px(getContext(), 1);
        days = new ArrayList<>();
        dateKeys = new ArrayList<>();
        fillPaint = new Paint();
        schemeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        initPaints();
    }

    public WidgetWeekView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        margin = DensityUtils.dip2px(getContext(), 1);
        days = new ArrayList<>();
        dateKeys = new ArrayList<>();
        fillPaint = new Paint();
        schemeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        initPaints();
    }


    public void drawDayLabel(Canvas canvas, CalendarDay calendar, int x, int y, int rowOffset, String text) {
        // With center-aligned text, adding half the measured width puts the label's left edge at x
        // + 4 * margin. headerHeight is subtracted because y already starts below the header and
        // textBaseline also includes it.
        canvas.drawText(text, x + margin * 4 + schemeTextPaint.measureText(text) / 2, y + rowOffset + textBaseline - headerHeight, schemeTextPaint);
    }


    public void drawRangeLabel(Canvas canvas, int x, int y, CalendarDay.Scheme calendar, int rowOffset, String text) {
        // Places range labels the same way drawDayLabel places single-day labels.
        canvas.drawText(text, x + margin * 4 + schemeTextPaint.measureText(text) / 2, y + rowOffset + textBaseline - headerHeight, schemeTextPaint);
    }

    public void drawRoundBackground(Canvas canvas, int x, int y, int width, int height, Paint paint, CalendarDay.Scheme calendar, boolean start) {
        if (start) {
            canvas.drawRoundRect(x, y, width, height, margin, margin, paint);
        } else {
            canvas.drawRoundRect(x, y, width, height, margin, margin, paint);
        }
    }

    /**
     * A stored start day of 7 maps to 1 and 1 maps to 2; any other value is used as is, so a
     * stored 2 also takes the shifted branch and any other value takes the last one. With 1 the
     * index reads the array directly. With 2 it shifts forward, so column 0 reads week[1] and
     * column 6 wraps to week[0]. Otherwise it shifts back, so column 0 reads week[6].
     */
    public final String getWeekName(int index) {
        String[] week = getContext().getResources().getStringArray(R.array.week_words1);
        int startDay = UserStore.getWeekStartDay();
        if (UserStore.getWeekStartDay() == 7) {
            startDay = 1;
        } else if (UserStore.getWeekStartDay() == 1) {
            startDay = 2;
        }
        String indexName;
        if (startDay == 1) {
            indexName = week[index];
        } else if (startDay == 2) {
            if (index == 6) {
                indexName = week[0];
            } else {
                indexName = week[index + 1];
            }
        } else {//默认周六
            if (index == 0) {
                indexName = week[6];
            } else {
                indexName = week[index - 1];
            }
        }
        return indexName;
    }

    public final void initPaints() {
        // Set first because textBaseline below adds it.
        headerHeight = dpToPx(25);
        gap = margin;
        itemHeight = DensityUtils.dip2px(getContext(), 19); //日程的高度
        inset = DensityUtils.dip2px(getContext(), 0.5f); //边距 格子暗与实色间的间距

        textPaint.setTextSize(spToPx(11));
        textPaint.setColor(Color.parseColor("#161616"));
        textPaint.setFakeBoldText(true);

        fillPaint.setStyle(Paint.Style.STROKE);
        fillPaint.setAntiAlias(true);

        //日程 具体颜色再绘制
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(2);
        fillPaint.setColor(0xFFEFEFEF);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(DensityUtils.dip2px(getContext(), 1));
        strokePaint.setAlpha(255);//透明度

        //日程
        schemeTextPaint.setTextAlign(Paint.Align.CENTER);
        schemeTextPaint.setFakeBoldText(true);
        schemeTextPaint.setTextSize(spToPx(10));
        schemeTextPaint.setColor(getContext().getColor(R.color.scheme_text));

        linePaint.setColor(Color.parseColor("#E3E4E5"));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(gap);

        Paint.FontMetricsInt metrics = schemeTextPaint.getFontMetricsInt();
        // Centers the glyph box in the first entry row: for top -12, bottom 3, itemHeight 40 and
        // headerHeight 50, the baseline is 15 / 2 - 3 + 20 + 50 = 74.
        textBaseline = (metrics.bottom - metrics.top) / 2 - metrics.bottom + itemHeight / 2 + headerHeight;

        //判断全局色彩
        if (!UserStore.isWidgetTextColorBlack() && UserStore.isTranslateWidget()) {
            // These colors override the scheme_text resource color set above; white is used only
            // for a translucent widget whose text is not set to black.
            schemeTextPaint.setColor(Color.parseColor("#FFFFFF"));
            textPaint.setColor(Color.parseColor("#FFFFFF"));
        } else {
            schemeTextPaint.setColor(Color.parseColor("#161616"));
            textPaint.setColor(Color.parseColor("#161616"));
        }
    }

    /**
     * Draws six vertical lines, one after each of the first six columns, stepping by columnWidth +
     * gap. For example, width 706 and gap 1 give columnWidth 100 and lines at 100, 201, 302, 403,
     * 504 and 605. Horizontal lines then mark the top, the bottom of the header and the bottom of
     * the view.
     */
    public final void drawGrid(Canvas canvas) {
        int firstWidth = columnWidth;
        for (int i = 0; i < 6; i++, firstWidth += columnWidth + gap) {//竖直
            canvas.drawLine(firstWidth, 0, firstWidth, getHeight(), linePaint);
        }
        canvas.drawLine(0, 0, getWidth(), 0, linePaint);
        canvas.drawLine(0, headerHeight, getWidth(), headerHeight, linePaint);
        canvas.drawLine(0, getHeight(), getWidth(), getHeight(), linePaint);
    }

    /**
     * 初始化日程
     */
    public final void drawSchemes(Canvas canvas) {
        // Returns while the day list is empty, i.e. before a map has been drawn in the header;
        // otherwise indexes 0 to 6 are read, so the map must supply seven days.
        if (days.size() == 0) {
            return;
        }
        for (int i = 0; i < 7; i++) {
            CalendarDay day = days.get(i);
            boolean hasScheme = day != null ? day.hasScheme() : false;
            // Left edge of column i: i columns plus i gaps, matching the grid lines.
            int x = (columnWidth * i) + gap * i;
            if (hasScheme) {
                List<CalendarDay.Scheme> schemes = day.getSchemes();
                // Entries are drawn in ascending position order; the given list is sorted in
                // place.
                sortSchemes(schemes);
                int y = headerHeight;
                drawSchemeItems(canvas, day, x, y, schemes);
            }
        }

    }

    public int drawSchemeItems(Canvas canvas, CalendarDay calendar, int x, int y, List<CalendarDay.Scheme> schemes) {
        if (schemes == null || schemes.size() == 0) {
            return 0;
        }
        int h = 0;//日程占高度
        for (int i = 0; i < schemes.size(); i++) {
            CalendarDay.Scheme scheme = schemes.get(i);
            int position = scheme.getPosition();
            int schemeLine = scheme.getDaysCount();//绘制多少天
            // Drawing stops at the first entry whose row would reach viewHeight, counting rows
            // drawn so far rather than positions.
            if (itemHeight + h - viewHeight >= 0) {
                int more = schemes.size() - i;
                more = Math.min(more, 99);
                break;
            }
            fillPaint.setColor(scheme.getShcemeColor());
            // Alpha is set after setColor, which replaces it with the color's own alpha.
            fillPaint.setAlpha(60);// 透明度
            strokePaint.setColor(scheme.getShcemeColor());
            // Each position takes one itemHeight plus 2 * margin of spacing, e.g. position 2 with
            // itemHeight 40 and margin 2 sits 88 pixels below y.
            int j = itemHeight * position + margin * 2 * position;
            if (scheme.getType() == 0) {//单日
                // All-day entries get an inset translucent fill inside a full-width outline; timed
                // entries get a narrow outline strip at the left edge plus a translucent fill
                // across the cell.
                if (scheme.getAllDay() == 1) {
                    canvas.drawRoundRect(x + margin + inset, y + j + inset, x + dayWidth - margin - inset, y + j + itemHeight - inset, margin, margin, fillPaint);
                    drawRoundBackground(canvas, x + margin, y + j, x + dayWidth - margin, y + j + itemHeight, strokePaint, scheme, true);
                } else {
                    drawRoundBackground(canvas, x + margin, y + j, x + margin * 2, y + j + itemHeight, strokePaint, scheme, false);
                    canvas.drawRoundRect(x + margin, y + j - margin + inset, x + dayWidth - inset, y + j + itemHeight + margin - inset, margin, margin, fillPaint);
                }
                String text = scheme.getScheme();
                float schemeWidth = schemeTextPaint.measureText(scheme.getScheme());
                float charWidth = schemeWidth / text.length();
                // Truncation uses average character width. For example, dayWidth 100, margin 3 and
                // 10 characters measuring 120 give a width of 12 each. Since 120 exceeds 76, (100
                // - 18) / 12 = 6 characters are kept. One more is dropped only if those six still
                // measure over 76 and more than one would remain.
                if (schemeWidth > dayWidth - margin * 8) {
                    int charNum = (int) ((dayWidth - margin * 6) / charWidth);
                    text = text.substring(0, charNum);
                    if (schemeTextPaint.measureText(text) > dayWidth - margin * 8) {
                        charNum--;
                        if (charNum > 1) {
                            text = text.substring(0, charNum);
                        }
                    }
                }
                drawDayLabel(canvas, calendar, x, y, j, text);//绘制文字
            } else if (scheme.getType() == 1) {//某一段
                if (scheme.isStart()) {
                    // The bar starts at the entry's start day and spans its day count, clipped at
                    // the week's end. A 5-day entry starting at column 4 with dayWidth 100 gets
                    // endLen 300, so the bar is 300 wide. Non-start days of a range draw nothing
                    // here.
                    int index = days.indexOf(calendar);
                    int posIndex = index % 7;
                    int endLen = (7 - posIndex) * dayWidth;
                    int length = Math.min(schemeLine * dayWidth, endLen);
                    drawRoundBackground(canvas, x + margin, y + j, x + length - margin, y + j + itemHeight, strokePaint, scheme, true);//绘制圆角矩形
                    canvas.drawRect(x + margin, y + j, x + length - margin, y + j + itemHeight, fillPaint);
                    String text = "";
                    String tempText = scheme.getScheme();
                    float schemeWidth = schemeTextPaint.measureText(scheme.getScheme());
                    // Same average-width estimate: num characters fit in the bar minus 6 * margin,
                    // and one fewer than that is kept.
                    if (schemeWidth > length - margin * 6) {
                        float charWidth = schemeWidth / tempText.length();
                        int num = (int) ((length - margin * 6) / charWidth);
                        tempText = tempText.substring(0, num - 1);
                    }
                    text = tempText;
                    drawRangeLabel(canvas, x, y, scheme, j, text);//绘制文字
                }
            }
            // h grows only for entries that reach this point, by one row plus its spacing.
            h += itemHeight + margin * 2;


        }
        // The result covers the header plus all rows drawn.
        return h + headerHeight;
    }

    /**
     * Nothing is drawn or rebuilt until setSchemeDate has supplied a map.
     */
    public final void drawWeekHeader(Canvas canvas) {
        if (schemeMap == null) {
            return;
        }
        // rebuilt on every draw, so earlier entries must not pile up
        dateKeys.clear();
        days.clear();
        for (Map.Entry<String, CalendarDay> entry : schemeMap.entrySet()) {
            dateKeys.add(entry.getKey());
            // A null value becomes an empty CalendarDay, so every key keeps its column.
            if (entry.getValue() != null) {
                days.add(entry.getValue());
            } else {
                days.add(new CalendarDay());
            }
        }
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Centers the weekday text vertically in the header: half the header minus the midpoint of
        // the font's top and bottom.
        float baseline = headerHeight / 2f - (metrics.bottom + metrics.top) / 2;
        for (int i = 0; i < dateKeys.size(); i++) {
            int x = (columnWidth * i) + gap * i;
            // Each label is centered in its column after the 周 character is removed.
            String weekString = getWeekName(i).replace("周", "");
            float textWidth = textPaint.measureText(weekString);
            canvas.drawText(weekString, x + (columnWidth - textWidth) / 2, baseline, textPaint);
        }
    }

    public final void sortSchemes(List<CalendarDay.Scheme> mSchemes) {
        Collections.sort(mSchemes, (schemVo1, schemVo2) -> {
            return Integer.compare(schemVo1.getPosition(), schemVo2.getPosition());
        });
    }

    public final int spToPx(float spValue) {
        //SP转换为PX
        int px = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, spValue, getResources().getDisplayMetrics());
        return px;
    }

    public boolean isSchemeVisible(CalendarDay.Scheme calendar) {
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Columns share the width left after six gaps, using integer division. dayWidth ignores
        // the gaps, so entry bars are width / 7 wide while grid positions use columnWidth.
        int columnWidth = (getWidth() - (gap * 6));
        int height = getHeight();
        columnWidth = columnWidth / 7;
        this.columnWidth = columnWidth;
        // drawSchemeItems uses this as the limit for adding entry rows.
        viewHeight = getHeight();
        dayWidth = getWidth() / 7;
        drawGrid(canvas);

        //初始化周
        drawWeekHeader(canvas);
        drawSchemes(canvas);
    }

    public void setSchemeDate(Map<String, CalendarDay> schemeDate) {
        // Stores the map as given and invalidates, so the next onDraw rebuilds the days from it.
        this.schemeMap = schemeDate;
        invalidate();
    }

}
