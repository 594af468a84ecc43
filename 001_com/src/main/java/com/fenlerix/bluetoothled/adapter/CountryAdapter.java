/*
 * Binds country entries from an A–Z list into rows that show the country name in the current
 * language, a letter header at the start of each letter group, and a divider between rows. The
 * data lives in the AZBaseAdapter base as mDataList. This class only draws rows and passes name
 * taps, with the row position, to an optional MyClick listener.
 */
package com.fenlerix.bluetoothled.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.bean.CountryListBean;
import com.fenlerix.bluetoothled.view.azlist.AZBaseAdapter;
import com.fenlerix.bluetoothled.view.azlist.AZItemEntity;

import java.util.List;

public class CountryAdapter extends AZBaseAdapter<CountryListBean.DataBean.CountryBean, CountryAdapter.ItemHolder> {

    /**
     * Language code that picks the name field: "en", "tw", or any other value, null included, for
     * the default name.
     */
    private String currentLanagaue;

    /**
     * Affects only rows bound after the call; rows already on screen keep their text until they
     * are bound again.
     */
    public void setCurrentLanagaue(String currentLanagaue) {
        this.currentLanagaue = currentLanagaue;
    }

    public CountryAdapter(List<AZItemEntity<CountryListBean.DataBean.CountryBean>> dataList, String language) {
        super(dataList);
        currentLanagaue = language;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, final int position) {
        if ("en".equals(currentLanagaue)) {
            holder.mTextName.setText(mDataList.get(position).getValue().getNameEn());
        } else if ("tw".equals(currentLanagaue)) {
            holder.mTextName.setText(mDataList.get(position).getValue().getNameTc());
        } else {
            holder.mTextName.setText(mDataList.get(position).getValue().getNameCn());
        }

        // A header shows when a row's sort letter differs from the row above, and always on the
        // first row. For letters A, A, B the headers show at positions 0 and 2 and are hidden at
        // 1. Both branches set visibility because holders are recycled.
        if ((position - 1) >= 0) {
            if (!mDataList.get(position).getSortLetters().equals(mDataList.get(position - 1).getSortLetters())) {
                holder.mLetter.setVisibility(View.VISIBLE);
                holder.mLetter.setText(mDataList.get(position).getSortLetters());
            } else {
                holder.mLetter.setVisibility(View.GONE);
            }
        } else {
            holder.mLetter.setVisibility(View.VISIBLE);
            holder.mLetter.setText(mDataList.get(position).getSortLetters());
        }


        // The listener keeps the position from this bind; with no MyClick set, taps do nothing.
        holder.mTextName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (click != null){
                    click.click(view, position);
                }
            }
        });
        // The last row hides its divider so no line trails the list.
        if (position == getItemCount()-1){
            holder.divderLine.setVisibility(View.GONE);
        } else {
            holder.divderLine.setVisibility(View.VISIBLE);
        }


    }

    private MyClick click;

    public void setClick(MyClick click){
        this.click = click;
    }

    public interface MyClick{
        void click(View view, int position);
    }




    /**
     * Holds the name, header and divider views, looked up once per inflated row.
     */
    class ItemHolder extends RecyclerView.ViewHolder {

        TextView mTextName, mLetter;
        View divderLine;

        ItemHolder(View itemView) {
            super(itemView);
            mTextName = (TextView) itemView.findViewById(R.id.tv_country_name);
            mLetter = (TextView) itemView.findViewById(R.id.tv_country_title);
            divderLine = itemView.findViewById(R.id.divder_line);
        }

    }
}
