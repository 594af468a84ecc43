/*
 * Feeds a RecyclerView with add-word choice rows, plus an optional header view before them and an
 * optional footer view after them. setData stores both views and copies the models, then redraws.
 * When a header exists, adapter positions are shifted down by one to reach the model index, both
 * when binding and when reporting clicks. Header and footer holders wrap the given views as they
 * are; only normal rows are inflated and filled from a model's icon, background, name and hint.
 */
package com.fenlerix.bluetoothled.view.customdialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerix.bluetoothled.R;

import java.util.ArrayList;
import java.util.List;

public class BottomSheetAddWordAdapter extends RecyclerView.Adapter<BottomSheetAddWordAdapter.VH> {

    private List<AddWordBottomListItemModel> mData = new ArrayList<>();
    private int mCheckedIndex = -1;
    private final boolean mNeedMark;
    private final boolean mGravityCenter;
    public static final int ITEM_TYPE_HEADER = 1;
    public static final int ITEM_TYPE_FOOTER = 2;
    public static final int ITEM_TYPE_NORMAL = 3;
    private View mHeaderView;
    private View mFooterView;

    public BottomSheetAddWordAdapter(boolean mNeedMark, boolean mGravityCenter) {
        this.mNeedMark = mNeedMark;
        this.mGravityCenter = mGravityCenter;
    }

    /**
     * Stores the index and rebinds every row through notifyDataSetChanged.
     */
    public void setCheckedIndex(int mCheckedIndex) {
        this.mCheckedIndex = mCheckedIndex;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    private OnItemClickListener mOnItemClickListener;

    /**
     * Clears the old list and adds the new entries, so later changes to the caller's list do not
     * change the rows until setData runs again. A null list leaves only the header and footer
     * rows.
     */
    public void setData(View mHeaderView, View mFooterView, List<AddWordBottomListItemModel> data) {
        this.mHeaderView = mHeaderView;
        this.mFooterView = mFooterView;
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The header is tested first, so with a header, a footer and no data the count is 2:
        // position 0 is the header and position 1 is the footer.
        if (mHeaderView != null && position == 0) {
            //是header
            return ITEM_TYPE_HEADER;
        }

        // With a header, three items and a footer the count is 5, so position 4 is the footer.
        if (position == getItemCount() - 1 && mFooterView != null) {
            //footer
            return ITEM_TYPE_FOOTER;
        }
        return ITEM_TYPE_NORMAL;
    }

    @Override
    public VH onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_HEADER) {
            // Header and footer holders wrap the one view passed to setData, and the VH
            // constructor's findViewById lookups may return null for ids that view lacks.
            return new VH(mHeaderView);
        } else if (viewType == ITEM_TYPE_FOOTER) {
            return new VH(mFooterView);
        } else {
            View root = View.inflate(parent.getContext(),
                    R.layout.item_add_word_bottom,
                    null);
            final VH vh = new VH(root);
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // NO_POSITION occurs while the row is being removed or the layout is
                        // pending, so the click is dropped.
                        int position = vh.getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // With a header, adapter position 1 maps to mData index 0.
                        if (mHeaderView != null) {
                            position--;
                        }
                        mOnItemClickListener.onClick(vh, position, mData.get(position));
                    }
                }
            });
            return vh;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        int realPosition = position;
        switch (holder.getItemViewType()) {
            case ITEM_TYPE_HEADER:
                break;
            case ITEM_TYPE_NORMAL:
                // Binding uses the same shift as the click handler, so the row shown and the model
                // reported on click match.
                if (mHeaderView != null) {
                    realPosition--;
                }
                AddWordBottomListItemModel itemModel = mData.get(realPosition);
                holder.ivAddTypeIcon.setImageResource(itemModel.imageRes);
                holder.rlAddType.setBackgroundResource(itemModel.bgRes);
                holder.tvAddTypeName.setText(itemModel.text);
                holder.tvAddTypeHint.setText(itemModel.hint);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // One data row plus both views gives a count of 3.
        return mData.size() + (mHeaderView == null ? 0 : 1) + (mFooterView == null ? 0 : 1);
    }

    public static class VH extends RecyclerView.ViewHolder {
        private TextView tvAddTypeName;
        private RelativeLayout rlAddType;
        private TextView tvAddTypeHint;
        private ImageView ivAddTypeIcon;

        public VH(View view) {
            super(view);
            tvAddTypeName = (TextView) view.findViewById(R.id.tv_add_type_name);
            rlAddType = (RelativeLayout) view.findViewById(R.id.rl_add_type);
            tvAddTypeHint = (TextView) view.findViewById(R.id.tv_add_type_hint);
            ivAddTypeIcon = (ImageView) view.findViewById(R.id.iv_add_type_icon);
        }

    }

    public interface OnItemClickListener {
        /**
         * position is the index into the data list, not the adapter position.
         */
        void onClick(VH vh, int position, AddWordBottomListItemModel dataObject);
    }
}
