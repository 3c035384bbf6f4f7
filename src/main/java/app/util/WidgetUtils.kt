/*
 * Reads an app widget's size options from AppWidgetManager and converts them from dip to pixels
 * for layout.
 */
package app.util

import android.appwidget.AppWidgetManager
import android.content.Context
import com.rallarex.basisframe.MyApplication

/**
 *  Widget 相关工具
 */
object WidgetUtils {

    fun getWidgetOptionInt(appWidgetManager: AppWidgetManager, appWidgetId: Int, key: String): Int {
        // A missing options bundle or key yields 0, which converts to 0 pixels.
        return MyApplication.getInstance().dipToPx(appWidgetManager.getAppWidgetOptions(appWidgetId)?.getInt(key, 0) ?: 0)
    }


    @JvmStatic
    fun getWidgetWidth(appWidgetManager: AppWidgetManager, appWidgetId: Int, isMinWidth: Boolean): Int {
        val key: String = if(isMinWidth) AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH else AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH
        return getWidgetOptionInt(appWidgetManager, appWidgetId, key)
    }

    /**
     *     dip 转成 px
     */
    fun Context.dipToPx(dip: Int): Int {
        val scale = resources.displayMetrics.density
        // Truncates rather than rounds: 3 dip at density 1.5 gives 4.5, which is returned as 4.
        return (dip * scale).toInt()
    }



}
