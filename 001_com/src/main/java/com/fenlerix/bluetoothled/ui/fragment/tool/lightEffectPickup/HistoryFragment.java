/*
 * Shows the saved light-effect records in a vertical list, filters them by name from the search
 * box, and deletes the entries the adapter has flagged. The full list is read from RecordsUtils in
 * initView and read again each time the page becomes visible once the adapter exists. Searches
 * always filter that full list and only change what the adapter shows. A tap sends the record's
 * index in the full list to the parent LightEffectPickupFragment, which also calls delete when the
 * user confirms its clear dialog.
 */
package com.fenlerix.bluetoothled.ui.fragment.tool.lightEffectPickup;

import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.adapter.HistoryAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmFragment;
import com.fenlerix.bluetoothled.bean.LightEffetBean;
import com.fenlerix.bluetoothled.databinding.FragmentHistoryBinding;
import com.fenlerix.bluetoothled.view.db.RecordsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HistoryFragment extends BaseMvvmFragment<FragmentHistoryBinding, HistoryViewModel> {
    private RecordsUtils recordsUtils;
    private HistoryAdapter adapter;
    private boolean isFirst=false;
    /**
     * Every record read from the database. Searches filter it, taps are indexed against it and
     * deletions are removed from it, while the adapter may hold only a filtered subset.
     */
    private List<LightEffetBean>lightEffetBeanList;
    private boolean isVisible;
    @BindView(R.id.recycler_ft)
    RecyclerView recyclerFt;
    @BindView(R.id.et_search)
    EditText etSearch;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        //setUserVisibleHint()用来判断fragment是否可见
        super.setUserVisibleHint(isVisibleToUser);

        Log.e("TAG2222", "setUserVisibleHint: >>>>>>>>>>>>>>>>>"+isVisibleToUser );
        isVisible=isVisibleToUser;
        //不可见时不执行操作
        if (isVisibleToUser ) {
            if(isFirst){
                isFirst=false;
            }else{
                // adapter is only set in initView, after recordsUtils, so this check also keeps
                // the query from running before both exist.
                if(adapter!=null){
                    // Re-reading gives a new list object that includes records saved since the
                    // last visit. The adapter is handed this full list rather than any earlier
                    // search result.
                    lightEffetBeanList=recordsUtils.queryLightEffetAll();
                    adapter.refreshAdapter(lightEffetBeanList);
                }
            }
        }
    }
    @Override
    public HistoryViewModel initViewModel() {
        return new HistoryViewModel(mContext);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_history;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    protected void initView() {
        recordsUtils= new RecordsUtils(getActivity());
        adapter = new HistoryAdapter(getActivity(),3);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mDataBinding.recyclerFt.setLayoutManager(manager);
        mDataBinding.recyclerFt.setAdapter(adapter);
        lightEffetBeanList=recordsUtils.queryLightEffetAll();

        adapter.refreshAdapter(lightEffetBeanList);
        adapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener<LightEffetBean>() {
            @Override
            public void onItemClick(BaseViewHolder holder, int position, LightEffetBean data, Object extendedValue) {
                // position indexes the list currently shown, which may be a search result; the
                // recording page takes the record's place in the full list.
                LightEffectPickupFragment parentFragment = (LightEffectPickupFragment) getParentFragment();
                if(parentFragment!=null){
                    parentFragment.setPlay(lightEffetBeanList.indexOf(data));
                }

            }

            @Override
            public void onItemLongClick(BaseViewHolder holder, int position, LightEffetBean data, Object extendedValue) {

            }
        });
        mDataBinding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. Returning false leaves the event
                // unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Utils.hintSoftInputFormWindow(mDataBinding.etSearch);
                    String trim = mDataBinding.etSearch.getText().toString().trim();
                    Log.e("TAG", "onEditorAction: >>>>>>>>>>>>>>>>"+trim );
                    // Text made only of spaces trims to empty and restores the full list instead
                    // of filtering.
                    if(!TextUtils.isEmpty(trim)){
                        screening(trim);
                    }else{
                        adapter.remove();
                        adapter.refreshAdapter(lightEffetBeanList);
                    }
                }
                return false;
            }
        });
    }

    /**
     * Case-sensitive substring match against the full list rather than the list on screen, so each
     * search starts over. With names "Red Fade" and "Blue", "Red" keeps one item and "red" keeps
     * none, which leaves an empty list shown.
     */
    private void screening(String trim) {
        List<LightEffetBean>data=new ArrayList<>();
        for (LightEffetBean lightEffetBean : lightEffetBeanList) {
            String name = lightEffetBean.getName();
            if(name.contains(trim)){
                data.add(lightEffetBean);
            }
        }
        adapter.remove();
        adapter.refreshAdapter(data);
    }

    public void delete() {
        List<LightEffetBean> dataList;
        if (adapter != null&&recordsUtils!=null) {
            // Keys are used as positions in adapter.getDataList(), the list currently shown, which
            // after a search is the filtered list. Only keys whose value is true are collected, in
            // the HashMap's unspecified iteration order.
            HashMap<Integer, Boolean> booleanHashMap = adapter.getBooleanHashMap();
            List<LightEffetBean> deviceList = new ArrayList<>();
            dataList = adapter.getDataList();
            for (Integer integer : booleanHashMap.keySet()) {
                if(integer != null){
                    Boolean aBoolean = booleanHashMap.get(integer);
                    if(aBoolean!= null && aBoolean){
                        deviceList.add(dataList.get(integer));
                    }
                }
            }
            // With nothing flagged, nothing is deleted or cleared. Otherwise the records are
            // removed from the database first and then from the in-memory full list (removeAll
            // matches by equals), so a later empty search does not show them again.
            if(deviceList.size()>0){
                recordsUtils.deleteLightEffetRecordsList(deviceList);
                lightEffetBeanList.removeAll(deviceList);
                adapter.clear();
            }
        }
    }
}
