/*
 * Draws one calendar entry as a rounded, colour-filled block with white bold text, for either a
 * CalendarDay.Scheme or an EventModel, and sizes and places itself from the RectF it is given. The
 * two data constructors store that rectangle and the entry. onMeasure then asks for exactly the
 * rectangle's size, and onSizeChanged lays the view out at the rectangle's position. onDraw
 * recomputes the shared line-height and baseline fields before any text is drawn. It then picks a
 * colour and text and either truncates the text to one line or hands it to drawMultiLineText for
 * wrapping.
 */
package com.rallarex.calendar.widget.calendaView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.rallarex.calendar.model.EventModel;

import app.util.DebugLog;
import app.calendar.CalendarDay;
import app.calendar.DensityUtils;

public class SchemeClickView extends View {

    public Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * One dp in pixels: used as the block's corner radius, as the unit for the text insets, and as
     * the extra size added in onMeasure.
     */
    public int padding;

    /**
     * The block's rectangle in the parent's coordinates, set by the data constructors; measuring
     * and layout size and place the view from it, and onDraw draws nothing while it is null.
     */
    public RectF bounds;

    public CalendarDay.Scheme scheme;

    public EventModel event;

    /**
     * Recomputed from textPaint's font metrics at the start of every onDraw; drawMultiLineText
     * reads both, so its positions are right only when it runs after that step.
     */
    public int textLineHeight, textBaseline;

    /**
     * Half a dp; onSizeChanged widens the laid-out box by this much on every side, so the total
     * added width or height roughly equals the one-dp padding added in onMeasure.
     */
    public int layoutMargin;

    /**
     * Only the scheme is stored, so onDraw takes its colour and text from the scheme and applies
     * the type-1 truncation when the scheme's type is 1.
     */
    public SchemeClickView(Context context, RectF rect, CalendarDay.Scheme scheme, boolean showText) {
        this(context, null);
        this.bounds = rect;
        this.scheme = scheme;
    }

    public SchemeClickView(Context context, RectF rect, EventModel event) {
        this(context, null);
        this.bounds = rect;
        this.event = event;
    }

    public SchemeClickView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SchemeClickView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        padding = DensityUtils.dpToPx(getContext(), 1f);
        layoutMargin = DensityUtils.dpToPx(getContext(), 0.5f);

        fillPaint.setStyle(Paint.Style.FILL);

        textPaint.setColor(Color.WHITE);
        textPaint.setFakeBoldText(true);
        textPaint.setTextSize(spToPx(10f));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Wraps text inside rectF, starting at x = space + 4 × padding. The method splits the text
     * into lines by measuring it, caps the line count at what fits in the height, and centres the
     * block of lines vertically. Text that fits on one line is drawn once at the vertical centre
     * instead. It leaves textPaint left-aligned when it returns.
     */
    public final void drawMultiLineText(Canvas canvas, String schemeText, int space, RectF rectF) {
        textPaint.setTextAlign(Paint.Align.LEFT); // 左对齐显示
        float textCenterY = (rectF.bottom - rectF.top) / 2 + textBaseline;
        float textMaxWidth = (rectF.right - rectF.left) - padding * 2;
        float textMaxHeight = rectF.bottom - rectF.top;
        float textWidth = textPaint.measureText(schemeText); // 文本总宽度
        float singletextWidth = textWidth / schemeText.length(); // 文本单宽度

        // 文字绘制的起始 x
        int tempLeft = space + padding * 4;

        // Reserving 5 × padding on both sides of the comparison makes wrapping start once the text
        // comes within 10 × padding of the inner width, not only when it overflows.
        textMaxWidth -= (padding * 5);
        textWidth += (padding * 5);

        //长度不够，进行 换行。
        if (textWidth >= textMaxWidth) {//文本长度大于文本绘制长度的部分
            int maxLine = (int) (textMaxHeight / textLineHeight);

            // Rounds up the lines needed; e.g. textWidth 215 and textMaxWidth 99 give 215 / 99 = 2
            // with remainder 17, so 3 lines.
            int tempTextMaxLine = (int) (textWidth / textMaxWidth);//行数
            int remainTextWidth = (int) (textWidth % textMaxWidth);
            if (remainTextWidth > 0) tempTextMaxLine = tempTextMaxLine + 1;

            DebugLog.error("textWidth", textWidth + " textMaxWidth:" + textMaxWidth);
            DebugLog.error("textMaxLine", tempTextMaxLine + " schemeText:" + schemeText);

            int lineCount = Math.min(maxLine, tempTextMaxLine);
            // Centres lineCount lines in the height; e.g. height 70 and line height 30 with 2
            // lines give a top gap of (70 − 60) / 2 = 5, plus half a line (15) plus the baseline
            // offset.
            float textStartY = textBaseline + (textMaxHeight - textLineHeight * lineCount) / 2 + (textLineHeight >> 1);

            // First guess of characters per line from the average character width; the loop below
            // shrinks it until the piece really fits.
            int textCountInLine = (int) (textMaxWidth / singletextWidth);//每行文本个数

            DebugLog.error("textCountInLine", textCountInLine + "");
            // Nothing is drawn if not even one character fits, or if the chosen lines would fill
            // the whole height (e.g. 2 × 30 ≥ 60).
            if (textCountInLine <= 0 || textLineHeight * lineCount >= textMaxHeight)//底部空间不够本身level
                return;

            int startIndex = 0;
            int endIndex = Math.min(textCountInLine, schemeText.length());
            int length = schemeText.length();
            for (int i = 0; i < lineCount; i++) {
                // Lines whose baseline would fall at or below the block's bottom are not drawn.
                if (textStartY >= (rectF.bottom - rectF.top))
                    continue;

                String substringData = schemeText.substring(startIndex, endIndex);
                // Drops one character at a time from the end until the measured piece is narrower
                // than textMaxWidth.
                while (true) {
                    if (textPaint.measureText(substringData) >= textMaxWidth) {
                        endIndex--;
                        substringData = schemeText.substring(startIndex, endIndex);
                    } else {
                        DebugLog.error("substringText", substringData + " index:" + i);
                        canvas.drawText(substringData, tempLeft, textStartY, textPaint);
                        break;//绘制文本结束
                    }
                }
                //处理下一行的长度
                textStartY += textLineHeight;
                // The next window starts where this line ended and has the same length as the
                // piece that fitted, clamped to the end of the text; e.g. a line of 0..6 gives a
                // next window of 6..12.
                int tempStart = endIndex - startIndex + endIndex;
                startIndex = endIndex;
                if (tempStart > length) {
                    endIndex = length;
                } else {
                    endIndex = tempStart;
                }
            }
        } else {
            // Short text: one line at the vertical centre of the block.
            canvas.drawText(schemeText, tempLeft, textCenterY, textPaint);
        }
    }

    //sp 转 px
    public final int spToPx(float spValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, getResources().getDisplayMetrics());
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //绘制文字计算，必须在绘制文字前调用
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        textLineHeight = fontMetrics.bottom - fontMetrics.top;//文字行间距
        textBaseline = textLineHeight / 2 - fontMetrics.bottom;//绘制基线

        int width = getWidth();
        int height = getHeight();

        if (bounds == null) return;
        int color = Color.CYAN;
        // Colour precedence is scheme, then event (its colour string parsed by Color.parseColor),
        // then cyan when neither is set.
        if (scheme != null) {
            color = scheme.getShcemeColor();
        } else if (event != null) {
            color = Color.parseColor(event.getScheduleColor());
        }
        fillPaint.setColor(color);
        // The fill covers the whole view, not just bounds, with corners rounded by the one-dp
        // padding.
        canvas.drawRoundRect(0, 0, width, height, padding, padding, fillPaint);
        String text = "";
        if (scheme != null) {
            text = scheme.getScheme();
        } else if (event != null) {
            text = event.getTitle();
        }
        // Events always take the type-0 path, where all-day events are truncated and the rest are
        // wrapped.
        int type = scheme != null ? scheme.getType() : 0;
        float textBaseY = (getHeight() >> 1) + textBaseline;

        float textWidth = textPaint.measureText(text);
        float perStrLen = textWidth / text.length();

        int widgetWidth = (int) (bounds.right - bounds.left);

        // Type-1 schemes are cut to the characters that fit in the bounds width less 4 × padding,
        // minus one more; e.g. 100 px wide, padding 3, 10 px per character: (100 − 12) / 10 = 8,
        // so 7 characters are kept.
        if (type == 1) {
            if (textWidth > widgetWidth - padding * 4) {
                text = text.substring(0, Math.max(0, (int) ((widgetWidth - padding * 4) / perStrLen) - 1));
            }
            // Adding half the measured width to 4 × padding puts the text's left edge at that
            // inset while the paint is centre-aligned.
            canvas.drawText(text, padding * 4 + textPaint.measureText(text) / 2, textBaseY, textPaint);
        } else {
            if (event != null) {
                if (event.getAllDay() == 1) {
                    if (textWidth > width - padding * 4) {
                        text = text.substring(0, (int) ((width - padding * 4) / perStrLen));
                    }
                    canvas.drawText(text, padding * 4 + textPaint.measureText(text) / 2, textBaseY, textPaint);
                } else { // 非全天事件，要进行换行操作。actual 文本的 x轴位置

                    int xPostion = padding * 2;
                    // Timed events wrap starting 2 × padding in, plus the 4 × padding added inside
                    // drawMultiLineText.
                    drawMultiLineText(canvas, text, xPostion, bounds );
                }
            } else {
                if (textWidth > width - padding * 4) {
                    text = text.substring(0, (int) ((width - padding * 4) / perStrLen));
                }
                // Schemes of other types are truncated to the view width less 4 × padding and
                // centred horizontally.
                canvas.drawText(text, getWidth() >> 1, textBaseY, textPaint);
            }
        }
    }

    /**
     * Forces an exact size of the bounds plus one padding in each direction, ignoring the parent's
     * specs.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //  width height 都给的精准尺寸
        int width = (int) (bounds.right - bounds.left) + padding;
        int height = (int) (bounds.bottom - bounds.top) + padding;
        int widthCopy = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int heigthCopy = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthCopy, heigthCopy);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Places the view at bounds expanded by layoutMargin on each side, whatever position the
        // parent assigned.
        layout((int) bounds.left - layoutMargin, (int) bounds.top - layoutMargin, (int) bounds.right + layoutMargin, (int) bounds.bottom + layoutMargin);
    }

}
