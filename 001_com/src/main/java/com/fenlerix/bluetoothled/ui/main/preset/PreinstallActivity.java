/*
 * Shows the saved preset records of a light group as a paged two-column grid, with one tab per
 * enabled tool, and sends a picked preset back to the opening screen. The opening intent supplies
 * the tools (list), models (modelList), listName, the group and its on/off state. The first tool's
 * function id loads page 1 through the view model, and the LiveData observers in initData fill
 * array and redraw the grid. The tab row, the tool popup grid and the model popup all change the
 * shared selection (devTypeFunctionId, viewType) or rebuild list, and then reload from page 1 with
 * current reset. Choosing a preset finishes with result 534; leaving through either back path
 * finishes with result 533 carrying the switch state.
 */
package com.fenlerix.bluetoothled.ui.main.preset;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.wandersnail.commons.util.ToastUtils;

import com.caltemex.le.mesh.meshframework.BLEMeshManager;
import com.caltemex.le.mesh.meshframework.BLEMeshNetwork;
import com.caltemex.le.mesh.meshframework.LqVendorClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.zyyoona7.popup.EasyPopup;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.adapter.DevicesToolPopAdapter;
import com.fenlerix.bluetoothled.adapter.PopModelAdapter;
import com.fenlerix.bluetoothled.adapter.PreinstallAdapter;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.app.track.PageId;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmActivity;
import com.fenlerix.bluetoothled.bean.FunctionBean;
import com.fenlerix.bluetoothled.bean.ModelNameBean;
import com.fenlerix.bluetoothled.common.bean.PreinstallBean;
import com.fenlerix.bluetoothled.common.bean.ToolBean;
import com.fenlerix.bluetoothled.databinding.ActivityPreinstallZBinding;
import com.fenlerix.bluetoothled.service.LightingService;
import com.fenlerix.bluetoothled.ui.login.LoginActivity;
import com.fenlerix.bluetoothled.ui.main.function.DevicesToolActivity;
import com.fenlerix.bluetoothled.util.HexUtil;
import com.fenlerix.bluetoothled.util.LanguageUtils;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.StringUtil;
import com.fenlerix.bluetoothled.view.CommonDialog;
import com.fenlerix.bluetoothled.util.view.GridSpaceItemDecoration;
import com.fenlerix.bluetoothled.view.LoginHintDialog;
import com.fenlerix.bluetoothled.view.RenameDialog;
import com.fenlerix.bluetoothled.util.view.ThreadUtil;
import com.fenlerix.bluetoothled.view.customdialog.CustomQMUIBottomSheet;

import io.reactivex.Observable;
import io.reactivex.functions.Predicate;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * mDataBinding, mViewModel, mContext and llRight are not declared here and come from
 * BaseMvvmActivity. Every preset request in this class asks for 20 records per page, and the
 * observer relies on that size to tell when the last page has arrived.
 */
@PageId("设备-预设记录")
public class PreinstallActivity extends BaseMvvmActivity<ActivityPreinstallZBinding, PreinstallViewModel> {

    /**
     * Static, so it is shared by all instances and replaced from the intent in initView. It
     * filters server functions in initDate, and its Gson JSON plus the current language forms the
     * preference key for the saved tool order.
     */
    public static List<String> listName = new ArrayList<>();
    /**
     * Tools shown both as tabs and in the popup grid, so a tab index and a grid position point at
     * the same tool. The intent may replace it with null, drag reorders it in place, and initDate
     * rebuilds it.
     */
    private List<ToolBean> list = new ArrayList<>();
    /**
     * Records loaded so far, in page order. The grid shows this list, or a filtered copy made by
     * screening while a search is active.
     */
    private List<PreinstallBean.DataBean.RecordsBean> array = new ArrayList<>();
    /**
     * Page number of the last request. It is reset to 1 before every reload, raised by load-more,
     * and lowered again when a load-more response has no data.
     */
    private int current = 1;

    /**
     * Models offered in the title popup; with deviceType 0 the first entry's name is shown as the
     * chooser text.
     */
    private List<ModelNameBean> modelList = new ArrayList<>();
    private DevicesToolPopAdapter adapter;
    private EasyPopup easyPopup;
    private EasyPopup titlePopup;
    private String groupName;
    /**
     * Read with a default of -1. Value 0 shows the model chooser and value 1 splits groupName into
     * a type and a title; any other value leaves both header labels unchanged.
     */
    private int deviceType;
    /**
     * Mirrors switchAll and is handed back to the caller in the 533 result.
     */
    private boolean isSwitch = false;
    private int groupId;
    /**
     * Stays null when the lighting service has no mesh manager, and in that case every switch
     * change is turned back.
     */
    private BLEMeshNetwork newNetwork;
    private LightingService lightingService;
    /**
     * The syncing dialog. The same field lets setSyncingDialog skip a second dialog and lets the
     * list observer close it.
     */
    LoginHintDialog commonDialog;
    /**
     * Function id of the selected tool, passed to every preset list request.
     */
    private String devTypeFunctionId;
    private PreinstallAdapter preinAdapter;
    /**
     * Type code of the selected tool. It is handed to the grid adapter and returned together with
     * a chosen preset.
     */
    private int viewType;
    /**
     * Compared with three localized strings to pick the footer image and text when there are no
     * tools.
     */
    private String typeNameT;
    /**
     * 拖动
     */
    ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
        // Grid managers can drag in all four directions and linear managers only vertically. Swipe
        // flags are 0, so items can never be swiped away; any other layout manager gets no drag at
        // all.
        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {

            int dragFlags = 0;
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN
                        | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            }

            return makeMovementFlags(dragFlags, 0);


        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
            // Moves the dragged tool by adjacent swaps so the items in between shift by one. For
            // example, from 1 to 3 runs swap(1,2) then swap(2,3): the dragged item ends at 3 and
            // the old items 2 and 3 move to 1 and 2.
            int from = viewHolder.getAdapterPosition();
            int to = target.getAdapterPosition();

            if (from < to) {
                for (int i = from; i < to; i++) {
                    Collections.swap(list, i, i + 1);

                }
            } else {
                for (int i = from; i > to; i--) {
                    Collections.swap(list, i, i - 1);

                }
            }
            adapter.notifyItemMoved(from, to);
            return true;
        }

        // Empty because getMovementFlags gives no swipe directions, so this is never needed.
        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        }

        // Any non-idle state, which here can only be a drag start, vibrates for 70 ms as feedback
        // that the item was picked up.
        @Override
        public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(70);
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        // After a drop the popup grid is redrawn from the reordered list. The new order is written
        // to preferences only when the done button in initPopup is pressed.
        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            adapter.notifyDataSetChanged();
            adapter.refreshAdapter(list);
        }

        @Override
        public boolean isLongPressDragEnabled() {
            // A long press starts the drag, but only while the helper is attached to the popup
            // grid. Setup and the manage button attach it, and dismissing the popup detaches it.
            return true;
        }


    });

    /**
     * Built with mContext; every LiveData this screen observes in initData belongs to this
     * instance.
     */
    @Override
    public PreinstallViewModel initViewModel() {
        return new PreinstallViewModel(mContext);
    }

    /**
     * Sets up the bar and header, reads the intent extras, starts the first page load or shows the
     * empty footer, and then looks up the mesh network. Everything from the mesh lookup on,
     * including tabs, popups and listeners, runs only when the application has a lighting service.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        // Lets ImmersionBar pad the title view so it sits below the status bar.
        ImmersionBar.with(this).titleBar(findViewById(R.id.titleView)).init();
        ImageView ivSync = (ImageView) View.inflate(this, R.layout.layout_icon_right, null);
        // Visitors, as flagged by the "visitor" preference, see a sign-in icon; other users see a
        // sync icon on the same view.
        if (EasySP.init(this).getBoolean("visitor")) {
            ivSync.setImageResource(R.mipmap.icon_signin);
        } else {
            ivSync.setImageResource(R.mipmap.icon_sync1);

        }
        ivSync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackTools.CustromTrackViewOnClick(PreinstallActivity.this, TrackTools.getPageId(PreinstallActivity.this),
                        "设备-预设记录-刷新");
                //登录
                if (EasySP.init(mContext).getBoolean("visitor")) {
                    setLoginDialog();
                } else {
                    // The sync tap does not clear array. The observer clears it for page 1 and
                    // closes the syncing dialog one second after data arrives.
                    current = 1;
                    mViewModel.getPresetList(devTypeFunctionId, current, 20);
                    setSyncingDialog();
                }
            }
        });
        llRight.addView(ivSync);

        //搜索框
        mDataBinding.child.etScenesSearch.setHint(R.string.dialog_mess_preset);
        //返回键
        findViewById(R.id.ivLeftView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same result as the hardware back key in onKeyUp: code 533 with the current
                // switch state.
                Intent intentBack = new Intent();
                intentBack.putExtra("isSwitch", isSwitch);
                setResult(533, intentBack);
                finish();
            }
        });

        // Two columns, laid out vertically, with 10 dp gaps from the item decoration below.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);


        mDataBinding.recyclerView.setLayoutManager(layoutManager);
        mDataBinding.recyclerView.addItemDecoration(new GridSpaceItemDecoration(2, Utils.dip2px(this, 10), Utils.dip2px(this, 10)));

        // The adapter is created before the extras are read, so it starts with the empty array and
        // is filled by the list observer.
        preinAdapter = new PreinstallAdapter(PreinstallActivity.this, array);
        mDataBinding.recyclerView.setAdapter(preinAdapter);
        groupName = getIntent().getStringExtra("groupName");
        // Both parcelable lists may come back null when the extras are missing; the header and
        // load code below check them for null.
        list = getIntent().getParcelableArrayListExtra("ToolList");
        modelList = getIntent().getParcelableArrayListExtra("modelList");
        listName = getIntent().getStringArrayListExtra("listName");
        deviceType = getIntent().getIntExtra("deviceType", -1);
        isSwitch = getIntent().getBooleanExtra("isSwitch", false);

        groupId = getIntent().getIntExtra("groupId", -1);
        typeNameT = getIntent().getStringExtra("typeNameT");
        // With fewer than three tools the More button is hidden, since every tab already fits in
        // the row.
        initListDate();
        mDataBinding.switchAll.setChecked(isSwitch);
        // Picks the adapter's name type: 2 for B models, 1 for D models, else 0. B is tested
        // first, so a list with both gets 2. For ["220D"] none of the listed B names match, so
        // unless StringUtil.arrayIsContains reports "B" the type is 1. A null listName gives 0.
        if (listName != null) {
            if (StringUtil.arrayIsContains(listName, "B") || listName.contains("120B") || listName.contains("220B") || listName.contains("350B") || listName.contains("450B")) {
                preinAdapter.setListNameType(2);
            } else if (StringUtil.arrayIsContains(listName, "D") || listName.contains("120D") || listName.contains("220D") || listName.contains("350D") || listName.contains("450D")) {
                preinAdapter.setListNameType(1);
            } else {
                preinAdapter.setListNameType(0);
            }
        } else {
            preinAdapter.setListNameType(0);
        }
        if (deviceType == 0) {
            mDataBinding.tvToolTitle.setText(groupName);
            mDataBinding.tvToolType.setVisibility(View.GONE);
            mDataBinding.tvToolTypeChoose.setVisibility(View.VISIBLE);
            if (modelList != null && modelList.size() > 0) {
                mDataBinding.tvToolTypeChoose.setText(modelList.get(0).getModelName());
            }
        } else if (deviceType == 1) {
            // groupName is split at its first dash only: "Studio-Key-Light" gives type "Studio"
            // and title "Key-Light". A name with no dash, or an empty one, fills both labels with
            // the whole name.
            if (TextUtils.isEmpty(groupName) || groupName.indexOf("-") == -1) {
                mDataBinding.tvToolTitle.setText(groupName);
                mDataBinding.tvToolType.setText(groupName);
            } else {
                mDataBinding.tvToolTitle.setText(groupName.substring(groupName.indexOf("-") + 1));
                mDataBinding.tvToolType.setText(groupName.substring(0, groupName.indexOf("-")));
            }
            mDataBinding.tvToolType.setVisibility(View.VISIBLE);
            mDataBinding.tvToolTypeChoose.setVisibility(View.GONE);
        }

        // With tools, the first tool is selected and page 1 is requested, since current still
        // holds 1. Without tools, the operate area is hidden and the footer is shown; a typeNameT
        // that matches none of the three strings keeps the footer image and text from the layout.
        if (list != null && list.size() > 0) {
            array.clear();

            devTypeFunctionId = list.get(0).getDevTypeFunctionId();
            viewType = list.get(0).getType();
            mViewModel.getPresetList(devTypeFunctionId, current, 20);
        }else{
            if (!TextUtils.isEmpty(typeNameT)){
                if (typeNameT.equals(getString(R.string.fill_in_light))){
                    mDataBinding.ivFoot.setImageResource(R.mipmap.prein_light);
                    mDataBinding.tvFoot.setText(getString(R.string.fill_in_light));
                }else if (typeNameT.equals(getString(R.string.fill_ear_phone))){
                    mDataBinding.ivFoot.setImageResource(R.mipmap.prein_ear);
                    mDataBinding.tvFoot.setText(getString(R.string.fill_ear_phone));
                }else if (typeNameT.equals(getString(R.string.fill_micro_phone))){
                    mDataBinding.ivFoot.setImageResource(R.mipmap.prein_micro);
                    mDataBinding.tvFoot.setText(getString(R.string.fill_micro_phone));
                }
            }
            mDataBinding.relativeOperate.setVisibility(View.GONE);
            mDataBinding.linearFoot.setVisibility(View.VISIBLE);
        }

        // The mesh network found here decides in setSwitchInstruc whether a switch change can be
        // sent at all.
        lightingService = ((MeshApp) getApplication()).getLightingService();
        Log.e("22", "==scenes==newNetwork=====" + lightingService);
        if (lightingService == null) {
            return;
        }
        BLEMeshManager bleMeshManager = lightingService.getMesh();
        if (bleMeshManager != null) {
            newNetwork = bleMeshManager.getCurrentNetwork();
        }

        initMagicIndicator();
        initPopup();
        initTitlePopup();
        setListeners();
    }

    /**
     * Registers the observers that react to view model results. Every reload path resets current
     * and then lands in the preset list observer.
     */
    @Override
    protected void initData() {
        // Page 1 replaces array and later pages are appended, then the adapter gets the tool type
        // and the whole array. For 45 records, pages 1 and 2 keep load-more on and page 3 brings
        // 5, which turns it off. For exactly 40 records, page 3 comes back with 0 records and
        // turns it off.
        mViewModel.presetListLiveData.observe(this, bean -> {

            // When data is null the refresh or load-more indicator is finished and a load-more
            // page number is taken back.
            if (bean.getData() != null) {
                LogUtils.log(LogUtils.Type.D, "Test->", "接口获取单设备列表预设-data:" + new Gson().toJson(bean.getData()));
                Log.e("TAG", "returnPresetList: ======body=======" + bean.getData().toString());
                // This clear also covers the sync button, which asks for page 1 without emptying
                // array first, so records are never shown twice.
                if (current == 1) {
                    array.clear();
                }
                array.addAll(bean.getData().getRecords());
                // A page of fewer than 20 records is the last one and turns load-more off.
                if (bean.getData().getRecords().size() < 20) {
                    mDataBinding.refreshLayout.setEnableLoadMore(false);
                } else {
                    mDataBinding.refreshLayout.setEnableLoadMore(true);

                }
                if (current == 1) {

                    mDataBinding.refreshLayout.finishRefresh();
                } else {
                    mDataBinding.refreshLayout.finishLoadMore();
                }

                preinAdapter.setViewType(viewType);
                preinAdapter.setDate(array);

                // The syncing dialog is kept open for one more second after the data lands, then
                // closed through a delayed post on the refresh layout.
                if (commonDialog != null && commonDialog.isShowing()) {
                    mDataBinding.refreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            commonDialog.dismiss();
                        }
                    }, 1000);
                }
            } else if (current == 1) {
                mDataBinding.refreshLayout.finishRefresh();
            } else {
                current--;
                mDataBinding.refreshLayout.finishLoadMore();
            }
        });
        // After a rename the list is reloaded from page 1 so the card shows the new name.
        mViewModel.putPresetNameLiveData.observe(this, bean -> {
            ToastUitl.showShort(getString(R.string.modify_succ));

            array.clear();
            current = 1;
            mViewModel.getPresetList(devTypeFunctionId, current, 20);
        });
        // After a delete the list is reloaded from page 1, so the removed card goes away and
        // paging restarts.
        mViewModel.deletePresetLiveData.observe(this, bean -> {
            ToastUitl.showShort(getString(R.string.toast_detele_succ));
            array.clear();
            current = 1;
            mViewModel.getPresetList(devTypeFunctionId, current, 20);
        });
        // Fires after a model is picked in the title popup, and the response rebuilds the tools
        // for that model. An empty or null function list shows the same footer as initView.
        mViewModel.getFunctionListLiveData.observe(this, bean -> {

            Log.e("TAG", "returnFunction: =======getData======" + String.valueOf(bean.getData()));
            List<FunctionBean.DataBean> dataBean = bean.getData();
            if (dataBean != null && dataBean.size() > 0) {
                // Tools are rebuilt in the UI step, which redraws the tab row and popup grid. With
                // no tools the footer is shown; otherwise the preset area is shown, the first tab
                // selected and page 1 reloaded for the first tool.
                ThreadUtil.runOnBackThread(() -> {
                    ThreadUtil.runOnUIThread(() -> {
                        initDate(dataBean);
                        initMagicIndicator();
                        adapter.refreshAdapter(list);
                        if (list.isEmpty()) {
                            mDataBinding.relativeOperate.setVisibility(View.GONE);
                            mDataBinding.linearFoot.setVisibility(View.VISIBLE);
                            return;
                        }
                        mDataBinding.relativeOperate.setVisibility(View.VISIBLE);
                        mDataBinding.linearFoot.setVisibility(View.GONE);
                        // Selecting index 0 on the indicator only moves the highlight and does not
                        // run the tab's click handler, so the first tool's reload is done by hand
                        // below.
                        mDataBinding.magicIndicator.onPageSelected(0);
                        mDataBinding.magicIndicator.onPageScrolled(0, 0.0f, 0);

                        array.clear();
                        current = 1;
                        devTypeFunctionId = list.get(0).getDevTypeFunctionId();
                        viewType = list.get(0).getType();
                        mViewModel.getPresetList(devTypeFunctionId, current, 20);
                    });
                });
            }else{
                if (!TextUtils.isEmpty(typeNameT)) {
                    if (typeNameT.equals(getString(R.string.fill_in_light))) {
                        mDataBinding.ivFoot.setImageResource(R.mipmap.prein_light);
                        mDataBinding.tvFoot.setText(getString(R.string.fill_in_light));
                    } else if (typeNameT.equals(getString(R.string.fill_ear_phone))) {
                        mDataBinding.ivFoot.setImageResource(R.mipmap.prein_ear);
                        mDataBinding.tvFoot.setText(getString(R.string.fill_ear_phone));
                    } else if (typeNameT.equals(getString(R.string.fill_micro_phone))) {
                        mDataBinding.ivFoot.setImageResource(R.mipmap.prein_micro);
                        mDataBinding.tvFoot.setText(getString(R.string.fill_micro_phone));
                    }
                }
                mDataBinding.relativeOperate.setVisibility(View.GONE);
                mDataBinding.linearFoot.setVisibility(View.VISIBLE);
            }

        });

        // On error code 5 the stored token type and access token are set to empty strings, then
        // the login screen opens and this one closes.
        mViewModel.netErre.observe(this, integer -> {
            if (integer == 5) {

                EasySP.init(mContext).putString("token_type", "");
                EasySP.init(mContext).putString("access_token", "");

                startActivity(LoginActivity.class);
                finish();
            }
        });


    }
    //同步中
    private void setSyncingDialog() {

        // Only one syncing dialog is shown at a time, so repeated sync taps while it is open do
        // nothing. Both of its buttons simply close it.
        if (commonDialog != null && commonDialog.isShowing()) {

            return;
        }
        commonDialog = new LoginHintDialog(this);
        commonDialog.setTips(getString(R.string.dialog_tips));
        commonDialog.setTitle(getString(R.string.syncing_text_hint));
        commonDialog.setPositive(getString(R.string.i_know_msg));
        commonDialog.setSingle(false).setOnClickBottomListener(new LoginHintDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                commonDialog.dismiss();

            }

            @Override
            public void onNegtiveClick() {
                commonDialog.dismiss();

            }
        }).show();
    }

    /**
     * The positive button closes the dialog and opens login while this screen stays in the back
     * stack; the negative button only closes it.
     */
    private void setLoginDialog() {
        LoginHintDialog dialog = new LoginHintDialog(this);
        dialog.setSingle(false).setOnClickBottomListener(new LoginHintDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
                startActivity(LoginActivity.class);
            }

            @Override
            public void onNegtiveClick() {
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Acts on the key release and consumes it by returning true, giving the same 533 result as
        // the back arrow. Other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_UP) {
            Intent intentBack = new Intent();
            intentBack.putExtra("isSwitch", isSwitch);
            setResult(533, intentBack);
            finish();

            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    private void setListeners() {

        // Opens the rename or delete sheet for the tapped record, passing its id and its current
        // name.
        preinAdapter.setOnClickItemBrowse((i, recordsBean) -> {
            showSimpleBottomGroup(recordsBean.getId(), recordsBean.getPresetName());

        });
        // A tapped card ends the screen with result 534, carrying the tool type and the preset
        // value for the caller to apply.
        preinAdapter.setOnClickItemDetail((i, recordsBean) -> {
            TrackTools.CustromTrackViewOnClick(PreinstallActivity.this, TrackTools.getPageId(PreinstallActivity.this),
                    "设备-预设记录-卡片");
            Intent intent = new Intent();
            intent.putExtra("viewType", viewType);
            intent.putExtra("presetVal", recordsBean.getPresetVal());
            setResult(534, intent);
            finish();
        });

        mDataBinding.switchAll.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // A change back to the stored state comes from turning the switch back and sends nothing.
            if (isChecked == isSwitch) {
                return;
            }
            // The state is stored first; it is taken back when no proxy is connected.
            isSwitch = isChecked;


            setSwitchInstruc(isChecked, groupId);
        });

        // Pull-to-refresh always restarts from page 1 of the selected tool.
        mDataBinding.refreshLayout.setOnRefreshListener(refreshLayout -> {

            array.clear();
            current = 1;
            mViewModel.getPresetList(devTypeFunctionId, current, 20);


        });
        // The page number is raised before the request, and the observer lowers it again if the
        // response has no data.
        mDataBinding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            current++;
            mViewModel.getPresetList(devTypeFunctionId, current, 20);


        });
        mDataBinding.child.etScenesSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled. Non-empty text filters by name; empty text
                // puts back the full array. Returning false leaves the editor's default handling
                // in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Utils.hintSoftInputFormWindow(mDataBinding.child.etScenesSearch);
                    //搜索名称
                    String search = mDataBinding.child.etScenesSearch.getText().toString().trim();
                    Log.e("TAG", "onEditorAction: >>>>>>>>>>>>>>>>" + search);

                    if (!TextUtils.isEmpty(search)) {
                        screening(search);
                    } else {
                        preinAdapter.setDate(array);
                    }
                }
                return false;
            }
        });
        // Records the tap on ACTION_DOWN and returns false, so focus and the keyboard still open
        // as usual.
        mDataBinding.child.etScenesSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    TrackTools.CustromTrackViewOnClick(PreinstallActivity.this, TrackTools.getPageId(PreinstallActivity.this), "设备-预设记录-搜索");
                }

                return false;
            }
        });
        // Opens the tool grid anchored to relativeTool and turns the arrow; the popup's dismiss
        // listener turns it back.
        mDataBinding.llMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 显示popup
                if (easyPopup != null) {
                    Utils.rotateArrow(mDataBinding.ivSetSw, false);
                    easyPopup.showAtAnchorView(mDataBinding.relativeTool, 2, 0);

                }
            }
        });
        //点击标题
        mDataBinding.tvToolTypeChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The model chooser opens only for deviceType 0, which is the only case where its
                // label is visible.
                if (titlePopup != null && deviceType == 0) {
                    titlePopup.showAtAnchorView(mDataBinding.tvToolTypeChoose, 2, 0);
                }
            }
        });

    }

    /**
     * Turns the group on or off from the switch. When DevicesToolActivity.groupType is 99 it
     * returns at once: nothing is sent and the switch keeps its new state.
     */
    private void setSwitchInstruc(boolean isChecked, int groupId) {

        if (DevicesToolActivity.groupType == 99) {
            return;
        }
        byte[] sendString = null;

        // Needs a proxy-connected mesh network. Each branch builds a 5-byte frame: the single byte
        // of "B" and then four bytes. The two branches differ only in the shared first payload
        // byte, whose Utils.getXor value fills the second of the four.
        if (newNetwork != null && newNetwork.isProxyConnected()) {
            if (!isChecked) {
                byte[] oBytes = "B".getBytes();
                byte[] openBytes = new byte[]{0x02, Utils.getXor(new byte[]{(byte) 0xFC, 0x00}), (byte) 0xFC, 0x00};
                sendString = new byte[oBytes.length + openBytes.length];

                System.arraycopy(oBytes, 0, sendString, 0, oBytes.length);
                System.arraycopy(openBytes, 0, sendString, oBytes.length, openBytes.length);
            } else {
                byte[] oBytes = "B".getBytes();
                byte[] openBytes = new byte[]{0x02, Utils.getXor(new byte[]{(byte) 0xFE, 0x00}), (byte) 0xFE, 0x00};
                sendString = new byte[oBytes.length + openBytes.length];
                System.arraycopy(oBytes, 0, sendString, 0, oBytes.length);
                System.arraycopy(openBytes, 0, sendString, oBytes.length, openBytes.length);
            }
            // The assembled frame is written to the log as hex.
            Log.e("TAG", "=====setSwitchInstruc: >>>>>>>>>>>>>>" + HexUtil.formatHexString(sendString));

            if (lightingService != null) {
                LqVendorClient mLqvendorClient = lightingService.getLqVendorClient();
                if (mLqvendorClient != null) {

                    LogUtils.log(LogUtils.Type.D, "Test->", "设备->head = B");
                    // Switches the group through the vendor client. If the service or its client
                    // is missing, nothing is sent and the switch is not turned back.
                    mLqvendorClient.ctrlOnOff(groupId, isChecked);


                }

            }

        } else {
            // Without a proxy connection a toast is shown and the switch is turned back.
            ToastUitl.showShort(getString(R.string.device_not_conn));
            isSwitch = !isChecked;
            mDataBinding.switchAll.setChecked(!isChecked);
        }
    }

    /**
     * Builds a new list of records whose name contains the text, so array itself stays whole for
     * when the search is cleared. The match is case-sensitive: names "Warm 1", "Cool" and "Warm 2"
     * searched with "Warm" give two cards and with "warm" give none.
     */
    private void screening(String search) {
        List<PreinstallBean.DataBean.RecordsBean> tempList = new ArrayList<>();
        for (PreinstallBean.DataBean.RecordsBean recordsBean : array) {

            if (recordsBean.getPresetName().contains(search)) {
                tempList.add(recordsBean);
            }

        }
        preinAdapter.setDate(tempList);

    }


    /**
     * 功能
     */
    private void initListDate() {
        // Fewer than three tools hides the More button.
        if (list.size() < 3) {
            mDataBinding.llMore.setVisibility(View.GONE);
        }
    }

    /**
     * 根据功能列表生成工具列表
     */
    private void initDate(List<FunctionBean.DataBean> dataBean) {
        // Each caller passes a non-empty list, so the old tools are always cleared before the
        // rebuild.
        if (dataBean != null && dataBean.size() > 0) {
            list.clear();

        }

        // Keeps only functions whose typeName appears in listName, in server order. blockingGet
        // runs the stream on this thread and returns the result at once.
        List<FunctionBean.DataBean> filterSortList = Observable.fromIterable(dataBean)
                .filter(new Predicate<FunctionBean.DataBean>() {
                    @Override
                    public boolean test(FunctionBean.DataBean dataBean) throws Exception {
                        return listName.contains(dataBean.getTypeName());
                    }
                })
                .toList()
                .blockingGet();

        Type listType = new TypeToken<List<ToolBean>>() {
        }.getType();
        // Reads the order saved by the popup's done button under the listName JSON plus the
        // current language. When nothing is saved there, tempList ends up null or empty and the
        // server order is used instead.
        List<ToolBean> tempList = new Gson().fromJson(EasySP.init(mContext).getString(new Gson().toJson(listName) + LanguageUtils.getCurrentLanguage(), ""), listType);
        if (tempList != null && tempList.size() > 0) {


            // Saved order wins. For each saved tool, the first server function whose localized
            // name matches is added if its state is 0, and the scan then stops. Server tools
            // missing from the saved order are left out: saved [HSI, CCT] with server CCT, HSI and
            // FX all enabled gives [HSI, CCT].
            for (ToolBean toolBean : tempList) {

                for (FunctionBean.DataBean bean : filterSortList) {

                    String name = localizedName(mContext, bean.getFunctionName());
                    // The server's raw function name is first mapped to the localized resource
                    // string that the saved order holds.
                    if (toolBean.getName().equals(name)) {

                        // Each tool gets a fixed type code: RGBW 0, HSI 1, CCT 2, FX 3, swatches
                        // 4, pick 5, synthetic 6, professional 7 and INT 8. These codes later
                        // become viewType.
                        if (name.equals(getString(R.string.tool_cct)) && bean.getFunctionState() == 0) {
                            list.add(new ToolBean(getString(R.string.tool_cct),
                                    2, bean.getId(), R.drawable.select_cct_image));
                            break;
                        } else if (name.equals(getString(R.string.tool_hsi)) && bean.getFunctionState() == 0) {
                            list.add(new ToolBean(getString(R.string.tool_hsi),
                                    1, bean.getId(), R.drawable.select_hsi_image));
                            break;
                        } else if (name.equals(getString(R.string.tool_rgbw)) && bean.getFunctionState() == 0) {
                            list.add(new ToolBean(getString(R.string.tool_rgbw),
                                    0, bean.getId(), R.drawable.select_rgbw_image));
                            break;
                        } else if (name.equals(getString(R.string.tool_fx)) && bean.getFunctionState() == 0) {
                            list.add(new ToolBean(getString(R.string.tool_fx),
                                    3, bean.getId(), R.drawable.select_fx_image));
                            break;
                        } else if (name.equals(getString(R.string.tool_swatches)) && bean.getFunctionState() == 0) {
                            list.add(new ToolBean(getString(R.string.tool_swatches),
                                    4, bean.getId(), R.drawable.select_color_card_image));
                            break;
                        } else if (name.equals(getString(R.string.tool_pick)) && bean.getFunctionState() == 0) {
                            list.add(new ToolBean(getString(R.string.tool_pick),
                                    5, bean.getId(), R.drawable.select_pickup_image));
                            break;
                        } else if (name.equals(getString(R.string.tool_synthetic)) && bean.getFunctionState() == 0) {
                            list.add(new ToolBean(getString(R.string.tool_synthetic),
                                    6, bean.getId(), R.drawable.select_brightness_image));
                            break;
                        } else if (name.equals(getString(R.string.tool_professional)) && bean.getFunctionState() == 0) {
                            list.add(new ToolBean(getString(R.string.tool_professional),
                                    7, bean.getId(), R.drawable.select_manual_image));
                            break;
                        } else if (name.equals("INT") && bean.getFunctionState() == 0) {
                            list.add(new ToolBean("INT",
                                    8, bean.getId(), R.drawable.select_brightness_image));
                            break;
                        }
                        // Stops at the first name match even when that function is disabled, so a
                        // disabled tool is never added.
                        break;


                    }
                }
            }
        } else {
            // With no saved order, tools follow server order. Only functions with state 0 are
            // kept, and raw names are turned into localized labels with their type codes.
            for (FunctionBean.DataBean bean : filterSortList) {
                String name = bean.getFunctionName();
                if (name.equals("CCT") && bean.getFunctionState() == 0) {
                    list.add(new ToolBean(getString(R.string.tool_cct),
                            2, bean.getId(), R.drawable.select_cct_image));
                } else if (name.equals("HSI") && bean.getFunctionState() == 0) {
                    list.add(new ToolBean(getString(R.string.tool_hsi),
                            1, bean.getId(), R.drawable.select_hsi_image));
                } else if (name.equals("RGBW") && bean.getFunctionState() == 0) {
                    list.add(new ToolBean(getString(R.string.tool_rgbw),
                            0, bean.getId(), R.drawable.select_rgbw_image));
                } else if (name.equals("FX") && bean.getFunctionState() == 0) {
                    list.add(new ToolBean(getString(R.string.tool_fx),
                            3, bean.getId(), R.drawable.select_fx_image));
                } else if (name.equals("色卡") && bean.getFunctionState() == 0) {
                    list.add(new ToolBean(getString(R.string.tool_swatches),
                            4, bean.getId(), R.drawable.select_color_card_image));
                } else if (name.equals("拾色器") && bean.getFunctionState() == 0) {
                    list.add(new ToolBean(getString(R.string.tool_pick),
                            5, bean.getId(), R.drawable.select_pickup_image));
                } else if (name.equals("光效拾取") && bean.getFunctionState() == 0) {
                    list.add(new ToolBean(getString(R.string.tool_synthetic),
                            6, bean.getId(), R.drawable.select_brightness_image));
                } else if (name.equals("专业手动") && bean.getFunctionState() == 0) {
                    list.add(new ToolBean(getString(R.string.tool_professional),
                            7, bean.getId(), R.drawable.select_manual_image));
                } else if (name.equals("INT") && bean.getFunctionState() == 0) {
                    list.add(new ToolBean("INT",
                            8, bean.getId(), R.drawable.select_brightness_image));
                }
            }
        }

    }

    /**
     * Maps a raw server function name to the localized tool name; other names are returned as is.
     */
    public static String localizedName(Context context, String name) {
        // Each comparison calls equals on the literal, so a null name falls through and comes back
        // as null.
        if ("CCT".equals(name)) return context.getString(R.string.tool_cct);
        if ("HSI".equals(name)) return context.getString(R.string.tool_hsi);
        if ("RGBW".equals(name)) return context.getString(R.string.tool_rgbw);
        if ("FX".equals(name)) return context.getString(R.string.tool_fx);
        if ("色卡".equals(name)) return context.getString(R.string.tool_swatches);
        if ("拾色器".equals(name)) return context.getString(R.string.tool_pick);
        if ("光效拾取".equals(name)) return context.getString(R.string.tool_synthetic);
        if ("专业手动".equals(name)) return context.getString(R.string.tool_professional);
        return name;
    }

    /**
     * 指示器
     */
    private void initMagicIndicator() {

        // A new navigator is built on every call, so the tab row always reflects the current
        // contents and order of list.
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(false);
        commonNavigator.setRightPadding(UIUtil.dip2px(this, 0D));
        commonNavigator.setLeftPadding(0);
        // With fewer than three tools the tabs share the row's width and use the horizontal item
        // layout.
        if (list.size() < 3) {
            commonNavigator.setAdjustMode(true);
        }

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list gives zero tabs instead of failing.
                return list == null ? 0 : list.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(mContext);
                if (list.size() < 3) {
                    commonPagerTitleView.setContentView(R.layout.item_control_menu_hon);
                } else {
                    commonPagerTitleView.setContentView(R.layout.item_control_menu);
                }
                LinearLayout llMenu = commonPagerTitleView.findViewById(R.id.ll_menu);
                ImageView ivMenu = commonPagerTitleView.findViewById(R.id.iv_menu);
                // An image id of 0 keeps whatever image the item layout already has.
                if (list.get(index).getToolImageId() != 0) {
                    ivMenu.setImageResource(list.get(index).getToolImageId());
                }
                TextView tvMenuName = commonPagerTitleView.findViewById(R.id.tv_menu);
                Log.e("222", "222----->" + (list.get(index).getName()));
                tvMenuName.setText(list.get(index).getName());
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    // Only the selected tab's views are enabled and the others are disabled, which
                    // lets enabled-state resources tell the selected tab apart.
                    @Override
                    public void onSelected(int index, int totalCount) {

                        llMenu.setEnabled(true);
                        ivMenu.setEnabled(true);
                        tvMenuName.setEnabled(true);

                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {

                        llMenu.setEnabled(false);
                        ivMenu.setEnabled(false);
                        tvMenuName.setEnabled(false);
                    }


                });
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDataBinding.magicIndicator.onPageSelected(index);
                        mDataBinding.magicIndicator.onPageScrolled(index, 0.0f, 0);
                        Log.e("TAG", "onClick: =========index=======" + index);
                        // This type is only interim; when the response arrives, the list observer
                        // sets the adapter to the tool's own type code.
                        preinAdapter.setViewType(index + 1);
                        preinAdapter.notifyDataSetChanged();

                        // Clears the search text and restarts paging for the tapped tool, so a
                        // filter from the previous tool does not carry over.
                        mDataBinding.child.etScenesSearch.setText("");
                        array.clear();
                        current = 1;
                        devTypeFunctionId = list.get(index).getDevTypeFunctionId();
                        viewType = list.get(index).getType();
                        mViewModel.getPresetList(devTypeFunctionId, current, 20);
                        TrackTools.CustromTrackViewOnClick(PreinstallActivity.this, TrackTools.getPageId(PreinstallActivity.this), "设备-预设记录-" + list.get(index).getName());
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {

                // Returns null, so no moving indicator is drawn under the tabs.
                return null;
            }
        });
        mDataBinding.magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator, because in setNavigator, title_container has been created.
        // A 5 dp blank divider after the last title leaves a gap at the end of the row.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_END);
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return QMUIDisplayHelper.dp2px(PreinstallActivity.this, 5);
            }
        });
    }

    /**
     * 编辑
     */
    private void showSimpleBottomGroup(String recordsBeanId, String recordsName) {
        // Sheet rows follow the addItem order below: position 0 renames and position 1 deletes.
        // The sheet closes after any item is tapped.
        CustomQMUIBottomSheet.BottomListSheetBuilder builder = new CustomQMUIBottomSheet.BottomListSheetBuilder(this);
        builder.setGravityCenter(true)
                .setSkinManager(QMUISkinManager.defaultInstance(PreinstallActivity.this))
                .setTitle(null)
                .setAddCancelBtn(true)
                .setAllowDrag(false)
                .setNeedRightMark(false)

                .setOnSheetItemClickListener(new CustomQMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(CustomQMUIBottomSheet sheet, View itemView, int position, String tag) {

                        if (position == 0) {

                            setRename(getString(R.string.rename_sheet), recordsBeanId, recordsName);

                        } else if (position == 1) {

                            setDialog(getString(R.string.dialog_delete_que), recordsBeanId);

                        }
                        sheet.dismiss();
                    }
                });
        builder.addItem(R.mipmap.icon_edit_06, getString(R.string.rename_sheet));
        builder.addItem(R.mipmap.icon_delete, getString(R.string.delete_records));
        builder.build().show();
    }

    /**
     * 重命名
     */
    private void setRename(String str, String itmId, String recordsName) {
        // Opens with the current name filled in. An empty entry shows a toast and keeps the dialog
        // open; a valid name is sent as id and presetName, and its observer reloads the list.
        RenameDialog renameDialog = new RenameDialog(this);
        renameDialog.setSingle(false).setType(0).setTitle(str).setMessage(recordsName).setOnClickBottomListener(new RenameDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick(String name) {
                Log.e("22", "===setRename====name=====" + name);
                if (!TextUtils.isEmpty(name)) {

                    HashMap<String, Object> map = new HashMap<>();
                    map.put("id", itmId);
                    map.put("presetName", name);
                    mViewModel.putPresetName(map);
                    renameDialog.dismiss();
                } else {
                    ToastUtils.showShort(getString(R.string.toast_mess_preset));

                }

            }

            @Override
            public void onNegtiveClick() {
                renameDialog.dismiss();
            }
        }).show();
    }

    /**
     * 删除
     */
    private void setDialog(String str, String recoId) {
        // This local dialog shadows the commonDialog field, so a delete confirmation never
        // disturbs the syncing dialog.
        CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setSingle(false).setTitle(str).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                //删除

                mViewModel.deletePreset(recoId);
                commonDialog.dismiss();
            }

            @Override
            public void onNegativeClick() {
                commonDialog.dismiss();
            }
        }).show();
    }


    /**
     * 型号选择弹窗
     */
    private void initTitlePopup() {
        // Model chooser popup, 100 dp wide, with the background dimmed to 0.6.
        View view = getLayoutInflater().inflate(R.layout.pop_type_recy_z, null);

        //先构造
        titlePopup = EasyPopup.create()
                .setContentView(view)
                // 设置宽度
                .setWidth(Utils.dip2px(this, 100))

                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.6f)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup basePopup) {

                    }
                })
                .apply();
        //再设置监听

        titlePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        RecyclerView recycler_model = view.findViewById(R.id.recycler_model);
        PopModelAdapter mAdapter = new PopModelAdapter(this, R.layout.pop_tool_item_z, 78);
        recycler_model.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recycler_model.setAdapter(mAdapter);

        // Filled from modelList as it is at setup time.
        mAdapter.refreshAdapter(modelList);
        // Picking a model updates both header labels and asks for its functions;
        // getFunctionListLiveData then rebuilds the tools and reloads page 1.
        mAdapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener<ModelNameBean>() {
            @Override
            public void onItemClick(BaseViewHolder holder, int position, ModelNameBean m, Object tag) {

                mDataBinding.tvToolType.setText(m.getModelName());
                mDataBinding.tvToolTypeChoose.setText(m.getModelName());
                mViewModel.getFunctionList(m.getListName());


                titlePopup.dismiss();


            }

            @Override
            public void onItemLongClick(BaseViewHolder holder, int position, ModelNameBean m, Object tag) {

            }
        });


    }

    private void initPopup() {
        // Tool grid popup, as wide as the screen minus 16 dp on each side.
        View view = getLayoutInflater().inflate(R.layout.pop_tool_z, null);

        //先构造
        int screenW = Utils.getScreenW(PreinstallActivity.this) - Utils.dp2px(this, 16) * 2;
        easyPopup = EasyPopup.create()
                .setContentView(view)
                // 设置宽度
                .setWidth(screenW)

                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.6f)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup basePopup) {
                        TextView tvSyncCom = view.findViewById(R.id.tv_drag_com);
                        // The done button saves list as JSON under the same key initDate reads,
                        // then rebuilds the tabs so they follow the new order and marks the first
                        // grid item as selected.
                        tvSyncCom.setOnClickListener(v -> {
                            Gson gson = new Gson();
                            EasySP.init(mContext).putString(gson.toJson(listName) + LanguageUtils.getCurrentLanguage(), gson.toJson(list));
                            initMagicIndicator();

                            adapter.setSelectedPosition(0);
                            easyPopup.dismiss();

                        });
                    }
                })

                .apply();

        RecyclerView recycler_tool = view.findViewById(R.id.recycler_tool);
        recycler_tool.setLayoutManager(new GridLayoutManager(this, 4));
        recycler_tool.addItemDecoration(new GridSpaceItemDecoration(4, Utils.dip2px(this, 5), Utils.dip2px(this, 10)));

        // The grid shares list with the tab row, so a grid position is also the matching tab
        // index.
        adapter = new DevicesToolPopAdapter(mContext, R.layout.item_control_menu, 2);
        recycler_tool.setAdapter(adapter);
        helper.attachToRecyclerView(recycler_tool);
        adapter.refreshAdapter(list);
        // Tapping a tool does the same as tapping its tab: it moves the highlight, clears the
        // search and reloads page 1 for that tool.
        adapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener<ToolBean>() {
            @Override
            public void onItemClick(BaseViewHolder holder, int position, ToolBean m, Object tag) {

                mDataBinding.magicIndicator.onPageSelected(position);
                mDataBinding.magicIndicator.onPageScrolled(position, 0.0f, 0);

                mDataBinding.child.etScenesSearch.setText("");
                array.clear();
                current = 1;
                devTypeFunctionId = list.get(position).getDevTypeFunctionId();
                viewType = list.get(position).getType();
                mViewModel.getPresetList(devTypeFunctionId, current, 20);


                easyPopup.dismiss();
            }

            @Override
            public void onItemLongClick(BaseViewHolder holder, int position, ToolBean m, Object tag) {


            }
        });

        TextView tv_drag_com = view.findViewById(R.id.tv_drag_com);
        TextView tv_title_1 = view.findViewById(R.id.tv_title_13);

        TextView tvToolManage = view.findViewById(R.id.tv_manage_tool);
        // Manage mode shows the hint title and the done button and attaches the drag helper;
        // dismissing the popup hides them and detaches it again.
        tvToolManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_title_1.setVisibility(View.VISIBLE);
                tv_drag_com.setVisibility(View.VISIBLE);
                helper.attachToRecyclerView(recycler_tool);
                tvToolManage.setVisibility(View.GONE);
            }
        });
        easyPopup.setOnDismissListener(() -> {
            Utils.rotateArrow(mDataBinding.ivSetSw, true);
            tv_title_1.setVisibility(View.INVISIBLE);
            tv_drag_com.setVisibility(View.INVISIBLE);
            tvToolManage.setVisibility(View.VISIBLE);
            helper.attachToRecyclerView(null);
        });

    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_preinstall_z;
    }

    @Override
    public int initVariableId() {
        return 2;
    }
}
