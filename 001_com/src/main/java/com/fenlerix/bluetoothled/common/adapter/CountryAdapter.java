/*
 * Lists countries in an A–Z index list. For each row, the sort letter is compared with the
 * previous row's to decide whether the row shows a letter header or a country name. The name
 * language follows currentLanagaue. Taps on a country name reach the MyClick callback with the
 * bind-time position.
 */
package com.fenlerix.bluetoothled.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.bean.CountryListBean;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.view.azlist.AZBaseAdapter;
import com.fenlerix.bluetoothled.view.azlist.AZItemEntity;

import java.util.List;

public class CountryAdapter extends AZBaseAdapter<CountryListBean.DataBean.CountryBean, CountryAdapter.ItemHolder> {
    private String currentLanagaue;

    /**
     * Only stores the code and does not refresh the list, so the caller must trigger a rebind.
     */
    public void setCurrentLanagaue(String currentLanagaue) {
        this.currentLanagaue = currentLanagaue;
    }

    public CountryAdapter(List<AZItemEntity<CountryListBean.DataBean.CountryBean>> data, String currentLanagaue) {
        super(data);
        this.currentLanagaue = currentLanagaue;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, final int position) {
        // "en" shows the English name and "tw" the Traditional Chinese name. Any other value,
        // including null, falls back to the Chinese name, because equals is called on the literal.
        if ("en".equals(currentLanagaue)) {
            holder.mTextName.setText(mDataList.get(position).getValue().getNameEn());
        } else if ("tw".equals(currentLanagaue)) {
            holder.mTextName.setText(mDataList.get(position).getValue().getNameTc());
        } else {
            holder.mTextName.setText(mDataList.get(position).getValue().getNameCn());
        }
        // A row becomes a header when it is the first row or its sort letter differs from the row
        // before. For letters A, A, B: row 0 shows header A, row 1 shows its name, and row 2 shows
        // header B. A header row hides the name view and the divider, so it shows only the letter.
        if (position - 1 >= 0) {
            // getSortLetters must be non-null for the current row, because equals is called on it.
            if (!mDataList.get(position).getSortLetters().equals(mDataList.get(position - 1).getSortLetters())) {
                LogUtils.log(LogUtils.Type.D, "Test->", "GONE1:" + mDataList.get(position).getSortLetters());
                holder.mLetter.setVisibility(View.VISIBLE);
                holder.mTextName.setVisibility(View.GONE);
                holder.mLetter.setText(mDataList.get(position).getSortLetters());
                holder.divderLine.setVisibility(View.GONE);
            } else {
                holder.mLetter.setVisibility(View.GONE);
                holder.mTextName.setVisibility(View.VISIBLE);
                holder.divderLine.setVisibility(View.VISIBLE);
            }
        } else {
            LogUtils.log(LogUtils.Type.D, "Test->", "GONE2:" + mDataList.get(position).getSortLetters());
            holder.mLetter.setVisibility(View.VISIBLE);
            holder.mTextName.setVisibility(View.GONE);
            holder.mLetter.setText(mDataList.get(position).getSortLetters());
            holder.divderLine.setVisibility(View.GONE);
        }
        // Only the name text is clickable, and it is hidden on header rows, so those rows produce
        // no callback.
        holder.mTextName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click != null) {
                    click.click(v, position);
                }
            }
        });
        // This check runs after the header logic, so the last row never shows a divider, even when
        // it is a name row.
        if (position == (getItemCount() - 1)) {
            holder.divderLine.setVisibility(View.GONE);
        }
    }

    private MyClick click;

    public void setClick(MyClick click) {
        this.click = click;
    }

    public interface MyClick {
        void click(View v, int position);
    }

    /**
     * Caches the row's views with a single findViewById each.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        TextView mTextName;
        TextView mLetter;
        View divderLine;
        Space oneSpace;

        ItemHolder(View view) {
            super(view);
            oneSpace = (Space) view.findViewById(R.id.oneSpace);
            mTextName = (TextView) view.findViewById(R.id.tv_country_name);
            mLetter = (TextView) view.findViewById(R.id.tv_country_title);
            divderLine = view.findViewById(R.id.divder_line);
        }
    }

}
