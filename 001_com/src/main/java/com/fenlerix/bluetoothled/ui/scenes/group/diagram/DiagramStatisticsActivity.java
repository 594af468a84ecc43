/*
 * Shows a landscape, full-screen, read-only summary of a diagram canvas whose data has already
 * been placed in the static DiagramStatisticsCanvasHolder. initData reads the canvas JSON, two
 * information texts and two image lists from that holder. It turns the canvas into categories with
 * DiagramStatisticsDataHelper and appends a fixed "other information" category. A tab strip is
 * built over those categories. Each tab tap updates currentTabIndex and calls refreshContentByTab,
 * which shows either that category's grouped list or the information panel. onDestroy clears the
 * holder, so it has to be filled again before the next launch.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmActivity;
import com.fenlerix.bluetoothled.databinding.ActivityDiagramStatisticsBinding;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.adapter.DiagramPicAddAdapter;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.adapter.DiagramStatisticsParentAdapter;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.bean.DiagramCanvasElementJsonBean;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.bean.DiagramPicBean;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.bean.DiagramStatisticsCategoryBean;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.bean.DiagramStatisticsGroupBean;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils.DiagramCanvasImageHelper;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils.DiagramCanvasSnapshotHelper;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils.DiagramStatisticsCanvasHolder;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils.DiagramStatisticsDataHelper;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.model.DiagramViewModel;
import com.fenlerix.bluetoothled.util.LanguageUtils;
import com.fenlerix.bluetoothled.util.StringUtil;
import com.fenlerix.bluetoothled.util.showimg.ShowBigImage;
import com.fenlerix.bluetoothled.util.view.GridSpaceItemDecoration;
import com.fenlerix.bluetoothled.util.view.HorizontalSpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import skin.support.widget.SkinCompatTextView;

public class DiagramStatisticsActivity extends BaseMvvmActivity<ActivityDiagramStatisticsBinding, DiagramViewModel> implements View.OnClickListener {
    /**
     * Tab source shared by the navigator adapter and refreshContentByTab; initData replaces this
     * empty list with the built categories plus the trailing information category.
     */
    private List<DiagramStatisticsCategoryBean> categoryList = new ArrayList<>();
    private DiagramStatisticsParentAdapter diagramStatisticsParentAdapter;
    /**
     * Index into categoryList of the selected tab; tab views compare against it for their initial
     * styling, and taps only trigger a refresh when it changes.
     */
    private int currentTabIndex;
    /**
     * Two read-only image strips, one per information section; both are created in initView and
     * filled in bindInformationView, so initView has to run before initData.
     */
    private DiagramPicAddAdapter informationImg1Adapter;
    private DiagramPicAddAdapter informationImg2Adapter;

    /**
     * Starts the screen with no extras; all of its data comes from DiagramStatisticsCanvasHolder,
     * so callers fill the holder first.
     */
    public static void enterThis(Context context) {
        context.startActivity(new Intent(context, DiagramStatisticsActivity.class));
    }

    @Override
    public int screenOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    protected int initLayoutId() {
        // The full-screen flag is set here, before the layout id is handed back to the base class,
        // so the window is already full screen when the content is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_diagram_statistics;
    }

    @Override
    public DiagramViewModel initViewModel() {
        return new DiagramViewModel(mContext);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mDataBinding.ivLeftView.setOnClickListener(this);

        // Created with no data; refreshContentByTab later feeds it the groups of the selected
        // category.
        diagramStatisticsParentAdapter = new DiagramStatisticsParentAdapter(mContext, null);
        // Column count 1 with a 20dp gap, which spaces the vertical list of group cards.
        mDataBinding.diagramStatisticsList.addItemDecoration(new GridSpaceItemDecoration(1,
                Utils.dip2px(mContext, 20), 0));
        mDataBinding.diagramStatisticsList.setLayoutManager(new LinearLayoutManager(mContext));
        mDataBinding.diagramStatisticsList.setAdapter(diagramStatisticsParentAdapter);

        // The trailing 1 and 2 passed to the two adapters tell the first and second information
        // strips apart; readOnly is set right after construction.
        informationImg1Adapter = new DiagramPicAddAdapter(mContext, R.layout.diagram_pic_add_item, 1);
        informationImg1Adapter.setReadOnly(true);
        mDataBinding.diagramStatisticsInformation1Recycler.addItemDecoration(new HorizontalSpaceItemDecoration(0,
                Utils.dip2px(mContext, 14)));
        mDataBinding.diagramStatisticsInformation1Recycler.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        mDataBinding.diagramStatisticsInformation1Recycler.setAdapter(informationImg1Adapter);
        informationImg1Adapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener<DiagramPicBean>() {
            @Override
            public void onItemClick(BaseViewHolder holder, int pos, DiagramPicBean diagramPicBean, Object object) {
                // Builds the full-size image address from the bean's type and path; the branches
                // below apply the same rule as the second strip's listener.
                String imagePath = diagramPicBean.getUrl();
                String currentUrl;
                // Type 1 marks names taken from the URL list, and any path that isNetworkImagePath
                // accepts is treated the same way.
                if (diagramPicBean.getImageType() == 1 || DiagramCanvasImageHelper.isNetworkImagePath(diagramPicBean.getUrl())) {
                    // A type 1 name that is not already a network path gets the base string from
                    // ApiConstants.follow as a prefix. For example, a type 1 bean holding a
                    // relative name is prefixed, while a type 1 bean holding a full network path
                    // is shown unchanged.
                    if (!DiagramCanvasImageHelper.isNetworkImagePath(diagramPicBean.getUrl())) {
                        currentUrl = com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://images.example/imgs/") + diagramPicBean.getUrl();
                    } else {
                        currentUrl = imagePath;
                    }
                } else {
                    // Type 0 entries from the local path list are passed to the viewer as they
                    // are.
                    currentUrl = imagePath;
                }
                ShowBigImage.showBigImage(DiagramStatisticsActivity.this, currentUrl);
            }

            // Long presses do nothing on this read-only screen.
            @Override
            public void onItemLongClick(BaseViewHolder holder, int pos, DiagramPicBean diagramPicBean, Object object) {

            }
        });

        informationImg2Adapter = new DiagramPicAddAdapter(mContext, R.layout.diagram_pic_add_item, 2);
        informationImg2Adapter.setReadOnly(true);
        mDataBinding.diagramStatisticsInformation2Recycler.addItemDecoration(new HorizontalSpaceItemDecoration(0,
                Utils.dip2px(mContext, 14)));
        mDataBinding.diagramStatisticsInformation2Recycler.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        mDataBinding.diagramStatisticsInformation2Recycler.setAdapter(informationImg2Adapter);
        // Same full-size viewing rule as the first strip, applied to the second information
        // section's images.
        informationImg2Adapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener<DiagramPicBean>() {
            @Override
            public void onItemClick(BaseViewHolder holder, int pos, DiagramPicBean diagramPicBean, Object object) {
                String imagePath = diagramPicBean.getUrl();
                String currentUrl;
                if (diagramPicBean.getImageType() == 1 || DiagramCanvasImageHelper.isNetworkImagePath(diagramPicBean.getUrl())) {
                    if (!DiagramCanvasImageHelper.isNetworkImagePath(diagramPicBean.getUrl())) {
                        currentUrl = com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://images.example/imgs/") + diagramPicBean.getUrl();
                    } else {
                        currentUrl = imagePath;
                    }
                } else {
                    currentUrl = imagePath;
                }
                ShowBigImage.showBigImage(DiagramStatisticsActivity.this, currentUrl);
            }

            @Override
            public void onItemLongClick(BaseViewHolder holder, int pos, DiagramPicBean diagramPicBean, Object object) {

            }
        });
    }

    @Override
    protected void initData() {
        setTitleName(R.string.scenesDiagram28);
        // The canvas JSON is parsed once here and only used to derive categoryList; tab and list
        // content are never rebuilt from it afterwards.
        DiagramCanvasElementJsonBean canvasElementJsonBean = DiagramCanvasSnapshotHelper.fromJson(DiagramStatisticsCanvasHolder.getCanvasJson());
        categoryList = DiagramStatisticsDataHelper.buildCategories(mContext, canvasElementJsonBean);
        String informationContent1 = DiagramStatisticsCanvasHolder.getInformationContent1();
        String informationContent2 = DiagramStatisticsCanvasHolder.getInformationContent2();
        String informationImgsPath1 = DiagramStatisticsCanvasHolder.getsInformationImgsPath1();
        String informationImgsPath2 = DiagramStatisticsCanvasHolder.getsInformationImgsPath2();
        String informationImgsUrl1 = DiagramStatisticsCanvasHolder.getsInformationImgsUrl1();
        String informationImgsUrl2 = DiagramStatisticsCanvasHolder.getsInformationImgsUrl2();

        // The information panel is added as the last category, so it is always the final tab,
        // after whatever DiagramStatisticsDataHelper produced. Its key, not its position, is what
        // refreshContentByTab checks.
        DiagramStatisticsCategoryBean categoryStatisticsBean = new DiagramStatisticsCategoryBean();
        categoryStatisticsBean.setCategoryKey("其他信息");
        categoryStatisticsBean.setCategoryTitle("其他信息");
        // An empty group list keeps the bean consistent with the other categories, though this tab
        // never fills the list adapter.
        categoryStatisticsBean.setGroups(new ArrayList<>());
        categoryList.add(categoryStatisticsBean);

        bindInformationView(informationContent1, informationContent2, informationImgsPath1,
                informationImgsPath2, informationImgsUrl1, informationImgsUrl2);
        // Tabs start on index 0. The navigator has to be built after categoryList is complete,
        // because getCount reads the list size.
        mDataBinding.diagramStatisticsTab.setVisibility(View.VISIBLE);
        currentTabIndex = 0;
        initMagicIndicator();
        refreshContentByTab();
    }

    /**
     * Fills both information sections. For each section, local paths take priority over URLs: if
     * imgs1 is non-blank, imgsUrl1 is ignored. Null texts become empty strings.
     */
    private void bindInformationView(String content1, String content2,
                                     String imgs1, String imgs2,
                                     String imgsUrl1, String imgsUrl2) {
        mDataBinding.diagramStatisticsInformation1Tv.setText(content1 == null ? "" : content1);
        mDataBinding.diagramStatisticsInformation2Tv.setText(content2 == null ? "" : content2);

        if (!StringUtil.isBlank(imgs1)) {
            // Beans from local paths get type 0 and beans from URLs get type 1; the click
            // listeners use that type to decide whether to prefix a base address.
            informationImg1Adapter.refreshAdapter(buildReadOnlyPicBeans(imgs1, 0));
        } else if (!StringUtil.isBlank(imgsUrl1)) {
            informationImg1Adapter.refreshAdapter(buildReadOnlyPicBeans(imgsUrl1, 1));
        } else {
            informationImg1Adapter.refreshAdapter(new ArrayList<>());
        }
        // Label shows the loaded image count over a fixed 3; with two comma-separated paths it
        // reads, for example, the section title followed by (2/3).
        mDataBinding.diagramStatisticsInformationImg1Tv.setText(getString(R.string.scenesDiagram26) + "（" +
                informationImg1Adapter.getDataList().size() + "/3）");

        if (!StringUtil.isBlank(imgs2)) {
            informationImg2Adapter.refreshAdapter(buildReadOnlyPicBeans(imgs2, 0));
        } else if (!StringUtil.isBlank(imgsUrl2)) {
            informationImg2Adapter.refreshAdapter(buildReadOnlyPicBeans(imgsUrl2, 1));
        } else {
            informationImg2Adapter.refreshAdapter(new ArrayList<>());
        }
        mDataBinding.diagramStatisticsInformationImg2Tv.setText(getString(R.string.scenesDiagram27) + "（" +
                informationImg2Adapter.getDataList().size() + "/3）");
    }

    /**
     * Splits a comma-joined list with DiagramCanvasImageHelper.splitComma and wraps each entry, in
     * order, as a bean of the given type; which entries survive (blank ones, for instance) depends
     * on splitComma.
     */
    private List<DiagramPicBean> buildReadOnlyPicBeans(String imageText, int imageType) {
        List<DiagramPicBean> picBeans = new ArrayList<>();
        List<String> imagePaths = DiagramCanvasImageHelper.splitComma(imageText);
        for (String imagePath : imagePaths) {
            picBeans.add(new DiagramPicBean(imagePath, imageType));
        }
        return picBeans;
    }

    /**
     * Builds the tab strip with MagicIndicator's CommonNavigator, using no ViewPager; selection is
     * driven by hand in the click listener below.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Skim-over is turned off, the library flag for whether titles react while a page is being
        // scrolled past.
        commonNavigator.setSkimOver(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return categoryList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                commonPagerTitleView.setContentView(R.layout.i_pager_title_layout2);
                final SkinCompatTextView tvTitle = commonPagerTitleView.findViewById(R.id.tv_i_page_title);
                final LinearLayout llTitle = commonPagerTitleView.findViewById(R.id.ll_i_page_title);
                String title = "";
                // Maps each known category title to a localized label. An unknown title leaves the
                // label empty, and a null title would throw, because switching on a null String
                // raises NullPointerException.
                switch (categoryList.get(index).getCategoryTitle()) {
                    case "轨迹线":
                        title = getLocalizedName("轨迹线", "Line", "軌跡線");
                        break;
                    case "文字":
                        title = getLocalizedName("文字", "Text", "文字");
                        break;
                    case "灯光附件":
                        title = getLocalizedName("灯光附件", "Lighting Accessories", "燈光附件");
                        break;
                    case "灯光道具":
                        title = getLocalizedName("灯光道具", "Lighting Gear", "燈光道具");
                        break;
                    case "布景道具":
                        title = getLocalizedName("布景道具", "Set Props", "布景道具");
                        break;
                    case "装饰道具":
                        title = getLocalizedName("装饰道具", "Decor Props", "裝飾道具");
                        break;
                    case "人物道具":
                        title = getLocalizedName("人物道具", "Character Props", "人物道具");
                        break;
                    case "摄影机":
                        title = getLocalizedName("摄影机", "Camera", "攝影機");
                        break;
                    case "其他信息":
                        title = getLocalizedName("其他信息", "Other information", "其他信息");
                        break;
                }
                tvTitle.setText(title);

                // The tab matching currentTabIndex is styled as selected when it is created, since
                // no selection callback has fired yet when the strip is first built.
                if (index == currentTabIndex) {
                    tvTitle.setSelected(true);
                    tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
                    llTitle.setSelected(true);
                }

                // Selection styling lives only in these callbacks: bold and selected when chosen,
                // normal otherwise. The library calls them after onPageSelected below.
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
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
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });

                commonPagerTitleView.setOnClickListener(v -> {
                    // Taps on the current tab are ignored. Otherwise the index is stored first,
                    // then the indicator is told about the new page so the titles restyle, then
                    // the content is swapped.
                    if (currentTabIndex != index) {
                        currentTabIndex = index;
                        (mDataBinding.diagramStatisticsTab).onPageSelected(index);
                        (mDataBinding.diagramStatisticsTab).onPageScrolled(index, 0f, 0);
                        refreshContentByTab();
                    }
                });

                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator is drawn under the titles; selection shows only through the title
                // styling.
                return null;
            }
        });
        mDataBinding.diagramStatisticsTab.setNavigator(commonNavigator);
    }

    /**
     * Picks which panel is visible for currentTabIndex, showing exactly one of the group list and
     * the information layout.
     */
    private void refreshContentByTab() {
        // An empty list or an out-of-range index hides both panels and empties the list adapter,
        // so stale groups from an earlier tab are not left behind.
        if (categoryList.isEmpty() || currentTabIndex >= categoryList.size()) {
            mDataBinding.diagramStatisticsList.setVisibility(View.GONE);
            mDataBinding.diagramStatisticsInformationLayout.setVisibility(View.GONE);
            diagramStatisticsParentAdapter.refreshAdapter(new ArrayList<>());
            return;
        }
        DiagramStatisticsCategoryBean categoryBean = categoryList.get(currentTabIndex);
        // The information tab only swaps visibility; its contents were bound once in
        // bindInformationView, and the list adapter keeps its previous data while hidden.
        if (TextUtils.equals(categoryBean.getCategoryKey(), "其他信息")) {
            mDataBinding.diagramStatisticsList.setVisibility(View.GONE);
            mDataBinding.diagramStatisticsInformationLayout.setVisibility(View.VISIBLE);
            return;
        }
        mDataBinding.diagramStatisticsList.setVisibility(View.VISIBLE);
        mDataBinding.diagramStatisticsInformationLayout.setVisibility(View.GONE);
        List<DiagramStatisticsGroupBean> diagramGroupBeans = categoryBean.getGroups();
        // A category with null groups is shown as an empty list instead of passing null to the
        // adapter.
        diagramStatisticsParentAdapter.refreshAdapter(diagramGroupBeans == null ? new ArrayList<>() : diagramGroupBeans);
    }

    @Override
    public void onClick(View v) {
        // Only the back view is handled; it closes the screen.
        switch (v.getId()) {
            case R.id.ivLeftView:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Chooses a label by the current app language code: zh and tw pick the simplified and
     * traditional Chinese forms, en picks English, and any other code falls back to simplified
     * Chinese. A null code would throw in the String switch.
     */
    private String getLocalizedName(String simplifiedChinese, String english, String traditionalChinese) {
        String currentLang = LanguageUtils.getCurrentLanguage();
        switch (currentLang) {
            case "zh":
                return simplifiedChinese;
            case "tw":
                return traditionalChinese;
            case "en":
                return english;
            default:
                return simplifiedChinese;
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the shared static canvas data before the base teardown runs; any later launch
        // must put data into the holder again before initData reads it.
        DiagramStatisticsCanvasHolder.clear();
        super.onDestroy();
    }
}
