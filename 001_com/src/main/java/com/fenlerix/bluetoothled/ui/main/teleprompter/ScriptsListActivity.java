/*
 * Shows the scripts inside one archive, named by the "archiveId" extra, as a list loaded 20 rows
 * per page, and lets the user search, add, edit, archive, rename and delete entries. User actions
 * call TeleprompterListViewModel, and the activity observes its LiveData replies in initData. Most
 * success replies call initDate, which resets to page 1 with no search key and reloads. The fields
 * current and searchKey are shared by the search box, pull-to-refresh and load-more, so later
 * pages reuse the last search. Results from the editor come back through onActivityResult, which
 * either patches one row or reloads.
 */
package com.fenlerix.bluetoothled.ui.main.teleprompter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.gyf.immersionbar.ImmersionBar;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.common.adapter.TeleprompterAdapter;
import com.fenlerix.bluetoothled.app.track.PageId;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmActivity;
import com.fenlerix.bluetoothled.bean.TeleprompterListBean;
import com.fenlerix.bluetoothled.databinding.ActivityScriptsListBinding;
import com.fenlerix.bluetoothled.ui.login.LoginActivity;
import com.fenlerix.bluetoothled.view.ArchiveDialog;
import com.fenlerix.bluetoothled.view.CommonDialog;
import com.fenlerix.bluetoothled.util.view.GridSpaceItemDecoration;
import com.fenlerix.bluetoothled.view.RenameDialog;
import com.fenlerix.bluetoothled.view.customdialog.CustomAddWordBottomSheet;
import com.fenlerix.bluetoothled.view.customdialog.CustomQMUIBottomSheet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Default page ID for tracking; onStart can set a more specific one from the caller's CLASS_NAME
 * extra.
 */
@PageId("提词器-文件夹")
public class ScriptsListActivity extends BaseMvvmActivity<ActivityScriptsListBinding, TeleprompterListViewModel> {

    private static final String TAG = "ScriptsListActivity";
    private TeleprompterAdapter adapter;
    /**
     * Created anew in setArchive and filled later by the getArchivePageLiveData observer when the
     * archive list arrives.
     */
    ArchiveDialog archiveDialog;
    /**
     * Rows gathered across pages: cleared by pull-to-refresh and by any page-1 reply, appended to
     * by each reply with data, then handed whole to the adapter.
     */
    private List<TeleprompterListBean.DataBean.TeleprompterBean> listBeans = new ArrayList<>();
    /**
     * 1-based page number of the last list request: load-more increments it, initDate and search
     * reset it to 1, and a load-more reply without data steps it back.
     */
    private int current = 1;
    /**
     * Read once in initView and sent with every list request and to the show and editor screens.
     */
    private String archiveId;
    /**
     * Keyword reused by load-more; set only when a non-empty search is submitted and cleared by
     * initDate.
     */
    private String searchKey = "";

    @Override
    protected void onStart() {
        // When CLASS_NAME contains one of two markers, the matching page ID is set before
        // super.onStart runs; with neither marker the annotation's ID is kept.
        if (getIntent().getExtras()!=null) {
            String PageName = getIntent().getExtras().getString("CLASS_NAME");
            if(PageName.contains("首页")){
                TrackTools.setPageId(this, "首页-提词器-文件夹");
            }else if (PageName.contains("场景")){
                TrackTools.setPageId(this, "场景详情-提词器-文件夹");
            }
        }
        super.onStart();
    }
    @Override
    public TeleprompterListViewModel initViewModel() {
        return new TeleprompterListViewModel(mContext);
    }

    @Override
    public void initView(Bundle bundle) {
        // ImmersionBar adjusts titleView so the title sits clear of the status bar.
        ImmersionBar.with(this)
                .titleBar(findViewById(R.id.titleView))
                .init();
        mDataBinding.cheil.titleView.setBackgroundResource(R.color.transparent);

        // INVISIBLE rather than GONE keeps the right-hand area's space in the title bar.
        llRight.setVisibility(View.INVISIBLE);

        adapter = new TeleprompterAdapter(this, R.layout.item_teleprompter, 1);
        // A grid with a span count of 1 lays the rows out as a single column, with 20dp of spacing
        // converted to pixels.
        mDataBinding.recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        mDataBinding.recyclerView.addItemDecoration(new GridSpaceItemDecoration(1, 0, Utils.dip2px(this, 20)));
        mDataBinding.recyclerView.setAdapter(adapter);
        // Must be read before initDate below, because the first list request sends it.
        archiveId = getIntent().getStringExtra("archiveId");
        TrackTools.setTag(mDataBinding.cheil.ivLeftView, "");

        initDate();
        setListeners();
    }

    @Override
    protected void initData() {
        // netErre carries the code of any failed request in the view model; code 5 blanks the
        // stored token_type and access_token, opens LoginActivity and finishes this screen.
        mViewModel.netErre.observe(this, integer -> {
            if (integer==5){
                EasySP.init(this).putString("token_type", "");
                EasySP.init(this).putString("access_token", "");
                startActivity(LoginActivity.class);
                finish();
            }
        });
        //保存到归档成功
        mViewModel.scriptArchiveLiveData.observe(this, bean -> {
            // A script that was archived leaves this list, so the list reloads from page 1.
            initDate();
        });
        //获取归档下的提词器
        mViewModel.scriptArchiveListLiveData.observe(this, bean -> {
            // A reply with null data finishes the refresh/load-more spinner and takes a load-more
            // page number back.
            if (bean.getData()!=null) {
                // Page 1 means a first load, refresh or search, so the old rows are cleared and
                // replaced; any later page is appended.
                if (current==1) {
                    mDataBinding.refreshLayout.finishRefresh();
                    listBeans.clear();
                }else
                    mDataBinding.refreshLayout.finishLoadMore();
                Log.e("TAG", "returnPresetList: ======body======="+bean.getData().toString());
                listBeans.addAll(bean.getData().getRecords());
                // 本页不足一页时不再加载更多
                if (bean.getData().getRecords().size()<20) {
                    mDataBinding.refreshLayout.setEnableLoadMore(false);
                } else {
                    mDataBinding.refreshLayout.setEnableLoadMore(true);
                }
                adapter.refreshAdapter(listBeans);
            } else if (current==1) {
                mDataBinding.refreshLayout.finishRefresh();
            } else {
                // Stepping back means the next load-more asks for the same page again instead of
                // skipping it.
                current--;
                mDataBinding.refreshLayout.finishLoadMore();
            }
        });
        //获取归档列表成功
        mViewModel.getArchivePageLiveData.observe(this, bean -> {
            if (bean.getData()!=null) {
                // The dialog built in setArchive gets the archive names; a reply with null data
                // leaves its list as it was.
                archiveDialog.setMyCustomList(bean.getData().getRecords());
            }
        });
        // A rename that the server accepted reloads the list so the new name shows.
        mViewModel.putArchiveLiveData.observe(this, bean -> {
            ToastUitl.showShort(getString(R.string.modify_succ));
            initDate();
        });
        //删除脚本
        mViewModel.deleteScriptLiveData.observe(this, bean -> {
            // Both delete observers reload from page 1 rather than removing one row, which keeps
            // paging in step with the server.
            ToastUitl.showShort(getString(R.string.toast_detele_succ));
            initDate();
        });
        mViewModel.deleteArchiveLiveData.observe(this, bean -> {
            ToastUitl.showShort(getString(R.string.toast_detele_succ));
            initDate();
        });
    }

    /**
     * Clears searchKey, so after any reload later load-more pages are fetched without the old
     * filter.
     */
    private void initDate() {
        current = 1;
        searchKey = "";
        // Page size 20 here, in the search and in load-more must match the threshold in the list
        // observer.
        mViewModel.scriptArchiveList(archiveId, current, 20, "");
    }

    private void setListeners() {
        mDataBinding.ivAddWord.setOnClickListener(v -> {
            showAddBottomSheetList();
        });

        mDataBinding.cheil.etScenesSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action runs a query; a blank key keeps the current list and
                // searchKey. Returning false leaves the event unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Utils.hintSoftInputFormWindow(mDataBinding.cheil.etScenesSearch);
                    String key = mDataBinding.cheil.etScenesSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(key)) {
                        current = 1;
                        searchKey = key;
                        // listBeans is not cleared here; the page-1 reply clears it before adding
                        // the results.
                        mViewModel.scriptArchiveList(archiveId, current, 20, key);
                    }
                }
                return false;
            }
        });

        adapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener<TeleprompterListBean.DataBean.TeleprompterBean>() {
            @Override
            public void onItemClick(BaseViewHolder holder, int position, TeleprompterListBean.DataBean.TeleprompterBean item, Object extra) {
                // The item, archiveId and the caller's parentPageId are passed on to
                // ShowTeleprompterActivity.
                Bundle bundle = new Bundle();
                bundle.putString("archiveId", archiveId);
                bundle.putParcelable("telepromter", item);
                bundle.putString("parentPageId", getIntent().getStringExtra("parentPageId"));
                startActivity(ShowTeleprompterActivity.class, bundle);
            }

            @Override
            public void onItemLongClick(BaseViewHolder holder, int position, TeleprompterListBean.DataBean.TeleprompterBean item, Object extra) {

            }
        });

        // Opens the editor with type 1 and the row position under request 1001, so
        // onActivityResult replaces only that row.
        adapter.setOnClickItemEdit((position, bean) -> {
            Bundle bundle = new Bundle();
            bundle.putParcelable("telepromter", bean);
            bundle.putInt("type", 1);
            bundle.putInt("source", 1);
            bundle.putInt("editPosition", position);
            startActivityForResult(EditTeleprompterActivity.class, bundle, 1001);
        });

        // Opens the actions sheet for that row.
        adapter.setOnClickItemBrowse((position, bean) -> {
            showSimpleBottomDevices(bean);
        });

        mDataBinding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            // The page-1 reply clears the list again; this clear empties it at once. Refresh also
            // drops any search key.
            listBeans.clear();
            initDate();
        });
        mDataBinding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The page number is raised before the request; the list observer lowers it again if
            // the reply has no data.
            current++;
            mViewModel.scriptArchiveList(archiveId, current, 20, searchKey);
        });
    }

    // 新建脚本面板
    private void showAddBottomSheetList() {
        // Each item's position becomes addType, in the order of the addItem calls below, so
        // reordering them changes what the editor is asked to do. Request 1002 makes
        // onActivityResult reload the list.
        CustomAddWordBottomSheet.BottomListSheetBuilder builder = new CustomAddWordBottomSheet.BottomListSheetBuilder(mContext);
        builder.setGravityCenter(true)
                .setSkinManager(QMUISkinManager.defaultInstance(mContext))
                .setTitle(null)
                .setAddCancelBtn(true)
                .setAllowDrag(false)
                .setNeedRightMark(false)
                .setOnSheetItemClickListener(new CustomAddWordBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(CustomQMUIBottomSheet dialog, View itemView, int position, String tag) {
                        Bundle bundle = new Bundle();
                        bundle.putString("archiveId", archiveId);
                        bundle.putInt("type", 0);
                        bundle.putInt("source", 1);
                        bundle.putInt("addType", position);
                        startActivityForResult(EditTeleprompterActivity.class, bundle, 1002);
                        dialog.dismiss();
                    }
                });

        builder.addItem(R.mipmap.icon_manual_01, R.mipmap.add_bg_01,getString(R.string.manual_entry), getString(R.string.manual_entry_hint));
        builder.addItem(R.mipmap.icon_word_deal,R.mipmap.add_bg_02, getString(R.string.word_import), getString(R.string.word_import_hint));
        builder.addItem(R.mipmap.icon_img2,R.mipmap.add_bg_03, getString(R.string.image_recognition), getString(R.string.image_recognition_hint));

        builder.build().show();
    }

    // 更多操作面板
    private void showSimpleBottomDevices(TeleprompterListBean.DataBean.TeleprompterBean dataBean) {
        // The two items depend on isArchive. For an archive, position 0 renames and position 1
        // deletes. For a script, position 0 archives and position 1 deletes.
        CustomQMUIBottomSheet.BottomListSheetBuilder builder = new CustomQMUIBottomSheet.BottomListSheetBuilder(this);
        builder.setGravityCenter(false)
                .setSkinManager(QMUISkinManager.of("QMUINight", this))
                .setTitle(null)
                .setAddCancelBtn(true)
                .setAllowDrag(false)
                .setNeedRightMark(false)
                .setOnSheetItemClickListener(new CustomQMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(CustomQMUIBottomSheet dialog, View itemView, int position, String tag) {
                        // Positions follow the addItem order below; both branches put the rename
                        // or archive item first and the delete item second.
                        if (position == 0){
                            if (dataBean.isArchive()){
                                setRename(getString(R.string.rename_sheet),dataBean,1);
                            } else {
                                setArchive(dataBean);
                            }
                        } else if (position == 1){
                            String text = dataBean.title;
                            // The prompt is built as start string + title + end string.
                            String message = getString(R.string.dialog_delete_start)+text+getString(R.string.dialog_delete_end);
                            setDialog(message,dataBean);
                        }
                        // The sheet closes after either choice; the rename, archive or confirm
                        // dialog opened above stays on screen.
                        dialog.dismiss();
                    }
                });

        if (dataBean.isArchive()) {
            builder.addItem(R.mipmap.icon_edit_06, getString(R.string.rename_sheet));
            builder.addItem(R.mipmap.icon_delete, getString(R.string.delete_archive));
        } else {
            builder.addItem(R.mipmap.icon_folder_05, getString(R.string.file_archive));
            builder.addItem(R.mipmap.icon_delete, getString(R.string.delete_script));
        }
        builder.build().show();
    }

    private void setArchive(TeleprompterListBean.DataBean.TeleprompterBean dataBean) {
        // Asks for up to 999 archives in one page; the reply reaches archiveDialog through the
        // getArchivePageLiveData observer.
        mViewModel.getArchivePage(1,999);

        archiveDialog = new ArchiveDialog(ScriptsListActivity.this);
        archiveDialog.setSingle(false)
                .setTitle("")
                .setOnClickBottomListener(new ArchiveDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick(int choosePosition,String customName) {
                        // The request always carries an empty archiveId, and the archive is
                        // identified only by archiveName.
                        Map<String, Object> map = new HashMap<>();
                        map.put("scriptId", dataBean.getId());
                        map.put("archiveId", "");
                        // For choosePosition 0 the default name is the resource string plus the
                        // archive count + 1 padded to two digits: 3 archives give "…04" and 12
                        // give "…13". Any other choice replaces it with customName.
                        int size = archiveDialog.getMyCustomListSize()+1;
                        if (size < 10){
                            map.put("archiveName", getString(R.string.custom_archiv_name) + "0" + (size));
                        } else {
                            map.put("archiveName", getString(R.string.custom_archiv_name) + (size));
                        }
                        if (choosePosition != 0)
                            map.put("archiveName", customName);
                        // Success fires scriptArchiveLiveData, which reloads the list.
                        mViewModel.scriptArchive(map);
                        archiveDialog.dismiss();
                    }

                    @Override
                    public void onNegtiveClick() {
                        archiveDialog.dismiss();
                    }
                }).show();
    }

    /**
     * Asks for confirmation, then deletes either an archive or a script by id, depending on
     * isArchive; each delete has its own success observer, and both reload.
     */
    private void setDialog(String title, TeleprompterListBean.DataBean.TeleprompterBean bean){
        CommonDialog commonDialog = new CommonDialog(ScriptsListActivity.this);
        commonDialog.setSingle(false).setTitle(title).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                // Closes the dialog first. The list reloads only when the delete reports success.
                commonDialog.dismiss();
                if (bean.isArchive())
                    mViewModel.deleteArchive(bean.getId());
                else
                    mViewModel.deleteScript(bean.getId());
            }

            @Override
            public void onNegativeClick() {
                commonDialog.dismiss();
            }
        }).show();
    }

    /**
     * Only type 1 is passed from this screen; both types send id and name through putArchive.
     */
    private void setRename(String title, TeleprompterListBean.DataBean.TeleprompterBean bean, int type){
        RenameDialog renameDialog = new RenameDialog(ScriptsListActivity.this);

        int dialogType= 0;
        String message = "";
        // Type 0 opens the dialog as type 5 and type 1 as type 3. Either way an empty name is
        // refused and the new name is sent to the server; the list reloads when it is saved.
        if (type == 0){
            dialogType= 5;
            message = bean.title;
        } else if (type == 1){
            dialogType= 3;
            message = bean.title;
        }

        renameDialog.setSingle(false).setType(dialogType).setTitle(title).setMessage(message).setOnClickBottomListener(new RenameDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick(String name) {
                Log.e("22", "===setRename===="+"name====="+name);
                Map<String,Object> map = new HashMap<>();
                map.put("id", bean.getId());
                map.put("name", name);
                if (type == 0){
                    if (!TextUtils.isEmpty(name)){
                        mViewModel.putArchive(map);
                        renameDialog.dismiss();
                    } else {
                        // The dialog stays open after the toast, so the user can type a name
                        // again.
                        ToastUitl.showShort(getString(R.string.null_folder_hint));
                    }
                } else if (type == 1){
                    if (!TextUtils.isEmpty(name)){
                        mViewModel.putArchive(map);
                        renameDialog.dismiss();
                    } else {
                        ToastUitl.showShort(getString(R.string.null_folder_hint));
                    }
                }
            }

            @Override
            public void onNegtiveClick() {
                renameDialog.dismiss();
            }
        }).show();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_scripts_list;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The editor returns 200 for an edit and RESULT_OK for a new script. Request 1001 replaces
        // a single row at editPosition; any other request code (1002, a new script) reloads from
        // page 1.
        if (resultCode == 200 || resultCode == RESULT_OK) {
            if (requestCode == 1001){
                // The position and the updated bean are both read back from the result intent, not
                // from this screen's own state.
                Bundle extras = data.getExtras();
                int editPosition = extras.getInt("editPosition");
                TeleprompterListBean.DataBean.TeleprompterBean telepromterBean = data.getParcelableExtra("telepromter");
                // 刷新更新后的数据
                adapter.refreshAdapter(editPosition, telepromterBean);
            } else {
                initDate();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
