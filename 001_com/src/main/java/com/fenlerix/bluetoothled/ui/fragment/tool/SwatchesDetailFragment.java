/*
 * Shows a three-column grid of colour swatches and turns the picked one into hue, saturation and
 * lightness values that are posted on the EventBus. The "key" argument chooses the list: two fixed
 * sets built from colour resources for key 0 and 1, or the saved entries read through
 * SwatchesUtils for key 2. Loading runs on a background thread. The UI thread then selects,
 * through onItemChecked, the first entry flagged as selected, or the first entry if none is. Local
 * broadcasts with a "resource" code reload, delete from or filter the saved list. The list, the
 * hue, saturation and lightness fields and the delayed send runnable are shared by all these
 * paths.
 */
package com.fenlerix.bluetoothled.ui.fragment.tool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;

import com.caltemex.le.mesh.meshframework.BLEMeshNetwork;
import com.caltemex.le.mesh.meshframework.LqHsi;
import com.caltemex.le.mesh.meshframework.LqVendorClient;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.adapter.SwatchesDetailAdapter;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmFragment;
import com.fenlerix.bluetoothled.bean.MessageEvent;
import com.fenlerix.bluetoothled.bean.SwatchesBean;
import com.fenlerix.bluetoothled.databinding.FragmentSwatchesDetailZBinding;
import com.fenlerix.bluetoothled.service.LightingService;
import com.fenlerix.bluetoothled.ui.main.function.DevicesToolActivity;
import com.fenlerix.bluetoothled.util.ColorUtil;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.view.GridSpaceItemDecoration;
import com.fenlerix.bluetoothled.util.view.ThreadUtil;
import com.fenlerix.bluetoothled.view.db.SwatchesUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;

public class SwatchesDetailFragment extends BaseMvvmFragment<FragmentSwatchesDetailZBinding, HSIFViewModel> {
    /**
     * key picks the swatch set (0, 1 or 2) and stays 0 when no arguments are passed; appId is read
     * from the current network's application.
     */
    private int key, appId;
    private MeshApp mApp;
    private BLEMeshNetwork currentNetwork;
    private LightingService serviceReference;
    private boolean isVisible;
    private SwatchesDetailAdapter detailAdapter;
    /**
     * Full list for the current key. The adapter may be showing a filtered subset of it, and for
     * key 2 the whole list object is replaced on each reload.
     */
    private List<SwatchesBean> list = new ArrayList<>();
    private LocalBroadcastManager broadcastManager;
    /**
     * Parts of the last selected swatch, written by onItemChecked and read by sendRunnable and by
     * the delete-flag events.
     */
    private short hue;
    private byte saturation;
    private byte lightness;
    /**
     * Last search text from a "0303" broadcast. When it is non-empty, onItemChecked redraws
     * through the filter instead of showing the full list.
     */
    private String screenStr;


    @Override
    public HSIFViewModel initViewModel() {
        return new HSIFViewModel(mContext);
    }

    @Override
    protected void initView() {
        mApp = (MeshApp) requireActivity().getApplication();
        serviceReference = mApp.getLightingService();

        currentNetwork = serviceReference.getCurrentNetwork();
        // Without a current network the screen is closed. Returning here leaves detailAdapter and
        // broadcastManager null, which the null checks in setUserVisibleHint and onDestroy rely
        // on.
        if (currentNetwork == null) {
            ToastUitl.showShort(getString(R.string.toast_network_ab));
            getActivity().finish();
            return;
        }

        appId = currentNetwork.getApplication().getId();

        mDataBinding.recyclerSwa.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mDataBinding.recyclerSwa.addItemDecoration(new GridSpaceItemDecoration(3, Utils.dip2px(getActivity(), 5.0F), Utils.dip2px(getActivity(), 5.0F)));

        detailAdapter = new SwatchesDetailAdapter(getActivity(), R.layout.swatches_item_z, 10);
        mDataBinding.recyclerSwa.setAdapter(detailAdapter);

        // Without arguments key keeps its default of 0, so the first built-in set is shown.
        if (getArguments() != null) {
            key = getArguments().getInt("key");
        }

        detailAdapter.setKey(key);
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        // Only this action is received; the receiver then branches on the intent's "resource"
        // extra.
        intentFilter.addAction("AD_DOWNLOAD_ACTION");
        broadcastManager.registerReceiver(mReceiver, intentFilter);

        initDate();

        setListeners();
    }

    private void initDate() {
        // Entries are built or queried off the main thread; the adapter is only touched inside the
        // runOnUIThread block below.
        ThreadUtil.runOnBackThread(() -> {
            if (key == 0) {

                // Built-in entries pass type 0, so onItemChecked resolves their colour as a
                // resource id.
                list.add(new SwatchesBean(getString(R.string.lee_pan_orange), R.color.lee_FFD68C, 204, 0));
                list.add(new SwatchesBean(getString(R.string.lee_color_orange), R.color.lee_FFE9C4, 205, 0));
                list.add(new SwatchesBean(getString(R.string.lee_four_orange), R.color.lee_FEEDD1, 206, 0));
                list.add(new SwatchesBean(getString(R.string.lee_eight_orange), R.color.lee_FFFBF2, 223, 0));
                list.add(new SwatchesBean(getString(R.string.lee_pan_straw), R.color.lee_F9CC88, 441, 0));
                list.add(new SwatchesBean(getString(R.string.lee_color_straw), R.color.lee_F9E6C5, 442, 0));
                list.add(new SwatchesBean(getString(R.string.lee_four_straw), R.color.lee_F9E8CE, 443, 0));
                list.add(new SwatchesBean(getString(R.string.lee_eight_straw), R.color.lee_FAEBD6, 444, 0));

            } else if (key == 1) {
                list.add(new SwatchesBean(getString(R.string.rosco_pan_blue), R.color.rosco_0345CC, 3202, 0));
                list.add(new SwatchesBean(getString(R.string.rosco_color_blue), R.color.rosco_5B79E8, 3204, 0));
                list.add(new SwatchesBean(getString(R.string.rosco_four_blue), R.color.rosco_A3B2E8, 3208, 0));
                list.add(new SwatchesBean(getString(R.string.rosco_eight_blue), R.color.rosco_C0CAE5, 3216, 0));

                list.add(new SwatchesBean(getString(R.string.lee_pan_orange), R.color.rosco_E87925, 3407, 0));
                list.add(new SwatchesBean(getString(R.string.lee_color_orange), R.color.rosco_FFCB5D, 3408, 0));
                list.add(new SwatchesBean(getString(R.string.lee_four_orange), R.color.rosco_FFE59A, 3409, 0));
                list.add(new SwatchesBean(getString(R.string.lee_eight_orange), R.color.rosco_FDF1CD, 3410, 0));

            } else if (key == 2) {
                // Key 2 replaces the list instead of appending to it, so repeated reloads from the
                // receiver do not duplicate entries.
                list = new SwatchesUtils(getActivity()).queryAll();
                Log.e("22", "=====swatches===list=======" + list.toString());
            }
            ThreadUtil.runOnUIThread(() -> {
                // An empty list is only drawn; there is nothing to select or send.
                if (list.isEmpty()) {
                    detailAdapter.refreshAdapter(list);
                    return;
                }
                // Restores the earlier choice: the first entry whose isSele is true wins, and
                // index 0 is used when none is marked. For example, flags false, true, true select
                // index 1.
                int pst = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getIsSele() == true) {
                        pst = i;
                        break;
                    }
                }
                onItemChecked(pst, list.get(pst));
            });
        });
    }

    /**
     * Reloads only when the delete reports success, so after a failed delete the list and its
     * delete marks stay as they were.
     */
    private void deleteSwatches(List<SwatchesBean> tas) {
        if (new SwatchesUtils(getActivity()).deleteList(tas)) {
            initDate();
        }
    }


    /**
     * Filters the full list with a case-sensitive substring test on each name; the full list
     * itself is left unchanged and only the adapter shows the subset.
     */
    private void screenSwatches(String str) {
        ThreadUtil.runOnBackThread(() -> {
            List<SwatchesBean> newList = new ArrayList<>();
            for (SwatchesBean swatchesBean : list) {
                if (swatchesBean.getName().contains(str)) newList.add(swatchesBean);
            }

            ThreadUtil.runOnUIThread(() -> detailAdapter.refreshAdapter(newList));

        });
    }

    /**
     * Handles the three resource codes: "0101" reloads and "0202" deletes, both only for the saved
     * set (key 2), while "0303" filters any set by the bundled "editStr" text.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String resource = intent.getStringExtra("resource");
            Log.e("22", "======resource=======" + resource);
            if (!TextUtils.isEmpty(resource) && resource.equals("0101")) {
                //刷新设置色卡列表
                if (key == 2) initDate();
            } else if (!TextUtils.isEmpty(resource) && resource.equals("0202")) {
                //删除色卡
                if (key == 2) {
                    // Deletion works on the full list, so entries marked while a filter hides them
                    // are deleted too. With nothing marked, the user gets a toast instead.
                    if (list.stream().filter(o -> true == o.getIsDele()).count() > 0) {
                        List<SwatchesBean> tas = list.stream().filter(o -> true == o.getIsDele()).collect(Collectors.toList());
                        deleteSwatches(tas);
                    } else
                        ToastUitl.showShort(getString(R.string.toast_delete_swatches));
                }

            } else if (!TextUtils.isEmpty(resource) && resource.equals("0303")) {
                //搜索色卡
                Bundle bundle = intent.getBundleExtra("Bundle");
                String str = bundle.getString("editStr");
                // screenStr is stored even when empty, so that onItemChecked knows no filter is
                // active and the full list is shown again.
                screenStr = str;
                if (!TextUtils.isEmpty(str)) {
                    screenSwatches(str);
                } else
                    ThreadUtil.runOnUIThread(() -> detailAdapter.refreshAdapter(list));
            }


        }

    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        // broadcastManager is null when initView returned early, and in that case nothing was
        // registered.
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(mReceiver);
        }
    }

    private void setListeners() {
        detailAdapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener<SwatchesBean>() {
            @Override
            public void onItemClick(BaseViewHolder viewHolder, int position, SwatchesBean itemData, Object object) {
                TrackTools.CustromTrackViewOnClick(getParentFragment(), mDataBinding.recyclerSwa, "-色卡选择", false);
                // indexOf maps the tapped bean back to its index in the full list, because the
                // adapter position refers to the filtered subset while a search is active.
                onItemChecked(list.indexOf(itemData), itemData);
            }

            @Override
            public void onItemLongClick(BaseViewHolder viewHolder, int position, SwatchesBean itemData, Object object) {

            }
        });

        detailAdapter.setOnClickItemDelete(new SwatchesDetailAdapter.OnClickItemDelete() {
            @Override
            public void onClickItemBrowse(int position, SwatchesBean itemData, boolean ischecked) {
                // The flag is stored on the bean, and the delete broadcast later collects it.
                // Event 45 is posted while at least one entry is marked and event 54 once none is,
                // both with the current colour values.
                itemData.setIsDele(ischecked);
                if (list.stream().filter(o -> true == o.getIsDele()).count() > 0)
                    EventBus.getDefault().post(new MessageEvent(45, hue, saturation, lightness));
                else
                    EventBus.getDefault().post(new MessageEvent(54, hue, saturation, lightness));
            }
        });

    }

    /**
     * Marks index pst as the only selected entry and converts that entry's colour to HSB. It
     * stores the parts in the fields, tints the activity's bottom menu with the RGB, redraws the
     * list and sends the values. pst must be a valid index in list.
     */
    private void onItemChecked(int pst, SwatchesBean itemData) {

        // Every other entry has its selection cleared, so at most one isSele flag stays true after
        // this loop.
        for (int i = 0; i < list.size(); i++) {
            if (pst == i) {
                list.get(i).setIsSele(true);
                final int color;
                int[] hsvs;
                // Type 0 entries hold a colour resource in getColor; the user's own (type 1) hold
                // the colour itself in getColorInt, as the save buttons store it.
                if (itemData.getType() == 0) {
                    color = getResources().getColor(itemData.getColor());
                    Log.e("22", "=========color======" + color);
                    hsvs = ColorUtil.rgb2hsb(Color.red(color), Color.green(color), Color.blue(color));
                } else {
                    color = itemData.getColorInt();
                    hsvs = ColorUtil.rgb2hsb(Color.red(color), Color.green(color), Color.blue(color));
                }

                // The HSB parts are narrowed into the short and byte fields that sendRunnable
                // carries; each byte cast keeps only the low eight bits of its value.
                hue = (short) hsvs[0];
                saturation = (byte) hsvs[1];
                lightness = (byte) hsvs[2];

                Log.e("22", "=========h==========" + hue);
                Log.e("22", "=========s==========" + saturation);
                Log.e("22", "=========l==========" + lightness);

                ((DevicesToolActivity) getActivity()).setBottomMenuBackGround(Color.red(color), Color.green(color), Color.blue(color));

            } else
                list.get(i).setIsSele(false);
        }

        // Redraws through the active filter so that a selection does not drop the user's search
        // results.
        if (TextUtils.isEmpty(screenStr)) {
            detailAdapter.refreshAdapter(list);
        } else {
            screenSwatches(screenStr);
        }

        if (serviceReference != null)
            serviceReference.setCtrlFrequency(0);

        // send now, then repeat twice after short delays
        handler.removeCallbacks(sendRunnable);
        // Sends still queued from an earlier selection are cancelled first, so each selection
        // yields exactly three posts. Because sendRunnable reads the fields when it runs, all
        // three carry the newest values.
        sendRunnable.run();
        handler.postDelayed(sendRunnable, 300);
        handler.postDelayed(sendRunnable, 600);
    }

    /**
     * Posts event code 1 with the field values as they are at the moment it runs, not as they were
     * when it was scheduled.
     */
    private Runnable sendRunnable = new Runnable() {
        public void run() {
            EventBus.getDefault().post(new MessageEvent(1, hue, saturation, lightness));
        }
    };

    private void setHSL() {
        if (!currentNetwork.isProxyConnected()) {
            ToastUitl.showShort(getString(R.string.device_not_conn));
            return;
        }

        if (!isVisible) {
            return;
        }

        final byte[] parameters = new byte[4];
        parameters[0] = (byte) (hue >> 8);
        parameters[1] = (byte) (hue & 0xFF);
        parameters[2] = saturation;
        parameters[3] = lightness;
        byte[] values = "3".getBytes();
        byte[] value = new byte[6];
        final int pduType = 4;
        value[0] = (byte) pduType;
        value[1] = Utils.getXor(parameters);
        value[2] = (byte) (hue >> 8);
        value[3] = (byte) (hue & 0xFF);
        value[4] = saturation;
        value[5] = lightness;
        byte[] mValue = new byte[values.length + value.length];

        System.arraycopy(values, 0, mValue, 0, values.length);
        System.arraycopy(value, 0, mValue, values.length, value.length);

        if (serviceReference != null) {
            LqVendorClient vendorClient = serviceReference.getLqVendorClient();
            if (vendorClient != null) {
                LqHsi lqHsi = LqHsi.valueOf(hue, saturation, lightness);
                LogUtils.log(LogUtils.Type.D, "Test->", "写入HSI数据" + 1 + "次-" + "ctrlHsi-" + DevicesToolActivity.groupId);
                vendorClient.ctrlHsi(DevicesToolActivity.groupId, lqHsi);
            }
        }

    }

    /**
     * Bound to the main looper, so the delayed sends run on the UI thread like the first,
     * immediate one.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_swatches_detail_z;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e("22", "===色卡===VisibleHint==========22222=" + isVisibleToUser);
        this.isVisible = isVisibleToUser;

        if (isVisibleToUser && detailAdapter != null && list.size() > 0) {
            int pst = 0;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getIsSele() == true) {
                    pst = i;
                    break;
                }
            }
            onItemChecked(pst, list.get(pst));
        }
    }


}
