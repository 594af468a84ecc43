/*
 * Lists text-style options, giving the row at selectPosition the chosen text appearance and every
 * other row the normal one. setSelectPosition redraws all rows so the previous choice loses its
 * highlight. Only the last row hides its divider.
 */
package com.fenlerix.bluetoothled.adapter;

import android.content.Context;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.common.bean.ToolBean;

import skin.support.widget.SkinCompatTextView;

public class TextFaceAdapter extends BaseAdapter<ToolBean> {
    private int type,selectPosition;
    public TextFaceAdapter(Context context, int resLayout, Object dataList ) {
        super(context, resLayout, dataList);
    }

    public void setSelectPosition(int selectPosition){
        this.selectPosition=selectPosition;
        notifyDataSetChanged();
    }

    public void setType(int type){
        this.type=type;
    }

    @Override
    public void bind(BaseViewHolder helper, ToolBean data, final int position) {
        SkinCompatTextView textView=helper.getView(R.id.tv_text_face);
        textView.setText(data.getName());
        if(selectPosition==position){
            textView.setTextAppearance(R.style.textTypeChoosed);
        }else{
            textView.setTextAppearance(R.style.textTypeNormal);
        }

        // The last row is detected by position equal to getItemCount() - 1; an empty list binds no
        // rows.
        if(position==getItemCount()-1) helper.setVisibility(R.id.divder_line,false);
        else helper.setVisibility(R.id.divder_line,true);
    }
}
