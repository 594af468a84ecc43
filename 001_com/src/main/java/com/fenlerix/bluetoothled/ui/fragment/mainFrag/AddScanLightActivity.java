/*
 * Scans for mesh devices through the current network's provisioning client, shows each device
 * found as a selectable row, and provisions the chosen rows into the network's group named "ALL".
 * The scan callbacks onDeviceFound and onDeviceDisappeared keep peerDevices and the row list in
 * step. refreDate turns scan results into rows and matches them against the type list passed in
 * the intent. Confirming stops the scan, opens a DeviceLoadingDialog and runs batchProvConfig on a
 * background thread. batchCallback then drives the dialog and a timeout timer; on success it
 * reports the added devices through the view model, returns result 50055 with their names and
 * finishes. The row list, dialog and timer are shared by these paths, and only batchProvConfig
 * reads the list off the UI thread.
 */
package com.fenlerix.bluetoothled.ui.fragment.mainFrag;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.wandersnail.commons.util.ToastUtils;

import com.caltemex.le.mesh.meshframework.BLEMeshApplication;
import com.caltemex.le.mesh.meshframework.BLEMeshDevice;
import com.caltemex.le.mesh.meshframework.BLEMeshGroup;
import com.caltemex.le.mesh.meshframework.BLEMeshNetwork;
import com.caltemex.le.mesh.meshframework.BLEMeshProvisionClient;
import com.caltemex.le.mesh.meshframework.BLEMeshProvisionSettings;
import com.caltemex.le.mesh.meshframework.BleMeshBatchProcessClient;
import com.caltemex.le.mesh.meshframework.IBLEProvisionCallback;
import com.caltemex.le.mesh.meshframework.IBleBatchCallback;
import com.caltemex.le.mesh.meshframework.MeshBluetoothDevice;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.adapter.AddScanLightAdapter;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.app.track.PageId;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmActivity;
import com.fenlerix.bluetoothled.bean.MainBean;
import com.fenlerix.bluetoothled.common.bean.MainLiseBean;
import com.fenlerix.bluetoothled.databinding.ActivityLightZBinding;
import com.fenlerix.bluetoothled.service.LightingService;
import com.fenlerix.bluetoothled.util.BluetoothUtil;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.PermissionUtil;
import com.fenlerix.bluetoothled.view.DeviceLoadingDialog;
import com.fenlerix.bluetoothled.util.view.ThreadUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

//添加设备页面
@PageId("首页-添加设备")
public class AddScanLightActivity extends BaseMvvmActivity<ActivityLightZBinding, AddScanLigthViewModel> implements IBLEProvisionCallback {
    /**
     * Raw scan results, one entry per BluetoothDevice because onDeviceFound skips duplicates.
     * refreDate copies this list before turning its entries into rows.
     */
    private List<MeshBluetoothDevice> peerDevices = new ArrayList<>();//扫描出来的设备
    private AddScanLightAdapter adapter;
    /**
     * Its indexes are the positions the item click listener uses, and it is the list handed to the
     * adapter on each refresh.
     */
    private List<MainBean> list = new ArrayList<>();//页面显示的设备信息
    private List<MainLiseBean.DataBean> mainList = new ArrayList<>();//主页返回的所有类型的灯 ,用于匹配设备类型
    private BLEMeshNetwork currentNetwork;
    private LightingService lightingService;
    private BLEMeshProvisionClient mProv;
    private MeshApp mApp;
    private DeviceLoadingDialog loadingDialog;

    /**
     * Id of the network group named "ALL". It stays 0 if no such group exists; if several groups
     * have that name, the last one in getAllGroups order wins.
     */
    private int groupId;
    /**
     * startTimer cancels any earlier timer before making a new one, and each closing path cancels
     * this one and sets it to null.
     */
    private Timer timer;


    @Override
    public AddScanLigthViewModel initViewModel() {
        return new AddScanLigthViewModel(mContext);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_light_z;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleName(R.string.icon_add_device_on_line);

        //接收主页传来的灯的所有类型
        mainList = getIntent().getParcelableArrayListExtra("mainList");

        RxPermissions rxPermissions = new RxPermissions(this);
        // The permission result is not awaited, so the Bluetooth check below can run before the
        // user answers. On Android 12 and newer, enabling is requested only when BLUETOOTH_CONNECT
        // is already granted, which ACTION_REQUEST_ENABLE needs there.
        rxPermissions.request(PermissionUtil.getBluetoothPermissionList(false)).subscribe(aBoolean -> {
        });
        //检查蓝牙
        if (!BluetoothUtil.isBluetoothEnabled() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED)) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, 1);
        }

        //容错
        mApp = (MeshApp) getApplication();
        // With no service or no current network, the activity toasts and calls finish(), but
        // finish() does not leave initView. The rest still runs with mProv null, and the null
        // checks on mProv keep scanning from starting.
        lightingService = mApp.getLightingService();
        if (lightingService != null) currentNetwork = lightingService.getCurrentNetwork();

        if (null != currentNetwork) {
            // The activity passes itself here; it implements IBLEProvisionCallback, whose
            // onDeviceFound and onDeviceDisappeared are overridden below.
            mProv = currentNetwork.getInstance(this);
            //获取分组id
            List<BLEMeshGroup> allGroups = currentNetwork.getAllGroups();
            for (int i = 0; i < allGroups.size(); i++) {
                BLEMeshGroup group = allGroups.get(i);
                if (group != null && "ALL".equals(group.getName()))
                    groupId = group.getId();
            }
        } else {
            ToastUitl.showShort(getString(R.string.toast_network_error));
            finish();
        }

        adapter = new AddScanLightAdapter(this, R.layout.device_scan_z);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mDataBinding.recyclerLight.setLayoutManager(layoutManager);
        mDataBinding.recyclerLight.setAdapter(adapter);

        setListeners();

        LogUtils.log(LogUtils.Type.D, "Test->", "《LS->" + lightingService + "》《CN->" + currentNetwork + "》" +
                "《mProv<->" + mProv + "》");

        // Scanning starts here. It is stopped on confirm and in onDestroy.
        if (mProv != null)
            mProv.scanMeshDevices(true);


        //全选
        mDataBinding.linearCheck.setOnClickListener(v -> {
            // The checkbox is flipped first and its new state copied to every row. For example,
            // three rows with one selected and the box unchecked become three selected rows.
            mDataBinding.checkBox.setChecked(!mDataBinding.checkBox.isChecked());
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setSele(mDataBinding.checkBox.isChecked());
            }
            adapter.refreshAdapter(list);
        });

        //确认添加
        mDataBinding.shadowLight.setOnClickListener(v -> {
            //获取选择设备
            long count = list.stream().filter(o -> true == o.isSele()).count();
            // When at least one row is selected, scanning stops and the dialog opens with the
            // selected count as its total. The whole list, not only the selected rows, then goes
            // to batchProvConfig, which filters it itself.
            if (count > 0) {
                if (mProv != null) mProv.scanMeshDevices(false);
                setLoadingDialog((int) count);
                batchProvConfig(list);
            } else {
                ToastUitl.showShort(getString(R.string.toast_device_sele));
            }

        });

        //刷新
        mDataBinding.tvSync.setOnClickListener(v -> {
            if (mProv != null) {
                // Refresh stops and restarts the scan. Rows already shown stay, and refreDate only
                // appends devices not yet listed.
                mProv.scanMeshDevices(false);
                mProv.scanMeshDevices(true);
            }
        });

        //埋点
        TrackTools.setTag(mDataBinding.shadowLight, "首页-添加设备-确认");
        TrackTools.setTag(mDataBinding.titleBar.ivLeftView, "首页-添加设备-返回");
        TrackTools.setTag(mDataBinding.tvSync, "首页-添加设备-刷新");


    }

    /**
     * 配置
     */
    private void batchProvConfig(List<MainBean> list) {
        // Everything below runs on a background thread; only dialog and timer changes are posted
        // back to the UI thread.
        ThreadUtil.runOnBackThread(() -> {
            //是网络内设备跳过配置
            if (list.stream().filter(o -> 1 == o.getSource()).count() > 0) {
                if (currentNetwork != null) {
                    BLEMeshGroup groupById = currentNetwork.getGroupById(groupId);
                    //把先前已配置的节点加入到分组中
                    for (int i = 0; i < list.size(); i++) {
                        // Each row with source 1 is added to the "ALL" group whether or not it is
                        // selected. A successful add closes the dialog and cancels the timer,
                        // while a failed add leaves them running.
                        if (list.get(i).getSource() == 1) {
                            BLEMeshDevice bleMeshDevice = list.get(i).getBleMeshDevice();
                            boolean isSucc = bleMeshDevice.addToGroup(groupById);
                            Log.e("22", "===Config===isSucc======" + isSucc);
                            if (isSucc) {
                                ThreadUtil.runOnUIThread(() -> {
                                    if (loadingDialog != null) loadingDialog.dismiss();
                                    if (timer != null) {
                                        timer.cancel();
                                        timer = null;
                                    }
                                });
                            }
                        }
                    }
                }
            }

            //是网络外设备需要配置
            if (list.stream().filter(o -> o.getSource() == 0).count() > 0) {
                //收集选中的设备
                List<MeshBluetoothDevice> devices = new ArrayList<>();
                // Here rows are picked by selection alone, so every selected row goes to the batch
                // client whatever its source.
                for (MainBean mainBean : list) {
                    if (mainBean.isSele) devices.add(mainBean.getMeshBluetoothDevice());
                }
                if (devices.size() > 0) {
                    BleMeshBatchProcessClient instance = BleMeshBatchProcessClient.getInstance(batchCallback);
                    BLEMeshProvisionSettings.Builder provBuilder = new BLEMeshProvisionSettings.Builder();
                    provBuilder.algorithm((byte) 0);
                    provBuilder.authSize((byte) 0);
                    provBuilder.authMethod((byte) 0);
                    provBuilder.authAction((byte) 0);
                    provBuilder.pubKeyType((byte) 0);
                    BLEMeshApplication mMeshApplication = currentNetwork.getApplication();

                    Log.e("22", "==========batchProvConfig===devices======" + devices.size());
                    // If the call returns false, the dialog and timer are closed here; if it
                    // returns true, they are left for batchCallback to close.
                    boolean isSuc = instance.batchProvisionConfigure(devices, provBuilder.build(), mMeshApplication, groupId);
                    if (isSuc == false) {
                        Log.e("22", "==========batchProvConfig===失败======");
                        ThreadUtil.runOnUIThread(() -> {
                            if (loadingDialog != null) loadingDialog.dismiss();
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                        });

                    }
                }
            }

        });
    }


    /**
     * 设备添加接口回调
     */
    private IBleBatchCallback batchCallback = new IBleBatchCallback() {
        // The result flag b is only logged. Each node, success or not, shows the dialog again as
        // not stopped and restarts the 2-second timeout.
        @Override
        public void onSingleNodeResult(BLEMeshDevice node, boolean b) {
            //每配置一个节点的回调
            Log.e("TAG", "onSingleNodeResult: =======b======" + b);
            ThreadUtil.runOnUIThread(() -> {
                if (loadingDialog != null) loadingDialog.setIsStop(false).show();
                startTimer();
            });
        }

        @Override
        public void onBatchConfigurationProgress(int i, String s) {
            // Advances the dialog's progress, sets its index to i and shows it again.
            Log.e("TAG", "onBatchConfigurationProgress: ======i======" + i);
            //配置进度回调
            ThreadUtil.runOnUIThread(() -> {
                if (loadingDialog != null) {
                    loadingDialog.setProgress();
                    loadingDialog.setIndex(i).show();
                }

            });

        }

        // Runs on the UI thread and first closes the dialog and timer. With at least one success,
        // it sends {"ledDev": [{"devMac", "devModel"}, ...]} to the view model, shows a toast with
        // the count and finishes. With no success it only shows a toast, and the activity stays
        // open.
        @Override
        public void onBatchConfigurationComplete(List<BLEMeshDevice> networkBleMeshDevices, List<BLEMeshDevice> successResult, BLEMeshDevice failResultDevice) {
            //全部配置完成后回调
            ThreadUtil.runOnUIThread(() -> {
                if (loadingDialog != null) loadingDialog.dismiss();
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                if (successResult != null && successResult.size() > 0) {

                    HashMap<String, Object> map = new HashMap<>();
                    List<Map<String, String>> ledDev = new ArrayList<>();
                    for (BLEMeshDevice device : successResult) {
                        Map<String, String> map1 = new HashMap<>();
                        map1.put("devMac", device.getBleAddress());
                        // devModel is the part of the name before the first '-', so "ABC-01" gives
                        // "ABC". A name without '-' is used whole.
                        String devName = device.getName();
                        int dash = devName.indexOf("-");
                        map1.put("devModel", dash >= 0 ? devName.substring(0, dash) : devName);
                        ledDev.add(map1);
                    }

                    map.put("ledDev", ledDev);

                    Log.e("TAG", "onBatchConfigurationComplete: ========map========" + map.toString());
                    mViewModel.addDevices(map);
                    if (networkBleMeshDevices != null && networkBleMeshDevices.size() > 0) {
                        // For example, 2 successes out of 3 network devices fill the hint with 2
                        // and 3. Without that list, only the success count is shown.
                        ToastUtils.showShort(String.format(getString(R.string.add_device_succ_or_fail_hint), successResult.size(), networkBleMeshDevices.size()));
                    } else {
                        ToastUtils.showShort(getString(R.string.dialog_in_succ) + " " + successResult.size());
                    }
                    // The result is set and the activity finished 1500 ms after the toast.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent();
                            ArrayList<String> arrayList = new ArrayList<>();
                            for (BLEMeshDevice meshDevice : successResult) {
                                arrayList.add(meshDevice.getName());
                            }
                            // The extra named AddedMacList holds each device's getName(), in
                            // successResult order.
                            intent.putStringArrayListExtra("AddedMacList", arrayList);
                            setResult(50055, intent);
                            finish();

                        }
                    }, 1500);


                } else {
                    ToastUtils.showShort(getString(R.string.toast_add_light_err));
                }
            });


        }
    };


    /**
     * dialog
     *
     * @param total
     */
    private void setLoadingDialog(int total) {
        // Each confirm builds a new dialog that starts at index 1 of total, then starts the
        // timeout.
        loadingDialog = new DeviceLoadingDialog(this);
        loadingDialog.setIndex(1).setIsShow(true).setTotal(total).show();
        startTimer();
    }

    /**
     * The task is scheduled with a 10-second period, but it cancels the timer on its first run. It
     * therefore acts as a single 2-second timeout that marks the dialog stopped, and
     * onSingleNodeResult calls this method again to push that timeout back.
     */
    private void startTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The stop is applied through runOnUIThread because a TimerTask runs on the
                // Timer's own thread.
                ThreadUtil.runOnUIThread(() -> {
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    if (loadingDialog != null) {
                        loadingDialog.setIsStop(true);
                        loadingDialog.show();
                    }

                });
            }
        }, 2000, 10 * 1000);
    }

    /**
     * 设置监听
     */
    private void setListeners() {
        // Tapping a row flips its selection, and the select-all box is then checked only when
        // every row is selected. An empty list also counts as all selected, since 0 equals 0.
        adapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener<MainBean>() {
            @Override
            public void onItemClick(BaseViewHolder holder, int position, MainBean data, Object nestView) {
                //选择设备
                if (data.isSele()) {
                    // The row is taken from list by position rather than from data, so list and
                    // the adapter's rows must be in the same order.
                    list.get(position).setSele(false);
                } else {
                    list.get(position).setSele(true);
                }
                adapter.refreshAdapter(list);
                long count = list.stream().filter(o -> (o.isSele())).count();
                mDataBinding.checkBox.setChecked(count == list.size());
            }

            @Override
            public void onItemLongClick(BaseViewHolder holder, int postion, MainBean data, Object nestView) {

            }
        });
    }

    /**
     * Runs on the UI thread. It appends each scanned device whose mBtDevice is not already
     * in list as an unselected row with source 0, then fills type and model names.
     */
    private void refreDate() {
        // A copy taken here, and one refresh at a time, as scan results keep arriving meanwhile.
        List<MeshBluetoothDevice> found = new ArrayList<>(peerDevices);
        ThreadUtil.runOnUIThread(() -> {
            //缓存
            for (MeshBluetoothDevice device : found) {
                boolean isf = true;
                for (int i = 0; i < list.size(); i++) {
                    MeshBluetoothDevice listDevice = list.get(i).getMeshBluetoothDevice();
                    // Rows are matched by BluetoothDevice equality, which compares addresses, so a
                    // device already listed is not added again.
                    if (device.mBtDevice.equals(listDevice.mBtDevice)) {
                        isf = false;
                        break;
                    }
                }
                if (isf) {
                    // New rows are unselected and have source 0, which batchProvConfig treats as
                    // devices that still need provisioning.
                    MainBean mainBean = new MainBean(device, 0, false);
                    list.add(mainBean);
                }
            }

            //匹配灯的类型
            if (mainList != null) {
                // Every row is matched again on each refresh. A row takes the type and model of
                // each grade whose modelName occurs in its device name, so when several fit, the
                // last in mainList order wins. A row that matches none keeps what it had.
                for (MainBean bean : list) {
                    for (MainLiseBean.DataBean dataBean : mainList) {
                        List<MainLiseBean.DataBean.LevelGradeListBean> levelGradeList = dataBean.getLevelGradeList();
                        for (MainLiseBean.DataBean.LevelGradeListBean gradeBean : levelGradeList) {
                            if (bean.getMeshBluetoothDevice().getName().contains(gradeBean.getModelName())) {
                                bean.setTypeName(dataBean.getTypeName());
                                bean.setModelName(gradeBean.getModelTypeName());
                            }
                        }
                    }
                }

            }

            // The checkbox and adapter update is posted again and wrapped in a try, so an
            // exception there is only printed.
            ThreadUtil.runOnUIThread(() -> {
                try {
                    long count = list.stream().filter(MainBean::isSele).count();
                    mDataBinding.checkBox.setChecked(count == list.size());
                    adapter.refreshAdapter(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        });
    }


    @Override
    protected void initData() {

    }


    /**
     * 扫描设备的的协议回调方法
     *
     * @param device
     * @param rssi
     */

    @Override
    public void onDeviceFound(MeshBluetoothDevice device, int rssi) {
        // A device already in peerDevices returns early and causes no refresh.
        LogUtils.log(LogUtils.Type.D, "Test->", "==onDeviceFound device:" + device.mBtDevice.getAddress() + " rssi:" + device.mBtDevice.getName());
        if (null != peerDevices) {
            for (int i = 0; i < peerDevices.size(); i++) {
                MeshBluetoothDevice iDevice = peerDevices.get(i);
                if (iDevice != null && iDevice.mBtDevice.equals(device.mBtDevice)) {
                    return;
                }

            }

        }
        peerDevices.add(device);
        // Each new device triggers a full refreDate pass over every scanned device and every row.
        refreDate();

    }

    @Override
    public void onDeviceDisappeared(BluetoothDevice device) {
        // The device is removed by address from peerDevices, and on the UI thread from list, even
        // if its row was selected. The checkbox and adapter are then updated to match.
        LogUtils.log(LogUtils.Type.D, "Test->", "==onDeviceDisappeared device:" + device);
        if (null != peerDevices) {

            for (Iterator<MeshBluetoothDevice> iterator = peerDevices.iterator(); iterator.hasNext(); ) {
                MeshBluetoothDevice iDevice = iterator.next();
                if (iDevice == null || iDevice.mBtDevice == null)
                    continue;
                if (iDevice.mBtDevice.getAddress().equals(device.getAddress())) {
                    iterator.remove();
                }

            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (Iterator<MainBean> iterator1 = list.iterator(); iterator1.hasNext();
                    ) {
                        MainBean mainBean = iterator1.next();
                        if (mainBean == null)
                            continue;
                        if (mainBean.getMeshBluetoothDevice().mBtDevice.equals(device)) {
                            iterator1.remove();
                        }
                    }

                    long count = list.stream().filter(MainBean::isSele).count();
                    mDataBinding.checkBox.setChecked(count == list.size());
                    adapter.refreshAdapter(list);

                }
            });

        }
    }


    @Override
    public void onDestroy() {
        // Scanning is stopped, and the timer is cancelled and purged so that no further timeout is
        // scheduled.
        super.onDestroy();
        if (mProv != null)
            mProv.scanMeshDevices(false);
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }

    }


}
