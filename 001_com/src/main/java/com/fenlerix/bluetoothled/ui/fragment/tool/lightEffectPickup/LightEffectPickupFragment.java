/*
 * Hosts a two-tab pager, a recording page and a history page, with a tab indicator above it and a
 * clear button shown only on the history tab. initViewPager builds fresh child fragments, the
 * pager adapter, the tab titles and the page listener. It runs from initView and again each time
 * the fragment becomes visible after the first time, while hiding the fragment clears the pager
 * adapter. The fragment also routes calls between its children: a history tap reaches the
 * recording page through setPlay, and the clear button's confirmed dialog reaches the history page
 * through delete.
 */
package com.fenlerix.bluetoothled.ui.fragment.tool.lightEffectPickup;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.adapter.ViewPagerAdapter;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmFragment;
import com.fenlerix.bluetoothled.common.bean.ToolBean;
import com.fenlerix.bluetoothled.databinding.FragmentLightEffectPickupBinding;
import com.fenlerix.bluetoothled.view.CommonDialog;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class LightEffectPickupFragment extends BaseMvvmFragment<FragmentLightEffectPickupBinding, LightEffectPickupViewModel> {
    /**
     * Tab titles in page order. getCount and getTitleView read this list, so index 0 titles the
     * recording page and index 1 the history page.
     */
    private List<ToolBean> list=new ArrayList<>();
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * Starts true so the first visible hint skips a rebuild, since initView has already built the
     * pager.
     */
    private boolean isFirst=true;
    private boolean isVisible;
    private RecordingFragment recordingFragment;
    private HistoryFragment historyFragment;
    /**
     * Kept so the next initViewPager can remove it before adding a new one; otherwise each rebuild
     * would add another listener to the same pager.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    @Override
    public LightEffectPickupViewModel initViewModel() {
        return new LightEffectPickupViewModel(mContext);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_light_effect_pickup;
    }

    @Override
    protected void initView() {
        list.add(new ToolBean(getString(R.string.text1),0));
        list.add(new ToolBean(getString(R.string.text2),1));
        initViewPager();
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible=isVisibleToUser;
        if (isVisibleToUser) {
            if(isFirst){
                isFirst=false;
            }else{
                // Rebuilding replaces both child fragments and the pager adapter, so setPlay and
                // delete then reach the new instances.
                initViewPager();
            }

        }else{
            if(viewPagerAdapter!=null&&mDataBinding.viewPage!=null){
                // The adapter reference is kept after clearing, and the next visible hint replaces
                // it with a new one.
                viewPagerAdapter.clear(mDataBinding.viewPage);
            }
        }
    }
    private void initViewPager() {
        List<Fragment> fragmentList=new ArrayList<>();
        recordingFragment = new RecordingFragment();
        historyFragment = new HistoryFragment();
        fragmentList.add(recordingFragment);
        fragmentList.add(historyFragment);
        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), fragmentList);
        mDataBinding.viewPage.setAdapter(viewPagerAdapter);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setSkimOver(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return list == null ? 0 : list.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView pagerTitleView = new ColorTransitionPagerTitleView(context);
                pagerTitleView.setText(list.get(index).getName());
                pagerTitleView.setNormalColor(Color.parseColor("#889A9F"));
                pagerTitleView.setSelectedColor(Color.parseColor("#ffffff"));
                pagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is the tab position, which matches the page position because
                        // titles and fragments are added in the same order.
                        mDataBinding.viewPage.setCurrentItem(index);
                    }
                });
                return pagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineWidth(1);
                indicator.setLineHeight(4);
                indicator.setColors(Color.parseColor("#4E8CEE"));
                return indicator;
            }
        });

        mDataBinding.magicIndicator.setNavigator(commonNavigator);
        // Ties the indicator to the pager so the highlighted tab follows page scrolls and
        // selections.
        ViewPagerHelper.bind(mDataBinding.magicIndicator, mDataBinding.viewPage);
        if(pageChangeListener!=null){
            mDataBinding.viewPage.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }


            @Override
            public void onPageSelected(int position) {
                // Page 1 is the history page, the only page the clear button applies to.
                if(position==1){
                    mDataBinding.ivClear.setVisibility(View.VISIBLE);
                }else{
                    mDataBinding.ivClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        mDataBinding.viewPage.addOnPageChangeListener(pageChangeListener);
        // setOnClickListener replaces the previous listener, so rebuilding does not stack click
        // handlers. The click only opens a confirmation, and deletion waits for its positive
        // button.
        mDataBinding.ivClear.setOnClickListener(view -> {
            setDialog(getString(R.string.dialog_delete_mess));
        });
    }
    /**
     * position is the record's index in the history page's full list. The pager switches to the
     * recording page before the index is passed on, and nothing happens until initViewPager has
     * created the recording page.
     */
    public void setPlay(int position) {
        if(recordingFragment!=null){
            mDataBinding.viewPage.setCurrentItem(0);
            recordingFragment.setPlay(position);
        }
    }

    /**
     * Forwards to the history page, which deletes the rows flagged there. Does nothing before the
     * first initViewPager.
     */
    public void delete() {
        if(historyFragment!=null){
            historyFragment.delete();
        }
    }
    @Override
    public int initVariableId() {
        return 2;
    }
    /**
     * Two-button confirmation. Only the positive button deletes, and both buttons dismiss the
     * dialog.
     */
    private void setDialog(String title){
        CommonDialog dialog = new CommonDialog(getActivity());
        dialog.setSingle(false).setTitle(title).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {

                delete();
                dialog.dismiss();
            }
            @Override
            public void onNegativeClick() {

                dialog.dismiss();
            }
        }).show();
    }
}
