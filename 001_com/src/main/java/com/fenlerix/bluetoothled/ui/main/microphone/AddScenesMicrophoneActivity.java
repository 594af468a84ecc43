/*
 * Lists the stored microphones that are not yet in one scene, lets the user tick some or all of
 * them, and adds that scene's id and name to each ticked row in the local database. The scene id
 * and name arrive as intent extras from enterThis and are read in initView. initData then fills
 * mainMicrophoneDataBeans, a list that the item listener, the select-all toggle and the save
 * handler all read and change in place. Saving with nothing ticked only shows a toast; otherwise
 * the page closes after the rows are updated.
 */
package com.fenlerix.bluetoothled.ui.main.microphone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmActivity;
import com.fenlerix.bluetoothled.common.adapter.AddScenesMicrophoneAdapter;
import com.fenlerix.bluetoothled.common.bean.MainMicrophoneDataBean;
import com.fenlerix.bluetoothled.databinding.ActivityAddScenesMicrophoneBinding;
import com.fenlerix.bluetoothled.util.Util;
import com.fenlerix.bluetoothled.util.hid.HidRxUsbHexDataUtils;
import com.fenlerix.bluetoothled.util.view.GridSpaceItemDecoration;
import com.fenlerix.bluetoothled.util.view.db.MicrophoneDaoDataUtils;
import com.fenlerix.bluetoothled.util.view.db.MicrophoneGreenDaoDataBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @note 描述: 添加场景麦克风
 */
public class AddScenesMicrophoneActivity extends BaseMvvmActivity<ActivityAddScenesMicrophoneBinding, MicrophoneDetailsViewModel> implements View.OnClickListener {

    private AddScenesMicrophoneAdapter addScenesMicrophoneAdapter;
    private MicrophoneDaoDataUtils microphoneDaoDataUtils;
    private HidRxUsbHexDataUtils hidRxUsbHexDataUtils;
    private ArrayList<MainMicrophoneDataBean> mainMicrophoneDataBeans;
    /**
     * Both come from intent extras and stay null if the intent lacks them; mScenesId decides which
     * rows are hidden, and both are added to each ticked row on save.
     */
    private String mScenesName, mScenesId;

    /**
     * description : 进入此页面
     */
    public static void enterThis(Context context, String scenesId, String scenesName) {
        // These extra keys must match the ones read back in initView.
        Intent intent = new Intent(context, AddScenesMicrophoneActivity.class);
        intent.putExtra("scenesId", scenesId);
        intent.putExtra("scenesName", scenesName);
        context.startActivity(intent);
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_add_scenes_microphone;
    }

    @Override
    public MicrophoneDetailsViewModel initViewModel() {
        return new MicrophoneDetailsViewModel(mContext);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleName(R.string.icon_add_device_on_line);

        Intent intent = getIntent();
        if (intent != null) {
            mScenesName = intent.getStringExtra("scenesName");
            mScenesId = intent.getStringExtra("scenesId");
        }

        //设置麦克风数据
        initList();

        //点击保存
        mDataBinding.addScenesMicrophoneSaveTv.setOnClickListener(this);
        mDataBinding.addScenesMicrophoneAllCbLayout.setOnClickListener(this);
    }

    /**
     * description : 设备列表适配器
     */
    private void initList() {
        // initData adds to this list and feeds this adapter, so both must exist before initData
        // runs.
        mainMicrophoneDataBeans = new ArrayList<>();
        addScenesMicrophoneAdapter = new AddScenesMicrophoneAdapter(mContext);
        mDataBinding.addScenesMicrophoneList.setLayoutManager(new GridLayoutManager(mContext, 2));
        mDataBinding.addScenesMicrophoneList.addItemDecoration(new GridSpaceItemDecoration(2, Utils.dip2px(mContext, 20), Utils.dip2px(mContext, 20)));
        mDataBinding.addScenesMicrophoneList.setItemAnimator(null);
        mDataBinding.addScenesMicrophoneList.setAdapter(addScenesMicrophoneAdapter);
        //点击
        addScenesMicrophoneAdapter.setOnMyClickItemListener(new AddScenesMicrophoneAdapter.OnMyClickItemListener() {
            @Override
            public void onClickItemView(View view, int position, MainMicrophoneDataBean bean) {
                // Flips the tapped bean's selection, recomputes the select-all checkbox from the
                // whole list, and then redraws only this position.
                bean.setSelected(!bean.isSelected());
                //是否全选
                isAllChecked();
                //刷新
                addScenesMicrophoneAdapter.refreshAdapter(position, bean);
            }
        });
    }

    @Override
    protected void initData() {
        microphoneDaoDataUtils = new MicrophoneDaoDataUtils(mContext);
        hidRxUsbHexDataUtils = HidRxUsbHexDataUtils.getInstance();
        //从数据库加载数据
        List<MicrophoneGreenDaoDataBean> microphoneGreenDaoDataBeans = microphoneDaoDataUtils.queryAll();
        for (MicrophoneGreenDaoDataBean item : microphoneGreenDaoDataBeans) {
            // The stored scene field is compared with this scene id, both whole and entry by entry.
            // Rows that already hold this scene are left out of the list.
            String sceneIds = item.getSceneId();
            // Worked example: with mScenesId "7", a row storing "7" fails the equality test and is
            // skipped, and a row storing "3,7" is skipped because the split yields "3" and "7". A
            // row storing "3,17" is kept because "17" is not an exact entry. A null stored value
            // is kept unless mScenesId is also null.
            if (!TextUtils.equals(sceneIds, mScenesId) && (sceneIds == null || !Arrays.asList(sceneIds.split(",")).contains(mScenesId))) {
                MainMicrophoneDataBean microphoneDaoDataBean = hidRxUsbHexDataUtils.getMicrophoneBeanDaoToMicrophoneMainBean(item);
                mainMicrophoneDataBeans.add(microphoneDaoDataBean);
            }
        }

        // The grid is refreshed once with the full filtered list; if every row already holds the
        // scene, the grid stays empty.
        addScenesMicrophoneAdapter.refreshAdapter(mainMicrophoneDataBeans);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addScenesMicrophoneAllCbLayout:
                //点击全选
                boolean allChecked = mDataBinding.addScenesMicrophoneAllCb.isChecked();
                mDataBinding.addScenesMicrophoneAllCb.setChecked(!allChecked);
                mainMicrophoneDataBeans.forEach(mainPowerDataBean -> mainPowerDataBean.setSelected(!allChecked));
                //刷新
                addScenesMicrophoneAdapter.refreshAdapter(mainMicrophoneDataBeans);
                break;
            case R.id.addScenesMicrophoneSaveTv:
                //点击保存
                if (mainMicrophoneDataBeans.isEmpty() || mainMicrophoneDataBeans.stream().filter(MainMicrophoneDataBean::isSelected).count() == 0) {
                    ToastUitl.showShort(R.string.toast_device_sele2);
                    return;
                }
                //保存到本地
                for (MainMicrophoneDataBean item : mainMicrophoneDataBeans) {
                    if (item.isSelected()) {
                        String deviceMac = item.getDeviceMac();
                        //保存本地一份
                        MicrophoneGreenDaoDataBean microphoneGreenDaoDataBean = microphoneDaoDataUtils.queryByWhereDeviceMac(deviceMac);
                        microphoneGreenDaoDataBean.setSceneId(Util.getStringComma(microphoneGreenDaoDataBean.getSceneId(), mScenesId));
                        microphoneGreenDaoDataBean.setSceneName(Util.getStringComma(microphoneGreenDaoDataBean.getSceneName(), mScenesName));
                        //更新
                        microphoneDaoDataUtils.updateMicrophoneBean(microphoneGreenDaoDataBean);
                    }
                }

                // finish runs only after every selected row has been updated.
                finish();
                break;
        }

    }

    /**
     * @note 判断全选
     */
    private void isAllChecked() {
        // The box is ticked only when the selected count equals the list size; for an empty list
        // both are 0, so the box is ticked.
        long collect = mainMicrophoneDataBeans.stream().filter(MainMicrophoneDataBean::isSelected).count();
        if (collect == mainMicrophoneDataBeans.size()) {
            mDataBinding.addScenesMicrophoneAllCb.setChecked(true);
        } else {
            mDataBinding.addScenesMicrophoneAllCb.setChecked(false);
        }
    }
}
