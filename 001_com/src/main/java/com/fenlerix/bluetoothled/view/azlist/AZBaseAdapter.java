package com.fenlerix.bluetoothled.view.azlist;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Adapter over A-Z rows sorted by letter; finds the first row of a letter for the side bar.
 */
public abstract class AZBaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected List<AZItemEntity<T>> mDataList;

    public AZBaseAdapter(List<AZItemEntity<T>> dataList) {
        mDataList = dataList;
    }

    public List<AZItemEntity<T>> getDataList() {
        return mDataList;
    }

    public void setDataList(List<AZItemEntity<T>> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * Position of the first row filed under letter, or -1 when there is none.
     */
    public int getSortLettersFirstPosition(String letter) {
        if (mDataList == null) {
            return -1;
        }
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).getSortLetters() != null && mDataList.get(i).getSortLetters().equals(letter)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }
}
