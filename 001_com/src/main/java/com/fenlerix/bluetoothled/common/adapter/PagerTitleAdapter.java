/*
 * Drives a list of tab titles from ToolBean entries with a single selected position, starting at
 * 0. The selected row gets a bold typeface, and both its text view and container are put in the
 * selected state. Every other row gets the default typeface and has its selected state cleared.
 * Title taps are reported through OnClickItemTool with the position and the bean.
 */
package com.fenlerix.bluetoothled.common.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.common.bean.ToolBean;

import java.util.List;

import skin.support.widget.SkinCompatTextView;

public class PagerTitleAdapter extends RecyclerView.Adapter<PagerTitleAdapter.Vh> {
    private Context context;
    public List<ToolBean> stringList;
    private int selPositon = 0;

    public PagerTitleAdapter(Context context, List<ToolBean> stringList) {
        this.context = context;
        this.stringList = stringList;
    }


    /**
     * Returns early when nothing changes; otherwise only the previous and new rows are refreshed,
     * so going from 2 to 0 rebinds items 2 and 0 only.
     */
    public void setSelPositon(int selPositon) {
        if (this.selPositon == selPositon) return;
        int l1 = this.selPositon;
        this.selPositon = selPositon;
        notifyItemChanged(l1);
        notifyItemChanged(selPositon);
    }

    /**
     * Replaces the list and refreshes every row; the selected index is not reset, so an index
     * beyond the new list's size leaves no row selected.
     */
    public void setStringList(List<ToolBean> stringList) {
        this.stringList = stringList;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public PagerTitleAdapter.Vh onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new Vh(LayoutInflater.from(context).inflate(R.layout.item_pager_title, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PagerTitleAdapter.Vh vh, final int i) {
        final ToolBean stringsBean = stringList.get(i);
        vh.tv.setText(stringsBean.getName());
        // Both branches set the typeface and both selected flags, so a recycled row never keeps
        // bold or selected state from an earlier item.
        if (selPositon == i) {
            vh.tv.setTypeface(Typeface.DEFAULT_BOLD);
            vh.tv.setSelected(true);
            vh.pageTitle.setSelected(true);
        } else {
            vh.tv.setTypeface(Typeface.DEFAULT);
            vh.tv.setSelected(false);
            vh.pageTitle.setSelected(false);
        }
        // The position is captured at bind time, while the bean is looked up in the current list
        // at click time; taps are ignored until a listener is set.
        vh.tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickItemTool != null) {
                    onClickItemTool.onClickItemTool(i, stringList.get(i));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return stringList.size();
    }

    class Vh extends RecyclerView.ViewHolder {
        public SkinCompatTextView tv;
        public LinearLayout pageTitle;

        public Vh(@NonNull View itemView) {
            super(itemView);
            tv = (SkinCompatTextView) itemView.findViewById(R.id.tv_i_page_title);
            pageTitle = (LinearLayout) itemView.findViewById(R.id.ll_i_page_title);
        }
    }

    OnClickItemTool onClickItemTool;

    public void setOnClickItemBrowse(OnClickItemTool onClickItemTool) {
        this.onClickItemTool = onClickItemTool;
    }

    public interface OnClickItemTool {
        void onClickItemTool(int i, ToolBean stringsBean);
    }
}
