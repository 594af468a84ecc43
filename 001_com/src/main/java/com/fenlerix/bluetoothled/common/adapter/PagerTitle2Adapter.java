/*
 * Drives a list of tab titles from ToolBean entries where one position at a time is marked as
 * selected. The selected row gets the chosen text style and an enabled container; every other row
 * gets the normal style and a disabled container. The selection is kept in selPositon, which
 * starts at 0. Title taps are reported through OnClickItemTool with the position and the bean.
 */
package com.fenlerix.bluetoothled.common.adapter;

import android.content.Context;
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

public class PagerTitle2Adapter extends RecyclerView.Adapter<PagerTitle2Adapter.Vh> {
    private Context context;
    public List<ToolBean> stringList;
    private int selPositon = 0;

    public PagerTitle2Adapter(Context context, List<ToolBean> stringList) {
        this.context = context;
        this.stringList = stringList;
    }


    /**
     * Returns early when nothing changes; otherwise only the old and new rows are refreshed, so
     * moving from 0 to 3 rebinds items 0 and 3 and leaves the rest untouched.
     */
    public void setSelPositon(int selPositon) {
        if (this.selPositon == selPositon) return;
        int l1 = this.selPositon;
        this.selPositon = selPositon;
        notifyItemChanged(l1);
        notifyItemChanged(selPositon);
    }

    /**
     * Replaces the list and refreshes every row; selPositon is kept, so if it lies past the new
     * list's end, no row shows as selected.
     */
    public void setStringList(List<ToolBean> stringList) {
        this.stringList = stringList;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public PagerTitle2Adapter.Vh onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new Vh(LayoutInflater.from(context).inflate(R.layout.item_pager_title, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PagerTitle2Adapter.Vh vh, final int i) {
        final ToolBean stringsBean = stringList.get(i);
        vh.tv.setText(stringsBean.getName());
        // Both branches set the style and the enabled flag, so a recycled row never keeps the look
        // of the item it showed before.
        if (selPositon == i) {
            vh.tv.setTextAppearance(R.style.textTitleViewChoosed);
            vh.pageTitle.setEnabled(true);
        } else {
            vh.tv.setTextAppearance(R.style.textTitleViewNormal);
            vh.pageTitle.setEnabled(false);
        }
        // The position is captured at bind time, while the bean is read from the current list when
        // the tap happens; nothing is reported until a listener is set.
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
