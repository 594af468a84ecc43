/*
 * Hosts two child pages in a ViewPager under a custom two-tab header: index 0 is
 * InteractionServiceFragment and index 1 is MessageBoardFragment. Header taps and page swipes both
 * end in changeCheckstatus, which restyles the tabs and asks the view model for the notice list.
 * initData re-posts each list result on EventBus as a NoticeEvent, and this fragment receives that
 * event on the main thread to update its badge. lastPagePosition is shared by trackPointPage,
 * setUserVisibleHint and the notice button, so page tracking always names the child page currently
 * shown.
 */
package com.fenlerix.bluetoothled.ui.fragment.interaction;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.app.track.TrackingHelper;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmFragment;
import com.fenlerix.bluetoothled.bean.NoticeEvent;
import com.fenlerix.bluetoothled.bean.UserInfo;
import com.fenlerix.bluetoothled.databinding.FragmentInteractionBinding;
import com.fenlerix.bluetoothled.ui.fragment.interactionservice.InteractionServiceFragment;
import com.fenlerix.bluetoothled.ui.fragment.messageboard.MessageBoardFragment;
import com.fenlerix.bluetoothled.ui.fragment.mine.MineViewModel;
import com.fenlerix.bluetoothled.ui.interaction.NoticeListActivity;
import com.fenlerix.bluetoothled.ui.login.LoginActivity;
import com.fenlerix.bluetoothled.view.CommonDialog;
import com.fenlerix.bluetoothled.view.LoginHintDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 互动fragment
 */
public class InteractionFragment extends BaseMvvmFragment<FragmentInteractionBinding, MineViewModel> {

    /**
     * Built in initView; setUserVisibleHint and trackPointPage use it to look up child pages by
     * index.
     */
    FragmentPagerItemAdapter adapter;
    private UserInfo.DataBean dataBean;
    private boolean isVisibleToUser = false;
    /**
     * 0 means the first tab is active and any other value means the second. The initial 1 is
     * overwritten with 0 at the end of initView.
     */
    private int checkType = 1;
    /**
     * Index of the child page last reported as shown; trackPointPage skips its hide step only when
     * this is -1.
     */
    private int lastPagePosition = 0;

    @Override
    public MineViewModel initViewModel() {
        return new MineViewModel(mContext);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_interaction;
    }

    /**
     * 将myviewmodel的id与layout的variable绑定在一起
     */
    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    protected void initView() {
        // The soft input mode is set on the host activity's window, so it applies to the whole
        // activity.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // EventBus throws when a subscriber registers twice, so the check keeps a repeated
        // initView safe.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // ImmersionBar keeps the title view clear of the status bar.
        ImmersionBar.with(this)
                .titleBar(mDataBinding.child.titleView)
                .init();
        // The order of add calls fixes the page indices (0 and 1) that the click handlers,
        // onPageSelected and leaveMessageSucess depend on.
        adapter = new
                FragmentPagerItemAdapter(getChildFragmentManager(),
                FragmentPagerItems.with(getMyContext())
                        .add(R.string.device, InteractionServiceFragment.class)
                        .add(R.string.Scenes, MessageBoardFragment.class)
                        .create());
        mDataBinding.viewpager.setAdapter(adapter);
        // With only two pages, a limit of 2 keeps both child fragments alive instead of recreating
        // them on each swipe.
        mDataBinding.viewpager.setOffscreenPageLimit(2);
        mDataBinding.viewpager.setCurrentItem(0);
        // lastPagePosition is already 0 here, so page 0 is reported hidden and then shown again.
        trackPointPage(0);

        //设备
        mDataBinding.child.rlIntimateService.setOnClickListener(v -> {
            // The tap is tracked only when it switches tabs; repeated taps on the active tab are
            // not recorded.
            if (checkType != 0) {
                TrackTools.CustromTrackViewOnClick(
                        getMyContext(),
                        "互动-留言板",
                        "互动-贴心服务按钮",
                        false);
            }
            checkType = 0;
            changeCheckstatus(checkType);
            // If the pager is on another page, this also fires onPageSelected, which repeats the
            // restyle and records the page switch.
            mDataBinding.viewpager.setCurrentItem(0);
        });
        //情景
        mDataBinding.child.rlMessageBoard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkType != 1) {
                    TrackTools.CustromTrackViewOnClick(
                            getMyContext(),
                            "互动-贴心服务",
                            "互动-留言板按钮",
                            false);
                }

                checkType = 1;
                changeCheckstatus(checkType);
                mDataBinding.viewpager.setCurrentItem(1);
            }
        });

        mDataBinding.child.ivRightView.setOnClickListener(v -> {
            // The tracking label names whichever tab is active when the notice button is tapped.
            if (checkType == 1) {
                TrackTools.CustromTrackViewOnClick(
                        getMyContext(),
                        "互动-留言板",
                        "互动-通知按钮",
                        false);
            } else {
                TrackTools.CustromTrackViewOnClick(
                        getMyContext(),
                        "互动-贴心服务",
                        "互动-通知按钮",
                        false);

            }
            //跳转到通知
            Bundle bundle = new Bundle();
            //暴露埋点信息
            bundle.putString("CLASS_NAME", TrackTools.getPageId(adapter.getPage(lastPagePosition)));
            // The notice screen receives the page id of the current child fragment under
            // CLASS_NAME.
            startActivity(NoticeListActivity.class, bundle);
        });

        mDataBinding.viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Tracking runs before checkType changes and uses the old lastPagePosition, so the
                // previous page is marked hidden first.
                trackPointPage(position);
                checkType = position;
                changeCheckstatus(checkType);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Brings checkType in line with current item 0. changeCheckstatus also makes the first
        // notice-list request.
        checkType = 0;
        changeCheckstatus(checkType);
    }

    @Override
    protected void initData() {
        // A null data list is posted as a count of 0, so the badge hides instead of failing.
        mViewModel.noticeListLiveData.observe(this, noticeListBean -> {
            if (noticeListBean.getData() != null) {
                //通知消息数量
                EventBus.getDefault().post(new NoticeEvent(noticeListBean.getData().size()));
            } else {
                EventBus.getDefault().post(new NoticeEvent(0));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NoticeEvent noticeEvent) {
        // A count of 0 hides the badge; any other count is shown as text.
        if (noticeEvent.noticeNum == 0) {
            mDataBinding.child.tvTopsNum.setVisibility(View.GONE);
        } else {
            mDataBinding.child.tvTopsNum.setVisibility(View.VISIBLE);
            mDataBinding.child.tvTopsNum.setText(noticeEvent.noticeNum + "");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Restyling on resume also asks for the notice list again, so the badge refreshes each
        // time the fragment resumes.
        changeCheckstatus(checkType);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        //埋点-界面
        if (mDataBinding != null) {
            Fragment targetFragment = adapter.getPage(lastPagePosition);
            if (isVisibleToUser) {//如果 VISIBLE
                TrackingHelper.getInstance(getMyContext())
                        .onFragmentShowHide(targetFragment, true);
            } else {//如果 GONE | INVISIBLE
                TrackingHelper.getInstance(getMyContext())
                        .onFragmentShowHide(targetFragment, false);
            }
        }
    }

    /**
     * Restyles the header for the active tab: white or dark text depending on night mode, bold
     * weight, and the indicator drawable behind it. The other tab gets a muted colour, normal
     * weight and a transparent indicator. Any type other than 0 selects the second tab.
     */
    private void changeCheckstatus(int type) {
        if (type == 0) {
            if (isNight()) {
                mDataBinding.child.idIntimateService.setTextColor(getResources().getColor(R.color.white));
                mDataBinding.child.idMessageBoard.setTextColor(getResources().getColor(R.color.color_80FFFFFF));
            } else {
                mDataBinding.child.idIntimateService.setTextColor(getResources().getColor(R.color.color_101010));
                mDataBinding.child.idMessageBoard.setTextColor(getResources().getColor(R.color.color_596066));
            }
            mDataBinding.child.popChecked.setBackgroundColor(ContextCompat.getColor(getMyContext(), R.color.transparent));
            mDataBinding.child.teleprompterChecked.setBackgroundResource(R.drawable.shape_c8000a_cor4);
            mDataBinding.child.idMessageBoard.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mDataBinding.child.idIntimateService.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            if (isNight()) {
                mDataBinding.child.idMessageBoard.setTextColor(getResources().getColor(R.color.white));
                mDataBinding.child.idIntimateService.setTextColor(getResources().getColor(R.color.color_80FFFFFF));
            } else {
                mDataBinding.child.idIntimateService.setTextColor(getResources().getColor(R.color.color_596066));
                mDataBinding.child.idMessageBoard.setTextColor(getResources().getColor(R.color.color_101010));
            }
            mDataBinding.child.popChecked.setBackgroundResource(R.drawable.shape_c8000a_cor4);
            mDataBinding.child.teleprompterChecked.setBackgroundColor(ContextCompat.getColor(getMyContext(), R.color.transparent));
            mDataBinding.child.idMessageBoard.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mDataBinding.child.idIntimateService.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        // Called on every tab change, resume and init, so each of these asks the view model for
        // the notice list; the result arrives through noticeListLiveData.
        mViewModel.getNoticeList();
    }

    /**
     * 是否登录的弹窗
     */
    private void setLoginDialog() {
        final LoginHintDialog commonDialog = new LoginHintDialog(getActivity());
        commonDialog.setSingle(false)
                .setOnClickBottomListener(new LoginHintDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        commonDialog.dismiss();
                        // The login screen starts before the host activity finishes, so the user
                        // lands on login instead of leaving the app.
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        getActivity().finish();
                    }

                    @Override
                    public void onNegtiveClick() {
                        commonDialog.dismiss();
                    }
                }).show();
    }

    /**
     * 退出登录的弹窗
     */
    private void setDialog(String msg) {
        final CommonDialog commonDialog = new CommonDialog(getActivity());
        commonDialog.setSingle(false)
                .setTitle(msg)
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        // Clears the stored session values before opening login; the host activity
                        // then finishes, leaving login as the visible screen.
                        EasySP.init(getActivity()).putString("token_type", "");
                        EasySP.init(getActivity()).putString("access_token", "");
                        EasySP.init(getActivity()).putString("userName", "");
                        EasySP.init(getActivity()).putString("sex", "");
                        EasySP.init(getActivity()).putString("avatar", "");
                        EasySP.init(getActivity()).putString("country", "");
                        startActivity(LoginActivity.class);
                        commonDialog.dismiss();
                        requireActivity().finish();
                    }

                    @Override
                    public void onNegativeClick() {
                        commonDialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    public void leaveMessageSucess() {
        // Moving to page 1 fires onPageSelected, which restyles the header and records the page
        // switch.
        mDataBinding.viewpager.setCurrentItem(1);
    }

    private void trackPointPage(int newPage) {
        // Hides the previous page before showing the new one. When both indices match, as in the
        // first call, the same fragment gets a hide and then a show.
        if (lastPagePosition != -1) {
            Fragment targetFragment = adapter.getPage(lastPagePosition);
            TrackingHelper.getInstance(getMyContext()).onFragmentShowHide(targetFragment, false);
        }
        lastPagePosition = newPage;
        Fragment targetFragment = adapter.getPage(lastPagePosition);
        TrackingHelper.getInstance(getMyContext()).onFragmentShowHide(targetFragment, true);
    }
}
