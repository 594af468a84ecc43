package com.fenlerix.bluetoothled.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.common.bean.ToolBean;

import java.util.List;

import skin.support.widget.SkinCompatTextView;

/**
 * Shows ToolBean names as page titles in a RecyclerView, styling the row at selPositon as chosen
 * and enabling its container. setSelPositon moves the highlight by rebinding only the old and new
 * rows, while setStringList swaps the whole list and rebinds every row. Taps on a title go to the
 * OnClickItemTool registered through setOnClickItemBrowse, with the position and its ToolBean; the
 * adapter does not change the selection on a tap.
 */
public class PagerTitle2Adapter extends RecyclerView.Adapter<PagerTitle2Adapter.Vh> {
    OnClickItemTool onClickItemTool;
    /**
     * Public, and read directly by onBindViewHolder and getItemCount, so it must be non-null
     * before the RecyclerView asks for the item count.
     */
    public List<ToolBean> stringList;
    private Context context;
    /**
     * Starts at 0, so the first title is highlighted before setSelPositon is ever called.
     */
    private int selPositon = 0;

    public PagerTitle2Adapter(Context ctx, List<ToolBean> list) {
        context = ctx;
        stringList = list;
    }

    public void setSelPositon(int selPositon) {
        // Returns early for the current position, skipping needless rebinds.
        if (this.selPositon == selPositon) {
            return;
        }

        int oldSelPositon = this.selPositon;
        this.selPositon = selPositon;

        // Only the two affected rows rebind; moving from 0 to 2 redraws rows 0 and 2.
        notifyItemChanged(oldSelPositon);
        notifyItemChanged(selPositon);
    }

    public void setStringList(List<ToolBean> list) {
        stringList = list;
        notifyDataSetChanged();
    }

    @Override
    public Vh onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new Vh(LayoutInflater.from(context).inflate(R.layout.item_pager_title, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(Vh vh, final int position) {
        ToolBean toolBean = stringList.get(position);
        vh.tv.setText(toolBean.getName());
        if (selPositon == position) {
            // The single-argument setTextAppearance needs API level 23 or later.
            vh.tv.setTextAppearance(R.style.textTitleViewChoosed);
            vh.pageTitle.setEnabled(true);
        } else {
            vh.tv.setTextAppearance(R.style.textTitleViewNormal);
            vh.pageTitle.setEnabled(false);
        }
        // The listener looks up the ToolBean in the current list at tap time, using the position
        // captured at bind.
        vh.tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickItemTool != null) {
                    onClickItemTool.onClickItemTool(position, stringList.get(position));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return stringList.size();
    }

    /**
     * Holds the title text view and its container; the item layout must contain both ids with
     * these view types, or the casts fail.
     */
    class Vh extends RecyclerView.ViewHolder {
        public SkinCompatTextView tv;
        public LinearLayout pageTitle;

        public Vh(View itemView) {
            super(itemView);
            tv = (SkinCompatTextView) itemView.findViewById(R.id.tv_i_page_title);
            pageTitle = (LinearLayout) itemView.findViewById(R.id.ll_i_page_title);
        }
    }

    public interface OnClickItemTool {
        void onClickItemTool(int position, ToolBean s);
    }

    public void setOnClickItemBrowse(OnClickItemTool onClickItemTool) {
        this.onClickItemTool = onClickItemTool;
    }

}
