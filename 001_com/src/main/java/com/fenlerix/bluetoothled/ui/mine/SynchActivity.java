/*
 * Lets the user choose the sync direction, app to device (0) or device to app (1), stored as the
 * "synch" int preference. initView reads the stored value, defaulting to 0, and applies it; each
 * tap calls setTvSynch. setTvSynch moves the check icon, swaps the animated preview and writes the
 * value back. The preview is an APNG loaded from assets, with a day or night file chosen by
 * isNight().
 */
package com.fenlerix.bluetoothled.ui.mine;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.loader.AssetStreamLoader;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.app.track.PageId;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmActivity;
import com.fenlerix.bluetoothled.databinding.ActivitySynchZBinding;
import com.fenlerix.bluetoothled.ui.mine.about.AboutViewModel;

/**
 * @program: 同步偏好
 **/
@PageId("我的-同步偏好")
public class SynchActivity extends BaseMvvmActivity<ActivitySynchZBinding, AboutViewModel> {
    @Override
    protected void onStart() {
        if (EasySP.init(this).getBoolean("visitor")) {
            TrackTools.setPageId(this, "我的-未登录-同步偏好");
        } else {
            TrackTools.setPageId(this, "我的-已登录-同步偏好");
        }
        super.onStart();
    }

    @Override
    public AboutViewModel initViewModel() {
        return new AboutViewModel(mContext);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleName(R.string.mine_synch);
        int type = EasySP.init(SynchActivity.this).getInt("synch", 0);
        // setTvSynch also writes the preference, so opening the page stores the value it has just
        // read.
        setTvSynch(type);
        TrackTools.setTag(mDataBinding.topBar.ivLeftView, "我的-同步偏好-返回");
        TrackTools.setTag(mDataBinding.tvSynchTo, "我的-同步偏好-app覆盖设备按钮");
        TrackTools.setTag(mDataBinding.tvSynchOf, "我的-同步偏好-设备覆盖app按钮");
        mDataBinding.tvSynchTo.setOnClickListener(v -> {
            setTvSynch(0);
        });

        mDataBinding.tvSynchOf.setOnClickListener(v -> {
            setTvSynch(1);
        });
    }

    /**
     * Loads "apng/<lightsType>.png" from assets, e.g. "apng/app_to_data_night.png", into an
     * APNGDrawable and sets it on the view.
     */
    private void initApng(ImageView view, String lightsType) {
        //创建apng资源加载器
        AssetStreamLoader loader = new AssetStreamLoader(SynchActivity.this, "apng/" + lightsType + ".png");
        //创建apng drawable
        APNGDrawable drawable = new APNGDrawable(loader);
        drawable.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
            @Override
            public void onAnimationStart(Drawable drawable) {
                super.onAnimationStart(drawable);
            }

            @Override
            public void onAnimationEnd(Drawable drawable) {
                super.onAnimationEnd(drawable);
            }
        });

        // Each call builds a fresh drawable that replaces the one already on the view.
        view.setImageDrawable(drawable);
    }

    //0--app同步设备1--设备同步app
    private void setTvSynch(int type) {
        // A type other than 0 or 1 changes neither icon nor animation, but it is still saved
        // below.
        if (type == 0) {
            mDataBinding.tvSynchTo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.gender_se, 0);
            mDataBinding.tvSynchOf.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            if (isNight()) {
                initApng(mDataBinding.gifView, "app_to_data_night");
            } else {
                initApng(mDataBinding.gifView, "app_to_data_white");
            }
        } else if (type == 1) {
            mDataBinding.tvSynchTo.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mDataBinding.tvSynchOf.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.gender_se, 0);

            if (isNight()) {
                initApng(mDataBinding.gifView, "data_to_app_night");
            } else {
                initApng(mDataBinding.gifView, "data_to_app_white");
            }
        }
        // Saved on every call, including the one made from initView.
        EasySP.init(SynchActivity.this).putInt("synch", type);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_synch_z;
    }

    @Override
    public int initVariableId() {
        return 2;
    }
}
