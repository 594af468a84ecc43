/*
 * Shows the account page in one of two modes chosen by the stored "visitor" flag: a guest view
 * that asks the user to log in, or a signed-in view filled with profile data from MineViewModel.
 * initView calls initMyView, which registers the LiveData observers and click handlers once. After
 * that, onResume and setUserVisibleHint ask the view model to fetch the profile again. The
 * userInfoLiveData observer puts the name and avatar into the views and caches profile fields in
 * EasySP. A netErre code of 5, or a confirmed logout, clears the stored token and profile strings
 * and replaces the host activity with LoginActivity.
 */
package com.fenlerix.bluetoothled.ui.fragment.mine;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.app.track.PageId;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmFragment;
import com.fenlerix.bluetoothled.bean.UserInfo;
import com.fenlerix.bluetoothled.databinding.FragmentMineBinding;
import com.fenlerix.bluetoothled.ui.login.LoginActivity;
import com.fenlerix.bluetoothled.ui.mine.LanguageActivity;
import com.fenlerix.bluetoothled.ui.mine.SynchActivity;
import com.fenlerix.bluetoothled.ui.mine.ThemeActivity;
import com.fenlerix.bluetoothled.ui.mine.about.AboutActivity;
import com.fenlerix.bluetoothled.ui.mine.change.ChangePassActivity;
import com.fenlerix.bluetoothled.ui.mine.help.center.HelpCenterActivity;
import com.fenlerix.bluetoothled.ui.mine.personal.PersonalActivity;
import com.fenlerix.bluetoothled.util.Util;
import com.fenlerix.bluetoothled.view.CommonDialog;
import com.fenlerix.bluetoothled.view.LoginHintDialog;

@PageId("我的")
public class MineFragment extends BaseMvvmFragment<FragmentMineBinding, MineViewModel> {
    /**
     * Latest profile taken from userInfoLiveData and passed to PersonalActivity as
     * "personal_bean"; it stays null until a fetch succeeds, and becomes null again if a result
     * carries no data.
     */
    private UserInfo.DataBean dataBean;
    /**
     * Last value given to setUserVisibleHint; onResume passes it to userInfo, which hands it to
     * LoadingDialogObserver as its first argument.
     */
    private boolean isVisibleToUser = false;

    @Override
    public MineViewModel initViewModel() {
        return new MineViewModel(mContext);
    }


    @Override
    protected void initData() {

    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public void onStart() {
        // The page id is chosen from the visitor flag before super.onStart; onResume and
        // setUserVisibleHint repeat the same choice, so the id follows the flag each time one of
        // them runs.
        if (EasySP.init(getActivity()).getBoolean("visitor")) {
            TrackTools.setPageId(this, "我的-未登录");
        } else {
            TrackTools.setPageId(this, "我的-已登录");
        }
        super.onStart();
    }

    @Override
    protected void initView() {
        mDataBinding.topBar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
        mDataBinding.topBar.updateBottomDivider(0, 0, 0, R.color.white);
        int statusBarHeight = QMUIDisplayHelper.getStatusBarHeight(getActivity());
        Log.e("TAG", "initView: ========statusBarHeight====111===" + statusBarHeight);
        // If the status bar height reads as 0, 28dp is used instead, so the content still starts
        // below the status bar area.
        if (statusBarHeight == 0) {
            statusBarHeight = QMUIDisplayHelper.dp2px(getActivity(), 28);
        }
        // 新建布局参数，顶部留出状态栏高度
        FrameLayout.LayoutParams linearParams = new FrameLayout.LayoutParams(-1, -1);
        linearParams.setMargins(0, statusBarHeight, 0, 0);
        // relativeMine fills its parent (-1 is MATCH_PARENT) but starts below the status bar; the
        // top bar above it is made transparent.
        mDataBinding.relativeMine.setLayoutParams(linearParams);

        // Observers and listeners are attached once each time the view is created; each handler
        // reads the visitor flag when it runs, not when it is registered.
        initMyView();
    }

    private void initMyView() {
        if (EasySP.init(getActivity()).getBoolean("visitor")) {
            mDataBinding.tvNameHint.setVisibility(View.VISIBLE);
            mDataBinding.tvName.setText(R.string.click_login);
            //   游客登录显示默认头像
            mDataBinding.ivEdit.setVisibility(View.GONE);
            mDataBinding.ivHead.setImageResource(R.mipmap.head_default);
        } else {
            mDataBinding.ivEdit.setVisibility(View.GONE);
            // The fetch can start before the observer below is registered, because LiveData gives
            // its latest value to a newly active observer.
            mViewModel.userInfo(false);
        }
        //网络错误，code为5时清除登录信息并返回登录页面
        mViewModel.netErre.observe(this, integer -> {
            // For any other failure code this page does nothing more; the view model has already
            // shown the error message as a toast.
            if (integer == 5) {
                EasySP.init(getActivity()).putString("token_type", "");
                EasySP.init(getActivity()).putString("access_token", "");
                EasySP.init(getActivity()).putString("userName", "");
                EasySP.init(getActivity()).putString("sex", "");
                EasySP.init(getActivity()).putString("avatar", "");
                EasySP.init(getActivity()).putString("country", "");
                // These are the same keys that the logout dialog clears; the visitor flag itself
                // is left unchanged.
                startActivity(LoginActivity.class);
                requireActivity().finish();
            }
        });

        //      用户信息
        mViewModel.userInfoLiveData.observe(this, result -> {
            // If getData() returns null, the views keep whatever they showed before, and only
            // dataBean is reset.
            dataBean = result.getData();
            Log.e("22", "==========dataBean========" + dataBean);
            if (dataBean != null) {
                String nickName = dataBean.getNickName();
                // An empty nickname shows a blank name, not the click-to-login text used for
                // guests.
                if (TextUtils.isEmpty(nickName)) {
                    mDataBinding.tvName.setText("");
                } else {
                    mDataBinding.tvName.setText(nickName);
                }
                mDataBinding.tvNameHint.setVisibility(View.GONE);
                UserInfo.DataBean.ApiComFileInfoVoBean apiComFileInfoVo = dataBean.getApiComFileInfoVo();

                if (apiComFileInfoVo != null && !TextUtils.isEmpty(apiComFileInfoVo.getFilePath())) {
                    //                    获取到filePath，则去拼接角色头像
                    String fileServer = com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://app.images.example/imgs/");
                    // The relative path is appended with no separator, so the prefix must already
                    // end in one; for example, "a/b.png" ends up directly after the prefix's
                    // trailing slash.
                    String filePath = fileServer + apiComFileInfoVo.getFilePath();
                    EasySP.init(mContext).putString("avatar", filePath);
                    Log.e("22", "==========filePath========" + filePath);
                    // Glide shows head_default if loading the URL fails; the same URL is saved
                    // under both "avatar" and "userPhoto".
                    Glide.with(this).load(filePath).error(R.mipmap.head_default).dontAnimate().into(mDataBinding.ivHead);
                    EasySP.init(mContext).put("userPhoto", filePath);
                } else {
                    //没有filePath，使用默认头像
                    mDataBinding.ivHead.setImageResource(R.mipmap.head_default);
                }
                // The logout paths clear these cached strings, but they do not clear "userPhoto"
                // or "usermobile".
                EasySP.init(mContext).putString("userName", dataBean.getNickName());
                EasySP.init(mContext).putString("country", dataBean.getCountryCn());
                EasySP.init(mContext).putString("sex", dataBean.getSex());
                // usermobile is filled from the mail address only when it is empty, so an existing
                // value is kept.
                if (TextUtils.isEmpty(EasySP.init(mContext).getString("usermobile")))
                    EasySP.init(mContext).put("usermobile", dataBean.getUserMail());
            }

        });


        //      用户界面
        mDataBinding.relativePeople.setOnClickListener(view -> {
            // Guests get the login prompt, with no fast-click gate; signed-in users open
            // PersonalActivity with request code 101, carrying whatever dataBean holds at that
            // moment.
            if (EasySP.init(getActivity()).getBoolean("visitor")) {
                TrackTools.CustromTrackViewOnClick(mContext, TrackTools.getPageId(this), "我的-登录按钮", false);
                setLoginDialog();
            } else {
                TrackTools.CustromTrackViewOnClick(mContext, TrackTools.getPageId(this), "我的-编辑资料按钮", false);
                Bundle bundle = new Bundle();
                bundle.putSerializable("personal_bean", dataBean);
                startActivityForResult(PersonalActivity.class, bundle, 101);
            }
        });
        //      退出登录
        mDataBinding.relativeOut.setOnClickListener(view -> {
            TrackTools.CustromTrackViewOnClick(mContext, TrackTools.getPageId(this), "我的-退出登录按钮", false);
            // The tracking event is recorded before the isFastClick gate, so a rapid repeat tap is
            // still tracked even though it opens nothing.
            if (Util.isFastClick(getActivity())) {
                setDialog(getString(R.string.login_out_title));
            }
        });
        //        主题
        mDataBinding.relativeMode.setOnClickListener(view -> {
            TrackTools.CustromTrackViewOnClick(mContext, TrackTools.getPageId(this), "我的-主题模式按钮", false);
            if (Util.isFastClick(getActivity())) {
                startActivity(ThemeActivity.class);
            }
        });
        //      语言切换
        mDataBinding.relativeLanguage.setOnClickListener(view -> {
            TrackTools.CustromTrackViewOnClick(mContext, TrackTools.getPageId(this), "我的-语言设置按钮", false);
            if (Util.isFastClick(getActivity())) {
                startActivity(LanguageActivity.class);
            }
        });


        //        修改密码
        mDataBinding.relativePass.setOnClickListener(view -> {
            TrackTools.CustromTrackViewOnClick(mContext, TrackTools.getPageId(this), "我的-修改密码按钮", false);
            if (Util.isFastClick(getActivity())) {
                // Changing the password needs an account, so guests get the login prompt instead.
                if (EasySP.init(getActivity()).getBoolean("visitor")) {
                    setLoginDialog();
                } else {
                    startActivity(ChangePassActivity.class);
                }
            }
        });


//        关于我们
        mDataBinding.relativeAbout.setOnClickListener(view -> {
            TrackTools.CustromTrackViewOnClick(mContext, TrackTools.getPageId(this), "我的-关于我们按钮", false);
            if (Util.isFastClick(getActivity())) {
                startActivity(AboutActivity.class);
            }
        });
        //同步偏好
        mDataBinding.relativeSynch.setOnClickListener(view -> {
            TrackTools.CustromTrackViewOnClick(mContext, TrackTools.getPageId(this), "我的-同步偏好按钮", false);
            if (Util.isFastClick(getActivity())) {
                startActivity(SynchActivity.class);
            }
        });
        //帮助中心
        mDataBinding.relativeHelp.setOnClickListener(view -> {
            TrackTools.CustromTrackViewOnClick(mContext, TrackTools.getPageId(this), "我的-帮助中心按钮", false);
            if (Util.isFastClick(getActivity())) {
                startActivity(HelpCenterActivity.class);
            }
        });


    }

    @Override
    public void onResume() {
        if (EasySP.init(getActivity()).getBoolean("visitor")) {
            TrackTools.setPageId(this, "我的-未登录");
        } else {
            TrackTools.setPageId(this, "我的-已登录");
        }
        super.onResume();
        if (EasySP.init(getActivity()).getBoolean("visitor")) {
            //     ========================游客登录================
            mDataBinding.tvNameHint.setVisibility(View.VISIBLE);
            mDataBinding.tvName.setText(R.string.click_login);
            // Only the guest branch changes the logout row's visibility; here it is hidden.
            mDataBinding.relativeOut.setVisibility(View.GONE);
            mDataBinding.ivEdit.setVisibility(View.GONE);

        } else {
            //         ===========用户登录=================
            mDataBinding.ivEdit.setVisibility(View.GONE);
            // Signed-in users refetch the profile on every resume, passing the last visibility
            // hint on to the view model.
            mViewModel.userInfo(isVisibleToUser);
        }
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.mipmap.mine_back);
        options.inSampleSize = 1;
        options.inJustDecodeBounds = false;
        mDataBinding.ivMineBg.setBackgroundResource(R.mipmap.mine_back);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (EasySP.init(getActivity()).getBoolean("visitor")) {
            TrackTools.setPageId(this, "我的-未登录");
        } else {
            TrackTools.setPageId(this, "我的-已登录");
        }
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        Log.e("22", "===mine===VisibleHint=======" + isVisibleToUser);
        // This method can run before the view or the view model exists, hence the null checks on
        // mDataBinding and mViewModel.
        if (mDataBinding != null) {
            mDataBinding.tvName.requestFocus();
        }
        // Work happens only when the page becomes visible; for guests the views are reset only if
        // the hint is not already showing, so repeated calls do not change the views again.
        if (isVisibleToUser) {
            if (!EasySP.init(getActivity()).getBoolean("visitor")) {
                if (mViewModel != null)
                    mViewModel.userInfo(isVisibleToUser);
            } else {
                //          ====================游客登录===================
                if (mDataBinding != null && mDataBinding.tvNameHint!=null &&  mDataBinding.tvNameHint.getVisibility() != View.VISIBLE) {
                    mDataBinding.tvNameHint.setVisibility(View.VISIBLE);
                    mDataBinding.tvName.setText(R.string.click_login);
                    mDataBinding.relativeOut.setVisibility(View.GONE);
                    mDataBinding.ivEdit.setVisibility(View.GONE);
                }

            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    //游客未登录提示
    private void setLoginDialog() {
        // On confirm, the host activity is finished after LoginActivity starts, so Back does not
        // lead back to this page.
        LoginHintDialog commonDialog = new LoginHintDialog(getActivity());
        commonDialog.setSingle(false).setOnClickBottomListener(new LoginHintDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                commonDialog.dismiss();
                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().finish();
            }

            @Override
            public void onNegtiveClick() {
                commonDialog.dismiss();

            }
        }).show();
    }

    //   退出登录dialog提示
    private void setDialog(String message) {
        CommonDialog commonDialog = new CommonDialog(getActivity());
        // Confirming clears the same six keys that the netErre handler clears, starts
        // LoginActivity, dismisses the dialog and then finishes the host activity.
        commonDialog.setSingle(false).setTitle(message).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                //               清除登录信息，返回登录页面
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
        }).show();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

}
