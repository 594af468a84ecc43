/*
 * Lets the user pick a country from a list passed in by the caller and returns the choice as the
 * activity result. initView reads the "countryList" extra and wraps each entry in an AZItemEntity
 * tagged with an index letter by fillData. It then sorts the entries with LettersComparator and
 * hands them to CountryAdapter. From then on the adapter's list is the one source for the
 * current-position row, item clicks and side-bar jumps, so positions in all three refer to the
 * same sorted order. Every selection path puts the chosen bean under the "country" extra, sets
 * RESULT_OK and finishes.
 */
package com.fenlerix.bluetoothled.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.adapter.CountryAdapter;
import com.fenlerix.bluetoothled.app.track.PageId;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmActivity;
import com.fenlerix.bluetoothled.bean.CountryListBean;
import com.fenlerix.bluetoothled.databinding.ActivityChooseCountryBinding;
import com.fenlerix.bluetoothled.ui.mine.about.AboutViewModel;
import com.fenlerix.bluetoothled.util.LanguageUtils;
import com.fenlerix.bluetoothled.util.PinyinUtils;
import com.fenlerix.bluetoothled.util.view.GridSpaceItemDecoration;
import com.fenlerix.bluetoothled.view.azlist.AZItemEntity;
import com.fenlerix.bluetoothled.view.azlist.AZSideBarView;
import com.fenlerix.bluetoothled.view.azlist.LettersComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @program: 国家选择界面
 **/
@PageId("我的-个人信息-选择国家")
public class ChooseCountryActivity extends BaseMvvmActivity<ActivityChooseCountryBinding, AboutViewModel> {
    /**
     * Built once in initView; the click and side-bar listeners read its getDataList(), so
     * setListener must run after this is assigned.
     */
    private CountryAdapter adapter;

    /**
     * Kept in the caller's order; only dataList is sorted.
     */
    private List<CountryListBean.DataBean.CountryBean> countryList;
    /**
     * Replaced in initView by the list fillData returns, so the initial empty list is never shown.
     */
    private List<AZItemEntity<CountryListBean.DataBean.CountryBean>> dataList = new ArrayList<>();

    @Override
    public AboutViewModel initViewModel() {
        return new AboutViewModel(mContext);
    }

    @Override
    protected void onStart() {
        // The "visitor" flag picks the logged-out or logged-in tracking page id, and it is set
        // before super.onStart() is called.
        if (EasySP.init(this).getBoolean("visitor")) {
            TrackTools.setPageId(this, "我的-未登录-个人信息-选择国家");
        } else {
            TrackTools.setPageId(this, "我的-已登录-个人信息-选择国家");
        }
        super.onStart();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        TrackTools.setTag(mDataBinding.child.ivLeftView, "我的-选择国家-返回");
        setTitleName(R.string.choose_country_hint);
        countryList = getIntent().getParcelableArrayListExtra("countryList");
        // fillData takes each index letter from the name in the current UI language, so the sort
        // follows the names the user actually sees.
        dataList = fillData(countryList);
        // Sorting must happen before the adapter is built, because click positions and
        // getSortLettersFirstPosition both index this sorted list.
        Collections.sort(dataList, new LettersComparator());
        adapter = new CountryAdapter(dataList, LanguageUtils.getCurrentLanguage());
        // GridLayoutManager extends LinearLayoutManager, so with this one-column layout the
        // side-bar listener always takes its scrollToPositionWithOffset branch.
        mDataBinding.recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        mDataBinding.recyclerView.addItemDecoration(new GridSpaceItemDecoration(1, 0, Utils.dip2px(this, 1)));
        mDataBinding.recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Side-bar letter colour follows night mode.
        if (isNight()) {
            mDataBinding.quickSideBarView.setmTextColor(getResources().getColor(R.color.color_80FFFFFF));
        } else {
            mDataBinding.quickSideBarView.setmTextColor(getResources().getColor(R.color.color_5E70EA));
        }
        //当前位置
        CountryListBean.DataBean.CountryBean currentPositionBean = null;
        // Finds the first sorted entry whose Chinese name equals the fixed label; if none matches,
        // the current-position text keeps its layout default.
        for (int i = 0; i < adapter.getDataList().size(); i++) {
            if("中国大陆".equals(adapter.getDataList().get(i).getValue().getNameCn())){
                currentPositionBean = adapter.getDataList().get(i).getValue();
                break;
            }
        }
        if (currentPositionBean != null) {
            // Same language switch as fillData: "en" shows the English name, "tw" the traditional
            // name, and any other value the simplified Chinese name.
            if ("en".equals(LanguageUtils.getCurrentLanguage())) {
                mDataBinding.tvCurrentPosition.setText(currentPositionBean.getNameEn());
            } else if ("tw".equals(LanguageUtils.getCurrentLanguage())) {
                mDataBinding.tvCurrentPosition.setText(currentPositionBean.getNameTc());
            } else {
                mDataBinding.tvCurrentPosition.setText(currentPositionBean.getNameCn());
            }
        }
        setListener();
    }

    /**
     * 为列表填充数据
     *
     * @return 填充后数据
     */
    private List<AZItemEntity<CountryListBean.DataBean.CountryBean>> fillData(List<CountryListBean.DataBean.CountryBean> list) {
        // Each converted name must be non-empty, since substring(0, 1) throws
        // StringIndexOutOfBoundsException on an empty string.
        List<AZItemEntity<CountryListBean.DataBean.CountryBean>> mSortList = new ArrayList<AZItemEntity<CountryListBean.DataBean.CountryBean>>();
        for (CountryListBean.DataBean.CountryBean bean : list) {
            //汉字转换成拼音
            AZItemEntity<CountryListBean.DataBean.CountryBean> sortModel = new AZItemEntity<>();
            sortModel.setValue(bean);
            String pingyin = "";
            if ("en".equals(LanguageUtils.getCurrentLanguage())) {
                pingyin = PinyinUtils.getPingYin(bean.getNameEn());
            } else if("tw".equals(LanguageUtils.getCurrentLanguage())){
                pingyin = PinyinUtils.getPingYin(bean.getNameTc());
            }else {
                pingyin = PinyinUtils.getPingYin(bean.getNameCn());
            }

            // For example, a converted name "france" gives "F" and is filed under F, while one
            // starting with a digit or symbol fails the [A-Z] test and is filed under "#".
            String sortString = pingyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
            mSortList.add(sortModel);
        }
        return mSortList;
    }

    private void setListener() {
        // Repeats the lookup from initView at click time; if no entry matches, the "country" extra
        // is null but the caller still receives RESULT_OK.
        mDataBinding.llCurrentPosition.setOnClickListener(v -> {
            Intent intent = new Intent();
            CountryListBean.DataBean.CountryBean currentPositionBean = null;
            for (int i = 0; i < adapter.getDataList().size(); i++) {
                if("中国大陆".equals(adapter.getDataList().get(i).getValue().getNameCn())){
                    currentPositionBean = adapter.getDataList().get(i).getValue();
                    break;
                }
            }
            intent.putExtra("country", currentPositionBean);
            setResult(RESULT_OK, intent);
            finish();
        });

        adapter.setClick(new CountryAdapter.MyClick() {
            @Override
            public void click(View view, int position) {
                Intent intent = new Intent();
                // position is an index into the adapter's sorted list, the same list fillData and
                // the sort produced.
                intent.putExtra("country", adapter.getDataList().get(position).getValue());
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        mDataBinding.quickSideBarView.setOnLetterChangeListener(new AZSideBarView.OnLetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {
                // A result of -1 is treated as no entry for that letter, and the list does not
                // move.
                int position = adapter.getSortLettersFirstPosition(letter);
                if (position != -1) {
                    // scrollToPositionWithOffset(position, 0) puts the letter's first item at the
                    // top, whereas plain scrollToPosition only brings it into view.
                    if (mDataBinding.recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                        ((LinearLayoutManager) (mDataBinding.recyclerView.getLayoutManager())).scrollToPositionWithOffset(position, 0);
                    } else {
                        mDataBinding.recyclerView.getLayoutManager().scrollToPosition(position);
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_choose_country;
    }

    @Override
    public int initVariableId() {
        return 2;
    }
}
