/*
 * Shows a grid of colour swatches for remote control and turns the tapped swatch into hue,
 * saturation and intensity values. The "key" argument picks the source: a fixed set of eight
 * entries for 0, another fixed set of eight for 1, or rows read from the local swatch database for
 * 2. Loading runs on a background thread and then restores a selection on the UI thread. Each
 * selection recolours the host activity's bottom menu and, while the page is visible, posts the
 * values on EventBus. Local "AD_DOWNLOAD_ACTION" broadcasts drive reloading, deleting marked
 * swatches and filtering by name.
 */
package com.fenlerix.bluetoothled.ui.scenes.remotecontrol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;

import com.caltemex.le.mesh.meshframework.BLEMeshNetwork;
import com.google.gson.Gson;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.adapter.SwatchesDetailAdapter;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmFragment;
import com.fenlerix.bluetoothled.bean.ItemHSI;
import com.fenlerix.bluetoothled.bean.MessageEvent;
import com.fenlerix.bluetoothled.bean.RemoteControlCommandBean;
import com.fenlerix.bluetoothled.bean.SwatchesBean;
import com.fenlerix.bluetoothled.databinding.FragmentSwatchesDetailZBinding;
import com.fenlerix.bluetoothled.service.LightingService;
import com.fenlerix.bluetoothled.ui.fragment.tool.HSIFViewModel;
import com.fenlerix.bluetoothled.util.ColorUtil;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.remoteControl.DeviceControlUtil;
import com.fenlerix.bluetoothled.util.view.GridSpaceItemDecoration;
import com.fenlerix.bluetoothled.util.view.ThreadUtil;
import com.fenlerix.bluetoothled.view.db.SwatchesUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;

public class SwatchesDetail4RemoteControlFragment extends BaseMvvmFragment<FragmentSwatchesDetailZBinding, HSIFViewModel> {
    private static final String TAG = SwatchesDetail4RemoteControlFragment.class.getSimpleName();
    /**
     * The full list for the current key holds the selection and delete flags. The adapter may show
     * only a filtered subset of it.
     */
    private List<SwatchesBean> list = new ArrayList<>();
    private SwatchesDetailAdapter detailAdapter;
    /**
     * 0 and 1 select the two fixed sets and 2 selects stored swatches. Only 2 reacts to the reload
     * and delete broadcasts.
     */
    private int key;
    private LocalBroadcastManager broadcastManager;

    /**
     * The last chosen colour, set in onItemChecked and read when events are posted or a command is
     * built.
     */
    private short hue;
    private byte saturation;
    private byte intensity;
    private ItemHSI itemHSI4Preset;
    /**
     * Mirrors setUserVisibleHint. It gates the selection event post and setHSL, so a hidden page
     * sends nothing.
     */
    private boolean isVisible;
    private LightingService serviceReference;
    private MeshApp mApp;
    private BLEMeshNetwork currentNetwork;
    private int appId;
    /**
     * The filter text from the last "0303" broadcast. When it is empty, refreshes show the whole
     * list; otherwise they re-run the filter.
     */
    private String screenStr;

    @Override
    public HSIFViewModel initViewModel() {
        return new HSIFViewModel(mContext);

    }

    @Override
    protected void initData() {
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_swatches_detail_z;

    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    protected void initView() {
        // The fragment needs a current mesh network. Without one, it closes the activity and
        // returns before the adapter and receiver are set up, so later code must allow
        // detailAdapter and broadcastManager to be null.
        mApp = (MeshApp) requireActivity().getApplication();
        serviceReference = mApp.getLightingService();
        currentNetwork = serviceReference.getCurrentNetwork();
        if (currentNetwork == null) {
            ToastUitl.showShort(getString(R.string.toast_network_ab));
            getActivity().finish();
            return;
        }
        appId = currentNetwork.getApplication().getId();
        mDataBinding.recyclerSwa.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // Three columns with 5dp spacing, converted to pixels for this screen.
        mDataBinding.recyclerSwa.addItemDecoration(new GridSpaceItemDecoration(3, Utils.dip2px(getActivity(), 5.0F), Utils.dip2px(getActivity(), 5.0F)));

        detailAdapter = new SwatchesDetailAdapter(getActivity(), R.layout.swatches_item_z,10);
        mDataBinding.recyclerSwa.setAdapter(detailAdapter);
        if (getArguments() != null) {
            key = getArguments().getInt("key");
        }
        // Without arguments, key stays 0 and the first fixed set is shown.
        detailAdapter.setKey(key);
        //创建本地广播和注册广播
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter broadcastFilter = new IntentFilter();
        broadcastFilter.addAction("AD_DOWNLOAD_ACTION");
        broadcastManager.registerReceiver(mReceiver, broadcastFilter);

        initDate();
        setListeners();
    }

    private void initDate() {
        // Fixed entries are added to the current list, while key 2 replaces the list with a fresh
        // database query.
        ThreadUtil.runOnBackThread(() -> {
            if(key==0){
                list.add(new SwatchesBean(getString(R.string.lee_pan_orange),R.color.lee_FFD68C,204,0));
                list.add(new SwatchesBean(getString(R.string.lee_color_orange),R.color.lee_FFE9C4,205,0));
                list.add(new SwatchesBean(getString(R.string.lee_four_orange),R.color.lee_FEEDD1,206,0));
                list.add(new SwatchesBean(getString(R.string.lee_eight_orange),R.color.lee_FFFBF2,223,0));
                list.add(new SwatchesBean(getString(R.string.lee_pan_straw),R.color.lee_F9CC88,441,0));
                list.add(new SwatchesBean(getString(R.string.lee_color_straw),R.color.lee_F9E6C5,442,0));
                list.add(new SwatchesBean(getString(R.string.lee_four_straw),R.color.lee_F9E8CE,443,0));
                list.add(new SwatchesBean(getString(R.string.lee_eight_straw),R.color.lee_FAEBD6,444,0));
            }else if(key==1){
                list.add(new SwatchesBean(getString(R.string.rosco_pan_blue),R.color.rosco_0345CC,3202,0));
                list.add(new SwatchesBean(getString(R.string.rosco_color_blue),R.color.rosco_5B79E8,3204,0));
                list.add(new SwatchesBean(getString(R.string.rosco_four_blue),R.color.rosco_A3B2E8,3208,0));
                list.add(new SwatchesBean(getString(R.string.rosco_eight_blue),R.color.rosco_C0CAE5,3216,0));
                list.add(new SwatchesBean(getString(R.string.lee_pan_orange),R.color.rosco_E87925,3407,0));
                list.add(new SwatchesBean(getString(R.string.lee_color_orange),R.color.rosco_FFCB5D,3408,0));
                list.add(new SwatchesBean(getString(R.string.lee_four_orange),R.color.rosco_FFE59A,3409,0));
                list.add(new SwatchesBean(getString(R.string.lee_eight_orange),R.color.rosco_FDF1CD,3410,0));
            }else if(key==2){
                list = new SwatchesUtils(getActivity()).queryAll();
                Log.e(TAG, "=====swatches===list=======" + list.toString());
            }
            ThreadUtil.runOnUIThread(() -> {

                // The saved index is only a fallback. The first entry already flagged as selected
                // wins; for example, if entry 3 is flagged, 3 is used even if 5 was saved.
                int index = 0;
                if (key == 0) {
                     index = EasySP.init(getActivity()).getInt("rgb_switch_child1_index", 0);
                } else {
                     // Every key other than 0, including 2, reads and writes the same second
                     // preference entry.
                     index = EasySP.init(getActivity()).getInt("rgb_switch_child2_index", 0);
                }
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getIsSele()) {
                        index = i;
                        break;
                    }
                }
                LogUtils.log(LogUtils.Type.D,"Test->","Swatches1:COMMAND_HSI");
                // the saved index may be out of range, e.g. when there are no custom swatches
                if (index >= 0 && index < list.size()) {
                    onItemChecked(index, list.get(index));
                }
            });
        });


    }

    /**
     * The list is reloaded only when the database reports that the deletion succeeded; otherwise
     * the grid keeps showing the marked entries.
     */
    private void deleteSwatches(List<SwatchesBean> deleBeans) {
        SwatchesUtils swatchesUtils = new SwatchesUtils(getActivity());
        boolean isDele = swatchesUtils.deleteList(deleBeans);
        if (isDele) {
            initDate();
        }
    }

    /**
     * 筛选
     */
    private void screenSwatches(String editStr) {
        // A case-sensitive substring match on names over the full list. The matches are shown
        // without changing list, so selection indices stay based on the full list.
        ThreadUtil.runOnBackThread(() -> {
            List<SwatchesBean> screenBeans = new ArrayList<SwatchesBean>();
            for (SwatchesBean bean : list) {
                if (bean.getName().contains(editStr)) {
                    screenBeans.add(bean);
                }
            }
            ThreadUtil.runOnUIThread(() -> {
                detailAdapter.refreshAdapter(screenBeans);
            });
        });
    }

    /**
     * "0101" reloads and "0202" deletes marked entries, both only for key 2. "0303" filters by the
     * text in the "Bundle" extra for any key; empty text restores the full list.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String resource = intent.getStringExtra("resource");
            Log.e(TAG, "======resource=======" + resource);
            if (!TextUtils.isEmpty(resource) && resource.equals("0101")) {
                if (key == 2) {
                    initDate();
                }
            } else if (!TextUtils.isEmpty(resource) && resource.equals("0202")) {
                if (key == 2) {
                    // Nothing is deleted unless at least one entry is marked; otherwise a toast is
                    // shown.
                    long count = list.stream().filter(bean -> (true == bean.getIsDele())).count();
                    if (count > 0) {
                        List<SwatchesBean> SwatchesBeans = list.stream().filter(bean -> (true == bean.getIsDele())).collect(Collectors.toList());
                        deleteSwatches(SwatchesBeans);
                    } else {
                        ToastUitl.showShort(getString(R.string.toast_delete_swatches));
                    }
                }
            } else if (!TextUtils.isEmpty(resource) && resource.equals("0303")) {
                Bundle extras = intent.getBundleExtra("Bundle");
                String editStr = extras.getString("editStr");
                // Stored before filtering so that later selections keep the same filter applied.
                screenStr = editStr;
                if (!TextUtils.isEmpty(editStr)) {
                    screenSwatches(editStr);
                } else {
                    ThreadUtil.runOnUIThread(() -> {
                        detailAdapter.refreshAdapter(list);
                    });
                }

            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Not registered when initView returned early without a network.
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(mReceiver);
        }
    }

    private void setListeners() {
        detailAdapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener<SwatchesBean>() {
            @Override
            public void onItemClick(BaseViewHolder holder, int position, SwatchesBean item, Object o) {
                Log.e(TAG, "detailAdapter.setOnItemClickListener -> onItemChecked");
                LogUtils.log(LogUtils.Type.D,"Test->","Swatches2:COMMAND_HSI");
                // indexOf on the full list is used instead of the adapter position, because a
                // filtered grid's positions do not match list indices.
                onItemChecked(list.indexOf(item), item);
            }

            @Override
            public void onItemLongClick(BaseViewHolder holder, int position, SwatchesBean item, Object o) {

            }
        });

        detailAdapter.setOnClickItemDelete(new SwatchesDetailAdapter.OnClickItemDelete() {
            @Override
            public void onClickItemBrowse(int position, SwatchesBean item, boolean isDele) {
                // Event 45 is posted while at least one entry is marked for deletion, and 54 once
                // none are. The current colour values are sent with both.
                item.setIsDele(isDele);
                long count = list.stream().filter(bean1 -> (true == bean1.getIsDele())).count();
                if (count > 0) {
                    EventBus.getDefault().post(new MessageEvent(45, hue, saturation, intensity));
                } else {
                    EventBus.getDefault().post(new MessageEvent(54, hue, saturation, intensity));
                }
            }
        });
    }

    /**
     * 单击选中
     */
    private void onItemChecked(int position, SwatchesBean bean) {
        // The position is saved first, so a later reload restores this choice when no entry is
        // flagged.
        if (key == 0) {
            EasySP.init(getActivity()).putInt("rgb_switch_child1_index", position);
        } else {
            EasySP.init(getActivity()).putInt("rgb_switch_child2_index", position);
        }
        int color = 0;
        for (int i = 0; i < list.size(); i++) {
            if (position == i) {
                list.get(i).setIsSele(true);
                int[] hsbValue = new int[3];
                // Both branches pass the stored value to getResources().getColor, so getColorInt
                // must also hold a colour resource id, not a packed colour.
                if (bean.getType() == 0) {
                    color = getResources().getColor(bean.getColor());
                    Log.e(TAG, "=========color======" + color);
                    hsbValue = ColorUtil.rgb2hsb(Color.red(color), Color.green(color), Color.blue(color));
                } else {
                    color = getResources().getColor(bean.getColorInt());
                    hsbValue = ColorUtil.rgb2hsb(Color.red(color), Color.green(color), Color.blue(color));
                }
                // The casts keep only the low 16 and 8 bits. For example, a component of 200 would
                // be stored in a byte as -56.
                hue = (short) hsbValue[0];
                saturation = (byte) hsbValue[1];
                intensity = (byte) hsbValue[2];

                Log.e(TAG, "=========h==========" + hue);
                Log.e(TAG, "=========s==========" + saturation);
                Log.e(TAG, "=========l==========" + intensity);

                ((DeviceTool4RemoteControlActivity) getActivity()).setBottomMenuBackGround(Color.red(color), Color.green(color), Color.blue(color));

            } else {
                list.get(i).setIsSele(false);
            }
        }
        // Re-filtering here keeps the grid consistent with screenStr after the selection flags
        // change.
        if (TextUtils.isEmpty(screenStr)) {
            detailAdapter.refreshAdapter(list);
        } else {
            screenSwatches(screenStr);
        }
        LogUtils.log(LogUtils.Type.D,"Test->",TAG+"-色卡参数-"+hue+"-"+saturation+"-"+intensity);
        // Selections made while hidden, such as during background loading, update state but post
        // no event.
        if (isVisible) {
            EventBus.getDefault().post(new MessageEvent(1, hue, saturation, intensity));
        }
    }


    /**
     * Builds an "hsi" command from the current colour, with a timestamp, aimed at the group or
     * device id and name held statically by the remote-control activity, and sends it through the
     * app's remote-control manager. It does nothing while the page is hidden.
     */
    private void setHSL() {
        if (!isVisible) {
            return;
        }
        if (itemHSI4Preset == null) {
            itemHSI4Preset = new ItemHSI();
        }
        itemHSI4Preset.setHUE(hue);
        itemHSI4Preset.setSAT(saturation);
        itemHSI4Preset.setINT(intensity);
        itemHSI4Preset.setTime(System.currentTimeMillis());

        RemoteControlCommandBean remoteControlCommandBean = new RemoteControlCommandBean();
        // The node type is derived from the same id so the receiver can tell a group from a single
        // device.
        remoteControlCommandBean.type= DeviceControlUtil.getNodeTypeByNodeId(DeviceTool4RemoteControlActivity.groupId);
        remoteControlCommandBean.groupOrDeviceId= DeviceTool4RemoteControlActivity.groupId;
        remoteControlCommandBean.groupOrDeviceName= DeviceTool4RemoteControlActivity.groupName;
        remoteControlCommandBean.command= "hsi";
        remoteControlCommandBean.value=new Gson().toJson(itemHSI4Preset);
        LogUtils.log(LogUtils.Type.D,"Test->","远程控制-hsi_4>"+remoteControlCommandBean);
        MeshApp.getInstance().getRemoteControlManager().sendCommand(TAG, remoteControlCommandBean);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.log(LogUtils.Type.D,"Test->",TAG+"-key-"+key+"-"+isVisibleToUser);
        Log.e(TAG, "===色卡===VisibleHint==========22222=" + isVisibleToUser);
        isVisible = isVisibleToUser;
        // This callback can run before initView, so the adapter and list checks stop it from
        // selecting too early. When the page is shown, the flagged entry, or entry 0 if none is
        // flagged, is selected again so its colour is posted now that isVisible is true.
        if (isVisibleToUser && detailAdapter != null && list.size() > 0) {
            int index = 0;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getIsSele()) {
                    index = i;
                    break;
                }
            }
            LogUtils.log(LogUtils.Type.D,"Test->","Swatches2:COMMAND_HSI");
            onItemChecked(index, list.get(index));
        }
    }


}
