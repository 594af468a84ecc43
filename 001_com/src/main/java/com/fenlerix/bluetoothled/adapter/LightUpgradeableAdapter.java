/*
 * Binds MainBean items to the rows of a batch-upgrade list, each showing a checkbox, a device name
 * taken from the BLE mesh device and the firmware version. bind sets the checkbox from isSele, so
 * a tap only shows once the caller updates the item and rebinds the row. Tapping a row reports the
 * position and item to OnClickItemCheck and changes nothing itself.
 */
package com.fenlerix.bluetoothled.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.bean.MainBean;

/**
 * 灯泡批量管理适配器
 */
public class LightUpgradeableAdapter extends BaseAdapter<MainBean> {
    LightUpgradeableAdapter.OnClickItemCheck onClickItemCheck;
    private Context context;

    /**
     * selectPositon is handed to BaseAdapter unchanged.
     */
    public LightUpgradeableAdapter(Context ctx, int selectPositon) {
        super(ctx, R.layout.item_light_bulk_upgradeable_layout, selectPositon);
        context = ctx;

    }

    @Override
    public void bind(BaseViewHolder holder, MainBean dataBean, int i) {

        RelativeLayout mLayout = (RelativeLayout) holder.getView(R.id.lightBulkUpgradeableItemLayout);
        CheckBox mCheckBox = (CheckBox) holder.getView(R.id.lightBulkUpgradeableItemCb);
        TextView mTitle = (TextView) holder.getView(R.id.lightBulkUpgradeableItemNameTv);
        TextView mTvVersion = (TextView) holder.getView(R.id.lightBulkUpgradeableItemVersionTv);

        mCheckBox.setChecked(dataBean.isSele());

        // With no mesh device or an empty name, no setText happens and the title keeps its earlier
        // text.
        if (dataBean.getBleMeshDevice()!=null&& !TextUtils.isEmpty(dataBean.getBleMeshDevice().getName())) {
            String deviceName = dataBean.getBleMeshDevice().getName();
            // Only the text after the first hyphen is shown, so "Bulb-Kitchen-2" becomes
            // "Kitchen-2"; a name with no hyphen appears whole.
            if (!TextUtils.isEmpty(deviceName) && deviceName.indexOf("-") != -1) {
                String name = deviceName.substring(deviceName.indexOf("-") + 1);
                mTitle.setText(name);
            } else {
                mTitle.setText(deviceName);
            }
        }

        mTvVersion.setText(dataBean.getFirmwareVersion());

        // i is the position passed to this bind call, captured by the lambda.
        mLayout.setOnClickListener(view -> {
            if (onClickItemCheck != null) {
                onClickItemCheck.onClickItemCheck(i, dataBean);
            }
        });
    }

    public interface OnClickItemCheck {
        void onClickItemCheck(int position, MainBean dataBean);
    }

    public void setOnClickItemCheck(LightUpgradeableAdapter.OnClickItemCheck onClickItemCheck) {
        this.onClickItemCheck = onClickItemCheck;
    }
}
