/*
 * Shows a one-column list of teleprompter scripts inside ShowTeleprompterActivity and lets the
 * user switch the displayed script. initView reads archiveId and scriptId from the arguments and
 * requests either that archive's scripts or the general script list. Whichever LiveData answers
 * replaces the list, refreshes the adapter and highlights the entry whose id equals scriptId. A
 * tap selects the item, remembers its id and hands the bean to the activity's changeText. A
 * netErre value of 5 clears the saved token and sends the user to the login screen.
 */
package com.fenlerix.bluetoothled.ui.fragment.teleprompter;

import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.adapter.ScriptSwitchAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmFragment;
import com.fenlerix.bluetoothled.bean.TeleprompterListBean.DataBean.TeleprompterBean;
import com.fenlerix.bluetoothled.databinding.FragmentTeleprompterSwitchBinding;
import com.fenlerix.bluetoothled.ui.login.LoginActivity;
import com.fenlerix.bluetoothled.ui.main.teleprompter.ShowTeleprompterActivity;
import com.fenlerix.bluetoothled.ui.main.teleprompter.TeleprompterListViewModel;
import com.fenlerix.bluetoothled.util.view.GridSpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class TelepromterSwitchFragment extends BaseMvvmFragment<FragmentTeleprompterSwitchBinding, TeleprompterListViewModel> {

    private ScriptSwitchAdapter adapter;
    private List<TeleprompterBean> listBeans = new ArrayList<>();
    /**
     * Id of the highlighted script. It is set from the arguments, updated on each tap, and used to
     * reselect the row after a list loads.
     */
    String scriptId;

    @Override
    public TeleprompterListViewModel initViewModel() {
        return new TeleprompterListViewModel(mContext);
    }

    @Override
    protected void initView() {
        adapter = new ScriptSwitchAdapter(getActivity(), R.layout.item_script_switch, 1);
        mDataBinding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        mDataBinding.recyclerView.addItemDecoration(new GridSpaceItemDecoration(1, 0, Utils.dip2px(getActivity(), 20)));
        mDataBinding.recyclerView.setAdapter(adapter);

        // getArguments() must be non-null here. A present archiveId selects the archive listing;
        // otherwise the general script list is loaded.
        String archiveId = getArguments().getString("archiveId");
        scriptId = getArguments().getString("scriptId");
        if (archiveId != null) {
            initArchiveData(archiveId);
        } else {
            initScritData();
        }

        setListener();
    }

    @Override
    protected void initData() {
        mViewModel.getTeleprompterListLiveData.observe(this, baseResponseBean -> {
            // A response without data leaves the current list and selection untouched.
            if (baseResponseBean.getData() != null) {
                listBeans.clear();
                Log.e("TAG", "returnPresetList: ======body=======" + baseResponseBean.getData().toString());
                listBeans.addAll(baseResponseBean.getData().getList());
                adapter.refreshAdapter(listBeans);

                // Highlights the first item whose id equals scriptId, and return leaves the lambda
                // after that match. With a null scriptId, equals is false for every item, so
                // nothing is selected.
                for (int i = 0; i < listBeans.size(); i++) {
                    if (listBeans.get(i).getId().equals(scriptId)) {
                        adapter.setSelectPosition(i);
                        return;
                    }
                }
            }

        });

        // Same handling as above, except that archive results arrive as records rather than as a
        // list.
        mViewModel.scriptArchiveListLiveData.observe(this, baseResponseBean -> {
            if (baseResponseBean.getData() != null) {
                listBeans.clear();
                Log.e("TAG", "returnPresetList: ======body=======" + baseResponseBean.getData().toString());
                listBeans.addAll(baseResponseBean.getData().getRecords());
                adapter.refreshAdapter(listBeans);

                for (int i = 0; i < listBeans.size(); i++) {
                    if (listBeans.get(i).getId().equals(scriptId)) {
                        adapter.setSelectPosition(i);
                        return;
                    }
                }
            }
        });


        mViewModel.netErre.observe(this, errnum -> {
            // Code 5 clears token_type and access_token in EasySP, opens LoginActivity and
            // finishes the host activity; this observer ignores other codes.
            if (errnum == 5) {
                EasySP.init(mContext).putString("token_type", "");
                EasySP.init(mContext).putString("access_token", "");
                startActivity(LoginActivity.class);
                getActivity().finish();
            }
        });

    }

    private void setListener() {
        adapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener<TeleprompterBean>() {
            @Override
            public void onItemClick(BaseViewHolder baseViewHolder, int postion, TeleprompterBean o, Object o2) {
                adapter.setSelectPosition(postion);
                // Keeping scriptId current means a later reload reselects the tapped script.
                scriptId = adapter.getDataList().get(postion).getId();
                ((ShowTeleprompterActivity) getActivity()).changeText(adapter.getDataList().get(postion));
            }

            @Override
            public void onItemLongClick(BaseViewHolder baseViewHolder, int postion, TeleprompterBean o, Object o2) {

            }
        });
    }

    /**
     * Requests the archive's scripts, passing 0, 999 and an empty string as the remaining
     * arguments.
     */
    public void initArchiveData(String archiveId){
        mViewModel.scriptArchiveList(archiveId, 0, 999, "");
    }

    /**
     * Requests the general list with 1, 999, 1 and an empty string.
     */
    public void initScritData() {
        mViewModel.getTeleprompterList(1, 999, 1, "");
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_teleprompter_switch;
    }

    @Override
    public int initVariableId() {
        return 2;
    }
}
