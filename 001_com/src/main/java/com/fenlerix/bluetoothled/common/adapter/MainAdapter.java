/*
 * Binds each MainBean device record into a list row: upgrade badge, frosted bottom strip, scene
 * label, name split, switch state, Glide-loaded logo and background, and dimming for offline
 * devices. Taps on four regions are passed to four optional listener fields, each set through its
 * own setter; a click with no listener does nothing. setSelectSelName writes a new scene label
 * into a bean and asks for a rebind of that row, so bind redraws it.
 */
package com.fenlerix.bluetoothled.common.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.common.bean.MainBean;
import com.fenlerix.bluetoothled.util.DisplayUtil;
import com.fenlerix.bluetoothled.util.FitXYTransformation;
import com.fenlerix.bluetoothled.util.StringUtil;

import eightbitlab.com.blurview.BlurView;

import skin.support.widget.SkinCompatTextView;

public class MainAdapter extends BaseAdapter<MainBean> {

    /**
     * Kept only as the Glide context for image loads; the window lookup for the blur uses the
     * inherited mContext instead.
     */
    private Context context;

    public MainAdapter(Context context, Object data) {
        super(context, R.layout.device_item_new_z, data);
        this.context = context;
    }

    /**
     * Every view state is set on both branches so a recycled row never keeps values from the
     * device it showed before.
     */
    @Override
    public void bind(BaseViewHolder holder, MainBean bean, final int position) {
        final ImageView bgIv = (ImageView) holder.getView(R.id.mainLightItemBgIv);
        final ImageView logoIv = (ImageView) holder.getView(R.id.mainLightItemLogoIv);

        final FrameLayout moreLayout = (FrameLayout) holder.getView(R.id.mainItemLightMoreLayout);
        final FrameLayout cbLayout = (FrameLayout) holder.getView(R.id.mainLightItemCbLayout);
        ImageView upgradeIv = (ImageView) holder.getView(R.id.mainLightItemUpgradeIv);// 升级图标
        CheckBox scenesDetailsItemSelectCb = (CheckBox) holder.getView(R.id.scenesDetailsItemSelectCb);

        final SkinCompatTextView nameTv = (SkinCompatTextView) holder.getView(R.id.mainLightItemNameTv);
        final TextView contentTv = (TextView) holder.getView(R.id.mainLightItemContentTv);
        final TextView mainLightItemSceneNameTv = (TextView) holder.getView(R.id.mainLightItemSceneNameTv);
        FrameLayout mainLightItemSwitchCbLayout = (FrameLayout) holder.getView(R.id.mainLightItemSwitchCbLayout);
        CheckBox mainLightItemSwitchCb = (CheckBox) holder.getView(R.id.mainLightItemSwitchCb);
        final BlurView mainLightItemBottomBgView = (BlurView) holder.getView(R.id.mainLightItemBottomBgView);

        // 根据情况设置隐藏、显示
        if (bean.isUpdateMcu() && bean.getIsOnline() == 1)
            upgradeIv.setVisibility(View.VISIBLE);
        else
            upgradeIv.setVisibility(View.GONE);

        // mContext must be an Activity here, or this cast throws ClassCastException.
        View decorView = ((Activity) mContext).getWindow().getDecorView();
        //ViewGroup you want to start blur from. Choose root as close to BlurView in hierarchy as possible.
        ViewGroup rootView = decorView.findViewById(android.R.id.content);
        //Set drawable to draw in the beginning of each blurred frame (Optional).
        Drawable windowBackground = decorView.getBackground();
        // The blur is set up again on every bind, sampling the activity content view and clearing
        // each frame with the window background.
        mainLightItemBottomBgView.setupWith(rootView)
                .setFrameClearDrawable(windowBackground)
                .setBlurRadius(DisplayUtil.dip2px(mContext, 3.5f));
        mainLightItemBottomBgView.invalidate();

        String belong = bean.getBelong();
        // Null and empty both fall back to the unbound label, so setSelectSelName with an empty
        // name resets a row to unbound.
        if (!TextUtils.isEmpty(belong)) {
            mainLightItemSceneNameTv.setText(belong);
        } else {
            mainLightItemSceneNameTv.setText(MeshApp.getContext().getString(R.string.tic_un_bound));
        }

        // The checkbox mirrors isSele on each bind; tapping cbLayout does not change it directly.
        if (bean.isSele)
            scenesDetailsItemSelectCb.setChecked(true);
        else
            scenesDetailsItemSelectCb.setChecked(false);

        // Splits the device name at its first hyphen, e.g. "ABC-Kitchen-1" shows "Kitchen-1" as
        // the name and "ABC" as the content. With no device or an empty name, both texts are
        // cleared.
        if (bean.getBleMeshDevice() != null && !TextUtils.isEmpty(bean.getBleMeshDevice().getName())) {
            String tem = bean.getBleMeshDevice().getName();
            if (!TextUtils.isEmpty(tem) && tem.indexOf("-") != -1) {
                nameTv.setText(tem.substring(tem.indexOf("-") + 1));
                contentTv.setText(tem.substring(0, tem.indexOf("-")));
            } else {
                nameTv.setText(tem);
                contentTv.setText(mContext.getString(R.string.item_un_known));
            }
        } else {
            nameTv.setText("");
            contentTv.setText("");
        }

        // Switch state picks both the checkbox and which of the open or closed logo names is
        // loaded.
        mainLightItemSwitchCb.setChecked(bean.isSwitch());

        String imgTem;
        if (bean.isSwitch())
            imgTem = bean.getImgOpenUrl();
        else
            imgTem = bean.getImgCloseUrl();
        // The logo path is the result of ApiConstants.follow on the base string plus the chosen
        // image name.
        Glide.with(context).load(com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://app.lights.example/imgs/") + imgTem).into(logoIv);

        String imgBgUrlTem = bean.getImgNormalBgUrl();
        // A blank background URL skips the load and clears bgIv's earlier image.
        if (!StringUtil.isBlank(imgBgUrlTem)) {
            Glide.with(context).load(com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://app.lights.example/imgs/") + imgBgUrlTem).apply(
                    RequestOptions.bitmapTransform(new FitXYTransformation())).into(bgIv);
        } else {
            Glide.with(context).clear(bgIv);
            bgIv.setImageDrawable(null);
        }

        // Only an isOnline value of exactly 0 dims the images to half opacity; any other value
        // restores full opacity for a reused row.
        if (bean.getIsOnline() == 0) {
            bgIv.setAlpha(0.5f);
            logoIv.setAlpha(0.5f);
        } else {
            bgIv.setAlpha(1f);
            logoIv.setAlpha(1f);
        }

        // Each listener captures the position and bean of this bind, so a callback reports the row
        // as it was when last bound.
        mainLightItemSwitchCbLayout.setOnClickListener(v -> {
            if (onClickItemSwitch != null)
                onClickItemSwitch.onClickItemSwitch(position, bean);
        });

        moreLayout.setOnClickListener((view) -> {
            if (onClickItemBrowse != null)
                onClickItemBrowse.onClickItemBrowse(position, bean);
        });

        // The third argument is the requested state, the opposite of the bean's current flag; the
        // receiver must update isSele and rebind for the checkbox to follow.
        cbLayout.setOnClickListener(v -> {
            if (onClickItemCheck != null)
                onClickItemCheck.onClickItemCheck(position, bean, !bean.isSele());
        });

        // The label view is passed along so the receiver can anchor a picker to it.
        mainLightItemSceneNameTv.setOnClickListener(v -> {
            if (onClickScenesSwitch != null)
                onClickScenesSwitch.onClickScenesSwitch(mainLightItemSceneNameTv, position, bean);
        });
    }

    /**
     * Assumes position is a valid index into the data list; the change shows once
     * notifyItemChanged makes the adapter rebind that row.
     */
    public void setSelectSelName(String selName, int position) {
        MainBean bhd = getDataList().get(position);
        bhd.setBelong(selName);
        notifyItemChanged(position);
    }

    OnClickScenesSwitch onClickScenesSwitch;

    public void setOnClickScenesSwitch(OnClickScenesSwitch onClickScenesSwitch) {
        this.onClickScenesSwitch = onClickScenesSwitch;
    }

    /**
     * Raised by a tap on the scene label.
     */
    public interface OnClickScenesSwitch {
        void onClickScenesSwitch(View view, int position, MainBean bean);
    }

    OnClickItemSwitch onClickItemSwitch;

    public void setOnClickItemSwitch(OnClickItemSwitch onClickItemSwitch) {
        this.onClickItemSwitch = onClickItemSwitch;
    }

    /**
     * Raised by a tap on the switch area; the adapter does not flip isSwitch itself.
     */
    public interface OnClickItemSwitch {
        void onClickItemSwitch(int position, MainBean bean);
    }

    OnClickItemBrowse onClickItemBrowse;

    public void setOnClickItemBrowse(OnClickItemBrowse onClickItemBrowse) {
        this.onClickItemBrowse = onClickItemBrowse;
    }

    /**
     * Raised by a tap on the more area.
     */
    public interface OnClickItemBrowse {

        void onClickItemBrowse(int position, MainBean bean);

    }


    OnClickItemCheck onClickItemCheck;

    public void setOnClickItemCheck(OnClickItemCheck onClickItemCheck) {
        this.onClickItemCheck = onClickItemCheck;
    }

    /**
     * Raised by a tap on the selection area, with the requested new selection state.
     */
    public interface OnClickItemCheck {

        void onClickItemCheck(int position, MainBean bean, boolean isCheck);

    }

}
