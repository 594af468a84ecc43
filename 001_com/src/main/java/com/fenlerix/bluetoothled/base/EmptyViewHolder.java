/*
 * Holder for the placeholder row of an empty list, adding nothing to BaseViewHolder except nested
 * click-listener interfaces whose callbacks take an EmptyViewHolder, the position, the item and an
 * untyped Object tag.
 */
package com.fenlerix.bluetoothled.base;

import android.view.View;

public class EmptyViewHolder extends BaseViewHolder {
    public EmptyViewHolder(View itemView) {
        super(itemView);
    }


    /**
     * adapter中Item子条目控件事件接口
     *
     * @param <T>
     */
    public interface OnItemViewClickListener<T> {

        void onItemViewClick(EmptyViewHolder viewHolder, View view, int position, T item, Object adapter);

        void onItemViewLongClick(EmptyViewHolder viewHolder, View view, int position, T item, Object adapter);

    }

    /**
     * adapter中Item项事件接口
     *
     * @param <T>
     */
    public interface OnItemClickListener<T> {

        void onItemClick(EmptyViewHolder viewHolder, int position, T item, Object adapter);

        void onItemLongClick(EmptyViewHolder viewHolder, int position, T item, Object adapter);

    }
}
