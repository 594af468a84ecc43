/*
 * Shows a three-column grid of colour swatches chosen by the integer key argument and sends the
 * selected swatch's colour out as hue, saturation and brightness. Key 0 and key 1 build fixed
 * lists of resource colours, and key 2 reads stored swatches from SwatchesUtils. Each load runs on
 * a background thread and is then copied into the list field on the UI thread. Selecting a swatch
 * marks it in the list, tells a DiagramControlFragmentHost activity to preview it, and posts the
 * values on EventBus three times. A local broadcast with action "AD_DOWNLOAD_ACTION" triggers
 * reload, deletion of flagged swatches, or a name search.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control;

import android.app.Activity;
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

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmFragment;
import com.fenlerix.bluetoothled.common.adapter.SwatchesDetailAdapter;
import com.fenlerix.bluetoothled.common.bean.MessageEvent;
import com.fenlerix.bluetoothled.bean.SwatchesBean;
import com.fenlerix.bluetoothled.common.mesh.FuMeshManager;
import com.fenlerix.bluetoothled.databinding.FragmentDiagramControlColorCardChildBinding;
import com.fenlerix.bluetoothled.ui.fragment.tool.HSIFViewModel;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util.DiagramControlFragmentHost;
import com.fenlerix.bluetoothled.util.ColorUtil;
import com.fenlerix.bluetoothled.util.view.GridSpaceItemDecoration;
import com.fenlerix.bluetoothled.util.view.ThreadUtil;
import com.fenlerix.bluetoothled.util.view.db.SwatchesUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;

public class DiagramControlColorCardChildFragment extends BaseMvvmFragment<FragmentDiagramControlColorCardChildBinding, HSIFViewModel> {

    private static final String ARG_KEY = "key";

    /**
     * 0 and 1 pick the built-in lists and 2 the stored swatches; any other value leaves the list
     * empty.
     */
    private int key;
    /**
     * Master list, changed only on the UI thread. Selection and delete flags live on its beans,
     * which a filtered shownList shares by reference.
     */
    private final List<SwatchesBean> list = new ArrayList<>();
    // What the adapter currently shows: list itself, or a search-filtered copy of it.
    private List<SwatchesBean> shownList = list;
    private SwatchesDetailAdapter detailAdapter;
    private FuMeshManager fuMeshManager;

    private LocalBroadcastManager broadcastManager;
    /**
     * Bound to the main looper, so repeated sends run on the UI thread and removeCallbacks can
     * cancel the ones still pending.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Last value passed to setUserVisibleHint; it decides whether a finished load selects an item
     * right away.
     */
    private boolean isVisible;

    /**
     * The key is stored in the arguments bundle, so Android hands it back when it recreates the
     * fragment.
     */
    public static DiagramControlColorCardChildFragment newInstance(int key) {
        DiagramControlColorCardChildFragment fragment = new DiagramControlColorCardChildFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_KEY, key);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_diagram_control_color_card_child;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public HSIFViewModel initViewModel() {
        return new HSIFViewModel(mContext);
    }

    @Override
    protected void initView() {
        fuMeshManager = FuMeshManager.getInstance();
        // Without a current mesh network the activity is closed and setup stops early. The adapter
        // and broadcastManager then stay null, which setUserVisibleHint and onDestroy check for.
        if (fuMeshManager.getCurrentMeshNetwork() == null) {
            ToastUitl.showShort(getString(R.string.toast_network_ab));
            if (getActivity() != null)
                getActivity().finish();
            return;
        }

        mDataBinding.diagramControlCardChildRecyclerSwa.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mDataBinding.diagramControlCardChildRecyclerSwa.addItemDecoration(new GridSpaceItemDecoration(3,
                Utils.dip2px(getActivity(), 14), Utils.dip2px(getActivity(), 14)));
        detailAdapter = new SwatchesDetailAdapter(getActivity(), R.layout.diagram_control_swatches_item_z, 10);
        mDataBinding.diagramControlCardChildRecyclerSwa.setAdapter(detailAdapter);
        // Key stays 0, the first fixed list, when no arguments were set.
        if (getArguments() != null) {
            key = getArguments().getInt(ARG_KEY);
        }
        detailAdapter.setKey(key);

        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("AD_DOWNLOAD_ACTION");
        // Registered here and unregistered in onDestroy.
        broadcastManager.registerReceiver(mReceiver, mFilter);
        initDate();

        setListeners();
    }

    /**
     * Rebuilds the list for the current key. It is called on first setup, after a successful
     * delete and on a "0101" broadcast.
     */
    private void initDate() {
        ThreadUtil.runOnBackThread(() -> {
            // Built here, then copied into the field on the UI thread, the only thread that touches it.
            List<SwatchesBean> list = new ArrayList<>();
            // Each bean holds a name, a colour resource, a numeric code and a type of 0, which
            // sends onItemChecked down its getColor() branch.
            if (key == 0) {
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
                // Key 2 reads every stored swatch from the database, and this stays off the UI
                // thread.
                SwatchesUtils swatchesUtils = new SwatchesUtils(getActivity());
                list.addAll(swatchesUtils.queryAll());
                Log.e("22", "=====swatches===list=======" + list.toString());
            }

            // Swap the contents on the UI thread. shownList is reset to the full list, so a reload
            // drops any active search filter.
            ThreadUtil.runOnUIThread(() -> {
                DiagramControlColorCardChildFragment.this.list.clear();
                DiagramControlColorCardChildFragment.this.list.addAll(list);
                shownList = DiagramControlColorCardChildFragment.this.list;
                // When the page is hidden or empty nothing is selected; setUserVisibleHint does it
                // once the page becomes visible.
                if (!isVisible || list.isEmpty()) {
                    return;
                }
                // Example: if only the bean at index 3 has isSele set, selIndex is 3; if none is
                // set, index 0 is used.
                int selIndex = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getIsSele()) {
                        selIndex = i;
                        break;
                    }
                }
                //select the checked item, or the first one if none is checked
                onItemChecked(selIndex, list.get(selIndex));
            });
        });
    }

    private void deleteSwatches(List<SwatchesBean> list) {
        SwatchesUtils swatchesUtils = new SwatchesUtils(getActivity());
        // The list is reloaded only when deleteList returns true; otherwise the beans keep their
        // delete flags.
        if (swatchesUtils.deleteList(list)) {
            initDate();
        }
    }

    private void screenSwatches(String editText) {
        // The list is copied on the calling thread, so the background filter never reads the list
        // while a reload changes it.
        List<SwatchesBean> source = new ArrayList<>(list);
        ThreadUtil.runOnBackThread(() -> {
            List<SwatchesBean> newList = new ArrayList<>();
            for (SwatchesBean bean : source) {
                // A case-sensitive substring match: "orange" matches a name containing "orange"
                // but not one containing only "Orange".
                if (bean.getName().contains(editText)) {
                    newList.add(bean);
                }
            }
            ThreadUtil.runOnUIThread(() -> {
                // Stored so that later selections refresh the filtered view instead of the full
                // list.
                shownList = newList;
                detailAdapter.refreshAdapter(newList);
            });
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when initView returned early, because the receiver was never registered.
        if (broadcastManager != null)
            broadcastManager.unregisterReceiver(mReceiver);
    }

    private void setListeners() {
        detailAdapter.setOnItemClickListener(
                new BaseViewHolder.OnItemClickListener<SwatchesBean>() {
                    @Override
                    public void onItemClick(BaseViewHolder holder, int position, SwatchesBean item, Object tag) {
                        //埋点
                        TrackTools.CustromTrackViewOnClick(getParentFragment(), mDataBinding.diagramControlCardChildRecyclerSwa,
                                "-色卡选择", false);
                        // The tapped bean comes from the adapter and is the same object held in
                        // list, so the reference match in onItemChecked finds it.
                        onItemChecked(position, item);
                    }

                    @Override
                    public void onItemLongClick(BaseViewHolder holder, int position, SwatchesBean item, Object tag) {
                    }
                }
        );
        detailAdapter.setOnClickItemDelete(new SwatchesDetailAdapter.OnClickItemDelete() {
            @Override
            public void onClickItemBrowse(int position, SwatchesBean item, boolean isDele) {
                // After setting the flag, the whole list is checked and not just the filtered
                // view. Event 45 is posted when at least one swatch is flagged and 54 when none
                // is, together with the last selected colour.
                item.setIsDele(isDele);
                if (list.stream().filter(swatchesBean -> true ==
                        (swatchesBean.getIsDele())).count() > 0) {
                    EventBus.getDefault().post(new MessageEvent(45, hue, saturation, lightness));
                } else {
                    EventBus.getDefault().post(new MessageEvent(54, hue, saturation, lightness));
                }
            }
        });
    }

    /**
     * Last selected colour as HSB, written by onItemChecked and read by sendRunnable when it runs.
     * Each is 0 until something is selected.
     */
    private short hue;
    private byte saturation;
    private byte lightness;

    /**
     * Matches by reference, so item must be a bean in list, and position is not used. If no bean
     * matches, nothing is marked, no preview is sent, and the previous HSB values are sent again.
     */
    private void onItemChecked(int position, SwatchesBean item) {
        int colorValue = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == item) {
                list.get(i).setIsSele(true);
                // Type 0 beans use getColor() and the others getColorInt(). Both are resolved as
                // colour resource ids through getResources().
                if (item.getType() == 0) {
                    colorValue = getResources().getColor(item.getColor());
                    int[] hsi = ColorUtil.rgb2hsb(Color.red(colorValue), Color.green(colorValue), Color.blue(colorValue));
                    // The rgb2hsb results are narrowed to the short and byte fields that
                    // MessageEvent takes.
                    hue = (short) hsi[0];
                    saturation = (byte) hsi[1];
                    lightness = (byte) hsi[2];
                } else {
                    colorValue = getResources().getColor(item.getColorInt());
                    int[] hsi = ColorUtil.rgb2hsb(Color.red(colorValue), Color.green(colorValue), Color.blue(colorValue));
                    hue = (short) hsi[0];
                    saturation = (byte) hsi[1];
                    lightness = (byte) hsi[2];
                }
                notifyToolColorPreview(Color.red(colorValue), Color.green(colorValue), Color.blue(colorValue));
            } else {
                list.get(i).setIsSele(false);
            }
        }
        // Refresh what is shown, so a search filter stays in place after a selection.
        detailAdapter.refreshAdapter(shownList);

        fuMeshManager.setCtrlFrequency(0);
        // Pending repeats are cancelled first, so rapid taps don't pile up. The value is then sent
        // now and again after 300 ms and 600 ms.
        handler.removeCallbacks(sendRunnable);
        sendRunnable.run();
        handler.postDelayed(sendRunnable, 300);
        handler.postDelayed(sendRunnable, 600);
    }

    /**
     * Reads the fields when it runs, so a delayed repeat always carries the latest selection.
     */
    private final Runnable sendRunnable = () -> {
        EventBus.getDefault().post(new MessageEvent(1, hue, saturation, lightness));
    };

    private void notifyToolColorPreview(int red, int green, int blue) {
        Activity activity = getActivity();
        // Activities that don't implement the host interface get no preview; the EventBus send
        // still happens.
        if (activity instanceof DiagramControlFragmentHost) {
            ((DiagramControlFragmentHost) activity).onToolColorPreview(red, green, blue);
        }
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The "resource" extra picks the action: "0101" reloads, "0202" deletes flagged
            // swatches and "0303" searches by name.
            String resource = intent.getStringExtra("resource");
            Log.e("22", "======resource=======" + resource);
            if (!TextUtils.isEmpty(resource) && resource.equals("0101")) {
                //The color card is updated
                if (key == 2) {
                    initDate();
                }
            } else if (!TextUtils.isEmpty(resource) && resource.equals("0202")) {
                //删除色卡
                if (key == 2) {
                    // The flagged beans are collected from the full list; when none are flagged, a
                    // toast is shown instead.
                    if (list.stream().filter(swatchesBean -> (true == swatchesBean.getIsDele())).count() > 0) {
                        List<SwatchesBean> swatchesesUtils = list.stream().filter(swatchesBean -> (true == swatchesBean.getIsDele())).collect(Collectors.toList());
                        deleteSwatches(swatchesesUtils);
                    } else {
                        ToastUitl.showShort(getString(R.string.toast_delete_swatches));
                    }
                }
            } else if (!TextUtils.isEmpty(resource) && resource.equals("0303")) {
                //搜索色卡
                Bundle arg = intent.getBundleExtra("Bundle");
                if (arg != null) {
                    String editText = arg.getString("editStr");
                    // Empty search text restores the full list; otherwise the filter runs in the
                    // background.
                    if (!TextUtils.isEmpty(editText)) {
                        screenSwatches(editText);
                    } else {
                        ThreadUtil.runOnUIThread(() -> {
                            shownList = list;
                            detailAdapter.refreshAdapter(list);
                        });
                    }
                }
            }
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        // This can be called before initView or before the first load ends, so the null adapter
        // and empty list are guarded. The load callback does the selection in that case.
        if (!isVisible || detailAdapter == null || list.isEmpty()) {
            return;
        }
        int selIndex = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getIsSele()) {
                selIndex = i;
                break;
            }
        }
        //select the checked item, or the first one if none is checked
        onItemChecked(selIndex, list.get(selIndex));
    }

    /**
     * Left empty; loading starts from initDate in initView.
     */
    @Override
    protected void initData() {

    }
}
