/*
 * Supplies the rows of a home-screen widget list of calendar events, each with a round color dot,
 * a title and a time range. Events come from WidgetStore into a static list that the constructor
 * and onDataSetChanged refill and that onDestroy clears. getCount and getViewAt read that list by
 * position. Each row carries a fill-in intent holding its position, so a click can be matched to
 * its event.
 */
package app.widget.desktop;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.rallarex.calendar.R;
import com.rallarex.calendar.model.EventModel;

import app.util.DateUtils;
import app.util.DebugLog;
import app.util.WidgetStore;

import java.util.ArrayList;
import java.util.List;

public class EventRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {
    public Context context;
    /**
     * Static, so every factory instance shares one list, and creating a new factory replaces it
     * for all of them.
     */
    public static List<EventModel> events;

    /**
     * Returns a 20 by 20 pixel bitmap filled entirely with the given color.
     */
    public static Bitmap createColorBitmap(int color) {
        int width = 20, height = 20;
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        Bitmap bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        canvas.drawColor(Color.TRANSPARENT);
        canvas.drawColor(color);//给画布颜色
        return bm;
    }

    /**
     * Draws a rounded shape, then draws the source with SRC_IN so that only the source pixels over
     * that shape remain. For the 20-pixel squares used here, the 100-pixel corner radii exceed the
     * sides and are scaled down, which leaves a round dot.
     */
    public static Bitmap makeRoundBitmap(Bitmap bitmap) {
        Bitmap roundBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(roundBitmap);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.RED);
        canvas.drawRoundRect(rectF, 100, 100, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return roundBitmap;
    }

    public EventRemoteViewsFactory(Context context, Intent intent) {
        this.context = context;
        events = new ArrayList<>();
        ArrayList<EventModel> list=WidgetStore.getWidgetDatas();
        if(list!=null&&list.size()>0){
            events.addAll(list);
            int id = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
        }
    }

    @Override
    public RemoteViews getViewAt(int position) {
        DebugLog.error("ListRemoteViewsFactory","getViewAt");
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.item_widget_event);
        // A position past the end, e.g. after the list has shrunk, yields a null row.
        if (position >= events.size()) {
            return null;
        }
        EventModel item = events.get(position);
        views.setTextViewText(R.id.tv_title, item.getTitle());
        // Color.parseColor throws IllegalArgumentException if the stored color string is not a
        // parseable color.
        Bitmap bitmap = createColorBitmap(Color.parseColor(item.getScheduleColor()));
        views.setImageViewBitmap(R.id.bt_check, makeRoundBitmap(bitmap));
        long start = DateUtils.getInstance().toMillis(item.getStartDate());
        long end = DateUtils.getInstance().toMillis(item.getEndDate());
        // multiDay is true when start and end fall on different days. In that case the date is
        // shown as well, for example "03.01 09:00 - 03.02 10:00". Otherwise only the
        // times are shown, for example "09:00 - 10:00".
        boolean multiDay = DateUtils.getInstance().dayDiff(start, end) > 0;
        String time;
        // An all-day value of 1 shows a fixed label and takes precedence over the multi-day
        // format.
        if (item.getAllDay() == 1) {
            time = "全天";
        } else {
            String timeStart;
            String timeEnd;
            if (multiDay) {
                timeStart = DateUtils.getInstance().format(start, "MM.dd HH:mm");
                timeEnd = DateUtils.getInstance().format(end, "MM.dd HH:mm");
            } else {
                timeStart = DateUtils.getInstance().format(start, "HH:mm");
                timeEnd = DateUtils.getInstance().format(end, "HH:mm");
            }
            time = timeStart + " - " + timeEnd;
        }
        views.setTextViewText(R.id.tv_time, time);
        // 此处Intent可以携带数据,通过setOnclickFillInIntent和setPendingIntentTemplate匹配使用
        Intent fillInIntent = new Intent();
        fillInIntent.putExtra("Type", 0);
        fillInIntent.putExtra("item_click", position);
        // 点击ListView的子View时触发的事件
        views.setOnClickFillInIntent(R.id.card_view, fillInIntent);
        return views;
    }

    @Override
    public int getCount() {
        return events.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, and hasStableIds reports these ids as stable.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Returning null lets the host show its default loading view.
        return null;
    }

    @Override
    public void onCreate() {
        DebugLog.error("ListRemoteViewsFactory","onCreate");
        formatToday();
    }

    @Override
    public void onDataSetChanged() {

        DebugLog.error("ListRemoteViewsFactory","onDataSetChanged");
        // The store's list replaces the previous events; an empty or null result clears them.
        ArrayList<EventModel> list=WidgetStore.getWidgetDatas();
        // The static field starts out null, so this guards a call made before any constructor has
        // assigned it.
        if(events==null)events=new ArrayList<>();
        events.clear();
        if(list!=null)events.addAll(list);

    }

    @Override
    public void onDestroy() {
        // Clears the shared static list, which also empties it for any other factory still using
        // it.
        events.clear();
    }

    public final void formatToday() {
        DateUtils.getInstance().format(System.currentTimeMillis(), "yyyy-MM-dd");
    }
}
