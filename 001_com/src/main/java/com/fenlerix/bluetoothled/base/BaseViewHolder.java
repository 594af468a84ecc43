/*
 * Row holder for RecyclerView adapters that caches each child view by id, so findViewById usually
 * runs once per id for the life of the holder. Its chained setters look views up through the same
 * cache. The two listener interfaces carry click and long-click callbacks, one for whole rows and
 * one for views inside a row.
 */
package com.fenlerix.bluetoothled.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 通用 ViewHolder：按 ID 缓存子控件
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * The holder is reused across binds, so the cache stays valid as long as the row layout does
     * not change.
     */
    private final SparseArray<View> mViews = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /** The child view of the row by its id, looked up once. */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        // A null result is stored but counts as not cached, so a missing id is searched again on
        // every call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked: asking for the wrong view type fails with ClassCastException
        // where the result is assigned.
        return (V) view;
    }

    public BaseViewHolder setText(int viewId, String text) {
        // The id must name a TextView in this row.
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    /** Shows the child view, or hides it (GONE). */
    public BaseViewHolder setVisibility(int viewId, boolean visible) {
        // GONE also frees the view's layout space.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder setBackground(int viewId, int resId) {
        getView(viewId).setBackgroundResource(resId);
        return this;
    }

    /**
     * adapter中Item子条目控件事件接口
     *
     * @param <T>
     */
    public interface OnItemViewClickListener<T> {

        /**
         * adapter receives the type object the adapter was built with; BaseAdapter passes its
         * mType.
         */
        void onItemViewClick(BaseViewHolder viewHolder, View view, int position, T item, Object adapter);

        void onItemViewLongClick(BaseViewHolder viewHolder, View view, int position, T item, Object adapter);

    }

    /**
     * adapter中Item项事件接口
     *
     * @param <T>
     */
    public interface OnItemClickListener<T> {

        void onItemClick(BaseViewHolder viewHolder, int position, T item, Object adapter);

        /**
         * BaseAdapter's long-press handler returns true after this call, so no normal click
         * follows it.
         */
        void onItemLongClick(BaseViewHolder viewHolder, int position, T item, Object adapter);

    }
}
