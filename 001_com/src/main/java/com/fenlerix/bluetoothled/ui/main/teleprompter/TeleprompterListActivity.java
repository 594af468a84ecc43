/*
 * Shows a paged, tab-filtered and searchable list of teleprompter scripts and archive folders, and
 * lets the user add, edit, archive, rename and delete them. User actions call methods on
 * TeleprompterListViewModel, and the observers registered in initData react to its LiveData. The
 * list observer merges a page of results into listBeans and hands it to the adapter, while the
 * archive, rename and delete observers reload from page one through initDate. The fields type,
 * current and searchKey decide what the next request fetches: initDate resets the last two,
 * load-more increments current, and the list observer steps it back when a later page comes back
 * without data. Tracking calls record page ids and taps, and their labels depend on whether the
 * CLASS_NAME extra or page id contains "首页" or "场景".
 */
package com.fenlerix.bluetoothled.ui.main.teleprompter;

import android.content.Context;
import android.content.DialogInterface;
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
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.gyf.immersionbar.ImmersionBar;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.common.adapter.TeleprompterAdapter;
import com.fenlerix.bluetoothled.app.track.PageId;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.app.track.TrackingHelper;
import com.fenlerix.bluetoothled.app.track.click.SensorsDataPrivate;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmActivity;
import com.fenlerix.bluetoothled.bean.TeleprompterListBean;
import com.fenlerix.bluetoothled.common.bean.ToolBean;
import com.fenlerix.bluetoothled.bean.TrackPointBean;
import com.fenlerix.bluetoothled.databinding.ActivityTeleprompterListBinding;
import com.fenlerix.bluetoothled.ui.login.LoginActivity;
import com.fenlerix.bluetoothled.view.ArchiveDialog;
import com.fenlerix.bluetoothled.view.CommonDialog;
import com.fenlerix.bluetoothled.util.view.GridSpaceItemDecoration;
import com.fenlerix.bluetoothled.view.RenameDialog;
import com.fenlerix.bluetoothled.view.customdialog.CustomAddWordBottomSheet;
import com.fenlerix.bluetoothled.view.customdialog.CustomQMUIBottomSheet;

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

@PageId("提词器")
public class TeleprompterListActivity extends BaseMvvmActivity<ActivityTeleprompterListBinding, TeleprompterListViewModel> {

    private static final String TAG = "TeleprompterListActivit";
    /**
     * Built in initView before setListeners runs, because setListeners registers the item, edit
     * and browse callbacks on it.
     */
    private TeleprompterAdapter adapter;
    /**
     * Tab entries for the indicator; a tab's index in this list is not its type, so clicks read
     * getType() for the filter sent to the server.
     */
    private List<ToolBean> toolList = new ArrayList<>();
    /**
     * Filter value of the selected tab; it starts at 0, the type of the first tab, until a tab is
     * tapped, and it is sent with every list request.
     */
    private int type;
    private String typeName;
    /**
     * Rows from every page loaded so far; a page-one response clears it before adding, later pages
     * append, and the whole list is passed to the adapter each time.
     */
    private List<TeleprompterListBean.DataBean.TeleprompterBean> listBeans = new ArrayList<>();
    /**
     * 1-based page number of the most recent list request, always requested with a page size of
     * 20.
     */
    private int current = 1;
    /**
     * Keyword reused by load-more so later pages stay filtered; initDate and clearing the search
     * box reset it to "".
     */
    private String searchKey = "";

    @Override
    public TeleprompterListViewModel initViewModel() {
        return new TeleprompterListViewModel(mContext);
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    protected void onStart() {
        // The page id is chosen before super.onStart() from the CLASS_NAME extra; when that string
        // contains neither "首页" nor "场景", no id is set here.
        if (getIntent().getExtras() != null) {
            String className = getIntent().getExtras().getString("CLASS_NAME");
            if (className.contains("首页")) {
                TrackTools.setPageId(this, "首页-提词器");
            }else if(className.contains("场景")){
                TrackTools.setPageId(this, "场景详情-提词器");
            }
        }
        super.onStart();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_teleprompter_list;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .titleBar(findViewById(R.id.titleView))
                .init();
        mDataBinding.child.titleView.setBackgroundResource(R.color.transparent);
        llRight.setVisibility(View.INVISIBLE);
        initMagicIndicator();
        adapter = new TeleprompterAdapter(this, R.layout.item_teleprompter, 1);
        // A GridLayoutManager with a span count of 1 lays the cards out in a single column.
        mDataBinding.recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        mDataBinding.recyclerView.addItemDecoration(new GridSpaceItemDecoration(1, 0, Utils.dip2px(this, 20)));
        mDataBinding.recyclerView.setAdapter(adapter);
        typeName = getString(R.string.fill_all);
        initDate();
        setListeners();
        // Tags the add and back buttons with tracking labels that match the entry point given in
        // CLASS_NAME.
        if (getIntent().getExtras() != null) {
            String className = getIntent().getExtras().getString("CLASS_NAME");
            if (className.contains("首页")) {
                TrackTools.setTag(mDataBinding.ivAddWord, "首页-提词器-添加");
                TrackTools.setTag(mDataBinding.child.ivLeftView, "首页-提词器-返回");
            } else if (className.contains("场景")) {
                TrackTools.setTag(mDataBinding.ivAddWord, "场景详情-提词器-添加");
                TrackTools.setTag(mDataBinding.child.ivLeftView, "场景详情-提词器-返回");
            }
        }

    }

    @Override
    protected void initData() {
        // An error code of 5 clears the stored token type and access token, opens LoginActivity
        // and closes this list.
        mViewModel.netErre.observe(this, integer -> {
            if (integer == 5) {
                EasySP.init(this).putString("token_type", "");
                EasySP.init(this).putString("access_token", "");
                startActivity(LoginActivity.class);
                finish();
            }
        });
        // Merges a page into listBeans. Example: page 1 returns 20 items, so the list becomes
        // those 20 and load-more stays on. A pull-up then sets current to 2, that page returns 7
        // items, the list grows to 27 and load-more turns off.
        mViewModel.getTeleprompterListLiveData.observe(this, listBean -> {
            if (listBean.getData() != null) {
                if (current == 1) {
                    mDataBinding.refreshLayout.finishRefresh();
                    listBeans.clear();
                } else {
                    mDataBinding.refreshLayout.finishLoadMore();
                }
                Log.e("TAG", "returnPresetList: ======body=======" + listBean.getData().toString());
                listBeans.addAll(listBean.getData().getList());
                // The check uses the page just received: a page under 20 marks the end of the
                // list and turns load-more off.
                if (listBean.getData().getList().size() < 20) {
                    mDataBinding.refreshLayout.setEnableLoadMore(false);
                } else {
                    mDataBinding.refreshLayout.setEnableLoadMore(true);
                }
                adapter.refreshAdapter(listBeans);
            } else if (current == 1) {
                mDataBinding.refreshLayout.finishRefresh();
            } else {
                // On a failed later page the counter is rolled back, so the next load-more asks
                // for the same page again instead of skipping it.
                current--;
                mDataBinding.refreshLayout.finishLoadMore();
            }
        });
        // A successful archive, delete or rename reloads page 1 of the current tab through
        // initDate, which also drops any search key.
        mViewModel.scriptArchiveLiveData.observe(this,listBean->{
            initDate();
        });
        mViewModel.deleteScriptLiveData.observe(this,listBean->{
            ToastUitl.showShort(getString(R.string.toast_detele_succ));
            initDate();
        });
        mViewModel.putArchiveLiveData.observe(this,listBean->{
            ToastUitl.showShort(getString(R.string.modify_succ));
            initDate();
        });
        mViewModel.deleteArchiveLiveData.observe(this,listBean->{
            ToastUitl.showShort(getString(R.string.toast_detele_succ));
            initDate();
        });
        // The archive list fills the dialog opened by setArchive; before the first setArchive call
        // archiveDialog is null and the result is ignored.
        mViewModel.getArchivePageLiveData.observe(this,listBean->{
            if (listBean.getData() != null) {
                if (archiveDialog!=null){
                    archiveDialog.setMyCustomList(listBean.getData().getRecords());
                }
            }
        });

    }

    private void initMagicIndicator() {
        // Three tabs in the order all (type 0), archive (type 2), script (type 1), so index and
        // type differ for the last two.
        toolList = new ArrayList<>();
        toolList.add(new ToolBean(getString(R.string.fill_all), 0));
         toolList.add(new ToolBean(getString(R.string.archive_text), 2));
        toolList.add(new ToolBean(getString(R.string.script_text), 1));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Title views are built per index from toolList; getIndicator returns null, so no
                // sliding indicator is drawn and selection is shown only through the title style
                // and the ivChoose image.
                return toolList == null ? 0 : toolList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(mContext);
                commonPagerTitleView.setContentView(R.layout.i_pager_title_layout);
                SkinCompatTextView tvTitle = (SkinCompatTextView) commonPagerTitleView.findViewById(R.id.tv_i_page_title);
                LinearLayout llTitle = (LinearLayout) commonPagerTitleView.findViewById(R.id.ll_i_page_title);
                tvTitle.setText(toolList.get(index).getName());
                ImageView ivChoose = (ImageView) commonPagerTitleView.findViewById(R.id.ivChoose);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        tvTitle.setTextAppearance(R.style.textTitleViewChoosed);
                        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
                        llTitle.setEnabled(true);
                        ivChoose.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        tvTitle.setTextAppearance(R.style.textTitleViewNormal);
                        tvTitle.setTypeface(Typeface.DEFAULT);
                        llTitle.setEnabled(false);
                        ivChoose.setVisibility(View.GONE);
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }
                });
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Selection is pushed straight to the indicator because no pager drives
                        // it; the tab's type becomes the filter and the list reloads from page 1.
                        mDataBinding.magicIndicator.onPageSelected(index);
                        type = toolList.get(index).getType();
                        // Index 1 is the archive tab and index 2 the script tab, so the tracking
                        // labels follow list position rather than type.
                        switch (index) {
                            case 0:
                                TrackTools.CustromTrackViewOnClick(mContext, TrackTools.getPageId(TeleprompterListActivity.this),
                                        TrackTools.getPageId(TeleprompterListActivity.this) + "-全部", false);
                                break;
                            case 1:
                                TrackTools.CustromTrackViewOnClick(mContext, TrackTools.getPageId(TeleprompterListActivity.this),
                                        TrackTools.getPageId(TeleprompterListActivity.this) + "-归档", false);
                                break;
                            case 2:
                                TrackTools.CustromTrackViewOnClick(mContext, TrackTools.getPageId(TeleprompterListActivity.this),
                                        TrackTools.getPageId(TeleprompterListActivity.this) + "-脚本", false);
                                break;

                        }
                        initDate();
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        });
        mDataBinding.magicIndicator.setNavigator(commonNavigator);
    }

    private void initDate() {
        // Starts a fresh query of page 1 for the current tab with no keyword; listBeans is cleared
        // when the page-1 response arrives, and the text in the search box is left as it is.
        current = 1;
        searchKey = "";
        mViewModel.getTeleprompterList(current, 20, type, "");
    }

    private void setListeners() {
        mDataBinding.ivAddWord.setOnClickListener(v -> showAddBottomSheetList());
        mDataBinding.child.etScenesSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action starts a search, and only when the trimmed text
                // is non-empty; the untrimmed text is what gets stored and sent. Returning false
                // leaves the editor's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Utils.hintSoftInputFormWindow(mDataBinding.child.etScenesSearch);
                    if (!TextUtils.isEmpty(mDataBinding.child.etScenesSearch.getText().toString().trim())) {
                        current = 1;
                        searchKey = mDataBinding.child.etScenesSearch.getText().toString();
                        mViewModel.getTeleprompterList(current, 20, type, searchKey);
                    }
                }
                return false;
            }
        });
        mDataBinding.child.etScenesSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Emptying the box reloads the unfiltered list for the current tab; text made only
                // of spaces is not empty, so it does not trigger this.
                if (TextUtils.isEmpty(editable.toString())) {
                    current = 1;
                    searchKey = "";
                    mViewModel.getTeleprompterList(current, 20, type, "");
                }
            }
        });
        adapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener<TeleprompterListBean.DataBean.TeleprompterBean>() {
            @Override
            public void onItemClick(BaseViewHolder holder, int position, TeleprompterListBean.DataBean.TeleprompterBean item, Object payloads) {
                // An archive folder opens ScriptsListActivity with the folder id, while a script
                // opens ShowTeleprompterActivity with the item as a Parcelable; both pass this
                // screen's page id as parentPageId.
                if (item.isArchive()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("archiveId", item.getId());
                    bundle.putString("parentPageId", TrackTools.getPageId(TeleprompterListActivity.this));
                    startActivity(ScriptsListActivity.class, bundle);
                    TrackTools.CustromTrackViewOnClick(mContext, TrackTools.getPageId(TeleprompterListActivity.this),
                            TrackTools.getPageId(TeleprompterListActivity.this) + "-归档文件夹", false);
                } else {
                    TrackTools.CustromTrackViewOnClick(mContext, TrackTools.getPageId(TeleprompterListActivity.this),
                            TrackTools.getPageId(TeleprompterListActivity.this) + "-题词器卡片", false);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("telepromter", item);
                    bundle.putString("parentPageId", TrackTools.getPageId(TeleprompterListActivity.this));
                    startActivity(ShowTeleprompterActivity.class, bundle);
                }

            }

            @Override
            public void onItemLongClick(BaseViewHolder holder, int position, TeleprompterListBean.DataBean.TeleprompterBean item, Object payloads) {

            }
        });
        // Edit opens EditTeleprompterActivity with request code 1001 and the row position, which
        // onActivityResult uses to replace just that row.
        adapter.setOnClickItemEdit((position, bean) -> {
            TrackTools.CustromTrackViewOnClick(mContext, TrackTools.getPageId(TeleprompterListActivity.this),
                    TrackTools.getPageId(TeleprompterListActivity.this) + "-编辑按钮", false);
            Bundle bundle = new Bundle();
            bundle.putParcelable("telepromter", bean);
            bundle.putInt("type", 1);
            bundle.putInt("source", 0);
            bundle.putInt("editPosition", position);
            startActivityForResult(EditTeleprompterActivity.class, bundle, 1001);
        });
        // The "more" button opens the action sheet whose entries depend on whether the row is an
        // archive folder.
        adapter.setOnClickItemBrowse((position, bean) -> {
            TrackTools.CustromTrackViewOnClick(mContext, TrackTools.getPageId(TeleprompterListActivity.this),
                    TrackTools.getPageId(TeleprompterListActivity.this) + "-更多按钮", false);
           showSimpleBottomDevices(bean);
        });
        mDataBinding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            // 下拉刷新
            listBeans.clear();
            initDate();
        });
        mDataBinding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // 上拉加载更多数据
            current++;
            mViewModel.getTeleprompterList(current, 20, type, searchKey);
        });
        mDataBinding.child.etScenesSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only ACTION_DOWN is tracked; returning false lets the field still receive the
                // touch and take focus.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    TrackTools.CustromTrackViewOnClick(mContext, TrackTools.getPageId(TeleprompterListActivity.this),
                            TrackTools.getPageId(TeleprompterListActivity.this) + "-搜索", false);
                }
                return false;
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 each time the screen returns to the foreground, for example after viewing
        // or editing a script; this also resets searchKey while the box may still show text.
        initDate();
    }

    private void showAddBottomSheetList() {
        // Items 0, 1 and 2 are manual entry, document import and image recognition; the tapped
        // position is passed as addType to EditTeleprompterActivity under request code 1002, whose
        // OK result reloads the list.
        CustomAddWordBottomSheet.BottomListSheetBuilder bottomSheet;
        bottomSheet = new CustomAddWordBottomSheet.BottomListSheetBuilder(mContext);
        bottomSheet.setGravityCenter(true)
                .setSkinManager(QMUISkinManager.defaultInstance(mContext))
                .setTitle(null)
                .setAddCancelBtn(true)
                .setAllowDrag(false)
                .setNeedRightMark(false)
                .setOnSheetItemClickListener(new CustomAddWordBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(CustomQMUIBottomSheet dialog, View itemView, int position, String tag) {
                        // The tracking page name falls back to the home-page label when the page
                        // id contains neither "首页" nor "场景".
                        String className = TrackTools.getPageId(TeleprompterListActivity.this);
                        String pageName;
                        if (className.contains("首页")) {
                            pageName = "首页-提词器-新增脚本";
                        } else if (className.contains("场景")) {
                            pageName = "场景详情-提词器-新增脚本";
                        } else {
                            pageName = "首页-提词器-新增脚本";
                        }
                        switch (position) {
                            case 0:
                                TrackTools.CustromTrackViewOnClick(mContext, pageName, "创建脚本-手动录入", false);
                                break;
                            case 1:
                                TrackTools.CustromTrackViewOnClick(mContext, pageName, "创建脚本-文档导入", false);
                                break;
                            case 2:
                                TrackTools.CustromTrackViewOnClick(mContext, pageName, "创建脚本-图片识别", false);
                                break;
                        }

                        SensorsDataPrivate.trackViewOnClick(itemView);
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 0);
                        bundle.putInt("source", 0);
                        bundle.putInt("addType", position);
                        startActivityForResult(EditTeleprompterActivity.class, bundle, 1002);

                        dialog.dismiss();
                    }

                }).setOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String className = TrackTools.getPageId(TeleprompterListActivity.this);
                String pageName;
                if (className.contains("首页")) {
                    pageName = "首页-提词器-新增脚本";
                } else if (className.contains("场景")) {
                    pageName = "场景详情-提词器-新增脚本";
                } else {
                    pageName = "首页-提词器-新增脚本";
                }
                TrackTools.CustromTrackViewOnClick(mContext, pageName, "创建脚本-取消按钮", false);
            }
        }).setOnBottomDialogDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Closing the sheet uploads a quit record with the end time, pairing the start
                // record uploaded when the sheet was shown.
                TrackPointBean bean = null;
                String className = TrackTools.getPageId(TeleprompterListActivity.this);
                if (className.contains("首页")) {
                    bean = TrackingHelper.getInstance(TeleprompterListActivity.this).getUploadPageBean(className, "首页-提词器-新增脚本", null);
                } else if (className.contains("场景")) {
                    bean = TrackingHelper.getInstance(TeleprompterListActivity.this).getUploadPageBean(className, "场景详情-提词器-新增脚本", null);

                }
                if (TrackingHelper.getInstance(TeleprompterListActivity.this).getCurrentId() != null) {
                    bean.setRelevanceId(TrackingHelper.getInstance(TeleprompterListActivity.this).getCurrentId());
                }
                bean.setEndTime(Calendar.getInstance().getTimeInMillis());
                TrackingHelper.getInstance(TeleprompterListActivity.this).uploadQuitPageBean(bean);
            }
        });
        bottomSheet.addItem(R.mipmap.icon_manual_01, R.mipmap.add_bg_01, getString(R.string.manual_entry), getString(R.string.manual_entry_hint));
        bottomSheet.addItem(R.mipmap.icon_word_deal, R.mipmap.add_bg_02, getString(R.string.word_import), getString(R.string.word_import_hint));
        bottomSheet.addItem(R.mipmap.icon_img2, R.mipmap.add_bg_03, getString(R.string.image_recognition), getString(R.string.image_recognition_hint));
        bottomSheet.build().show();
        // After show(), a page record with the start time and, when available, the current
        // relevance id is uploaded for the sheet.
        String className = TrackTools.getPageId(TeleprompterListActivity.this);
        TrackPointBean bean = null;
        if (className.contains("首页")) {
            bean = TrackingHelper.getInstance(TeleprompterListActivity.this).getUploadPageBean(className, "首页-提词器-新增脚本", null);
        } else if (className.contains("场景")) {
            bean = TrackingHelper.getInstance(TeleprompterListActivity.this).getUploadPageBean(className, "场景详情-提词器-新增脚本", null);
        }
        if (TrackingHelper.getInstance(TeleprompterListActivity.this).getCurrentId() != null) {
            bean.setRelevanceId(TrackingHelper.getInstance(TeleprompterListActivity.this).getCurrentId());
        }
        bean.setStartTime(Calendar.getInstance().getTimeInMillis());
        TrackingHelper.getInstance(TeleprompterListActivity.this).uploadPageBean(bean);
    }

    /**
     * Kept as a field so the getArchivePageLiveData observer can fill the dialog that setArchive
     * opens; each setArchive call replaces it.
     */
    ArchiveDialog archiveDialog;

    /**
     * Entry positions depend on the row: for a folder 0 is rename and 1 is delete, and for a
     * script 0 is archive and 1 is delete.
     */
    private void showSimpleBottomDevices(TeleprompterListBean.DataBean.TeleprompterBean dataBean) {
        CustomQMUIBottomSheet.BottomListSheetBuilder bottomSheet;
        bottomSheet = new CustomQMUIBottomSheet.BottomListSheetBuilder(this);
        bottomSheet.setGravityCenter(false)
                .setSkinManager(QMUISkinManager.of("QMUINight", this))
                .setTitle(null)
                .setAddCancelBtn(true)
                .setAllowDrag(false)
                .setNeedRightMark(false)
                .setOnSheetItemClickListener(new CustomQMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(CustomQMUIBottomSheet dialog, View itemView, int position, String tag) {
                        if (position == 0) {
                            if (dataBean.isArchive()) {
                                setRename(getString(R.string.rename_sheet), dataBean,1);
                            } else {
                                setArchive(dataBean);
                            }
                        } else if (position == 1) {
                            String title = dataBean.title;
                            // The confirmation title is the start text, the row title and the end
                            // text joined in that order.
                            String dialogTitle = getString(R.string.dialog_delete_start) + title + getString(R.string.dialog_delete_end);
                            setDialog(dialogTitle, dataBean);

                        }
                        dialog.dismiss();
                    }

                });
        if (dataBean.isArchive()) {
            bottomSheet.addItem(R.mipmap.icon_edit_06, getString(R.string.rename_sheet));
            bottomSheet.addItem(R.mipmap.icon_delete, getString(R.string.delete_archive));

        } else {
            bottomSheet.addItem(R.mipmap.icon_folder_05, getString(R.string.file_archive));
            bottomSheet.addItem(R.mipmap.icon_delete, getString(R.string.delete_script));
        }
        bottomSheet.build().show();

    }

    private void setArchive(TeleprompterListBean.DataBean.TeleprompterBean dataBean) {
        // Requests the archive list (page 1, size 999) before showing the dialog; the result
        // reaches the dialog asynchronously through the observer in initData.
        mViewModel.getArchivePage(1,999);
        archiveDialog = new ArchiveDialog(this);
        archiveDialog.setSingle(false).setTitle("").setOnClickBottomListener(new ArchiveDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick(int position, String name) {
                if (position == 0) {
                    TrackTools.CustromTrackViewOnClick(TeleprompterListActivity.this, TrackTools.getPageId(TeleprompterListActivity.this),
                            TrackTools.getPageId(TeleprompterListActivity.this) + "-脚本归档-默认归档");
                } else {
                    TrackTools.CustromTrackViewOnClick(TeleprompterListActivity.this, TrackTools.getPageId(TeleprompterListActivity.this),
                            TrackTools.getPageId(TeleprompterListActivity.this) + "-脚本归档-自定义归档");
                }
                // The archive request sends the script id with an empty archiveId, so the folder
                // is identified by archiveName.
                Map scriptParams = new HashMap();
                scriptParams.put("scriptId", dataBean.getId());
                scriptParams.put("archiveId", "");
                // Position 0 uses a generated name: the number of custom archives plus one,
                // zero-padded below 10. With 3 archives, count is 4 and the name ends in "04";
                // with 12, count is 13 and it ends in "13".
                int count = archiveDialog.getMyCustomListSize() + 1;
                if (count < 10) {
                    scriptParams.put("archiveName", getString(R.string.custom_archiv_name) + "0" + count);

                } else {
                    scriptParams.put("archiveName", getString(R.string.custom_archiv_name) + count);
                }
                // Any other position replaces the generated name with the one the dialog returns.
                if (position != 0) {
                    scriptParams.put("archiveName", name);
                }
                mViewModel.scriptArchive(scriptParams);
                archiveDialog.dismiss();
            }

            @Override
            public void onNegtiveClick() {
                archiveDialog.dismiss();
            }
        }).show();
    }

    private void setDialog(String title, TeleprompterListBean.DataBean.TeleprompterBean bean) {
        // Confirming closes the dialog first, then deletes either an archive or a script by id;
        // the matching success observer shows a toast and reloads.
        CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setSingle(false)
                .setTitle(title)
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        commonDialog.dismiss();
                        if (bean.isArchive()){
                            mViewModel.deleteArchive(bean.getId());
                        }else {
                            mViewModel.deleteScript(bean.getId());
                        }

                    }

                    @Override
                    public void onNegativeClick() {
                        commonDialog.dismiss();
                    }

                })
                .show();
    }

    private void setRename(String title, TeleprompterListBean.DataBean.TeleprompterBean bean,int renameType ) {
        // The dialog is pre-filled with the current title; an empty name shows a toast and leaves
        // the dialog open, and a non-empty one sends the id and new name through putArchive.
        RenameDialog renameDialog = new RenameDialog(this);
        String message = bean.title;
        renameDialog.setSingle(false).setTitle(title).setMessage(message).setOnClickBottomListener(new RenameDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick(String name) {
                Log.e("22","===setRename====name====="+name);
                if (!TextUtils.isEmpty(name)){
                    Map paramMap = new HashMap();
                    paramMap.put("id",bean.getId());
                    paramMap.put("name",name);
                    mViewModel.putArchive(paramMap);
                    renameDialog.dismiss();
                }else {
                    ToastUitl.showShort("文件夹名称不能为空");
                }



            }

            @Override
            public void onNegtiveClick() {
                renameDialog.dismiss();
            }
        }).show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                Bundle extras = data.getExtras();
                int editPosition = extras.getInt("editPosition");
                TeleprompterListBean.DataBean.TeleprompterBean bean = data.getParcelableExtra("telepromter");
                adapter.refreshAdapter(editPosition, bean);
            } else {
                initDate();
            }
        }
    }
}
