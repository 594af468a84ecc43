/*
 * Shows the questions of one help category, given by the caller in the "classId" extra, and lets
 * the user narrow them with a local search. initView builds the vertical list and asks
 * HelpCenterViewModel for up to 100 questions of that category. initData observes the result,
 * keeps it in commonList and shows it, and watches the view model's error code to send the user
 * back to login. The search key filters commonList in memory, so it only searches records that are
 * already loaded.
 */
package com.fenlerix.bluetoothled.ui.mine.help;

import android.os.Bundle;
import android.util.Log;
import android.view.inputmethod.EditorInfo;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.adapter.CommonAdapter;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.app.track.PageId;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmActivity;
import com.fenlerix.bluetoothled.bean.ClassifyBean;
import com.fenlerix.bluetoothled.databinding.ActivityClassifyZBinding;
import com.fenlerix.bluetoothled.ui.login.LoginActivity;
import com.fenlerix.bluetoothled.ui.mine.help.center.HelpCenterViewModel;
import com.fenlerix.bluetoothled.ui.mine.help.detail.HelpDetailActivity;
import com.fenlerix.bluetoothled.util.Util;
import com.fenlerix.bluetoothled.view.GridItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 系统描述：问题分类界面
 */
@PageId("问题分类")
public class ClassifyActivity extends BaseMvvmActivity<ActivityClassifyZBinding, HelpCenterViewModel> {
    private CommonAdapter commonAdapter;
    private List<ClassifyBean.DataBean.RecordsBean> commonList = new ArrayList<>();
    private String title = "";
    private String classId;
    String titleOne;
    @Override
    protected void onStart() {
        // titleOne comes from the caller's extras and is re-read on every start; it later builds
        // the tracking labels and the detail page's "titleOne" extra.
        titleOne = getIntent().getStringExtra("titleOne");
        // The page id differs only by the stored "visitor" flag, so visitors and logged-in users
        // are tracked under separate paths for the same category.
        if (EasySP.init(this).getBoolean("visitor")){
            TrackTools.setPageId(this, "我的-未登录-帮助中心-问题分类-" + titleOne);
        }else {
            TrackTools.setPageId(this, "我的-已登录-帮助中心-问题分类-" + titleOne);
        }
        super.onStart();
    }

    @Override
    public HelpCenterViewModel initViewModel() {
        return new HelpCenterViewModel(mContext);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleName(getIntent().getStringExtra("title"));//问题分类标题名
        TrackTools.setTag(mDataBinding.child.ivLeftView, "我的-帮助中心-问题分类-" + getIntent().getStringExtra("titleOne") + "-返回");

        // 设置列表
        commonAdapter = new CommonAdapter(ClassifyActivity.this, R.layout.help_common_z, 22);
        LinearLayoutManager problemManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mDataBinding.recyclerProblem.setLayoutManager(problemManager);
        GridItemDecoration problemDecoration = new GridItemDecoration(this, LinearLayoutManager.VERTICAL);
        problemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider_vertical));
        mDataBinding.recyclerProblem.addItemDecoration(problemDecoration);
        mDataBinding.recyclerProblem.setAdapter(commonAdapter);
        // The stored language type is handed to the adapter; HelpCenterActivity uses the same
        // value (0, 1 or 2) to choose between titleOne, title and titleTwo.
        int typeInt = EasySP.init(MeshApp.getContext()).getInt("languageType");
        commonAdapter.setType(typeInt);
        // 接受传值 分类id
        classId = getIntent().getStringExtra("classId");
        // One request for page 1 with size 100 loads the category and no further pages are
        // fetched, so at most 100 questions can be listed and searched. title is still empty at
        // this point.
        mViewModel.getProblemList(classId, 1, 100, title, 0, true);

        setListeners();
    }

    @Override
    protected void initData() {
        // 获取所有问题
        mViewModel.getProblemListLiveData.observe(this, problemListBean -> {
            if (problemListBean.getData() != null) {
                // commonList is replaced rather than appended, so it holds only the latest
                // response, and the search below filters exactly that list.
                commonList = problemListBean.getData().getRecords();
                Log.e("TAG", "returnProblemList: ======commonList===="+commonList.size() );
                commonAdapter.refreshAdapter(commonList);
            }
        });
        // 网络错误
        mViewModel.netErre.observe(this, netYrro -> {
            // On code 5 both stored token values are blanked before login opens, and this activity
            // finishes so Back does not return to it.
            if (netYrro == 5) {
                EasySP.init(ClassifyActivity.this).putString("token_type", "");
                EasySP.init(ClassifyActivity.this).putString("access_token", "");
                startActivity(LoginActivity.class);
                finish();
            }
        });
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_classify_z;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    private void setListeners() {
        // 问题点击 问题详情
        commonAdapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener<ClassifyBean.DataBean.RecordsBean>() {
            @Override
            public void onItemClick(BaseViewHolder viewHolder, int viewType, ClassifyBean.DataBean.RecordsBean item, Object handler) {
                // The detail page opens only when Util.isFastClick returns true for this click.
                if (Util.isFastClick(ClassifyActivity.this)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", item.getId());
                    // The label chains the category and question names: for category "A" and
                    // question "B" the detail page receives "问题分类-A-B".
                    bundle.putString("titleOne", "问题分类-" + titleOne + "-" + item.getTitleOne());
                    TrackTools.CustromTrackViewOnClick(mContext, TrackTools.getPageId(ClassifyActivity.this), "我的-帮助中心-问题分类-" + titleOne + "-" + item.getTitleOne(), false);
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
                title = mDataBinding.etSearch.getText().toString().trim();
                // String.contains("") is true, so searching with an empty box matches every record
                // and restores the full list. Otherwise a record is kept when any of its three
                // titles contains the text, case-sensitively.
                List<ClassifyBean.DataBean.RecordsBean> collectList = commonList.stream().filter(bean -> bean.getTitle().contains(title) || bean.getTitleOne().contains(title) || bean.getTitleTwo().contains(title)).collect(Collectors.toList());
                commonAdapter.refreshAdapter(collectList);
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs after filtering.
            return false;
        });
    }
}
