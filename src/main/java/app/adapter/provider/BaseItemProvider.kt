/*
 * Base for a provider that owns one view type of a multi-type list adapter. A subclass reports its
 * view type and layout and binds an item in convert. It may also override the payload, attach,
 * detach, position and click hooks, which do nothing or return false by default. View holders are
 * built by inflating the layout into the parent. Child-click and long-click view ids are kept in
 * two lists, each created on first use.
 */
package app.adapter.provider

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import app.adapter.util.getItemView
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.lang.ref.WeakReference

abstract class BaseItemProvider<T> {


    fun setAdapter(adapter: BaseProviderMultiAdapter<T>){
        WeakReference(adapter)
    }
    fun setContext(context: Context) {

    }

    /**
     * Created lazily without synchronization, so it should be touched from one thread;
     * getChildClickIds and getChildClickIdList both hand out this same mutable list.
     */
    private val mChildClickViewIds: ArrayList<Int> by lazy(mode = LazyThreadSafetyMode.NONE) { arrayListOf<Int>() }
    /**
     * Created the same lazy, unsynchronized way; ids get in only by mutating the list returned by
     * getLongClickIds or getLongClickIdList.
     */
    private val mLongClickViewIds: ArrayList<Int> by lazy(mode = LazyThreadSafetyMode.NONE){arrayListOf<Int>()}

    /**
     * 添加需要点击事件的子View
     */
    fun addChildClickViewIds(@IdRes vararg ids: Int) {
        // Ids are appended in order with no duplicate check, so adding an id twice stores it
        // twice.
        ids.forEach {
            getChildClickIds().add(it)
        }
    }

    fun getChildClickIdList() = getChildClickIds()
    fun getLongClickIdList() = getLongClickIds()


    abstract fun getItemViewType(): Int


    /**
     * 构造item视图
     */
    open fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // getItemView inflates with the parent's layout params but leaves attaching to the caller.
        return BaseViewHolder(parent.getItemView(getLayoutId()))
    }

    /**
     * Called when a view created by this [BaseItemProvider]'s layout
     * is attached to a window.
     */
    open fun onViewAttachedToWindow(holder: BaseViewHolder) {

    }

    /**
     * Called when a view created by this [BaseItemProvider]'s layout
     * has been detached from its window.
     */
    open fun onViewDetachedFromWindow(holder: BaseViewHolder) {
    }

    /**
     * 将ViewHolder和item数据进行绑定
     */
    abstract fun convert(helper: BaseViewHolder, item: T)

    open fun convertWithPayloads(helper: BaseViewHolder, item: T, payloads: List<Any>) {

    }


    /**
     * item 位置变化时回调
     */
    open fun onItemPositionChanged(viewHolder: BaseViewHolder, position: Int) {

    }

    /**
     * item 的子视图的点击事件
     */
    open fun onChildClick(helper: BaseViewHolder, view: View, data: T, position: Int) {

    }

    /**
     * item 的子视图的长按事件
     */
    open fun onChildLongClick(helper: BaseViewHolder, view: View, data: T, position: Int): Boolean {
        // Returning false reports the long press as not consumed.
        return false
    }

    /**
     * item 的视图的点击事件
     */
    open fun onClick(helper: BaseViewHolder, view: View, data: T, position: Int) {

    }

    /**
     * item 的视图的长按事件
     */
    open fun onLongClick(helper: BaseViewHolder, view: View, data: T, position: Int): Boolean {
        return false
    }


    @LayoutRes
    abstract fun getLayoutId(): Int


    fun getChildClickIds(): ArrayList<Int> {
        return  mChildClickViewIds
    }

    fun getLongClickIds(): ArrayList<Int> {
        return  mLongClickViewIds
    }

}
