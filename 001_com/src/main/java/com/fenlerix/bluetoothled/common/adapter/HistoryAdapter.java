/*
 * Lists saved light effects, each with a name, a time formatted from the effect's id, and a
 * checkbox. Check state is kept per adapter position in a map rather than in the beans. bind
 * records and restores that state. clear deletes every checked row and resets the map, while
 * remove only resets the map.
 */
package com.fenlerix.bluetoothled.common.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.bean.LightEffetBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;
import java.util.TreeSet;

public class HistoryAdapter extends BaseAdapter<LightEffetBean> {
    private Context context;
    private final SimpleDateFormat sdf;
    private Date date;
    //选中的数据存储到hashMap
    private HashMap<Integer, Boolean> booleanHashMap;

    public HistoryAdapter(Context context, Object o) {
        super(context, R.layout.item_history_layout, o);
        this.context = context;
        sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        booleanHashMap = new HashMap<>();

    }

    @Override
    public void bind(BaseViewHolder viewHolder, LightEffetBean lightEffetBean, int position) {
        ((TextView) viewHolder.getView(R.id.tv_item_name)).setText(lightEffetBean.getName());
        // The id is read as epoch milliseconds and formatted with the pattern yyyy.MM.dd HH:mm.
        date = new Date(lightEffetBean.getId());
        ((TextView) viewHolder.getView(R.id.tv_item_time)).setText(sdf.format(date));
        CheckBox checkBox = (CheckBox) viewHolder.getView(R.id.check_item);

        // The new listener is installed before the state is restored. That way setChecked below
        // writes under this row's position and never fires a recycled view's old listener for a
        // different position.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                Log.e("TAG", "onCheckedChanged: >>>>>>>>>>>>>>>>>" + position);
                booleanHashMap.put(position, isChecked);
            }
        });

        // Positions never touched show unchecked.
        Boolean isChecked = booleanHashMap.get(position);
        if (isChecked != null) {
            checkBox.setChecked(isChecked);
        } else {
            checkBox.setChecked(false);
        }
    }

    public void clear() {
        // Keys are walked from highest to lowest, so when removeItem shifts later items down, the
        // lower positions still waiting keep their indices. For example, with 1 and 3 checked, 3
        // is removed first and then 1.
        Set<Integer> integers = new TreeSet<>(booleanHashMap.keySet()).descendingSet();

        for (Integer integer : integers) {
            if (integer != null) {
                Boolean aBoolean = booleanHashMap.get(integer);
                if (aBoolean != null && aBoolean) {
                    Log.e("TAG", "clear: >>>>>>>>>>>>>>>>>>" + integer);
                    removeItem(integer);
                }
            }
        }

        // After removals the stored positions no longer match the items, so all selections are
        // dropped and the whole list is redrawn.
        booleanHashMap.clear();

        notifyDataSetChanged();

    }

    /**
     * Drops selections without changing the list or redrawing, so visible checkboxes keep their
     * look until they are rebound.
     */
    public void remove() {
        //先清除集合中的选中项
        booleanHashMap.clear();

    }

    OnClickItemBrowse onClickItemBrowse;

    public interface OnClickItemBrowse {
        void onClickItemBrowse(int position, LightEffetBean itemBean);
    }

    public void setOnClickItemBrowse(OnClickItemBrowse onClickItemBrowse) {
        this.onClickItemBrowse = onClickItemBrowse;
    }

    /**
     * Returns the live map rather than a copy, so callers read and change the same selection state
     * the rows use.
     */
    public HashMap<Integer, Boolean> getBooleanHashMap() {
        return booleanHashMap;
    }
}
