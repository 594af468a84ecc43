/*
 * Shows devices that can take a firmware upgrade as rows with a selection checkbox, a display name
 * and the firmware version. bind only reads the bean's selection flag, so the check mark changes
 * only after a caller updates the bean and the row is rebound. A row tap just reports the position
 * and bean to the listener set through setOnClickItemCheck.
 */
package com.fenlerix.bluetoothled.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.common.bean.MainBean;

public class LightUpgradeableAdapter extends BaseAdapter<MainBean> {
    private Context context;

    /**
     * The item layout is fixed, and resLayout is passed as the base adapter's third argument.
     */
    public LightUpgradeableAdapter(Context context, int resLayout) {
        super(context, R.layout.item_light_bulk_upgradeable_layout, resLayout);
        this.context = context;
    }

    @Override
    public void bind(BaseViewHolder viewHolder, MainBean itemBean, int position) {
        RelativeLayout lightBulkUpgradeableItemLayout = (RelativeLayout) viewHolder.getView(R.id.lightBulkUpgradeableItemLayout);
        CheckBox lightBulkUpgradeableItemCb = (CheckBox) viewHolder.getView(R.id.lightBulkUpgradeableItemCb);
        TextView lightBulkUpgradeableItemNameTv = (TextView) viewHolder.getView(R.id.lightBulkUpgradeableItemNameTv);
        TextView lightBulkUpgradeableItemVersionTv = (TextView) viewHolder.getView(R.id.lightBulkUpgradeableItemVersionTv);

        lightBulkUpgradeableItemCb.setChecked(itemBean.isSele());
        // With no mesh device or an empty name, the name view is cleared.
        if (itemBean.getBleMeshDevice() != null && !TextUtils.isEmpty(itemBean.getBleMeshDevice().getName())) {
            String nickname = itemBean.getBleMeshDevice().getName();
            // The name is the text after the first "-": "Bulb-Hall" shows "Hall", "Bulb-Hall-2"
            // shows "Hall-2", and a name with no "-" is shown whole.
            if (!TextUtils.isEmpty(nickname) && nickname.indexOf("-") != -1) {
                lightBulkUpgradeableItemNameTv.setText(nickname.substring(nickname.indexOf("-") + 1));
            } else {
                lightBulkUpgradeableItemNameTv.setText(nickname);
            }
        } else {
            lightBulkUpgradeableItemNameTv.setText("");
        }
        lightBulkUpgradeableItemVersionTv.setText(itemBean.getFirmwareVersion());

        // The whole row, not only the checkbox, is the tap target; with no listener set, the tap
        // does nothing.
        lightBulkUpgradeableItemLayout.setOnClickListener(v -> {
            if (onClickItemCheck != null) {
                onClickItemCheck.onClickItemCheck(position, itemBean);
            }
        });


    }

    OnClickItemCheck onClickItemCheck;

    public interface OnClickItemCheck {
        void onClickItemCheck(int position, MainBean itemBean);
    }

    public void setOnClickItemCheck(OnClickItemCheck onClickItemCheck) {
        this.onClickItemCheck = onClickItemCheck;
    }
}
