/*
 * Wraps a generated DataBinding object as a RecyclerView view holder whose itemView is the
 * binding's root, so adapters reach item views through dataBinding.
 */
package com.fenlerix.bluetoothled.base.mvvm;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public ViewDataBinding dataBinding;

    /**
     * super needs the root view, so the binding must be inflated before the holder is built.
     */
    public BaseViewHolder(ViewDataBinding dataBinding) {
        super(dataBinding.getRoot());
        this.dataBinding = dataBinding;
    }

    /**
     * 使用 DataBinding 无需直接调用View的点击事件了。
     *
     * @param listener 点击监听的起源
     */
    @Deprecated
    public void setOnClickListener(View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
    }

    /**
     * 使用 DataBinding 无需直接调用View的触摸事件了！
     *
     * @param listener 触摸监听的起源
     */
    @Deprecated
    public void setOnTouchListener(View.OnTouchListener listener) {
        itemView.setOnTouchListener(listener);
    }


    /**
     * Adapter callbacks for a tap and a long press, each given the holder, the position, the item
     * data and an extra key chosen by the adapter.
     */
    public interface OnItemClickListener<D> {
        /**
         * item点击回调
         */
        void onItemClick(BaseViewHolder holder, int position, D itemData, Object key);

        /**
         * item长按回调
         */
        void onItemLongClick(BaseViewHolder holder, int pos, D data, Object key);

    }

}
