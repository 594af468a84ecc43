/*
 * Base RecyclerView adapter that shows a list of items with one data-binding layout and leaves
 * filling each row to subclasses through bindViewHolder. The adapter keeps the list it is given,
 * or a new empty list for null. The refresh, add and remove methods change that same list before
 * sending the matching notify call, so callers holding the list see the changes. Subclasses can
 * call setOnItemClickListener from bindViewHolder to wire row clicks to the hosting context when
 * it implements the holder's listener interface.
 */
package com.fenlerix.bluetoothled.base.mvvm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected MyAdapterClickListener adapterClickListener;
    /**
     * The backing list is the caller's own list object, not a copy, and every change method
     * mutates it in place.
     */
    List<T> mData;
    int mLayoutResId;
    protected Object mType;
    /**
     * Held weakly so the adapter does not keep its screen alive; getContext returns null once the
     * context has been collected.
     */
    protected WeakReference<Context> mContext;
    private BaseViewHolder.OnItemClickListener<T> mOnItemClickListener;
    public BaseAdapter(int layoutResId, List<T> data, Context context) {
        mData = data == null ? new ArrayList<>() : data;
        mContext = new WeakReference<>(context);
        if (layoutResId != 0) {
            mLayoutResId = layoutResId;
        }
    }

    public void setAdapterClickListener(MyAdapterClickListener adapterClickListener) {
        this.adapterClickListener = adapterClickListener;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Every row inflates the same layout through data binding without attaching it to the
        // parent, since RecyclerView attaches row views itself.
        return new BaseViewHolder(DataBindingUtil.inflate(inflater,mLayoutResId,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        bindViewHolder(holder, this.mData.get(position),position);
    }

    public abstract void bindViewHolder(BaseViewHolder holder, T type,int position);

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public Context getContext() {
        return this.mContext.get();
    }

    public List<T> getDataList() {
        return this.mData == null ? null : this.mData;
    }

    public void setDataList(List<T> data) {
        this.mData = data;
        this.notifyDataSetChanged();
    }

    public void setData(int position){
        this.notifyItemChanged(position);
    }

    public void refreshAdapter(List<T> mDatas, boolean isNew) {
        if (isNew) {
            this.mData.clear();
            this.mData.addAll(mDatas);
            this.notifyDataSetChanged();
        } else {
            // When appending, the new rows start at the old size. For example, 5 existing items
            // plus 3 new ones give an insert at position 5 with count 3, so existing rows are not
            // rebound.
            int lastSize = this.mData.size();
            this.mData.addAll(mDatas);
            this.notifyItemRangeInserted(lastSize, mDatas.size());
        }
    }

    public void refreshAdapter(List<T> mDatas) {
        if (mDatas == null) {
            return;
        }

        this.mData.clear();
        this.mData.addAll(mDatas);
        this.notifyDataSetChanged();
    }

    public void removeItem(int pos) {
        this.mData.remove(pos);
        notifyItemRemoved(pos);
    }

    public void refreshAdapter(int pos) {
        this.notifyItemChanged(pos);
    }

    /**
     * The context's listener is used only if the context implements OnItemClickListener; otherwise
     * any listener set earlier stays. Handlers report the holder's current adapter position.
     */
    protected void setOnItemClickListener(BaseViewHolder viewHolder, T itemData, int position) {
        // The lookup runs again on every bind. The item passed to handlers is the one captured at
        // bind time, while mType is read when the click happens.
        if (this.mContext.get() instanceof BaseViewHolder.OnItemClickListener) {
            this.mOnItemClickListener = (BaseViewHolder.OnItemClickListener)this.mContext.get();
        }

        if (this.mOnItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    BaseAdapter.this.mOnItemClickListener.onItemClick(viewHolder, viewHolder.getAdapterPosition(), itemData,BaseAdapter.this.mType);
                }
            });
            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View view) {
                    BaseAdapter.this.mOnItemClickListener.onItemLongClick(viewHolder, viewHolder.getAdapterPosition(), itemData,BaseAdapter.this.mType);
                    // Returning true consumes the long press, so a normal click does not also
                    // fire.
                    return true;
                }
            });
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a recycled holder is only reused for the same
        // position and onCreateViewHolder runs once per distinct position.
        return position;
    }

    public interface MyAdapterClickListener<T> {
        void clickListener(T itemData, int position);
    }
}
