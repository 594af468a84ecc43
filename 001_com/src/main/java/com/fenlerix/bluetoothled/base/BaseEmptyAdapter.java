/*
 * Generic RecyclerView adapter that keeps its items in mDataList. Whenever that list is empty it
 * shows a single placeholder row inflated from layout_empty_list; otherwise each item gets a row
 * from the layout passed to the constructor. The refresh, add and remove methods change mDataList
 * and send the matching notify call, falling back to a full refresh when growing from empty so the
 * placeholder is replaced. On each bind of a real row, click and long-click listeners are attached
 * before the subclass fills the row in bind, and every callback receives the mType object given at
 * construction.
 */
package com.fenlerix.bluetoothled.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlerix.bluetoothled.R;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 适配器基类
 */
public abstract class BaseEmptyAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * 空数据状态
     */
    public static final int VIEW_TYPE_EMPTY = 0;
    /**
     * 有数据状态
     */
    public static final int VIEW_TYPE_ITEM = 1;

    /**
     * Click targets; when mContext itself implements the matching listener interface, it replaces
     * whatever was set through the setters at the next bind.
     */
    private BaseViewHolder.OnItemClickListener<T> mOnItemClickListener;
    private BaseViewHolder.OnItemViewClickListener<T> mOnItemViewClickListener;

    protected int  mItemLayoutRes;
    protected List<T> mDataList;
    protected Context mContext;
    /**
     * Opaque value passed unchanged as the last argument of every click callback.
     */
    protected Object mType;

    public BaseEmptyAdapter(Context context, int itemLayoutRes, Object type) {
        this.mContext = context;
        this.mItemLayoutRes = itemLayoutRes;
        this.mType = type;
        this.mDataList = new ArrayList<>();
    }

    public void setOnItemClickListener(BaseViewHolder.OnItemClickListener<T> onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemViewClickListener(BaseViewHolder.OnItemViewClickListener<T> onItemViewClickListener) {
        this.mOnItemViewClickListener = onItemViewClickListener;
    }

    /**
     * 刷新列表
     *
     * @param itemList   数据集合
     * @param isFreshing 为true时替换全部数据，否则追加到末尾
     */
    public void refreshAdapter(List<T> itemList, boolean isFreshing) {


        // Replace mode clears first, then refreshes fully. In append mode, 3 existing items plus 2
        // new ones give notifyItemRangeInserted(3, 2); from 0 items it refreshes fully, since row
        // 0 was the placeholder. itemList must be non-null, as addAll is called on it directly.
        if (isFreshing) {
            this.mDataList.clear();
            this.mDataList.addAll(itemList);
            notifyDataSetChanged();
        } else {
            final int actualSize = mDataList.size();
            mDataList.addAll(itemList);
            if (actualSize == 0) {
                notifyDataSetChanged();
            } else {
                notifyItemRangeInserted(actualSize, itemList.size());
            }
        }
    }

    /**
     * 刷新整个列表
     */
    public void refreshAdapter(List<T> items) {
        // A null list is ignored and leaves the current data on screen.
        if (items == null) return;
        mDataList.clear();
        mDataList.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * 刷新列表
     *
     * @param items 新增item的集合
     */
    public void addMore(List<T> items) {
        // Same rule as append mode above: an empty start forces a full refresh to drop the
        // placeholder row, and items must be non-null.
        int start = mDataList.size();
        mDataList.addAll(items);
        if (start == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(start, items.size());
        }
    }

    /**
     * 移除item
     */
    public void removeItem(int index) {
        // index must lie in 0..size-1, otherwise List.remove throws IndexOutOfBoundsException.
        mDataList.remove(index);
        notifyItemRemoved(index);
    }

    /**
     * 清除数据
     */
    public void clearAdaper() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    /**
     * 是否含有非空数据
     */
    public boolean isNonEmpty() {
        return !mDataList.isEmpty();
    }

    /**
     * 获取列表item
     */
    public List<T> getDataList() {
        // Returns the live backing list, so changes made through it reach the RecyclerView only
        // after a notify call.
        return mDataList;
    }

    /**
     * 更新列表指定的Item
     */
    public void refreshAdapter(int position) {

        notifyItemChanged(position);
    }

    /**
     * 更新列表指定的Item
     *
     * @param position 具体位置
     * @param item     实体对象
     */
    public void refreshAdapter(int position, T item) {
        if (mDataList != null) {
            // Positions at or past the end are ignored without error.
            if (mDataList.size() > position) {
                mDataList.set(position, item);
                notifyItemChanged(position);
            }
        }
    }

    /**
     * 返回具体位置的item
     */
    public T getItemDataByPosition(int position) {
        return mDataList.get(position);
    }

    public Context getContext() {
        return this.mContext;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_EMPTY) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_list, parent, false);
            return new EmptyViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(mItemLayoutRes, parent, false);
            return new BaseViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {

        // The placeholder row has no item to bind, so it is skipped.
        if (getItemViewType(position) != VIEW_TYPE_EMPTY) {
            final T item = mDataList.get(position);
            setOnItemClickListener(viewHolder, item, position);
            bind(viewHolder, item, position);
        }
    }

    /**
     * Adapter之条目控件点击
     * 这种方式本质还是只 onBindViewHolder 内部实现点击，即每次执行 onBindViewHolder
     * 都会执行本方法内容，相当于每次都会给 viewHolder.itemView 设置 setOnClickListener、setOnLongClickListener
     */
    protected void setOnItemClickListener(BaseViewHolder viewHolder, final T item, final int position) {
        // Runs on every bind, so the listeners are re-created each time a row is bound and capture
        // that bind's position; the long-click handlers return true to consume the event.
        if (mContext instanceof BaseViewHolder.OnItemClickListener) {
            mOnItemClickListener = (BaseViewHolder.OnItemClickListener<T>) mContext;
        }
        if (mOnItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(viewHolder, position, item, mType);
                }
            });
            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnItemClickListener.onItemLongClick(viewHolder, position, item, mType);
                    return true;
                }
            });
        }
    }

    /**
     * 若具体的Item有多个子View需要点击的话,自行重写该方法
     */
    protected void setOnItemViewClickListener(BaseViewHolder viewHolder, View itemLayoutView,
                                              final T item, final int position) {
        // Not called by this class; a subclass calls it from bind for each child view that should
        // report clicks to the item-view listener.
        if (mContext instanceof BaseViewHolder.OnItemViewClickListener) {
            mOnItemViewClickListener = (BaseViewHolder.OnItemViewClickListener<T>) mContext;
        }
        if (mOnItemViewClickListener != null) {
            itemLayoutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemViewClickListener.onItemViewClick(viewHolder, v, position, item, mType);
                }
            });
            itemLayoutView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnItemViewClickListener.onItemViewLongClick(viewHolder, v, position, item, mType);
                    return true;
                }
            });
        }
    }

    /**
     * Item数据绑定
     * 抽象方法，子类实现
     */
    public abstract void bind(BaseViewHolder viewHolder, T item, int position);


    @Override
    public int getItemViewType(int position) {
        // Every position is the placeholder type while the list is empty.
        if (mDataList.size() == 0) {
            return VIEW_TYPE_EMPTY;
        }
        return VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // Reports one row when empty, reusing VIEW_TYPE_ITEM's value 1, so the placeholder gets
        // laid out; with 5 items it reports 5.
        if (mDataList.size() == 0) {
            return VIEW_TYPE_ITEM;
        }
        return mDataList.size();
    }



}
