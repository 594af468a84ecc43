/*
 * Shows a horizontal, paginated list of diagram templates, either system ones or the user's own,
 * lets the user pick one, and returns it to the caller as an activity result. selectData asks the
 * view model for a page. The list observer collects records into allBeans, and setKeyData pushes
 * either all of them or only those whose localized name contains the search text into the adapter.
 * Selection lives as a flag on the record objects, with at most one set at a time. On save, a
 * system template finishes at once; a user template is held in pendingApplyRecord until its custom
 * info response arrives.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.impl.RefreshFooterWrapper;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmActivity;
import com.fenlerix.bluetoothled.bean.BaseBean;
import com.fenlerix.bluetoothled.common.bean.diagram.DiagramListBean;
import com.fenlerix.bluetoothled.databinding.ActivityDiagramSelectBaseBinding;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.adapter.DiagramSelectBaseAdapter;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.model.DiagramViewModel;
import com.fenlerix.bluetoothled.util.LanguageUtils;
import com.fenlerix.bluetoothled.util.StringUtil;
import com.fenlerix.bluetoothled.util.logfile.FileUtils;
import com.fenlerix.bluetoothled.util.okdownload.DownloadManager;
import com.fenlerix.bluetoothled.util.view.HorizontalSpaceItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DiagramSelectBaseActivity extends BaseMvvmActivity<ActivityDiagramSelectBaseBinding, DiagramViewModel> implements View.OnClickListener {
    private DiagramSelectBaseAdapter diagramSelectBaseAdapter;

    /**
     * One-based page number. It is raised before each load-more request and lowered again when a
     * later page comes back empty, so the next pull asks for the same page again.
     */
    private int page = 1;
    /**
     * Every record loaded so far for the current tab, across pages; the adapter may be showing a
     * filtered subset of it.
     */
    private ArrayList<DiagramListBean.DataChild.RecordsChild> allBeans = new ArrayList<>();
    private DownloadManager downloadManager;
    private int selectType = 1;//1系统的，2自定义的
    /**
     * Current search text; when it is blank, no filter is applied.
     */
    private String keyWord;
    /**
     * Record waiting for its custom info response. It is cleared once the result intent is built,
     * so a save press is applied at most once.
     */
    private DiagramListBean.DataChild.RecordsChild pendingApplyRecord;

    public static void enterThis(Activity activity) {
        Intent intent = new Intent(activity, DiagramSelectBaseActivity.class);
        // Request code 1003 matches the result code set by both finish methods.
        activity.startActivityForResult(intent, 1003);
    }

    @Override
    protected int initLayoutId() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN//全屏
                , WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_diagram_select_base;
    }

    @Override
    public DiagramViewModel initViewModel() {
        return new DiagramViewModel(mContext);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initClick();
        initRefresh();
        initList();
        initHttpCall();
        initEdit();
    }

    private void initRefresh() {
        mDataBinding.refreshLayout.setFooterTriggerRate(1.0f);
        mDataBinding.refreshLayout.setEnableAutoLoadMore(false);//不自动加载
        mDataBinding.refreshLayout.setEnableOverScrollDrag(false);//关闭越界拖动
        mDataBinding.refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        // The width and height arguments -1 and -2 are the Android MATCH_PARENT and WRAP_CONTENT
        // layout values.
        mDataBinding.refreshLayout.setRefreshFooter(new RefreshFooterWrapper(new MaterialHeader(mContext)), -1, -2);
        mDataBinding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // A pull-up asks for the next page of whichever tab selectType currently names.
                page++;
                selectData();
            }
        });
    }

    private void initEdit() {
        mDataBinding.etScenesSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke re-filters records that are already loaded; no new request is
                // sent.
                keyWord = s.toString();
                setKeyData();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initHttpCall() {
        // A network error only stops the load-more spinner, so the footer does not stay stuck.
        mViewModel.netErre.observe(this, integer -> mDataBinding.refreshLayout.finishLoadMore());
        mViewModel.diagramListLiveData.observe(this, new Observer<DiagramListBean>() {
            @Override
            public void onChanged(DiagramListBean diagramListBean) {
                // The spinner is stopped on every response, including ones with a non-zero code.
                mDataBinding.refreshLayout.finishLoadMore();
                if (diagramListBean != null && diagramListBean.getCode() == 0) {
                    List<DiagramListBean.DataChild.RecordsChild> beans = diagramListBean.getData().getRecords();
                    // Page 1 (first load or tab switch) replaces the list, and later pages append
                    // to it. For example, if page 3 returns no records, page drops back to 2, so
                    // the next pull requests page 3 again.
                    if (page == 1) {
                        allBeans.clear();
                    } else {
                        if (beans.isEmpty()) {
                            page--;
                        }
                    }
                    allBeans.addAll(beans);
                    // Re-filtering makes the current search text apply to the newly loaded records
                    // too.
                    setKeyData();
                }
            }
        });
        mViewModel.diagramCustomInfoLiveData.observe(this, new Observer<BaseBean>() {
            @Override
            public void onChanged(BaseBean baseBean) {
                // A response is acted on only while a save is pending, because otherwise there is
                // no record to return.
                if (baseBean != null && baseBean.getCode() == 0 && pendingApplyRecord != null) {
                    finishWithUserTemplate(pendingApplyRecord, baseBean.getData());
                    pendingApplyRecord = null;
                }
            }
        });
    }

    private void initList() {
        // With no item animator, the per-row refreshes in the click handler redraw without change
        // animations.
        mDataBinding.diagramSelectRecycler.setItemAnimator(null);
        diagramSelectBaseAdapter = new DiagramSelectBaseAdapter(mContext, 1);
        // Adds 14dp of horizontal spacing between cards.
        mDataBinding.diagramSelectRecycler.addItemDecoration(new HorizontalSpaceItemDecoration(0, Utils.dip2px(mContext, 14)));
        mDataBinding.diagramSelectRecycler.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        mDataBinding.diagramSelectRecycler.setAdapter(diagramSelectBaseAdapter);
        diagramSelectBaseAdapter.setOnClickListener(new DiagramSelectBaseAdapter.OnClickListener() {
            @Override
            public void onClickItemCheck(View view, int position) {
                // Uses the adapter's own list, which may be filtered, because position indexes
                // that list and not allBeans.
                List<DiagramListBean.DataChild.RecordsChild> beans = diagramSelectBaseAdapter.getDataList();
                // antecedentPosi is the tapped row and rearPosi the previously selected one. If
                // row 2 is selected and row 5 is tapped, row 2 is cleared, row 5 is set, and both
                // are refreshed. Tapping row 5 again toggles it off and changes nothing else.
                int antecedentPosi = -1, rearPosi = -1;
                for (int i = 0; i < beans.size(); i++) {
                    DiagramListBean.DataChild.RecordsChild recordsChild = beans.get(i);
                    // Clearing every other selected row keeps the selection to one record.
                    if (recordsChild.isSelected() && i != position) {
                        recordsChild.setSelected(false);
                        rearPosi = i;
                    }
                    if (i == position) {//当前新选择的
                        recordsChild.setSelected(!recordsChild.isSelected());
                        antecedentPosi = i;
                    }
                }
                // Only the rows whose flag changed are rebound.
                if (antecedentPosi != -1) {
                    diagramSelectBaseAdapter.notifyItemChanged(antecedentPosi);
                }
                if (rearPosi != -1) {
                    diagramSelectBaseAdapter.notifyItemChanged(rearPosi);
                }
            }
        });
    }


    private void initClick() {
        mDataBinding.diagramSelectSystemTv.setOnClickListener(this);
        mDataBinding.diagramSelectMyTv.setOnClickListener(this);
        mDataBinding.saveTv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The screen always opens on the system tab.
        selectType = 1;
        selectData();
    }

    private void setKeyData() {
        // Filtering is a case-sensitive substring match on the name in the current app language.
        if (!StringUtil.isBlank(keyWord)) {
            ArrayList<DiagramListBean.DataChild.RecordsChild> newData = new ArrayList<>();
            for (DiagramListBean.DataChild.RecordsChild bean : allBeans) {
                String localizedName = getLocalizedName(
                        bean.getTemplateNameCn(), 
                        bean.getTemplateNameEn(), 
                        bean.getTemplateNameTw()
                );
                if (localizedName.contains(keyWord)) {
                    newData.add(bean);
                }
            }
            // The filtered list holds the same record objects, so a selection made before the
            // search text changed stays set on the record.
            diagramSelectBaseAdapter.refreshAdapter(newData);
        } else {
            diagramSelectBaseAdapter.refreshAdapter(allBeans);
        }
    }

    private void getListData(String ttype, String customTypeManagement, String customTypes) {
        mViewModel.getDiagramList(ttype, customTypeManagement, customTypes, page);
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public int screenOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Switching tabs resets page to 1, so the response replaces allBeans instead of appending
        // to it.
        if (i == R.id.diagramSelectSystemTv) {
            selectType = 1;
            page = 1;
            selectData();
        } else if (i == R.id.diagramSelectMyTv) {
            selectType = 2;
            page = 1;
            selectData();
        } else if (i == R.id.saveTv) {
            applySelectedTemplate();
        }
    }

    private void applySelectedTemplate() {
        // The selection is searched in the adapter's current list, so a record hidden by the
        // filter cannot be applied.
        DiagramListBean.DataChild.RecordsChild selectedRecord = getSelectedRecord();
        if (selectedRecord == null) {
            ToastUitl.showShort(getString(R.string.please_choose));
            return;
        }

        // Only ttype "1" takes the system path; any other value is treated as a user template.
        if (TextUtils.equals(selectedRecord.getTtype(), "1")) {
            // 系统模板：带背景图地址及本地缓存路径返回
            downloadBackgroundImageForApply(selectedRecord.getBackgroundImage(), selectedRecord);
        } else {
            // 用户模板：先取自定义信息，然后返回
            pendingApplyRecord = selectedRecord;
            // The result arrives through the diagramCustomInfoLiveData observer, which finishes
            // the activity.
            mViewModel.getDiagramCustomInfo(selectedRecord.getId());
        }
    }

    /**
     * Returns the first record flagged as selected, or null when none is selected or the adapter
     * has no list.
     */
    private DiagramListBean.DataChild.RecordsChild getSelectedRecord() {
        List<DiagramListBean.DataChild.RecordsChild> dataList = diagramSelectBaseAdapter.getDataList();
        if (dataList == null) return null;
        for (DiagramListBean.DataChild.RecordsChild recordsChild : dataList) {
            if (recordsChild.isSelected()) {
                return recordsChild;
            }
        }
        return null;
    }

    /** ttype == "1"：返回背景图 URL，以及已缓存到本地时的文件路径 */
    private void downloadBackgroundImageForApply(String backgroundImage, DiagramListBean.DataChild.RecordsChild record) {
        // A template without a background finishes with an empty URL and an empty path.
        if (StringUtil.isBlank(backgroundImage)) {
            finishWithSystemTemplate("", "", record);
            return;
        }

        File fileDir = FileUtils.getFilePath(mContext, "diagram/backgroundImage");
        // The cache file name is the URL with each "/" replaced by "_", for example "a/b/c.png"
        // becomes "a_b_c.png", inside the diagram/backgroundImage directory. The file is only
        // looked up here, not downloaded.
        String fileName = backgroundImage.replaceAll("/", "_");
        File file = new File(fileDir, fileName);
        // The path stays empty unless the cached copy exists as a regular file.
        String localPath = file.isFile() ? file.getAbsolutePath() : "";
        finishWithSystemTemplate(backgroundImage, localPath, record);
    }

    private void finishWithSystemTemplate(String bgUrl, String bgPath, DiagramListBean.DataChild.RecordsChild record) {
        Intent intent = new Intent();
        // applyType tells the caller which set of extras to read: bgPath for system templates,
        // json for user ones.
        intent.putExtra("applyType", "1");
        intent.putExtra("bgUrl", bgUrl != null ? bgUrl : "");
        intent.putExtra("bgPath", bgPath != null ? bgPath : "");
        putTemplateMetaExtras(intent, record);
        // The result code 1003 is the same value as the request code used in enterThis.
        setResult(1003, intent);
        finish();
    }

    /** ttype == "2"：返回 jsonValue，交给调用方应用 */
    private void finishWithUserTemplate(DiagramListBean.DataChild.RecordsChild record, String jsonValue) {
        // A null or empty response is replaced by "{}", so the caller always receives a JSON
        // object string.
        String json = TextUtils.isEmpty(jsonValue) ? "{}" : jsonValue;
        Intent intent = new Intent();
        intent.putExtra("applyType", "2");
        intent.putExtra("json", json);
        intent.putExtra("bgUrl", record.getBackgroundImage() != null ? record.getBackgroundImage() : "");
        putTemplateMetaExtras(intent, record);
        setResult(1003, intent);
        finish();
    }

    /** Attaches the localized template names, info and images to the result intent. */
    private void putTemplateMetaExtras(Intent intent, DiagramListBean.DataChild.RecordsChild record) {
        // Each text field is picked for the current app language with getLocalizedField.
        intent.putExtra("templateName", getLocalizedField(
                record.getTemplateNameCn(), record.getTemplateNameEn(), record.getTemplateNameTw()));
        intent.putExtra("templateInfo", getLocalizedField(
                record.getTemplateInfoCn(), record.getTemplateInfoEn(), record.getTemplateInfoTw()));
        // Null image fields become empty strings, so every extra the caller reads is present.
        intent.putExtra("templateImg", record.getTemplateImg() != null ? record.getTemplateImg() : "");
        intent.putExtra("effectImg", record.getEffectImg() != null ? record.getEffectImg() : "");
        intent.putExtra("informationContent1", getLocalizedField(
                record.getDescriptionCn(), record.getDescriptionEn(), record.getDescriptionTw()));
        intent.putExtra("informationContent2", getLocalizedField(
                record.getStepCn(), record.getStepEn(), record.getStepTw()));
        intent.putExtra("informationImgs1Url", record.getArrangeImgs() != null ? record.getArrangeImgs() : "");
        intent.putExtra("informationImgs2Url", record.getEffectImgs() != null ? record.getEffectImgs() : "");
    }

    /**
     * "tw" returns the tw text and "en" the en text; "zh" and any other language fall back to cn.
     */
    private String getLocalizedField(String cn, String en, String tw) {
        String lang = LanguageUtils.getCurrentLanguage();
        switch (lang) {
            case "tw": return tw;
            case "en": return en;
            case "zh":
            default:   return cn;
        }
    }

    private void selectData() {
        if (selectType == 1) {
            // The highlighted tab follows selectType, so the tabs and the loaded data always
            // match.
            mDataBinding.diagramSelectSystemTv.setSelected(true);
            mDataBinding.diagramSelectMyTv.setSelected(false);
            // The type management and custom type arguments are always passed empty here.
            getListData("1", "", "");
        } else {
            mDataBinding.diagramSelectSystemTv.setSelected(false);
            mDataBinding.diagramSelectMyTv.setSelected(true);
            getListData("2", "", "");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pauses any download and drops the reference when the screen is destroyed.
        if (downloadManager != null) {
            downloadManager.pauseDownload();
            downloadManager = null;
        }
    }

    /**
     * Uses the same language mapping as getLocalizedField; it supplies the names that the search
     * filter matches against.
     */
    private String getLocalizedName(String cn, String en, String tw) {
        String lang = LanguageUtils.getCurrentLanguage();
        switch (lang) {
            case "tw":
                return tw;
            case "en":
                return en;
            case "zh":
            default:
                return cn;
        }
    }
}
