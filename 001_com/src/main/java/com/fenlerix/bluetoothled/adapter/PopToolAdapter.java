/*
 * Shows a list of tool entries as plain text rows in a RecyclerView and reports taps back to one
 * registered listener. The adapter reads the list it was given directly. Replacing it through
 * setStringList triggers a full rebind, but edits made through the public list reference need
 * their own notify call. Each row's tap passes its bound position and the matching ToolBean to the
 * listener set through setOnClickItemBrowse.
 */
package com.fenlerix.bluetoothled.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.common.bean.ToolBean;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class PopToolAdapter extends RecyclerView.Adapter<PopToolAdapter.Vh> {
    private Context context;
    public List<ToolBean> stringList;
    OnClickItemTool onClickItemTool;
    public PopToolAdapter(Context context, List<ToolBean> stringList) {
        this.context = context;
        this.stringList = stringList;
    }

    public void setStringList(List<ToolBean> stringList) {
        this.stringList = stringList;
        notifyDataSetChanged();
    }

    /**
     * Holds only the name TextView, which is looked up once per inflated row.
     */
    class Vh extends RecyclerView.ViewHolder {
        public TextView tv;

        public Vh(@NonNull View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv_tool_name);
    }
}

    @NonNull
@Override
    public Vh onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_tool_item_z, null);
        return new Vh(view);
}

    @Override
    public void onBindViewHolder(@NonNull @NotNull Vh holder, @SuppressLint("RecyclerView") int position) {
            // The click listener captures the position given at bind time, so it stays correct
            // only while rows are rebound after the list changes.
            holder.tv.setText(stringList.get(position).getName());
            holder.tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored until a listener has been registered.
                    if (onClickItemTool != null) {
                        onClickItemTool.onClickItemTool(position,stringList.get(position));
                    }
                }
            });
        }

    @Override
    public int getItemCount() {
        // The list must be non-null, since its size is the row count.
        return stringList.size();
    }

    public interface OnClickItemTool{
        void onClickItemTool(int position, ToolBean bean);
    }

    public void setOnClickItemBrowse(OnClickItemTool onClickItemTool){
        this.onClickItemTool = onClickItemTool;
    }
}
