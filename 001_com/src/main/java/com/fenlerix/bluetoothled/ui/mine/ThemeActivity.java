/*
 * Shows a light and dark theme picker and marks the active theme with a checkmark drawable based
 * on isNight(). Tapping an option asks SkinCompatManager to load a skin with the shared listener.
 * The listener's onSuccess calls setTheme again without loading, so the checkmark follows the skin
 * that was actually applied. onStart chooses a tracking page id from the stored "visitor" flag
 * before delegating to the base class.
 */
package com.fenlerix.bluetoothled.ui.mine;

import android.os.Bundle;
import android.view.KeyEvent;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.app.track.PageId;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmActivity;
import com.fenlerix.bluetoothled.databinding.ActivityThemeZBinding;
import com.fenlerix.bluetoothled.ui.mine.about.AboutViewModel;

import skin.support.SkinCompatManager;

@PageId("我的-主题模式")
public class ThemeActivity extends BaseMvvmActivity<ActivityThemeZBinding, AboutViewModel> {
    public static final String LIGHT_MODE = "light_mode";
    public static final String DARK_MODE = "dark_mode";
    /**
     * Shared by every loadSkin call. It is assigned in initView after the first setTheme call,
     * which is safe because that call passes loadSkin false and never loads a skin.
     */
    SkinCompatManager.SkinLoaderListener  skinLoaderListener;
    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public AboutViewModel initViewModel() {
        return new AboutViewModel(mContext);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_theme_z;
    }

    @Override
    protected void onStart() {
        // A true "visitor" flag selects the not-logged-in page id, and any other value selects the
        // logged-in one. The id is set before super.onStart() runs.
        if (EasySP.init(this).getBoolean("visitor")) {
            TrackTools.setPageId(this, "我的-未登录-主题模式");
        }else {
            TrackTools.setPageId(this, "我的-已登录-主题模式");
        }

        super.onStart();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        TrackTools.setTag(mDataBinding.child.ivLeftView, "我的-主题模式-返回");
        setTitleName(getString(R.string.theme_mode));
        // Only places the checkmark to match the current skin; loadSkin is false, so no skin is loaded
        // and mode is never read.
        setTheme("",false);
        skinLoaderListener = new SkinCompatManager.SkinLoaderListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess() {
                // When a skin finishes loading, isNight() is read again so the checkmark moves to
                // the new theme.
                setTheme("", false);
            }

            @Override
            public void onFailed(String s) {

            }
        };
        TrackTools.setTag(mDataBinding.tvLightMode, "我的-主题模式-浅色主题按钮");
        TrackTools.setTag(mDataBinding.tvDarkMode, "我的-主题模式-深色主题按钮");

        mDataBinding.tvLightMode.setOnClickListener(view -> {
            setTheme(LIGHT_MODE, true);
        });
        mDataBinding.tvDarkMode.setOnClickListener(view -> {
            setTheme(DARK_MODE, true);
        });
    }

    /**
     * 设置主题
     */
    private void setTheme(String mode, boolean loadSkin){
        // The checkmark depends only on isNight(), not on mode. On a tap, the mark first reflects
        // the old skin and is corrected by the listener's onSuccess once loading completes.
        if (!isNight()){
            mDataBinding.tvLightMode.setCompoundDrawablesWithIntrinsicBounds(0,0, R.mipmap.gender_se,0);
            mDataBinding.tvDarkMode.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        }else {
            mDataBinding.tvLightMode.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            mDataBinding.tvDarkMode.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.gender_se,0);

        }
        if (loadSkin){
            // Only LIGHT_MODE loads the empty skin name. Every other mode, including DARK_MODE,
            // loads "night.skin".
            if (mode.equals(LIGHT_MODE)){
                SkinCompatManager.getInstance().loadSkin("", skinLoaderListener, 0);
            }else {
                SkinCompatManager.getInstance().loadSkin("night.skin", skinLoaderListener, 0);
            }
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
