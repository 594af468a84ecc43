/*
 * Shows a plain list of tool names from ToolBean entries and reports each tap through
 * OnClickItemTool with the position and the bean; unlike the pager title adapters, it keeps no
 * selection.
 */
package com.fenlerix.bluetoothled.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.common.bean.ToolBean;

import java.util.List;

public class PopToolAdapter extends RecyclerView.Adapter<PopToolAdapter.Vh> {
    private Context context;
    public List<ToolBean> stringList;

    public PopToolAdapter(Context context, List<ToolBean> stringList) {
        this.context = context;
        this.stringList = stringList;
    }

    /**
     * Swaps the list reference and refreshes all rows; the list must not be null, because
     * getItemCount calls size on it.
     */
    public void setStringList(List<ToolBean> stringList) {
        this.stringList = stringList;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with no parent, so the item root's layout attributes are not turned into
        // RecyclerView layout params; the layout manager's defaults apply instead.
        return new Vh(LayoutInflater.from(context).inflate(R.layout.pop_tool_item_z, null));
    }

    @Override
    public void onBindViewHolder(@NonNull Vh vh, final int i) {
        vh.tv.setText(stringList.get(i).getName());
        // The position is captured at bind time, while the bean is read from the current list when
        // the tap happens.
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
        public TextView tv;

        public Vh(@NonNull View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv_tool_name);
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
