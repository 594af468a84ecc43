/*
 * Binds a MainBean to a row of the device_scan_z layout. The shown name comes from the mesh device
 * objects the bean carries: the unprovisioned device's default name first, then the provisioned
 * node's name, otherwise empty. The name is split at its first hyphen into two labels, and the
 * checkbox follows the selection flag. A blur strip is set up from the host window's content.
 * Background and logo images are loaded with Glide or cleared when their paths are blank. The
 * context must be an Activity, and a click listener can be set through setOnClickItemBrowse.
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
import com.drarebex.meshlib.rtk.data.ProvisionedNode;
import com.drarebex.meshlib.rtk.scanner.UnprovisionedDevice;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.common.bean.MainBean;
import com.fenlerix.bluetoothled.util.DisplayUtil;
import com.fenlerix.bluetoothled.util.FitXYTransformation;
import com.fenlerix.bluetoothled.util.StringUtil;

import eightbitlab.com.blurview.BlurView;

public class AddScenesAdapter extends BaseAdapter<MainBean> {

    private Context context;

    public AddScenesAdapter(Context context, Object data) {
        // The row layout is fixed and the data argument is passed through to BaseAdapter.
        super(context, R.layout.device_scan_z, data);
        this.context = context;
    }


    @Override
    public void bind(BaseViewHolder holder, MainBean data, int position) {
        TextView addScanLightItemNameTv = (TextView) holder.getView(R.id.addScanLightItemNameTv);
        TextView addScanLightItemContentTv = (TextView) holder.getView(R.id.addScanLightItemContentTv);
        ImageView addScanLightItemBgIv = (ImageView) holder.getView(R.id.addScanLightItemBgIv);
        ImageView addScanLightItemLogoIv = (ImageView) holder.getView(R.id.addScanLightItemLogoIv);
        FrameLayout addScanLightItemCbLayout = (FrameLayout) holder.getView(R.id.addScanLightItemCbLayout);
        CheckBox addScanLightItemSelectCb = (CheckBox) holder.getView(R.id.addScanLightItemSelectCb);
        BlurView blurView = (BlurView) holder.getView(R.id.addScanLightItemBottomBgView);

        // The cast needs an Activity context; the content view is the blur source and the window
        // background clears each blurred frame.
        View decorView = ((Activity) mContext).getWindow().getDecorView();
        ViewGroup rootView = decorView.findViewById(android.R.id.content);
        Drawable windowBackground = decorView.getBackground();

        blurView.setupWith(rootView)
                .setFrameClearDrawable(windowBackground)
                .setBlurRadius(DisplayUtil.dip2px(mContext, 3.5f));
        blurView.invalidate();

        // A bean may carry an unprovisioned device, a provisioned node, or neither.
        UnprovisionedDevice meshBluetoothDevice = data.getMeshBluetoothDevice();
        ProvisionedNode bleMeshDevice = data.getBleMeshDevice();

        // Starts empty so a bean with neither device leaves both labels blank rather than showing
        // another row's text.
        String deviceName = "";
        if (meshBluetoothDevice != null) {
            deviceName = meshBluetoothDevice.getDefaultName();
        } else if (bleMeshDevice != null) {
            deviceName = bleMeshDevice.getName();
        }

        // TextUtils.isEmpty also accepts null. For example, "Lamp-01" shows "01" as the name and
        // "Lamp" as the content; a name without a hyphen fills both labels.
        if (!TextUtils.isEmpty(deviceName) && deviceName.indexOf("-") != -1) {
            int index = deviceName.indexOf("-");
            addScanLightItemNameTv.setText(deviceName.substring(index + 1));
            addScanLightItemContentTv.setText(deviceName.substring(0, index));
        } else {
            addScanLightItemNameTv.setText(deviceName);
            addScanLightItemContentTv.setText(deviceName);
        }
        // Set both ways so a reused row never keeps another bean's check state.
        if (data.isSele) {
            addScanLightItemSelectCb.setChecked(true);
        } else {
            addScanLightItemSelectCb.setChecked(false);
        }

        String imgNormalBgUrl = data.getImgNormalBgUrl();
        // A blank URL clears the ImageView, so a recycled row does not keep its previous image.
        if (!StringUtil.isBlank(imgNormalBgUrl)) {
            // The path is appended to the result of ApiConstants.follow, and the image is drawn
            // with FitXYTransformation.
            Glide.with(context).load(com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://images.example/imgs/") + imgNormalBgUrl)
                    .apply(new RequestOptions().transform(new FitXYTransformation()))
                    .into(addScanLightItemBgIv);
        } else {
            Glide.with(context).clear(addScanLightItemBgIv);
            // Removes the shown drawable after clear has cancelled any pending request for this
            // view.
            addScanLightItemBgIv.setImageDrawable(null);
        }
        String imgLogoUrl = data.getImgLogoUrl();
        if (!StringUtil.isBlank(imgLogoUrl)) {
            // The logo is loaded with default options, without the fit-XY transform.
            Glide.with(context).load(com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://images.example/imgs/") + imgLogoUrl).into(addScanLightItemLogoIv);
        } else {
            Glide.with(context).clear(addScanLightItemLogoIv);
            // Leaves the logo view empty when the bean has no logo path.
            addScanLightItemLogoIv.setImageDrawable(null);
        }
    }



    /**
     * Null until setOnClickItemBrowse assigns a listener.
     */
    OnClickItemBrowse onClickItemBrowse;

    public void setOnClickItemBrowse(OnClickItemBrowse onClickItemBrowse) {
        this.onClickItemBrowse = onClickItemBrowse;
    }

    /**
     * Callback carrying the row position and its bean.
     */
    public interface OnClickItemBrowse {
        void onClickItemBrowse(int position, MainBean data);
    }
}
