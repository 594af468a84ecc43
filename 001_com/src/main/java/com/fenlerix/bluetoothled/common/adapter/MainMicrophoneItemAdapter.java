/*
 * Binds one microphone device row for a list: each bind call fills the row from a
 * MainMicrophoneDataBean, loads background and logo images with Glide, dims offline devices and
 * chooses text or icon battery displays per transmitter from the connection type. A non-blank
 * group name given at construction turns off the upgrade badge for rows listed inside a group.
 * Clicks on the more area, the checkbox area and the whole row all go to one
 * OnMyClickItemListener, and the view passed with each click tells them apart.
 */
package com.fenlerix.bluetoothled.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.common.bean.MainMicrophoneDataBean;
import com.fenlerix.bluetoothled.util.FitXYTransformation;
import com.fenlerix.bluetoothled.util.StringUtil;
import com.fenlerix.bluetoothled.util.hid.HidRxUsbHexDataUtils;

/**
 * 主页item适配器
 */
public class MainMicrophoneItemAdapter extends BaseAdapter<MainMicrophoneDataBean> {
    private Context context;
    private String mScenesName;//分组名称
    private String mScenesId;//分组id

    /**
     * The layout is fixed to the microphone item layout. A non-blank scenesName marks this adapter
     * as listing a group's members, and bind checks this before deciding on the upgrade badge.
     */
    public MainMicrophoneItemAdapter(Context context, String scenesName, String scenesId) {
        super(context, R.layout.main_microphone_tem_layout, 0);
        this.context = context;
        mScenesName = scenesName;
        mScenesId = scenesId;
    }

    @Override
    public void bind(BaseViewHolder holder, MainMicrophoneDataBean data, int position) {

        ImageView bgIv = (ImageView) holder.getView(R.id.mainMicrophoneItemBgIv);
        ImageView logoIv = (ImageView) holder.getView(R.id.mainMicrophoneItemLogoIv);
        CheckBox checkBox = (CheckBox) holder.getView(R.id.mainMicrophoneItemCb);
        TextView nameTv = (TextView) holder.getView(R.id.mainMicrophoneItemNameTv);
        TextView contentTv = (TextView) holder.getView(R.id.mainMicrophoneItemContentTv);
        ImageView upgradeIv = (ImageView) holder.getView(R.id.mainMicrophoneItemUpgradeIv);
        TextView rxBatteryTx = (TextView) holder.getView(R.id.mainMicrophoneItemRxBatteryTx);
        ImageView rxBatteryIv = (ImageView) holder.getView(R.id.mainMicrophoneItemRxBatteryIv);
        TextView tx1BatteryTv = (TextView) holder.getView(R.id.mainMicrophoneItemTx1BatteryTv);
        ImageView tx1BatteryIv = (ImageView) holder.getView(R.id.mainMicrophoneItemTx1BatteryIv);
        TextView tx2BatteryTv = (TextView) holder.getView(R.id.mainMicrophoneItemTx2BatteryTv);
        ImageView tx2BatteryIv = (ImageView) holder.getView(R.id.mainMicrophoneItemTx2BatteryIv);

            String rxFirmwareVersion = data.getRxFirmwareVersion();
            String tx1FirmwareVersion = data.getTx1FirmwareVersion();
            String tx2FirmwareVersion = data.getTx2FirmwareVersion();
            // Test text joining the RX, TX1 and TX2 firmware versions taken from the bean.
            holder.setText(R.id.testDeviceTv, "RX:" + rxFirmwareVersion + "-TX1:" + tx1FirmwareVersion + "-TX2:" + tx2FirmwareVersion);
            // The http version fields are public and read at bind time, so values assigned after a
            // row is bound appear only when that row is bound again.
            holder.setText(R.id.testHttpTv, "httpRx:" + httpRxVersion + "-httpTx:" + httpTxVersion);

        String deviceName = data.getDeviceName();

        nameTv.setText(deviceName);
        contentTv.setText(data.getProductModeType());

        String imgNormalBgUrl = data.getImgNormalBgUrl();
        // The stored image name is appended to the prefix from ApiConstants.follow and drawn
        // through FitXYTransformation. A blank name clears the view instead, which also cancels
        // any load still pending for it, so a recycled row does not keep the previous device's
        // image.
        if (!StringUtil.isBlank(imgNormalBgUrl)) {
            Glide.with(context).load(com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://app.lightmaker.example/imgs/") + imgNormalBgUrl).apply(new RequestOptions().transform(new FitXYTransformation())).into(bgIv);
        } else {
            Glide.with(context).clear(bgIv);
        }

        String imgLogoUrl = data.getImgLogoUrl();
        // Same rule for the logo, without the transformation.
        if (!StringUtil.isBlank(imgLogoUrl)) {
            Glide.with(context).load(com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://app.lightmaker.example/imgs/") + imgLogoUrl).into(logoIv);
        } else {
            Glide.with(context).clear(logoIv);
        }

        // 设备在线状态，离线时半透明
        boolean deviceOnline = data.isDeviceOnline();
        // Both branches set the alpha of background and logo, because a recycled row may arrive
        // still dimmed from an offline device.
        if (deviceOnline) {
            bgIv.setAlpha(1f);
            logoIv.setAlpha(1f);
        } else {
            bgIv.setAlpha(0.5f);
            logoIv.setAlpha(0.5f);
        }
        // 选择状态
        boolean selected = data.isSelected();
        checkBox.setChecked(selected);

        // 如果是分组内部的设备，则不显示升级；否则检查是否需要升级并显示
        if (!StringUtil.isBlank(mScenesName)) {
            upgradeIv.setVisibility(View.GONE);
        } else {
            boolean rxUpgrade = data.isRxUpgrade();
            boolean tx1Upgrade = data.isTx1Upgrade();
            boolean tx2Upgrade = data.isTx2Upgrade();
            if (rxUpgrade || tx1Upgrade || tx2Upgrade) {
                upgradeIv.setVisibility(View.VISIBLE);
            } else {
                upgradeIv.setVisibility(View.GONE);
            }
        }

        String lianJieType = data.getLianJieType();

        // 连接类型（0、1、2、3）决定TX1、TX2电量以文字还是图标显示
        if (TextUtils.equals(lianJieType, "0")) {
            rxBatteryTx.setVisibility(View.VISIBLE);
            rxBatteryIv.setVisibility(View.GONE);
            tx1BatteryTv.setVisibility(View.VISIBLE);
            tx1BatteryIv.setVisibility(View.GONE);
            tx2BatteryTv.setVisibility(View.VISIBLE);
            tx2BatteryIv.setVisibility(View.GONE);
        } else if (TextUtils.equals(lianJieType, "1")) {
            rxBatteryTx.setVisibility(View.VISIBLE);
            rxBatteryIv.setVisibility(View.GONE);
            tx2BatteryTv.setVisibility(View.VISIBLE);
            tx2BatteryIv.setVisibility(View.GONE);
            tx1BatteryTv.setVisibility(View.GONE);
            tx1BatteryIv.setVisibility(View.VISIBLE);
            tx1BatteryIv.setImageResource(HidRxUsbHexDataUtils.getInstance().getDianLiangIc2(data.getDianChiTx1BatteryLevel(), data.getDianChiTx1ChargeType()));
        } else if (TextUtils.equals(lianJieType, "2")) {
            rxBatteryTx.setVisibility(View.VISIBLE);
            rxBatteryIv.setVisibility(View.GONE);
            tx1BatteryTv.setVisibility(View.VISIBLE);
            tx1BatteryIv.setVisibility(View.GONE);
            tx2BatteryTv.setVisibility(View.GONE);
            tx2BatteryIv.setVisibility(View.VISIBLE);
            tx2BatteryIv.setImageResource(HidRxUsbHexDataUtils.getInstance().getDianLiangIc2(data.getDianChiTx2BatteryLevel(), data.getDianChiTx2ChargeType()));
        } else if (TextUtils.equals(lianJieType, "3")) {
            rxBatteryTx.setVisibility(View.VISIBLE);
            rxBatteryIv.setVisibility(View.GONE);
            tx1BatteryTv.setVisibility(View.GONE);
            tx1BatteryIv.setVisibility(View.VISIBLE);
            tx2BatteryTv.setVisibility(View.GONE);
            tx2BatteryIv.setVisibility(View.VISIBLE);
            tx1BatteryIv.setImageResource(HidRxUsbHexDataUtils.getInstance().getDianLiangIc2(data.getDianChiTx1BatteryLevel(), data.getDianChiTx1ChargeType()));
            tx2BatteryIv.setImageResource(HidRxUsbHexDataUtils.getInstance().getDianLiangIc2(data.getDianChiTx2BatteryLevel(), data.getDianChiTx2ChargeType()));
        }

        FrameLayout moreLayout = (FrameLayout) holder.getView(R.id.mainMicrophoneItemMoreLayout);
        // The listener field is read when the click happens, not at bind, so a listener set after
        // the rows were bound still gets clicks. Position and data are the ones captured at this
        // bind.
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMyClickItemListener != null) {
                    onMyClickItemListener.onClickItemView(moreLayout, position, data);
                }
            }
        });
        FrameLayout cbLayout = (FrameLayout) holder.getView(R.id.mainMicrophoneItemCbLayout);
        cbLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMyClickItemListener != null) {
                    onMyClickItemListener.onClickItemView(cbLayout, position, data);
                }
            }
        });
        View layout = holder.getView(R.id.layout);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMyClickItemListener != null) {
                    onMyClickItemListener.onClickItemView(layout, position, data);
                }
            }
        });
    }

    public interface OnMyClickItemListener {
        void onClickItemView(View v, int position, MainMicrophoneDataBean data);
    }

    /**
     * Package-private and null until setOnMyClickItemListener is called; while it is null, every
     * click handler does nothing.
     */
    OnMyClickItemListener onMyClickItemListener;

    public void setOnMyClickItemListener(OnMyClickItemListener onMyClickItemListener) {
        this.onMyClickItemListener = onMyClickItemListener;
    }

    /**
     * Public fields with no setter; they are assigned directly from outside and read by bind for
     * the http test line.
     */
    public String httpRxVersion;
    public String httpTxVersion;

}
