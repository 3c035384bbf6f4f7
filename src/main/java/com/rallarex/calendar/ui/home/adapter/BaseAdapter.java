/*
 * Gives RecyclerView adapters an item list and leaves holder creation and binding to subclasses
 * through createItemHolder and bindItem. Click wiring happens in the payload overload of
 * onBindViewHolder, which RecyclerView uses for binding. Unless clicks are disabled, a tap on the
 * whole item view goes to dispatchItemClick. That method reads the item at the holder's current
 * position and passes it to both listener fields. A null list passed to the constructor becomes an
 * empty list.
 */
package com.rallarex.calendar.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * Public and reassignable, which is why getItemCount still guards against null.
     */
    public ArrayList<T> items;
    public Context context;
    public final LayoutInflater inflater;

    /*条目绑定事件*/
    public BaseAdapter.OnItemClickListener<T> itemClickListener;

    /**
     * No setter is shown; it is set through the field and receives whole-item clicks together with
     * the clicked view.
     */
    public BaseAdapter.OnItemViewClickListener<T> itemChildClickListener;

    /**
     * Read on each bind, so changing it affects only rows bound afterwards.
     */
    public boolean disableClick = false;

    public BaseAdapter(Context context, ArrayList<T> data) {
        this.items = data == null ? new ArrayList<T>() : data;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public View inflateView(int layoutId, ViewGroup parent) {
        // Passing false lets the parent supply layout params while leaving attachment to
        // RecyclerView.
        return inflater.inflate(layoutId, parent, false);
    }

    public ArrayList<T> getItems() {
        return items;
    }

    public boolean isDisableClick() {
        return disableClick;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position, @NonNull List<Object> payloads) {
        // This override does not call super, so RecyclerView's binds run here and click wiring
        // repeats on every bind, including partial payload updates.
        if (!isDisableClick()) {
            // The position is read from the holder at click time, so it follows inserts or
            // removals made without a rebind.
            holder.itemView.setOnClickListener(v -> dispatchItemClick(holder.getAdapterPosition(), v));
        } else {
            ((ViewGroup)holder.itemView).requestDisallowInterceptTouchEvent(false);
        }
        bindItem(holder, position);
    }

    public abstract VH createItemHolder(ViewGroup parent, int viewType);

    public abstract void bindItem(VH holder, int position);

    public void setOnItemClickListener(BaseAdapter.OnItemClickListener<T> onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    /**
     * getAdapterPosition is -1 for a holder being removed. items.get(-1) then throws
     * IndexOutOfBoundsException, and the catch calls both listeners with null data and position
     * -1.
     */
    private void dispatchItemClick(int position, View v) {
        try {
            if (this.itemClickListener != null) {
                this.itemClickListener.onItemClick(this, items.get(position), position);
            }
            if (this.itemChildClickListener != null) {
                this.itemChildClickListener.onItemViewClick(this, items.get(position), position, v);

            }
        } catch (IndexOutOfBoundsException e) {
            if (this.itemClickListener != null) {
                this.itemClickListener.onItemClick(this, null, position);
            }
            if (this.itemChildClickListener != null) {
                this.itemChildClickListener.onItemViewClick(this, null, position, v);

            }
            e.printStackTrace();
        }
    }


    public interface OnItemClickListener<T> {
        void onItemClick(RecyclerView.Adapter<?> adapter, T data, int pos);
    }

    public interface OnItemViewClickListener<T> {
        void onItemViewClick(RecyclerView.Adapter<?> adapter, T data, int pos, View view);
    }

}
