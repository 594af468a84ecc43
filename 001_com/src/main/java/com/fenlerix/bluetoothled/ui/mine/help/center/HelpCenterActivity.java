/*
 * Help center home screen with a horizontal list of question categories and a vertical list of
 * common questions, both loaded through HelpCenterViewModel and both searchable in memory.
 * initView wires the two lists and fires one category request plus the first question page.
 * initData observes both LiveData results, appends each question page to commonList and keeps
 * requesting pages while they come back full. The search box filters classifyList and commonList
 * locally, and clearing it restores both full lists. Tapping a category opens ClassifyActivity
 * with its id and a language-specific title; tapping a question opens HelpDetailActivity.
 */
package com.fenlerix.bluetoothled.ui.mine.help.center;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.inputmethod.EditorInfo;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.adapter.ClassifyAdapter;
import com.fenlerix.bluetoothled.adapter.CommonAdapter;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.app.track.PageId;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmActivity;
import com.fenlerix.bluetoothled.bean.ClassifyBean;
import com.fenlerix.bluetoothled.bean.ProblemClassBean;
import com.fenlerix.bluetoothled.databinding.ActivityHelpCenterZBinding;
import com.fenlerix.bluetoothled.ui.login.LoginActivity;
import com.fenlerix.bluetoothled.ui.mine.help.ClassifyActivity;
import com.fenlerix.bluetoothled.ui.mine.help.detail.HelpDetailActivity;
import com.fenlerix.bluetoothled.util.Util;
import com.fenlerix.bluetoothled.view.GridItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 系统描述：帮助中心界面
 */
@PageId("我的-帮助中心")
public class HelpCenterActivity extends BaseMvvmActivity<ActivityHelpCenterZBinding, HelpCenterViewModel> {
    private ClassifyAdapter classifyAdapter;
    private CommonAdapter commonAdapter;
    /**
     * Replaced wholesale by each category response; it is the source for category search and for
     * restoring the list after the search box is cleared.
     */
    private List<ProblemClassBean.DataBean.RecordsBean> classifyList = new ArrayList<>();// 点击分类数据
    /**
     * Grows with every question page and is never cleared here, so it accumulates all pages loaded
     * while this activity lives.
     */
    private List<ClassifyBean.DataBean.RecordsBean> commonList = new ArrayList<>();// 常见问题数据
    private int current = 1;
    private String title = "";
    /**
     * 1-based number of the last question page requested; initData increments it before asking for
     * the next page.
     */
    private int currentPage = 1;
    /**
     * Serves both as the request size and as the "full page" threshold that decides whether
     * another page is fetched.
     */
    private int pageSize = 6;
    /**
     * Read once in initView; the category click uses it to choose which title to pass on.
     */
    private int typeInt;

    @Override
    protected void onStart() {
        if (EasySP.init(this).getBoolean("visitor")) {
            TrackTools.setPageId(this, "我的-未登录-帮助中心");
        } else {
            TrackTools.setPageId(this, "我的-已登录-帮助中心");
        }
        super.onStart();
    }

    @Override
    public HelpCenterViewModel initViewModel() {
        return new HelpCenterViewModel(mContext);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        TrackTools.setTag(mDataBinding.child.ivLeftView, "我的-帮助中心-返回");
        setTitleName(getString(R.string.mine_help));//帮助中心

        // 设置 分类列表
        classifyAdapter = new ClassifyAdapter(HelpCenterActivity.this, R.layout.help_classify_z, 20);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false); // 横向显示
        mDataBinding.recyclerClassify.setLayoutManager(manager);
        mDataBinding.recyclerClassify.setAdapter(classifyAdapter);
        GridItemDecoration decoration = new GridItemDecoration(HelpCenterActivity.this, LinearLayoutManager.HORIZONTAL);
        decoration.setDrawable(ContextCompat.getDrawable(HelpCenterActivity.this, R.drawable.divider)); // 设置分隔线
        mDataBinding.recyclerClassify.addItemDecoration(decoration);


        // 设置 常见问题列表
        commonAdapter = new CommonAdapter(HelpCenterActivity.this, R.layout.help_common_z, 21);
        LinearLayoutManager problemManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mDataBinding.recyclerProblem.setLayoutManager(problemManager);
        GridItemDecoration problemDecoration = new GridItemDecoration(HelpCenterActivity.this, LinearLayoutManager.VERTICAL);
        problemDecoration.setDrawable(ContextCompat.getDrawable(HelpCenterActivity.this, R.drawable.divider_vertical));
        mDataBinding.recyclerProblem.addItemDecoration(problemDecoration);
        mDataBinding.recyclerProblem.setAdapter(commonAdapter);


        // setType is called only here, so both adapters keep the language value read at this
        // moment.
        typeInt = EasySP.init(MeshApp.getContext()).getInt("languageType");

        commonAdapter.setType(typeInt);
        classifyAdapter.setType(typeInt);

        // 获取所有分类
        mViewModel.getProblemClass(1, 100,
                title);
        // 获取所有问题
        mViewModel.getProblemList("0", currentPage, pageSize, title, 0, true);

        setListeners();
    }

    @Override
    protected void initData() {
        // 获取所有分类
        mViewModel.getProblemClassLiveData.observe(this, problemClassBean -> {
            if (problemClassBean.getData() != null) {
                classifyList = problemClassBean.getData().getRecords();
                classifyAdapter.refreshAdapter(classifyList);
                Log.e("TAG", "returnProblemClass: ======getData====" + problemClassBean.getData().toString());
            }
        });
        // 获取所有问题
        mViewModel.getProblemListLiveData.observe(this, problemListBean -> {
            if (problemListBean.getData() != null) {
                // Each page is appended to commonList whatever the search text, so a later search,
                // or clearing the box, sees every page loaded so far.
                List<ClassifyBean.DataBean.RecordsBean> records = problemListBean.getData().getRecords();
                commonList.addAll(records);
                Log.e("TAG", "returnProblemList: ======commonList====" + commonList.size());
                // While the search box is empty, the first page, or any page arriving while the
                // adapter is empty, replaces the adapter data. Later pages are appended only while
                // the search box is empty, so filtered results on screen are not mixed with
                // unfiltered records.
                if ((commonAdapter.getDataList() == null || commonAdapter.getDataList().isEmpty())
                        && TextUtils.isEmpty(mDataBinding.etSearch.getText().toString().trim())) {
                    commonAdapter.refreshAdapter(records);
                } else {
                    if (TextUtils.isEmpty(mDataBinding.etSearch.getText().toString().trim())) {
                        commonAdapter.addMore(records);
                    }
                }
                // 满页时继续加载下一页
                if (records.size() >= pageSize) {
                    currentPage++;
                    // Chained pages are always requested without the search text, so commonList
                    // stays complete and page offsets stay consistent.
                    mViewModel.getProblemList("0", currentPage, pageSize, "", 0, false);
                }
            }
        });
        // 网络错误
        mViewModel.netErre.observe(this, netYrro -> {
            // Code 5 clears both stored tokens, opens login and finishes this screen, as in
            // ClassifyActivity.
            if (netYrro == 5) {
                EasySP.init(HelpCenterActivity.this).putString("token_type", "");
                EasySP.init(HelpCenterActivity.this).putString("access_token", "");
                startActivity(LoginActivity.class);
                finish();
            }
        });
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_help_center_z;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    private void setListeners() {
        // 设置输入框监听器
        mDataBinding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 设置输入框监听器 监听清除点击事件
                // 搜索文本为空
                if (TextUtils.isEmpty(s.toString().trim())) {
                    // Clearing the box, or reducing it to spaces, restores both adapters from the
                    // cached lists without making a new request.
                    classifyAdapter.refreshAdapter(classifyList);
                    commonAdapter.refreshAdapter(commonList);
                }
            }
        });

        // 分类列表点击 分类列表详情
        classifyAdapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener<ProblemClassBean.DataBean.RecordsBean>() {
            @Override
            public void onItemClick(BaseViewHolder viewHolder, int viewType, ProblemClassBean.DataBean.RecordsBean item, Object handler) {
                // The category screen opens only when Util.isFastClick returns true for this
                // click.
                if (Util.isFastClick(HelpCenterActivity.this)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("classId", item.getId());
                    // typeInt 0 passes titleOne, 1 passes title and 2 passes titleTwo. Any other
                    // value leaves the "title" extra out, so ClassifyActivity reads null for it.
                    if (typeInt == 0) {
                        bundle.putString("title", item.getTitleOne());
                    } else if (typeInt == 1) {
                        bundle.putString("title", item.getTitle());
                    } else if (typeInt == 2) {
                        bundle.putString("title", item.getTitleTwo());
                    }
                    TrackTools.CustromTrackViewOnClick(mContext, TrackTools.getPageId(HelpCenterActivity.this), "我的-帮助中心-问题分类-" + item.getTitleOne(), false);
                    // titleOne is sent regardless of language because ClassifyActivity builds its
                    // tracking labels and detail extras from it.
                    bundle.putString("titleOne", item.getTitleOne());
                    startActivity(ClassifyActivity.class, bundle);
                }
            }

            @Override
            public void onItemLongClick(BaseViewHolder viewHolder, int viewType, ProblemClassBean.DataBean.RecordsBean item, Object handler) {

            }
        });
        // 问题点击 问题详情
        commonAdapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener<ClassifyBean.DataBean.RecordsBean>() {
            @Override
            public void onItemClick(BaseViewHolder viewHolder, int viewType, ClassifyBean.DataBean.RecordsBean item, Object handler) {
                if (Util.isFastClick(HelpCenterActivity.this)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", item.getId());
                    TrackTools.CustromTrackViewOnClick(mContext, TrackTools.getPageId(HelpCenterActivity.this), "我的-帮助中心-常见问题-" + item.getTitleOne(), false);
                    // The "常见问题-" prefix marks the detail page's label as coming from the common
                    // list, whereas ClassifyActivity sends "问题分类-" followed by the category.
                    bundle.putString("titleOne", "常见问题-" + item.getTitleOne());
                    startActivity(HelpDetailActivity.class, bundle);
                }
            }

            @Override
            public void onItemLongClick(BaseViewHolder viewHolder, int viewType, ClassifyBean.DataBean.RecordsBean item, Object handler) {
            }
        });
        // 输入法动作监听
        mDataBinding.etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // 搜索键监听
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // 搜索功能具体实现
                Utils.hintSoftInputFormWindow(mDataBinding.etSearch);
                // title is stored and used only for local filtering. Both lists use the same rule:
                // keep a record if its title, titleOne or titleTwo contains the text.
                title = mDataBinding.etSearch.getText().toString().trim();
                List<ProblemClassBean.DataBean.RecordsBean> collectList = classifyList.stream().filter(bean -> bean.getTitle().contains(title) || bean.getTitleOne().contains(title) || bean.getTitleTwo().contains(title)).collect(Collectors.toList());
                classifyAdapter.refreshAdapter(collectList);

                // Because commonList holds every page loaded so far, search covers questions
                // beyond the first page; pages that arrive while the box has text are not added to
                // the filtered view.
                List<ClassifyBean.DataBean.RecordsBean> commonListS = commonList.stream().filter(bean -> bean.getTitle().contains(title) || bean.getTitleOne().contains(title) || bean.getTitleTwo().contains(title)).collect(Collectors.toList());
                commonAdapter.refreshAdapter(commonListS);
            }
            // Returning false leaves the search action unconsumed, so the editor's default
            // handling still runs.
            return false;
        });
    }
}
