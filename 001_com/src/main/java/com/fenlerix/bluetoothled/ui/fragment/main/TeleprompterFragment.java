/*
 * Shows the user's teleprompter scripts and archive folders as a one-column list, loaded 20 at a
 * time from the view model and filtered by a tab type and a search keyword. Tab clicks, searches,
 * pull-to-refresh, load-more and onResume all set the shared paging state (current, type,
 * searchKey) and then call getTeleprompterList. The LiveData observers registered in initData
 * receive each page, merge it into listBeans and push the whole list to the adapter. Archive,
 * rename and delete go through bottom sheets and dialogs into the view model, and their result
 * observers reload page 1 through getDate. Click events and the add sheet's enter and leave times
 * are also reported to the tracking helpers.
 */
package com.fenlerix.bluetoothled.ui.fragment.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.app.track.PageId;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.app.track.TrackingHelper;
import com.fenlerix.bluetoothled.app.track.click.SensorsDataPrivate;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmFragment;
import com.fenlerix.bluetoothled.common.adapter.TeleprompterAdapter;
import com.fenlerix.bluetoothled.bean.TeleprompterListBean;
import com.fenlerix.bluetoothled.common.bean.ToolBean;
import com.fenlerix.bluetoothled.bean.TrackPointBean;
import com.fenlerix.bluetoothled.databinding.FragmentTeleprompterBinding;
import com.fenlerix.bluetoothled.ui.main.teleprompter.EditTeleprompterActivity;
import com.fenlerix.bluetoothled.ui.main.teleprompter.ScriptsListActivity;
import com.fenlerix.bluetoothled.ui.main.teleprompter.ShowTeleprompterActivity;
import com.fenlerix.bluetoothled.ui.main.teleprompter.TeleprompterListViewModel;
import com.fenlerix.bluetoothled.util.Util;
import com.fenlerix.bluetoothled.util.view.GridSpaceItemDecoration;
import com.fenlerix.bluetoothled.util.view.dialog.ArchiveDialog;
import com.fenlerix.bluetoothled.util.view.dialog.BottomAddTeleprompterDialog;
import com.fenlerix.bluetoothled.util.view.dialog.BottomSingleSelectedDialog;
import com.fenlerix.bluetoothled.util.view.dialog.CommonDialog;
import com.fenlerix.bluetoothled.util.view.dialog.RenameDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import skin.support.widget.SkinCompatTextView;

/**
 * des 提词器
 */
@PageId("主页-提词器")
public class TeleprompterFragment extends BaseMvvmFragment<FragmentTeleprompterBinding, TeleprompterListViewModel> implements View.OnClickListener {

    /**
     * Created in initView before setListeners runs, because setListeners registers the item, edit
     * and more callbacks on it.
     */
    private TeleprompterAdapter adapter;
    /**
     * Tab definitions. Tab position and type differ: position 0 is type 0, position 1 is type 2
     * (archive), position 2 is type 1 (script).
     */
    private List<ToolBean> toolList = new ArrayList<>();
    /**
     * One-based page number. getDate and a search reset it to 1, and load-more increments it. The
     * list observer reads it when a response arrives to choose between replacing and appending.
     */
    private int current = 1;
    /**
     * Starts at 0 (all) as the int default. It changes only when a tab is clicked and is sent with
     * every list request.
     */
    private int type;//0=全部 1 脚本 2 归档
    /**
     * An empty string means no filter. It holds the last submitted keyword so later pages are
     * requested with the same filter.
     */
    private String searchKey = "";
    /**
     * Rows gathered from every page loaded so far. The whole list is handed to the adapter after
     * each response.
     */
    private List<TeleprompterListBean.DataBean.TeleprompterBean> listBeans = new ArrayList<>();
    /**
     * Kept as a field so the archive-page observer can fill the open dialog. It is null until
     * setArchive first runs and is replaced on each archive action.
     */
    ArchiveDialog archiveDialog;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_teleprompter;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public TeleprompterListViewModel initViewModel() {
        return new TeleprompterListViewModel(mContext);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start. The click events below build their event names by appending a
        // suffix such as "-全部" to TrackTools.getPageId(this).
        TrackTools.setPageId(this, "首页-提词器");
    }

    @Override
    protected void initView() {
        initClick();
        initTitleBarTopHeight();
        //初始化indicator
        initMagicIndicator();
        // Must be created before getDate's response can reach the observer and before setListeners
        // attaches callbacks to it.
        adapter = new TeleprompterAdapter(mContext, R.layout.item_teleprompter, 1);
        mDataBinding.recyclerView.setLayoutManager(new GridLayoutManager(mContext, 1));
        // One column with a 20dp gap, converted to pixels for the decoration.
        mDataBinding.recyclerView.addItemDecoration(new GridSpaceItemDecoration(1, Utils.dip2px(mContext, 20), 0));

        mDataBinding.recyclerView.setAdapter(adapter);
        getDate();
        setListeners();
        // Tags the add-word view so its clicks are reported under this tracking name.
        TrackTools.setTag(mDataBinding.ivAddWord, "首页-提词器-添加");
    }

    private void initClick() {
        // Only the add button goes through this fragment's onClick. Every other view has its own
        // listener in setListeners.
        mDataBinding.addTeleprompterIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.addTeleprompterIv) {
            showAddBottomSheetList();
        }
    }

    /**
     * Sets the height of the top spacer view from Util.getInternalDimensionSize. If that call
     * throws or returns 0, the height falls back to 28dp, for example 84 px at density 3.
     */
    public void initTitleBarTopHeight() {
        int internalDimensionSize = 0;
        try {
            internalDimensionSize = Util.getInternalDimensionSize(mContext);
        } catch (Exception e) {
            //不处理
        }
        // A thrown exception also ends up here, because the value keeps its initial 0.
        if (internalDimensionSize == 0) {
            internalDimensionSize = QMUIDisplayHelper.dp2px(mContext, 28);
        }

        ViewGroup.LayoutParams layoutParams1 = mDataBinding.emptyView.getLayoutParams();
        layoutParams1.height = internalDimensionSize;
        mDataBinding.emptyView.setLayoutParams(layoutParams1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so changes made in other activities appear when the user
        // returns. This also resets the page and the search keyword.
        getDate();
    }

    /**
     * Resets to page 1 with no keyword and fetches 20 rows of the current type. Because current is
     * 1, the observer clears listBeans before adding the new rows.
     */
    private void getDate() {
        current = 1;
        searchKey = "";
        mViewModel.getTeleprompterList(current, 20, type, "");

    }

    @Override
    protected void initData() {
        // A value of 5 logs the user out through MeshApp.outLog and finishes the host activity.
        // Other values are ignored here.
        mViewModel.netErre.observe(this, integer -> {
            if (integer == 5) {
                MeshApp.outLog(requireActivity());//退出登录
                requireActivity().finish();
            }
        });

        // Acts only when both the data and its list are non-null. Page 1 ends the refresh
        // animation and replaces the rows; any later page ends load-more and appends. For example,
        // pages of 20 and then 20 keep load-more on with 40 rows, and a third page of 7 gives 47
        // rows and turns load-more off.
        mViewModel.getTeleprompterListLiveData.observe(this, returnPresetListResult -> {
            if (returnPresetListResult.getData() != null) {
                if (returnPresetListResult.getData().getList() != null) {
                    if (current == 1) {
                        mDataBinding.refreshLayout.finishRefresh();
                        listBeans.clear();
                    } else {
                        mDataBinding.refreshLayout.finishLoadMore();
                    }
                    Log.e("TAG", "returnPresetList: " + "======body=======" + returnPresetListResult.getData().toString());
                    listBeans.addAll(returnPresetListResult.getData().getList());
                    // This checks the size of the page just received. A short page marks the end
                    // of the list and turns load-more off.
                    if (returnPresetListResult.getData().getList().size() < 20) {
                        mDataBinding.refreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
                    } else {
                        mDataBinding.refreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
                    }
                    // The full accumulated list goes to the adapter, not just the page that just
                    // arrived.
                    adapter.refreshAdapter(listBeans);
                }
            }
        });
        // Each mutation observer reloads page 1 through getDate, so the list starts over from the
        // top and the keyword is cleared.
        mViewModel.scriptArchiveLiveData.observe(this, unitResultBean -> {
            getDate();
        });
        mViewModel.deleteScriptLiveData.observe(this, unitResultBean -> {
            ToastUitl.showShort(getString(R.string.toast_detele_succ));
            getDate();
        });
        mViewModel.putArchiveLiveData.observe(this, scriptDetailResultBean -> {
            ToastUitl.showShort(getString(R.string.modify_succ));
            getDate();
        });
        mViewModel.deleteArchiveLiveData.observe(this, unitResultBean -> {
            ToastUitl.showShort(getString(R.string.toast_detele_succ));
            getDate();
        });
        // Fills the archive picker with the folder records if a dialog has been created. Otherwise
        // the response is dropped.
        mViewModel.getArchivePageLiveData.observe(this, pagingBeanPageBeanData -> {
            if (pagingBeanPageBeanData.getData() != null) {
                if (archiveDialog != null) {
                    archiveDialog.setMyCustomList(pagingBeanPageBeanData.getData().getRecords());
                }
            }
        });
    }

    /**
     * Builds the three tab titles for the indicator. toolList is rebuilt here, and its order fixes
     * both the tab positions and the type each position sends.
     */
    private void initMagicIndicator() {
        toolList = new ArrayList<>();
        toolList.add(new ToolBean(getString(R.string.fill_all), 0));
        toolList.add(new ToolBean(getString(R.string.archive_text), 2));
        toolList.add(new ToolBean(getString(R.string.script_text), 1));
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setSkimOver(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Guards against a null list so the navigator sees zero tabs instead of throwing.
                return toolList == null ? 0 : toolList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No underline indicator is drawn. The selected tab is shown only by the bold,
                // selected styling in onSelected.
                return null;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(mContext);
                commonPagerTitleView.setContentView(R.layout.i_pager_title_layout2);
                SkinCompatTextView tvTitle = commonPagerTitleView.findViewById(R.id.tv_i_page_title);
                LinearLayout llTitle = commonPagerTitleView.findViewById(R.id.ll_i_page_title);

                // Each title view inflates its own layout and captures its own text and container
                // views, which the change listener below restyles.
                tvTitle.setText(toolList.get(index).getName());
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                    }

                    @Override
                    public void onSelected(int index, int totalCount) {
                        // Selected tab: bold text and the selected state on both the text and its
                        // container. onDeselected undoes both.
                        tvTitle.setSelected(true);
                        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
                        llTitle.setSelected(true);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        tvTitle.setSelected(false);
                        tvTitle.setTypeface(Typeface.DEFAULT);
                        llTitle.setSelected(false);
                    }
                });
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Selection is driven by this click calling onPageSelected directly, which
                        // fires the onSelected and onDeselected styling above.
                        mDataBinding.magicIndicator.onPageSelected(index);
                        // Reads the type from toolList instead of using the position, so clicking
                        // the second tab sends type 2.
                        type = toolList.get(index).getType();
                        // Event suffixes follow toolList's order: position 1 is the archive tab
                        // and position 2 is the script tab.
                        switch (index) {
                            case 0:
                                TrackTools.CustromTrackViewOnClick(mContext, TrackTools.getPageId(TeleprompterFragment.this)  , TrackTools.getPageId(TeleprompterFragment.this)+"-全部", false);
                                break;
                            case 1:
                                TrackTools.CustromTrackViewOnClick(mContext, TrackTools.getPageId(TeleprompterFragment.this) , TrackTools.getPageId(TeleprompterFragment.this)+"-归档", false);
                                break;
                            case 2:
                                TrackTools.CustromTrackViewOnClick(mContext,TrackTools.getPageId(TeleprompterFragment.this)  , TrackTools.getPageId(TeleprompterFragment.this)+"-脚本", false);
                                break;
                        }
                        // Reloads page 1 for the new type. getDate also resets searchKey to empty.
                        getDate();
                    }
                });
                return commonPagerTitleView;
            }
        });
        mDataBinding.magicIndicator.setNavigator(commonNavigator);
    }

    private void setListeners() {
        mDataBinding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a query. Typing alone does not.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The keyboard is hidden on every search action, even when the text is blank.
                    Utils.hintSoftInputFormWindow(mDataBinding.etSearch);
                    // Blank or whitespace-only input sends no request. The untrimmed text becomes
                    // the keyword, so "  intro " is searched with its spaces.
                    if (!TextUtils.isEmpty(mDataBinding.etSearch.getText().toString().trim())) {
                        //搜索
                        current = 1;
                        searchKey = mDataBinding.etSearch.getText().toString();
                        mViewModel.getTeleprompterList(current, 20, type, searchKey);
                    }
                }

                // Returning false lets the default editor action handling run as well.
                return false;
            }
        });
        mDataBinding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Bold while the field has text, normal when it is empty.
                if (editable.length() > 0) {
                    mDataBinding.etSearch.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//加粗
                } else {
                    mDataBinding.etSearch.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));//恢复
                }
                // Clearing the field completely restores the unfiltered page 1. Partial edits send
                // nothing.
                if (TextUtils.isEmpty(editable.toString())) {
                    current = 1;
                    searchKey = "";
                    mViewModel.getTeleprompterList(current, 20, type, "");
                }

            }
        });

        adapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener<TeleprompterListBean.DataBean.TeleprompterBean>() {
            @Override
            public void onItemClick(BaseViewHolder holder, int position, TeleprompterListBean.DataBean.TeleprompterBean item, Object extra) {
                // An archive folder opens its script list using the folder's title and id. A
                // script opens the display activity with the whole bean as a parcelable.
                if (item.isArchive()) {
                    //归档文件夹详情
                    Bundle bundle = new Bundle();
                    bundle.putString("name", item.getTitle());
                    bundle.putString("archiveId", item.getId());
                    bundle.putString("parentPageId", TrackTools.getPageId(TeleprompterFragment.this));
                    startActivity(ScriptsListActivity.class, bundle);

                    TrackTools.CustromTrackViewOnClick(mContext,TrackTools.getPageId(TeleprompterFragment.this) ,TrackTools.getPageId(TeleprompterFragment.this)+ "-归档文件夹", false);
                } else {
                    TrackTools.CustromTrackViewOnClick(mContext, TrackTools.getPageId(TeleprompterFragment.this), TrackTools.getPageId(TeleprompterFragment.this)+ "-题词器卡片", false);
                    //题词器展示
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("telepromter", item);
                    bundle.putString("parentPageId", TrackTools.getPageId(TeleprompterFragment.this));
                    startActivity(ShowTeleprompterActivity.class, bundle);
                }
            }

            @Override
            public void onItemLongClick(BaseViewHolder holder, int position, TeleprompterListBean.DataBean.TeleprompterBean item, Object extra) {

            }
        });
        // Edit uses request 1001 and passes the row position, so onActivityResult can update that
        // single row instead of reloading.
        adapter.setOnClickItemEdit((position, telepromterBean) -> {
            TrackTools.CustromTrackViewOnClick(mContext, TrackTools.getPageId(TeleprompterFragment.this) , TrackTools.getPageId(TeleprompterFragment.this)+"-编辑按钮", false);
            Bundle bundle = new Bundle();
            bundle.putParcelable("telepromter", telepromterBean);
            // type 1 marks an edit here, while the add flow sends type 0 with an addType.
            bundle.putInt("type", 1);//修改
            bundle.putInt("source", 0);
            bundle.putInt("editPosition", position);
            startActivityForResult(EditTeleprompterActivity.class, bundle, 1001);
        });
        // The more button opens the archive or rename and delete sheet for this row.
        adapter.setOnClickItemBrowse((position, telepromterBean) -> {
            TrackTools.CustromTrackViewOnClick(mContext, TrackTools.getPageId(TeleprompterFragment.this) , TrackTools.getPageId(TeleprompterFragment.this)+"-更多按钮", false);
            showSimpleBottomDevices(telepromterBean);
        });

        mDataBinding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Clears the rows at once. getDate then asks for page 1, and the observer clears them
            // again when it arrives.
            listBeans.clear();
            getDate();
        });
        mDataBinding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Load-more sends the keyword of the search that loaded page 1.
            current++;
            mViewModel.getTeleprompterList(current, 20, type, searchKey);
        });
        // Reports a search click on ACTION_DOWN. Returning false leaves focus and keyboard
        // handling to the EditText.
        mDataBinding.etSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        TrackTools.CustromTrackViewOnClick(mContext, TrackTools.getPageId(TeleprompterFragment.this) ,TrackTools.getPageId(TeleprompterFragment.this)+ "-搜索", false);
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 加号弹窗
     */
    private void showAddBottomSheetList() {

        // The add sheet reports type -1 for cancel and 0, 1 or 2 for manual entry, document import
        // and image recognition. Each non-cancel choice opens the editor in add mode.
        BottomAddTeleprompterDialog dialog = new BottomAddTeleprompterDialog(requireActivity());
        dialog.setOnClickTypeListener(new BottomAddTeleprompterDialog.OnClickTypeListener() {
            @Override
            public void onClick(View view, int type) {
                switch (type) {
                    case -1:
                        TrackTools.CustromTrackViewOnClick(mContext, "首页-提词器-新增脚本", "创建脚本-取消按钮", false);
                        // Cancel returns early, so it skips the generic click tracking and does
                        // not start the editor.
                        return;
                    case 0:
                        TrackTools.CustromTrackViewOnClick(mContext, "首页-提词器-新增脚本", "创建脚本-手动录入", false);
                        break;
                    case 1:
                        TrackTools.CustromTrackViewOnClick(mContext, "首页-提词器-新增脚本", "创建脚本-文档导入", false);
                        break;
                    case 2:
                        TrackTools.CustromTrackViewOnClick(mContext, "首页-提词器-新增脚本", "创建脚本-图片识别", false);
                        break;
                }
                SensorsDataPrivate.trackViewOnClick(view);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);//添加
                bundle.putInt("source", 0);
                bundle.putInt("addType", type);//0 手动 1 文档 2 图片
                // Request 1002 has no case of its own in onActivityResult, so a successful add
                // reloads page 1 through the default branch.
                startActivityForResult(EditTeleprompterActivity.class, bundle, 1002);
            }

            @Override
            public void onDismiss() {
                // Leave event for the add sheet: same page pair as the enter event below, stamped
                // with the end time and linked to the current tracking id when one exists.
                String thisPageTime = TrackTools.getPageId(TeleprompterFragment.this);
                TrackPointBean pageBean = TrackingHelper.getInstance(mContext).getUploadPageBean(thisPageTime, "首页-提词器-新增脚本", null);
                if (TrackingHelper.getInstance(mContext).getCurrentId() != null) {
                    pageBean.setRelevanceId(TrackingHelper.getInstance(mContext).getCurrentId());
                }
                // 离开上一页时间
                pageBean.setEndTime(Calendar.getInstance().getTimeInMillis());
                TrackingHelper.getInstance(mContext).uploadQuitPageBean(pageBean);
            }
        });
        dialog.show();

        // Enter event for the add sheet, uploaded with the start time right after the sheet is
        // shown.
        String thisPageTime
                = TrackTools.getPageId(TeleprompterFragment.this);
        TrackPointBean pageBean = TrackingHelper.getInstance(mContext).getUploadPageBean(thisPageTime, "首页-提词器-新增脚本", null);
        if (TrackingHelper.getInstance(mContext).getCurrentId() != null) {
            pageBean.setRelevanceId(TrackingHelper.getInstance(mContext).getCurrentId());
        }
        // 进入下一页时间
        pageBean.setStartTime(Calendar.getInstance().getTimeInMillis());
        TrackingHelper.getInstance(mContext).uploadPageBean(pageBean);
    }

    /**
     * 简单底部展示
     */
    private void showSimpleBottomDevices(TeleprompterListBean.DataBean.TeleprompterBean dataBean) {
        // The sheet has exactly two entries. Position 0 is rename for a folder or archive for a
        // script, and position 1 is delete. The list built below must keep that order.
        BottomSingleSelectedDialog dialog = new BottomSingleSelectedDialog(requireActivity());
        dialog.setOnSingSelectedIndexListener(new BottomSingleSelectedDialog.SingleSelectedIndexListener() {
            @Override
            public void onSingleSelectedIndex(int position) {
                switch (position) {
                    case 0:
                        //归档 重命名
                        if (dataBean.isArchive()) {
                            setRename(getString(R.string.rename_sheet), dataBean, 1);
                        } else {
                            setArchive(dataBean);
                        }
                        break;
                    case 1:
                        //删除
                        String delete = dataBean.title;
                        setDialog(delete, dataBean);
                        break;
                }
            }

            @Override
            public void onDismiss() {
            }
        });
        List<BottomSingleSelectedDialog.BottomSingleItemBean> list = new ArrayList<>();
        if (dataBean.isArchive()) {
            list.add(new BottomSingleSelectedDialog.BottomSingleItemBean(R.mipmap.newui_dialog_more_1, getString(R.string.rename_sheet)));
            list.add(new BottomSingleSelectedDialog.BottomSingleItemBean(R.mipmap.newui_dialog_more_4, getString(R.string.delete_archive)));
        } else {
            list.add(new BottomSingleSelectedDialog.BottomSingleItemBean(R.mipmap.newui_dialog_more_14, getString(R.string.file_archive)));

            list.add(new BottomSingleSelectedDialog.BottomSingleItemBean(R.mipmap.newui_dialog_more_4, getString(R.string.delete_script)));
        }
        dialog.setContent(list);
        dialog.show();
    }

    //归档
    private void setArchive(TeleprompterListBean.DataBean.TeleprompterBean dataBean) {
        // Requests page 1 of up to 999 archive folders. The answer arrives through
        // getArchivePageLiveData, which fills the dialog created next.
        mViewModel.getArchivePage(1, 999);
        archiveDialog = new ArchiveDialog(mContext);
        archiveDialog.setOnClickBottomListener(new ArchiveDialog.OnClickBottomListener() {
            @Override
            public void onConfirmClick(int type, String name) {
                if (type == 0) {
                    TrackTools.CustromTrackViewOnClick(mContext, TrackTools.getPageId(TeleprompterFragment.this), TrackTools.getPageId(TeleprompterFragment.this)+"-脚本归档-默认归档");
                } else {
                    TrackTools.CustromTrackViewOnClick(mContext,  TrackTools.getPageId(TeleprompterFragment.this), TrackTools.getPageId(TeleprompterFragment.this)+"-脚本归档-自定义归档");
                }
                Map<String, Object> objectMap = new HashMap<>();
                objectMap.put("scriptId", dataBean.getId());
                objectMap.put("archiveId", "");
                // Default folder name: the custom-folder count plus one, zero-padded below 10. For
                // example, 3 existing folders give the name string plus "04", and 11 give "12".
                int myCustomListSize = archiveDialog.getMyCustomListSize() + 1;
                if (myCustomListSize < 10) {
                    objectMap.put("archiveName", getString(R.string.custom_archiv_name) + "0" + myCustomListSize);
                } else {
                    objectMap.put("archiveName", getString(R.string.custom_archiv_name) + myCustomListSize);
                }
                // A non-default choice replaces that generated name with the name typed in the
                // dialog. archiveId stays empty in both cases.
                if (type != 0) {
                    objectMap.put("archiveName", name);
                }
                // On success the scriptArchive observer reloads page 1.
                mViewModel.scriptArchive(objectMap);
                archiveDialog.dismiss();
            }

            @Override
            public void onCancelClick() {
                archiveDialog.dismiss();
            }
        }).show();
    }

    //删除
    private void setDialog(String delete, TeleprompterListBean.DataBean.TeleprompterBean dataBean) {
        // The confirm button dismisses first, then deletes by id as a folder or a script depending
        // on isArchive. Either observer shows a toast and reloads page 1.
        CommonDialog commonDialog = new CommonDialog(mContext);
        commonDialog.setContentStart(getString(R.string.dialog_delete_start))
                .setContentName(delete)
                .setContentEnd(getString(R.string.wenhao))
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onConfirmClick() {
                        commonDialog.dismiss();
                        if (dataBean.isArchive()) {
                            mViewModel.deleteArchive(dataBean.getId());
                        } else {
                            mViewModel.deleteScript(dataBean.getId());
                        }
                    }

                    @Override
                    public void onCancelClick() {
                        commonDialog.dismiss();
                    }
                }).show();
    }

    /**
     * 重命名
     */
    private void setRename(String title, TeleprompterListBean.DataBean.TeleprompterBean telepromterBean, int type) {
        // Opens with the current title filled in. An empty name shows a toast and keeps the dialog
        // open, and a non-empty name is sent with the row id through putArchive.
        RenameDialog renameDialog = new RenameDialog(mContext);
        String sName = telepromterBean.title;

        renameDialog.setTitle(title).setNameValue(sName)
                .setOnClickBottomListener(new RenameDialog.OnClickBottomListener() {
                    @Override
                    public void onConfirmClick(String name) {
                        Log.e("22", "===setRename====name=====" + name);
                        if (!TextUtils.isEmpty(name)) {
                            Map<String, Object> params = new HashMap<>();
                            params.put("id", telepromterBean.getId());
                            params.put("name", name);
                            mViewModel.putArchive(params);
                            renameDialog.dismiss();
                        } else {
                            ToastUitl.showShort("文件夹名称不能为空");
                        }
                    }

                    @Override
                    public void onCancelClick() {
                        renameDialog.dismiss();
                    }
                }).show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. Request 1001 replaces one row in place using the returned
        // position and bean, and every other request code reloads page 1.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    int position = data.getExtras().getInt("editPosition");
                    TeleprompterListBean.DataBean.TeleprompterBean update = data.getParcelableExtra("telepromter");

                    adapter.refreshAdapter(position, update);
                    break;
                default:
                    getDate();
                    break;


            }
        }

    }

    @Override
    protected boolean isEventBus() {
        return false;
    }
}
