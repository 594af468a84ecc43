/*
 * Wraps server calls for device type lists, app and firmware versions, device removal and
 * per-model functions, each run through doSubscribe with a LoadingDialogObserver; replies go to
 * public LiveData fields. Several calls retry themselves on failure, each tied to a public error
 * counter: when a counter equals 3 the method shows the message and sets netErre, and at other
 * values it calls itself again. The counters are never reset in this class.
 * deviceVersionErrorCount is shared by getVersion(int, boolean) and getBleVersion, so failures of
 * one count toward the other. batchVersionLiveData is fed by both getBatchVersion and
 * getVersion(int, boolean).
 */
package com.fenlerix.bluetoothled.ui.fragment.main;

import android.content.Context;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.fenlerix.bluetoothled.api.Api;
import com.fenlerix.bluetoothled.base.api.LoadingDialogObserver;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmViewModel;
import com.fenlerix.bluetoothled.bean.BaseBean;
import com.fenlerix.bluetoothled.common.bean.BatchVersionBean;
import com.fenlerix.bluetoothled.common.bean.MainLiseBean;
import com.fenlerix.bluetoothled.common.bean.PowerFunctionBean;
import com.fenlerix.bluetoothled.common.bean.UpdateBean;

public class MainFragmentViewModel extends BaseMvvmViewModel {

    /**
     * Filled by getMainList. getMainTypeList calls the same endpoint but posts to
     * mainTypeListLiveData, so the two replies can be observed apart.
     */
    public MutableLiveData<MainLiseBean> mainListLiveData = new MediatorLiveData<>();
    public MutableLiveData<BatchVersionBean> batchVersionLiveData = new MediatorLiveData<>();
    public MutableLiveData<UpdateBean> getVersionLiveData = new MediatorLiveData<>();
    public MutableLiveData<Integer> commonNavigatorLiveData = new MediatorLiveData<>();
    // the device tab and its power and microphone lists
    public MutableLiveData<MainLiseBean> mainTypeListLiveData = new MediatorLiveData<>();
    /**
     * Set by getBleVersion after its appType-0 rewrite; getVersion(int) posts to
     * getVersionLiveData instead.
     */
    public MutableLiveData<UpdateBean> bleVersionLiveData = new MediatorLiveData<>();
    public MutableLiveData<PowerFunctionBean> powerFunctionData = new MediatorLiveData<>();

    /**
     * Each counter counts failures of its own calls, and a method reports only when its count is
     * exactly 3.
     */
    public int mainTypeErrorCount = 0;
    public int mcuVersionErrorCount = 0;
    public int bleVersionErrorCount = 0;
    public int deviceVersionErrorCount = 0;

    public MainFragmentViewModel(Context context) {
        super(context);
    }

    public void getMainList() {
        doSubscribe(Api.getDefault(1).getMainList(), new LoadingDialogObserver<MainLiseBean>(false, mContext.get()) {
            @Override
            public void onSuccess(MainLiseBean mainLiseBean) {
                mainListLiveData.setValue(mainLiseBean);
            }

            @Override
            public void onFailure(String msg, int code) {
                mainTypeErrorCount++;
                // With a fresh counter, the first and second failures each call getMainList again,
                // and the third shows the toast and sets netErre.
                if (mainTypeErrorCount == 3) {
                    ToastUitl.showShort(msg);
                    netErre.setValue(code);
                } else {
                    getMainList();
                }
            }
        });
    }

    //移除设备
    public void deleteDevices(String devMac) {
        // A success reply is ignored. Only a failure is surfaced, as a toast and a netErre code,
        // and it is not retried.
        doSubscribe(Api.getDefault(1).deleteDevices(devMac), new LoadingDialogObserver<BaseBean>(false, mContext.get()) {

            @Override
            public void onSuccess(BaseBean baseBean) {

            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUitl.showShort(msg);
                netErre.setValue(code);
            }
        });
    }

    // 获取固件升级地址
    public void getBatchVersion() {
        // Passes true for the dialog flag, and each retry below builds a new observer with the
        // same flag.
        doSubscribe(Api.getDefault(1).getBatchVersion(), new LoadingDialogObserver<BatchVersionBean>(true, mContext.get()) {
            @Override
            public void onSuccess(BatchVersionBean updateBean) {
                batchVersionLiveData.setValue(updateBean);
            }

            @Override
            public void onFailure(String msg, int code) {
                mcuVersionErrorCount++;
                if (mcuVersionErrorCount == 3) {
                    ToastUitl.showShort(msg);
                    netErre.setValue(code);
                } else {
                    getBatchVersion();
                }
            }
        });
    }

    // 获取app 地址
    public void getVersion(int appType) {
        // Sends appType with an empty version string. Failures count in bleVersionErrorCount,
        // although the reply goes to getVersionLiveData.
        doSubscribe(Api.getDefault(1).getVersion(appType, ""), new LoadingDialogObserver<UpdateBean>(true, mContext.get()) {
            @Override
            public void onSuccess(UpdateBean updateBean) {
                getVersionLiveData.setValue(updateBean);
            }

            @Override
            public void onFailure(String msg, int code) {
                bleVersionErrorCount++;
                if (bleVersionErrorCount == 3) {
                    ToastUitl.showShort(msg);
                    netErre.setValue(code);
                } else {
                    getVersion(appType);
                }
            }
        });
    }

    /** The device categories of the device tab. */
    public void getMainTypeList(boolean isWait) {
        // Same endpoint as getMainList, but the caller chooses the flag and a failure is reported
        // at once, with no retry.
        doSubscribe(Api.getDefault(1).getMainList(), new LoadingDialogObserver<MainLiseBean>(isWait, mContext.get()) {
            @Override
            public void onSuccess(MainLiseBean mainLiseBean) {
                mainTypeListLiveData.setValue(mainLiseBean);
            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUitl.showShort(msg);
                netErre.setValue(code);
            }
        });
    }

    /** The newest firmware of every power-station model (appType 3 MCU, 5 Bluetooth), as a batch. */
    public void getVersion(int appType, boolean isWait) {
        // Uses the Api class from the base.api package rather than the one imported above, and
        // passes appType to getBatchVersion.
        doSubscribe(com.fenlerix.bluetoothled.base.api.Api.getDefault(1).getBatchVersion(appType),
                new LoadingDialogObserver<BatchVersionBean>(isWait, mContext.get()) {
                    @Override
                    public void onSuccess(BatchVersionBean batchVersionBean) {
                        batchVersionLiveData.setValue(batchVersionBean);
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        deviceVersionErrorCount++;
                        if (deviceVersionErrorCount == 3) {
                            ToastUitl.showShort(msg);
                            netErre.setValue(code);
                        } else {
                            // Retries pass false for isWait, so only the first attempt uses the
                            // caller's flag.
                            getVersion(appType, false);
                        }
                    }
                });
    }

    /** The newest firmware of one kind (appType, version name); a reply of appType 0 means none. */
    public void getBleVersion(int appType, String version, boolean isWait) {
        doSubscribe(com.fenlerix.bluetoothled.base.api.Api.getDefault(1).getVersion(appType, version),
                new LoadingDialogObserver<UpdateBean>(isWait, mContext.get()) {
                    @Override
                    public void onSuccess(UpdateBean updateBean) {
                        if (updateBean != null && updateBean.getData() != null) {
                            UpdateBean.DataBean data = updateBean.getData();
                            // For example, a request for appType 5 answered with appType 0 is
                            // posted as appType 5, httpAppType 0 and versionCode "-1". A null
                            // reply or null data is posted unchanged.
                            if (data.getAppType() == 0) {
                                data.setAppType(appType);
                                data.setHttpAppType(0);
                                data.setVersionCode("-1");
                            }
                        }
                        bleVersionLiveData.setValue(updateBean);
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        deviceVersionErrorCount++;
                        if (deviceVersionErrorCount == 3) {
                            ToastUitl.showShort(msg);
                            netErre.setValue(code);
                        } else {
                            getBleVersion(appType, version, false);
                        }
                    }
                });
    }

    /**
     * The functions a power-station model offers; type says what the tap asked for ("1" the more
     * menu, "2" the details screen) and comes back with the answer.
     */
    public void getPowerFunctionList(String type, String deviceType, boolean isWait) {
        doSubscribe(com.fenlerix.bluetoothled.base.api.Api.getDefault(1).getPowerFunctionList(deviceType),
                new LoadingDialogObserver<PowerFunctionBean>(isWait, mContext.get()) {
                    @Override
                    public void onSuccess(PowerFunctionBean response) {
                        // The request's type and deviceType are copied onto the reply, so an
                        // observer can tell which tap and which model it answers.
                        response.setType(type);
                        response.setDeviceType(deviceType);
                        powerFunctionData.setValue(response);
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        // A failure still posts a PowerFunctionBean with code -1 and the same type
                        // and deviceType, so observers of powerFunctionData hear back on every
                        // call; there is no retry.
                        PowerFunctionBean functionBean = new PowerFunctionBean();
                        functionBean.setCode(-1);
                        functionBean.setType(type);
                        functionBean.setDeviceType(deviceType);
                        powerFunctionData.setValue(functionBean);
                        ToastUitl.showShort(msg);
                        netErre.setValue(code);
                    }
                });
    }

}
