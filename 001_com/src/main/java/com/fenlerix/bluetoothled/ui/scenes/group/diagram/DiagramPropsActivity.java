/*
 * Lets the user pick one diagram prop from a category chosen by the caller's type code, and
 * returns that prop to the caller. The screen reads the type, then builds a five-column grid and
 * observes two LiveData streams. Next it maps the type to a title and a Chinese category name
 * before asking the view model for the top-level prop tree. When that tree arrives, the entry
 * whose Chinese name matches is shown in one of two ways: if it has folders, a tab bar fetches
 * each folder's props on demand; otherwise its props are converted and shown directly. Tapping a
 * prop gives single selection and starts caching its image. Saving waits for that cache, then
 * returns the local path, URL, category and name.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmActivity;
import com.fenlerix.bluetoothled.common.bean.diagram.DiagramPropsBean;
import com.fenlerix.bluetoothled.common.bean.diagram.DiagramPropsChildBean;
import com.fenlerix.bluetoothled.databinding.ActivityDiagramPropsBinding;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.adapter.DiagramPropsAdapter;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils.DiagramCanvasImageLoader;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.model.DiagramViewModel;
import com.fenlerix.bluetoothled.util.LanguageUtils;
import com.fenlerix.bluetoothled.util.StringUtil;
import com.fenlerix.bluetoothled.util.view.GridSpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import skin.support.widget.SkinCompatTextView;

public class DiagramPropsActivity extends BaseMvvmActivity<ActivityDiagramPropsBinding, DiagramViewModel> implements View.OnClickListener {

    private DiagramPropsAdapter mPropsAdapter;
    /**
     * Folder list shared by the tab adapter and requestChildData; its positions are the tab
     * indices.
     */
    private List<DiagramPropsBean.DataChild.FoldersChild> mFoldersList = new ArrayList<>();
    /**
     * Index of the highlighted tab, used to bold the initial title and to ignore taps on the tab
     * already shown.
     */
    private int mCurrentFolderIndex = 0;
    /**
     * Stays null when the "type" extra is absent, in which case no branch in initData matches.
     */
    private String mType;// 类型 1：布景道具 2：装饰道具 3：人物道具 4：灯光道具 5：灯光附件 6：摄影机

    /**
     * Chinese category name; it is the key that selects the matching top-level entry and is sent
     * back as "propType". It stays empty when the type code is unknown.
     */
    String propNameCn = "";
    /**
     * Empty until a grid item is tapped; onClick refuses to save while it is blank.
     */
    private String selectPathUrl = "";
    /**
     * Set together with selectPathUrl on tap; supplies the id and localized name for the result.
     */
    private DiagramPropsChildBean.DataChild selectPropData = null;

    /**
     * Request code 1001; callImgData also answers with result code 1001, so the caller can match
     * on either.
     */
    public static void enterThis(Activity activity, String mType) {
        Intent intent = new Intent(activity, DiagramPropsActivity.class);
        intent.putExtra("type", mType);
        activity.startActivityForResult(intent, 1001);
    }

    @Override
    public int screenOrientation() {
        return 0;
    }

    @Override
    protected int initLayoutId() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_diagram_props;
    }

    @Override
    public DiagramViewModel initViewModel() {
        return new DiagramViewModel(mContext);
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // Read here so initData can later map it to a title and category name.
        mType = getIntent().getStringExtra("type");
        // 设置点击事件
        initClick();
        //初始化道具列表
        initList();
        // 监听网络数据
        initHttpDataCall();
    }

    private void initClick() {
        mDataBinding.saveSelectLayout.setOnClickListener(this);
    }

    private void initList() {
        // The column count 5 must match the span count given to GridSpaceItemDecoration, or the
        // spacing is computed for the wrong number of columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 5);
        mDataBinding.diagramPropsList.setLayoutManager(gridLayoutManager);
        // 添加间距装饰器
        int horizontalSpacing = Utils.dip2px(mContext, 14);
        int verticalSpacing = Utils.dip2px(mContext, 14);
        mDataBinding.diagramPropsList.addItemDecoration(new GridSpaceItemDecoration(5, horizontalSpacing, verticalSpacing));

        // Starts with no data; refreshAdapter fills it from either the folder response or the
        // converted direct props.
        mPropsAdapter = new DiagramPropsAdapter(mContext, null);
        // Without an item animator, the two notifyItemChanged calls below redraw the old and new
        // rows without a change animation.
        mDataBinding.diagramPropsList.setItemAnimator(null);
        mDataBinding.diagramPropsList.setAdapter(mPropsAdapter);
        mPropsAdapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener<DiagramPropsChildBean.DataChild>() {
            @Override
            public void onItemClick(BaseViewHolder holder, int position, DiagramPropsChildBean.DataChild dataBean, Object extra) {
                // Single-selection pass: with item 2 selected and item 4 tapped, the loop clears 2
                // (oldIndex=2) and selects 4 (newIndex=4), and only those two rows are refreshed.
                // Tapping the already selected item leaves oldIndex at -1 and re-selects it.
                List<DiagramPropsChildBean.DataChild> dataList = mPropsAdapter.getDataList();
                int oldIndex = -1;
                int newIndex = -1;

                // 遍历列表，更新选中状态
                for (int i = 0; i < dataList.size(); i++) {
                    DiagramPropsChildBean.DataChild item = dataList.get(i);
                    if (item.isSelected() && i != position) {
                        item.setSelected(false);
                        oldIndex = i;
                    } else if (i == position) {
                        selectPathUrl = item.getPropImg();
                        selectPropData = item;
                        item.setSelected(true);
                        newIndex = i;

                        // 点击道具后静默预缓存资源
                        DiagramCanvasImageLoader.ensureElementCached(
                                mContext,
                                selectPathUrl,
                                propNameCn,
                                null);
                    }
                }
                // 刷新 RecyclerView
                if (oldIndex != -1) {
                    mPropsAdapter.notifyItemChanged(oldIndex);
                }
                if (newIndex != -1) {
                    mPropsAdapter.notifyItemChanged(newIndex);
                }
            }

            @Override
            public void onItemLongClick(BaseViewHolder holder, int position, DiagramPropsChildBean.DataChild dataBean, Object extra) {

            }
        });
    }

    @Override
    protected void initData() {
        String title = "";

        // Type codes "1" to "6" map to a localized title and a fixed Chinese name. Any other value
        // leaves both the title and propNameCn empty.
        if (TextUtils.equals(mType, "1")) {
            title = getLocalizedName("布景道具", "Set Props", "布景道具");
            propNameCn = "布景道具";
        } else if (TextUtils.equals(mType, "2")) {
            title = getLocalizedName("装饰道具", "Decor Props", "裝飾道具");
            propNameCn = "装饰道具";
        } else if (TextUtils.equals(mType, "3")) {
            title = getLocalizedName("人物道具", "Character Props", "人物道具");
            propNameCn = "人物道具";
        } else if (TextUtils.equals(mType, "4")) {
            title = getLocalizedName("灯光道具", "Lighting Gear", "燈光道具");
            propNameCn = "灯光道具";
        } else if (TextUtils.equals(mType, "5")) {
            title = getLocalizedName("灯光附件", "Lighting Accessories", "燈光附件");
            propNameCn = "灯光附件";
        } else if (TextUtils.equals(mType, "6")) {
            title = getLocalizedName("摄影机", "Camera", "攝影機");
            propNameCn = "摄影机";
        }
        setTitleName(title);

        // propNameCn must be assigned above before this response arrives, because
        // handleFirstLevelData filters by it.
        mViewModel.getDiagramPropsList();
    }

    // ============================ View.OnClickListener ====================

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only saveSelectLayout is registered with this listener in initClick.
        if (id == R.id.saveSelectLayout) {
            if (StringUtil.isBlank(selectPathUrl)) {
                ToastUitl.showShort(getString(R.string.please_choose));
                return;
            }

            // The dialog stays up until the cache callback runs; that callback closes it and hands
            // the local file path to callImgData.
            startProgressDialog();
            // 调用封装好的统一缓存工具
            DiagramCanvasImageLoader.ensureElementCached(mContext, selectPathUrl, propNameCn,
                    (localPath, width, height) -> {
                        stopProgressDialog();
                        callImgData(selectPathUrl, localPath);
                    });

        }
    }

    /**
     * Builds the result Intent and closes the screen. A null or empty local path is sent as "",
     * and the URL and category are always included.
     */
    private void callImgData(String url, String localPath) {
        Intent in = new Intent();
        in.putExtra("propFilePath", TextUtils.isEmpty(localPath) ? "" : localPath);
        in.putExtra("propUrl", url);
        in.putExtra("propType", propNameCn);
        // Adds the id and the name in the current language, taken from the selected prop's three
        // name fields.
        if (selectPropData != null) {
            in.putExtra("propId", selectPropData.getId());
            in.putExtra("viewName", getLocalizedName(selectPropData.getPropNameCn(), selectPropData.getPropNameEn(), selectPropData.getPropNameTw()));
        }

        setResult(1001, in);
        finish();
    }

    // ============================ 网络数据请求 ============================

    private void initHttpDataCall() {
        // 监听第一层文件夹数据
        mViewModel.diagramPropsLiveData.observe(this, diagramPropsBean -> {
            // Only a non-null response with code 0 and data is handled; anything else is silently
            // ignored and the grid stays as it was.
            if (diagramPropsBean != null && diagramPropsBean.getCode() == 0 && diagramPropsBean.getData() != null) {
                handleFirstLevelData(diagramPropsBean.getData());
            }
        });
        // 监听第二层数据
        mViewModel.diagramPropsChildLiveData.observe(this, new Observer<DiagramPropsChildBean>() {

            @Override
            public void onChanged(DiagramPropsChildBean diagramPropsChildBean) {
                // Each successful child response replaces the grid contents, so the latest folder
                // request decides what is shown.
                if (diagramPropsChildBean != null && diagramPropsChildBean.getCode() == 0) {
                    if (diagramPropsChildBean.getData() != null) {
                        mPropsAdapter.refreshAdapter(diagramPropsChildBean.getData());
                    }
                }
            }
        });
    }

    // ============================ 数据处理 ============================

    /**
     * 处理第一层数据
     */
    private void handleFirstLevelData(List<DiagramPropsBean.DataChild> allData) {
        // Only the first entry whose Chinese name equals propNameCn is used. If none matches, the
        // grid remains empty.
        for (DiagramPropsBean.DataChild item : allData) {
            if (!TextUtils.equals(item.getPropNameCn(), propNameCn)) {
                continue;
            }

            List<DiagramPropsBean.DataChild.FoldersChild> folders = item.getFolders();
            // A non-empty folder list wins over props; the entry's own props are used only when it
            // has no folders.
            if (folders != null && !folders.isEmpty()) {
                // 第二层有数据，显示标签栏，使用folders列表
                setupFoldersMode(folders);
                break;
            } else {
                // 第二层数据为空，使用props数据
                setupDirectMode(item.getProps());
                break;
            }
        }
    }

    /**
     * 第二层有数据：显示标签栏
     */
    private void setupFoldersMode(List<DiagramPropsBean.DataChild.FoldersChild> folders) {
        // Clearing first means a repeated top-level response replaces the tabs instead of
        // appending to them.
        mFoldersList.clear();
        mFoldersList.addAll(folders);

        // 显示标签栏
        mDataBinding.diagramPropsTab.setVisibility(View.VISIBLE);

        // 初始化标签栏适配器
        initMagicIndicator();

        // 加载第一个文件夹数据
        if (!mFoldersList.isEmpty()) {
            mCurrentFolderIndex = 0;
            // Shows the first folder's props right away, without waiting for a tab tap.
            requestChildData(0);
        }
    }

    /**
     * 第二层数据为空：隐藏标签栏，直接显示RecyclerView
     */
    private void setupDirectMode(List<DiagramPropsBean.DataChild.PropsChild> props) {
        // 隐藏标签栏
        mDataBinding.diagramPropsTab.setVisibility(View.GONE);

        // 直接使用props数据，不需要再次请求
        List<DiagramPropsChildBean.DataChild> propsChild = convertPropsToChildList(props);
        mPropsAdapter.refreshAdapter(propsChild);
    }

    /**
     * 将PropsChild转换为DataChild
     */
    private List<DiagramPropsChildBean.DataChild> convertPropsToChildList(List<DiagramPropsBean.DataChild.PropsChild> propsList) {
        // A null props list yields an empty list, so the grid is cleared rather than left with old
        // items.
        List<DiagramPropsChildBean.DataChild> result = new ArrayList<>();
        if (propsList != null) {
            for (DiagramPropsBean.DataChild.PropsChild props : propsList) {
                // Field-by-field copy into the grid's item type so both modes feed the same
                // adapter.
                DiagramPropsChildBean.DataChild dataChild = new DiagramPropsChildBean.DataChild();
                dataChild.setId(props.getId());
                dataChild.setPropNameCn(props.getPropNameCn());
                dataChild.setPropNameTw(props.getPropNameTw());
                dataChild.setPropNameEn(props.getPropNameEn());
                dataChild.setPropType(props.getPropType());
                dataChild.setPropLevel(props.getPropLevel());
                dataChild.setPid(props.getPid());
                dataChild.setPropImg(props.getPropImg());
                dataChild.setPropListImg(props.getPropListImg());
                dataChild.setPropState(props.getPropState());
                dataChild.setDelFlag(props.getDelFlag());
                result.add(dataChild);
            }
        }
        return result;
    }

    /**
     * 请求第二层列表数据
     */
    private void requestChildData(int position) {
        // Ignores out-of-range positions, such as a call when no folders were loaded.
        if (position < 0 || position >= mFoldersList.size()) {
            return;
        }

        DiagramPropsBean.DataChild.FoldersChild folder = mFoldersList.get(position);
        String folderId = folder.getId();

        // A folder with an empty id sends no request, so the previously shown props remain in the
        // grid.
        if (!TextUtils.isEmpty(folderId)) {
            // 调用接口获取第二层数据
            mViewModel.getDiagramPropsChildList(folderId);
        }
    }

    // ============================ 初始化标签栏 ============================

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // One tab per folder.
                return mFoldersList == null ? 0 : mFoldersList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                CommonPagerTitleView titleView = new CommonPagerTitleView(context);
                titleView.setContentView(R.layout.i_pager_title_layout2);
                SkinCompatTextView tvTitle = titleView.findViewById(R.id.tv_i_page_title);
                LinearLayout llTitle = titleView.findViewById(R.id.ll_i_page_title);

                DiagramPropsBean.DataChild.FoldersChild folder = mFoldersList.get(index);
                String title = getLocalizedName(folder.getPropNameCn(), folder.getPropNameEn(), folder.getPropNameTw());
                tvTitle.setText(title);
                // The initial highlight is applied here because the change listener below fires
                // only when the selection changes.
                if (index == mCurrentFolderIndex) {
                    tvTitle.setSelected(true);
                    tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
                    llTitle.setSelected(true);
                }

                titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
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

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean left) {
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean left) {
                    }
                });

                // There is no ViewPager behind the indicator, so a tap drives it by hand: the
                // selection callbacks run onSelected and onDeselected on the titles, the scroll
                // with offset 0 settles on the tapped tab, and then that folder's props are
                // requested.
                titleView.setOnClickListener(v -> {
                    if (mCurrentFolderIndex == index) {
                        return;
                    }
                    mCurrentFolderIndex = index;
                    mDataBinding.diagramPropsTab.onPageSelected(index);
                    mDataBinding.diagramPropsTab.onPageScrolled(index, 0f, 0);

                    requestChildData(index);
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null draws no indicator bar; selection is shown only through the title
                // styles.
                return null;
            }
        });

        mDataBinding.diagramPropsTab.setNavigator(commonNavigator);
    }

    /**
     * 根据当前语言环境返回对应的名称
     */
    private String getLocalizedName(String cnName, String enName, String twName) {
        // "en" gives the English name and "tw" the traditional Chinese name; "zh" and every other
        // value fall through to the simplified Chinese name.
        String currentLanguage = LanguageUtils.getCurrentLanguage();

        switch (currentLanguage) {
            case "en":
                return enName;
            case "tw":
                return twName;
            case "zh":
            default:
                return cnName;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
