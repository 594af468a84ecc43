/*
 * Shows a row of titles in a RecyclerView with one selected position. The selected row gets the
 * chosen text style, bold type, an enabled container and a visible indicator image. Clicks on a
 * title go to the OnClickItemTool listener with the position and the ToolBean. Changing the
 * selection rebinds only the two rows affected, while replacing the list rebinds every row.
 */
package com.fenlerix.bluetoothled.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.common.bean.ToolBean;

import java.util.List;

import skin.support.widget.SkinCompatTextView;

public class PagerTitleAdapter extends RecyclerView.Adapter<PagerTitleAdapter.Vh> {

    /**
     * The list is held by reference and can be replaced through setStringList. getItemCount and
     * click handling read it directly.
     */
    public List<ToolBean> stringList;
    private Context context;
    /**
     * Starts at 0, so the first title shows as selected before any call to setSelPositon.
     */
    private int selPositon = 0;
    OnClickItemTool onClickItemTool;

    public PagerTitleAdapter(Context context, List<ToolBean> stringList) {
        this.context = context;
        this.stringList = stringList;
    }

    /**
     * Returns early when the selection does not change. Otherwise it rebinds the old and new rows,
     * for example 0 then 3 rebinds rows 0 and 3 only.
     */
    public void setSelPositon(int selPositon) {
        if (this.selPositon == selPositon) {
            return;
        }
        int former = this.selPositon;
        this.selPositon = selPositon;
        notifyItemChanged(former);
        notifyItemChanged(selPositon);
    }

    public void setStringList(List<ToolBean> stringList) {
        this.stringList = stringList;
        notifyDataSetChanged();
    }

    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pager_title, parent, false);
        return new Vh(view);
    }

    @Override
    public void onBindViewHolder(Vh holder, int position) {
        holder.tv.setText(stringList.get(position).getName());

        // Both branches set every attribute, because a recycled holder may carry the other state.
        if (selPositon == position) {
            holder.tv.setTextAppearance(R.style.textTitleViewChoosed);
            holder.tv.setTypeface(Typeface.DEFAULT_BOLD);
            holder.pageTitle.setEnabled(true);
            holder.ivChoose.setVisibility(View.VISIBLE);
        } else {
            holder.tv.setTextAppearance(R.style.textTitleViewNormal);
            holder.tv.setTypeface(Typeface.DEFAULT);
            holder.pageTitle.setEnabled(false);
            holder.ivChoose.setVisibility(View.GONE);
        }
        // A new listener is attached on each bind and keeps the bound position. The ToolBean is
        // read from the list at click time, and a null listener ignores the click.
        holder.tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickItemTool != null) {
                    onClickItemTool.onClickItemTool(position,stringList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return stringList.size();
    }

    /**
     * Looks up the three child views once, when the holder is created, so binds do not search the
     * layout again.
     */
    class Vh extends RecyclerView.ViewHolder {
        public SkinCompatTextView tv;
        public ImageView ivChoose;
        public LinearLayout pageTitle;

        public Vh(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv_i_page_title);
            ivChoose = itemView.findViewById(R.id.ivChoose);
            pageTitle = itemView.findViewById(R.id.ll_i_page_title);
        }
    }

    /**
     * Keeps a single listener. A later call replaces it, and passing null stops clicks from being
     * reported.
     */
    public void setOnClickItemBrowse(OnClickItemTool onClickItemBrowse) {
        this.onClickItemTool = onClickItemBrowse;
    }

    public interface OnClickItemTool {
        void onClickItemTool(int position, ToolBean toolBean);
    }
}
