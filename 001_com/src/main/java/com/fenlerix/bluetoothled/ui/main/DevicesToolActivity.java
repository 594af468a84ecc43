/*
 * Hosts a screen of lighting tool pages for one mesh device or group. A tab indicator sits over a
 * pager, a grid popup picks and drag-reorders the tool pages, and a side popup switches the
 * target. initView reads the intent and gets the current mesh network from the application's
 * lighting service. Only then does it fill the shared tool list and build the pager and both
 * popups, because they all read that list and the network. The side popup's entries load on a
 * background thread and are posted back on the UI thread; choosing one rewrites the static groupId
 * and the title.
 */
package com.fenlerix.bluetoothled.ui.main;

import android.content.Context;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caltemex.le.mesh.meshframework.BLEMeshDevice;
import com.caltemex.le.mesh.meshframework.BLEMeshGroup;
import com.caltemex.le.mesh.meshframework.BLEMeshManager;
import com.caltemex.le.mesh.meshframework.BLEMeshNetwork;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zyyoona7.popup.EasyPopup;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.adapter.DevicesToolAdapter;
import com.fenlerix.bluetoothled.adapter.PopToolAdapter;
import com.fenlerix.bluetoothled.adapter.ToolPopAdapter;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.base.BaseActivity;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.bean.MainBean;
import com.fenlerix.bluetoothled.common.bean.RecordsBean;
import com.fenlerix.bluetoothled.common.bean.ToolBean;
import com.fenlerix.bluetoothled.service.LightingService;
import com.fenlerix.bluetoothled.tabHost.view.indicator.IndicatorViewPager;
import com.fenlerix.bluetoothled.tabHost.view.indicator.ScrollIndicatorView;
import com.fenlerix.bluetoothled.tabHost.view.indicator.transition.OnTransitionTextListener;
import com.fenlerix.bluetoothled.util.view.GridSpaceItemDecoration;
import com.fenlerix.bluetoothled.view.NoTouchViewPager;
import com.fenlerix.bluetoothled.util.view.ThreadUtil;
import com.fenlerix.bluetoothled.view.db.RecordsUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DevicesToolActivity extends BaseActivity {
    /**
     * Top bar inside the side popup's layout, found in initToolPopup; it is a separate view from
     * topBar, which is bound from the activity layout.
     */
    private QMUITopBarLayout top_bar;
    @BindView(R.id.top_bar)
    QMUITopBarLayout topBar;
    @BindView(R.id.tv_tool_title)
    TextView tvToolTitle;
    @BindView(R.id.iv_set_sw)
    ImageView ivSetSw;
    @BindView(R.id.indicator_tool)
    ScrollIndicatorView indicatorTool;
    @BindView(R.id.view_page)
    NoTouchViewPager viewPage;
    @BindView(R.id.relative_tool)
    RelativeLayout relativeTool;
    @BindView(R.id.relative_sw)
    RelativeLayout relativeSw;
    private IndicatorViewPager indicatorViewPager;
    /**
     * Static, so the current target type and id are shared by every instance and readable from
     * other classes without a reference to this activity; initView sets both from the intent, and
     * item clicks in the side popup overwrite groupId.
     */
    public static int groupType;
    public static int groupId;
    private String groupName;
    /**
     * Current network of the mesh manager; stays null when the mesh is missing, and then the
     * background load returns without filling the side popup.
     */
    private BLEMeshNetwork newNetwork;
    private EasyPopup easyPopup;
    private EasyPopup toolPopup;
    private View view;
    /**
     * Tool pages in display order; the same list object is handed to the pager adapter and the
     * grid popup adapter, and drag reordering swaps its entries in place.
     */
    private List<ToolBean> list = new ArrayList<>();
    private PopToolAdapter adapter;
    private RecyclerView recycler_pop;
    private ToolPopAdapter popAdapter;
    /**
     * Intent extra that picks the side popup's content: 0 for all devices in the network, 1 for
     * the entries of the scene record named by sceneId.
     */
    private int source;
    private RecordsUtils recordsUtils;
    private String sceneId;
    /**
     * Cleared each time the tool grid popup is opened.
     */
    private boolean isSorting = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_devices_tool_z;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        topBar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        topBar.updateBottomDivider(0, 0, 0, R.color.white);
        topBar.setTitle("").setTextColor(ContextCompat.getColor(this, R.color.white));
        topBar.addLeftImageButton(R.mipmap.icon_left, R.mipmap.icon_left).setOnClickListener(v -> finish());
        // Opens the side popup from the right edge, except when groupType is 99 or when the popup
        // was never built because initView returned early.
        topBar.addRightImageButton(R.mipmap.icon_switch, R.mipmap.icon_switch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groupType != 99 && toolPopup != null) {
                    toolPopup.showAtLocation(view, Gravity.RIGHT, 0, 0);
                }
            }
        });
        // A missing extra defaults to 0, the device list mode; recordsUtils and sceneId are only
        // set up for mode 1, and only that mode's loader reads them.
        source = getIntent().getIntExtra("source", 0);
        if (source == 1) {
            sceneId = getIntent().getStringExtra("sceneId");
            recordsUtils = new RecordsUtils(this);
        }
        groupType = getIntent().getIntExtra("groupType", 0);
        groupId = getIntent().getIntExtra("groupId", 0);
        groupName = getIntent().getStringExtra("groupName");
        Log.e("22", "=======groupId=====" + groupId);
        if (!TextUtils.isEmpty(groupName)) {
            // Shortens a 12-character name containing "Light-" by dropping the characters at index
            // 6 and 7, e.g. "Light-ABCDEF" becomes "Light-" + "CDEF" = "Light-CDEF"; the same rule
            // is applied again to names chosen in the side popup.
            if (groupName.contains("Light-") && groupName.length() == 12) {
                groupName = groupName.substring(0, 6) + groupName.substring(8);
            }
        }
        tvToolTitle.setText(groupName);
        indicatorTool.setOnTransitionListener(new OnTransitionTextListener()
                .setColor(getResources().getColor(R.color.blue_4E8CEE), getResources().getColor(R.color.color_282828))
                .setSize(15, 15));
        indicatorTool.setSplitAuto(true);
        LightingService service = ((MeshApp) getApplication()).getLightingService();
        Log.e("22", "==scenes==newNetwork=====" + service);
        // Without the lighting service the method stops here, so the tool list, pager and both
        // popups are never built; the click handlers check their popups for null for this reason.
        if (service == null) {
            return;
        }
        BLEMeshManager mesh = service.getMesh();
        if (mesh != null) {
            newNetwork = mesh.getCurrentNetwork();
        }
        // The list must be filled before the pager adapter and the grid popup adapter are created,
        // since both are given this list.
        initDate();
        indicatorViewPager = new IndicatorViewPager(indicatorTool, viewPage);
        // Keeps one page on each side of the current page alive while the pager scrolls.
        viewPage.setOffscreenPageLimit(1);
        indicatorViewPager.setAdapter(new DevicesToolAdapter(getSupportFragmentManager(), this, list));
        viewPage.setCurrentItem(0);
        initPopup();
        initToolPopup();
    }

    /**
     * Fills the tool list in tab order, pairing each title with an int code that travels with it
     * to the adapters; it appends, so a second call would add duplicate tabs.
     */
    private void initDate() {
        list.add(new ToolBean(getString(R.string.tool_cct), 2));
        list.add(new ToolBean(getString(R.string.tool_hsi), 1));
        list.add(new ToolBean(getString(R.string.tool_rgbw), 0));
        list.add(new ToolBean(getString(R.string.tool_fx), 3));
        list.add(new ToolBean(getString(R.string.tool_swatches), 4));
        list.add(new ToolBean(getString(R.string.tool_pick), 5));
        list.add(new ToolBean(getString(R.string.tool_synthetic), 6));
    }

    /**
     * Opens the tool grid popup and turns the arrow icon; tapping a tile or the tv_drag_com button
     * closes it again.
     */
    @OnClick(R.id.relative_sw)
    public void onClick() {
        Utils.rotateArrow(ivSetSw, false);
        isSorting = false;
        if (easyPopup != null) {
            // show below the tool bar, horizontally centered
            easyPopup.showAtAnchorView(relativeTool, 2, 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds the right-side popup that lists switch targets, wires its search box and starts the
     * background load of its entries. view is kept in a field because the switch button passes it
     * to showAtLocation.
     */
    private void initToolPopup() {
        view = getLayoutInflater().inflate(R.layout.pop_scenes_z, null);
        toolPopup = EasyPopup.create()
                .setContentView(view)
                .setWidth(Utils.dip2px(this, 260.0f))
                .setAnimationStyle(R.style.RightPopAnim)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.4f)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup basePopup) {

                    }
                })
                .apply();
        toolPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        EditText etPopDevice = (EditText) view.findViewById(R.id.et_pop_device);
        top_bar = (QMUITopBarLayout) view.findViewById(R.id.top_bar);
        top_bar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        top_bar.updateBottomDivider(0, 0, 0, R.color.white);
        TextView tvPopTitle = view.findViewById(R.id.tv_pop_title);
        // Title and hint follow the mode; any other source value leaves the layout's defaults.
        if (source == 0) {
            tvPopTitle.setText(R.string.pop_light_en);
            etPopDevice.setHint(R.string.light_name);
        } else if (source == 1) {
            tvPopTitle.setText(R.string.pop_light_dv);
            etPopDevice.setHint(R.string.pop_light_dv);
        }
        recycler_pop = (RecyclerView) view.findViewById(R.id.recycler_pop);
        popAdapter = new ToolPopAdapter(this, R.layout.pop_scenes_item_z, 8);
        popAdapter.setGroupName(groupName);
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recycler_pop.setLayoutManager(manager);
        recycler_pop.setAdapter(popAdapter);
        // Full entry list, captured by both the loader and the search listener, so a search always
        // filters this complete set rather than the last result.
        List<MainBean> listAll = new ArrayList<>();
        // Reads the mesh network off the UI thread and posts only the finished list to the UI
        // thread, where the adapter is refreshed.
        ThreadUtil.runOnBackThread(() -> {
            if (newNetwork == null) {
                return;
            }
            if (source == 0) {
                for (BLEMeshDevice dev : newNetwork.getAllDevices()) {
                    listAll.add(new MainBean(dev, false));
                }
            } else if (source == 1) {
                List<BLEMeshGroup> list = newNetwork.getAllGroups();
                // Saved scene record for sceneId; if there is none, nothing is added and the popup
                // refreshes to an empty list.
                RecordsBean records = recordsUtils.queryRecords(sceneId);
                Log.e("22", "=====records==1111==" + records);
                if (records != null) {
                    List<Integer> listInt = records.getGroupId();
                    Log.e("22", "=====listInt==1111==" + listInt);
                    if (listInt != null && listInt.size() > 0) {
                        for (BLEMeshGroup group : list) {
                            // When the record names groups, each group other than "ALL" is added
                            // if its id is listed, while for the "ALL" group its member devices
                            // are added if their id is in the record's device ids; e.g. group ids
                            // [3] and device ids [7] add group 3 and device 7 from "ALL".
                            if (!group.getName().equals("ALL")) {
                                for (int i = 0; i < listInt.size(); i++) {
                                    if (listInt.get(i) == group.getId()) {
                                        listAll.add(new MainBean(group, false));
                                    }
                                }
                            } else {
                                List<Integer> id = records.getDevicesId();
                                if (id != null && id.size() > 0) {
                                    List<BLEMeshDevice> listDe = group.getAllDevices();
                                    for (int i1 = 0; i1 < id.size(); i1++) {
                                        for (BLEMeshDevice dev : listDe) {
                                            if (id.get(i1) == dev.getId()) {
                                                listAll.add(new MainBean(dev, false));
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    } else {
                        // With no group ids in the record, the record's device ids are matched
                        // against the member devices of every group.
                        for (BLEMeshGroup group : list) {
                            List<Integer> id = records.getDevicesId();
                            if (id != null && id.size() > 0) {
                                List<BLEMeshDevice> listDe = group.getAllDevices();
                                for (int i1 = 0; i1 < id.size(); i1++) {
                                    for (BLEMeshDevice dev : listDe) {
                                        if (id.get(i1) == dev.getId()) {
                                            listAll.add(new MainBean(dev, false));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }
            ThreadUtil.runOnUIThread(() -> popAdapter.refreshAdapter(listAll));
        });

        // Selecting an entry retargets the screen: groupId takes the device or group id, the title
        // is updated, the adapter gets the current name and redraws, and the popup closes.
        popAdapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener<MainBean>() {
            @Override
            public void onItemClick(BaseViewHolder holder, int position, MainBean bean, Object payload) {
                if (source == 0) {
                    // In mode 0 every entry was built from a device, so the device is read without
                    // a null check.
                    groupId = bean.getBleMeshDevice().getId();
                    groupName = bean.getBleMeshDevice().getName();
                    if (!TextUtils.isEmpty(groupName)) {
                        if (groupName.contains("Light-") && groupName.length() == 12) {
                            groupName = groupName.substring(0, 6) + groupName.substring(8);
                        }
                    }
                    tvToolTitle.setText(groupName);
                } else if (source == 1) {
                    // Mode 1 entries hold either a group or a device, so each branch reads
                    // whichever one is set.
                    if (bean.getBleMeshGroup() != null) {
                        groupId = bean.getBleMeshGroup().getId();
                        tvToolTitle.setText(bean.getBleMeshGroup().getName());
                    } else if (bean.getBleMeshDevice() != null) {
                        groupId = bean.getBleMeshDevice().getId();
                        groupName = bean.getBleMeshDevice().getName();
                        if (!TextUtils.isEmpty(groupName)) {
                            if (groupName.contains("Light-") && groupName.length() == 12) {
                                groupName = groupName.substring(0, 6) + groupName.substring(8);
                            }
                        }
                        tvToolTitle.setText(groupName);
                    }
                }
                popAdapter.setGroupName(groupName);
                popAdapter.notifyDataSetChanged();
                toolPopup.dismiss();
            }

            @Override
            public void onItemLongClick(BaseViewHolder holder, int position, MainBean bean, Object payload) {

            }
        });
        // Acts only on the keyboard's search action; empty text, or groupType 99, restores the
        // full list. Returning false lets the editor go on with its default handling of the
        // action.
        etPopDevice.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                Utils.hintSoftInputFormWindow(etPopDevice);
                String brightness = etPopDevice.getText().toString().trim();
                if (TextUtils.isEmpty(brightness) || groupType == 99) {
                    popAdapter.refreshAdapter(listAll);
                } else {
                    screeningScenes(brightness, listAll);
                }
            }
            return false;
        });
    }

    /**
     * Filters the given list on a background thread by case-sensitive substring match on each
     * entry's name, then posts the matches to the adapter. The input list is left as it is, so
     * later searches still start from the full set; e.g. text "Light" keeps "Light-CDEF" and drops
     * "Desk".
     */
    private void screeningScenes(String brightness, List<MainBean> list) {
        ThreadUtil.runOnBackThread(() -> {
            List<MainBean> listAll = new ArrayList<>();
            if (source == 0) {
                for (MainBean bean : list) {
                    if (bean.getBleMeshDevice().getName().contains(brightness)) {
                        listAll.add(bean);
                    }
                }
            } else if (source == 1) {
                for (MainBean bean : list) {
                    if (bean.getBleMeshGroup() != null) {
                        if (bean.getBleMeshGroup().getName().contains(brightness)) {
                            listAll.add(bean);
                        }
                    } else if (bean.getBleMeshDevice() != null) {
                        if (bean.getBleMeshDevice().getName().contains(brightness)) {
                            listAll.add(bean);
                        }
                    }
                }
            }
            ThreadUtil.runOnUIThread(() -> popAdapter.refreshAdapter(listAll));
        });
    }

    /**
     * Builds the full-width tool grid popup: four columns with 10dp gaps, long-press dragging to
     * reorder, and a tap that moves the pager to that tile's position.
     */
    private void initPopup() {
        View view = getLayoutInflater().inflate(R.layout.pop_tool_z, null);
        easyPopup = EasyPopup.create()
                .setContentView(view)
                .setWidth(Utils.getScreenW(this))
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(false)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup basePopup) {
                        TextView tv_drag_com = view.findViewById(R.id.tv_drag_com);
                        tv_drag_com.setOnClickListener(v -> {
                            // Rebuilding the pager adapter from the same list makes the tabs
                            // follow the order set by dragging; the pager then returns to the
                            // first page.
                            indicatorViewPager.setAdapter(new DevicesToolAdapter(getSupportFragmentManager(), DevicesToolActivity.this, list));
                            viewPage.setCurrentItem(0);
                            Utils.rotateArrow(ivSetSw, true);
                            easyPopup.dismiss();
                        });
                    }
                })
                .apply();
        easyPopup.setOnDismissListener(() -> {

        });
        RecyclerView recycler_tool = (RecyclerView) view.findViewById(R.id.recycler_tool);
        recycler_tool.setLayoutManager(new GridLayoutManager(this, 4));
        recycler_tool.addItemDecoration(new GridSpaceItemDecoration(4, Utils.dip2px(this, 10), Utils.dip2px(this, 10)));
        adapter = new PopToolAdapter(this, list);
        recycler_tool.setAdapter(adapter);
        // helper is a field initializer, so it already exists when this runs.
        helper.attachToRecyclerView(recycler_tool);
        adapter.setOnClickItemBrowse((position, bean) -> {
            viewPage.setCurrentItem(position);
            easyPopup.dismiss();
        });
    }

    /**
     * Drag handling for the tool grid: moves reorder the shared list and the grid adapter, while
     * swiping is turned off.
     */
    ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                //判断如果不是静止状态就进行震动
                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                // A 70 ms buzz signals that the tile has been picked up.
                vibrator.vibrate(70);
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            // After the drop, a full refresh redraws every tile so the grid shows the final list
            // order.
            adapter.notifyDataSetChanged();
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            int dragFlag = 0;
            int swipeFlag = 0;
            // GridLayoutManager extends LinearLayoutManager, so the grid test must come first, or
            // a grid would only allow vertical drags. Swipe flags stay 0, so onSwiped is never
            // triggered.
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT;
            } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            }
            return makeMovementFlags(dragFlag, swipeFlag);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            //这里是在判断，当长按拖拽的item到一个item的时候，这两个item调换位置
            int from = viewHolder.getAdapterPosition();
            int to = target.getAdapterPosition();

            //更新数据源，关键
            if (from < to) {
                // Moving one slot at a time shifts every item between from and to by one place,
                // rather than trading only the two ends; e.g. from 1 to 3 swaps (1,2) then (2,3),
                // so [A,B,C,D] becomes [A,C,D,B].
                for (int i = from; i < to; i++) {
                    Collections.swap(list, i, i + 1);
                }
            } else {
                for (int i = from; i > to; i--) {
                    Collections.swap(list, i, i - 1);
                }
            }
            // Returning true tells the helper the move was applied, so it tracks later moves from
            // the new position.
            adapter.notifyItemMoved(from, to);
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            //侧滑事件
        }
    });
}
