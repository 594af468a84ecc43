/*
 * Lists saved light effects with their name and a timestamp formatted from the bean id, and each
 * row has a checkbox. Checkbox states live in a map keyed by adapter position, not in the views,
 * so a recycled row gets its own state back on bind. clear() deletes every checked row from the
 * data and then empties the map, while remove() only empties the map.
 */
package com.fenlerix.bluetoothled.adapter;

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
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class HistoryAdapter extends BaseAdapter<LightEffetBean> {

    private Date date;
    private final SimpleDateFormat sdf;
    private Context context;
    /**
     * Position to checked state. The keys are only valid while the list order stays unchanged,
     * which is why clear() empties the map after removing rows.
     */
    private HashMap<Integer,Boolean> booleanHashMap;
    public HistoryAdapter(Context context,Object data) {
        super(context, R.layout.item_history_layout, data);
        this.context=context;
        sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        booleanHashMap=new HashMap<Integer, Boolean>();
    }

    @Override
    public void bind(BaseViewHolder helper, LightEffetBean item, int position) {
        ((TextView) helper.getView(R.id.tv_item_name)).setText(item.getName());
        TextView tvItemTime = (TextView) helper.getView(R.id.tv_item_time);
        // The bean id is read as epoch milliseconds and formatted with the adapter's single
        // "yyyy.MM.dd HH:mm" formatter.
        date=new Date(item.getId());
        tvItemTime.setText(sdf.format(date));

        CheckBox check_item= (CheckBox) helper.getView(R.id.check_item);
        // The listener is replaced before setChecked below. Restoring a state therefore writes
        // into this position's entry and not into the entry of the row this view showed before.
        check_item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.e("TAG", "onCheckedChanged: >>>>>>>>>>>>>>>>>"+position);
                booleanHashMap.put(position, isChecked);
            }
        });

        //恢复该位置记录的勾选状态
        Boolean val=booleanHashMap.get(position);
        if(val!=null) {
            check_item.setChecked(val);
        }
        //没有记录时默认不勾选
        else{
            check_item.setChecked(false);
        }

    }

    /**
     * Removes every row whose map entry is true, then resets all selections and refreshes the
     * list.
     */
    public void clear(){
        List<Integer> checked = new ArrayList<Integer>();
        for (Integer key : booleanHashMap.keySet()) {
            if(key!=null){
                Boolean b = booleanHashMap.get(key);
                if(b!=null && b){
                    Log.e("TAG", "clear: >>>>>>>>>>>>>>>>>>"+key);
                    checked.add(key);
                }
            }

        }
        // Positions are removed from highest to lowest so that each removal leaves the remaining
        // indexes valid. For checked {1, 3}, removing 1 first would move the old row 3 to index 2,
        // and the second removal would take the wrong row.
        Collections.sort(checked, Collections.reverseOrder());
        for (Integer key : checked) {
            this.removeItem(key);
        }

        // After rows are removed, the old position keys no longer match the data, so they are
        // dropped before notifyDataSetChanged rebinds the rows as unchecked.
        booleanHashMap.clear();
        this.notifyDataSetChanged();
    }
    /**
     * Drops every checked state without touching the data. Views already bound keep their checkbox
     * until they are bound again.
     */
    public void remove(){
        booleanHashMap.clear();
    }
    public  void setOnClickItemBrowse(OnClickItemBrowse onClickItemBrowse){
        this.onClickItemBrowse=onClickItemBrowse;
    }
    OnClickItemBrowse onClickItemBrowse;
    /**
     * Returns the adapter's own map, not a copy, so callers see live changes and their edits
     * affect the next bind.
     */
    public HashMap<Integer, Boolean> getBooleanHashMap() {
        return booleanHashMap;
    }

    /**
     * Callback carrying a row position and the light-effect bean of that row.
     */
    public interface OnClickItemBrowse{

        void onClickItemBrowse(int position,LightEffetBean commandBean);

    }
}
