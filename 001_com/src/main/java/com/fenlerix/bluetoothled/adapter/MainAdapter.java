/*
 * Binds each MainBean to one row of a device list, filling its name and device-prefix text, the
 * label for the group or scene it belongs to, a switch icon, a selection checkbox, an
 * online-dependent background and a type image. Clicks are forwarded to listeners: the switch
 * icon, the right arrow, the checkbox and the label each pass the row position and bean to a
 * listener set through a setter, and do nothing if none is set. setSelectSelName stores a new
 * belong value and rebinds that row, so the label is redrawn by bind.
 */
package com.fenlerix.bluetoothled.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.hjq.language.MultiLanguages;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.bean.MainBean;
import com.fenlerix.bluetoothled.util.LightImageResourceIdUtils;

import skin.support.utils.SkinPreference;
import skin.support.widget.SkinCompatTextView;

public class MainAdapter extends BaseAdapter<MainBean> {

    /**
     * Kept for the localized type strings that bind compares typeName against.
     */
    private Context context;

    public MainAdapter(Context context, int layoutID, Object mViewModel) {
        super(context, layoutID, mViewModel);
        this.context = context;
    }

    @Override
    public void bind(BaseViewHolder holder, MainBean model, final int position) {
        final CheckBox checkBox = (CheckBox) holder.getView(R.id.check_item);
        final SkinCompatTextView tvElect = (SkinCompatTextView) holder.getView(R.id.tv_item_elect);
        TextView tvDevice = (TextView) holder.getView(R.id.tv_item_device);
        ImageView ivUpdateHint = (ImageView) holder.getView(R.id.iv_update_hint);
        // The update hint shows only when an MCU update is flagged and isOnline is exactly 1; any
        // other combination hides it.
        if (model.isUpdateMcu() && model.getIsOnline() == 1) {
            ivUpdateHint.setVisibility(View.VISIBLE);
        }else {
            ivUpdateHint.setVisibility(View.GONE);
        }
        model.getPercent();
        int battery = model.getBattery();
        CardView myCardView = (CardView) holder.getView(R.id.myCardView);
        // A non-empty skin name makes the card transparent with no elevation; the same check also
        // restyles the label in the switch branches below.
        if(!SkinPreference.getInstance().getSkinName().isEmpty()){
            myCardView.setBackgroundResource(R.color.transparent);
            myCardView.setElevation(0f);
        }
        String belong = model.getBelong();
        if (!TextUtils.isEmpty(belong)) {
            boolean isOther = true;
            // Labels of 7 characters or fewer show in full. Longer ones show in full only if they
            // split on "-" into at least two parts, the first "scene" and the second an integer;
            // any other long label is cut to 7 characters plus "...". For example, "scene-12"
            // stays whole, "scene-ab" becomes "scene-a..." and "Living room" becomes "Living ...".
            if (belong.length() > 7) {
                String[] s = belong.split("-");
                if (s.length > 1 && TextUtils.equals(s[0], "scene")) {
                    try {
                        Integer.parseInt(s[1]);
                    } catch (Exception e) {
                        isOther = false;
                    }
                } else {
                    isOther = false;
                }
            } else {
                isOther = true;
            }
            if (isOther) {
                tvElect.setText(belong);
            } else {
                tvElect.setText(belong.substring(0, 7) + "...");
            }
            // A bound label uses 12sp, and the unbound text in the else branch uses 10sp.
            tvElect.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        } else {
            MultiLanguages.getAppLanguage();
            EasySP.init(context).getString("language");
            // An empty or null belong shows the unbound string, read through the application
            // context.
            String anObject = MeshApp.getContext().getString(R.string.tic_un_bound);
            tvElect.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
            tvElect.setText(anObject);
            Log.e("TAG", "bind: >>>>>>>>>>>>>>>>>"+battery );
        }
        // The checkbox only mirrors isSele here; its click handler reports the opposite value and
        // leaves the bean unchanged.
        checkBox.setChecked(model.isSele());
        SkinCompatTextView tvName = (SkinCompatTextView) holder.getView(R.id.tv_item_name);
        // The mesh name is split at its first "-": the part after it becomes the name and the part
        // before it the device text, so "Panel-Desk" gives "Desk" and "Panel". A name with no "-"
        // shows whole, with the unknown-device text. With no device or no name, neither view is
        // set.
        if (model.getBleMeshDevice() != null && !TextUtils.isEmpty(model.getBleMeshDevice().getName())) {
            String name = model.getBleMeshDevice().getName();
            if (!TextUtils.isEmpty(name) && name.indexOf("-") != -1) {
                tvName.setText(name.substring(name.indexOf("-") + 1));
                tvDevice.setText(name.substring(0, name.indexOf("-")));
            }else {
                tvName.setText(name);
                tvDevice.setText(mContext.getString(R.string.item_un_known));
            }
        }
        LinearLayout linearItemBack = (LinearLayout) holder.getView(R.id.linear_item_back);
        ImageView ivDeviceType = (ImageView) holder.getView(R.id.iv_device_type);
        ImageView ivDeviceSwitch = (ImageView) holder.getView(R.id.iv_device_switch);
        // A switched-on device gets the enabled text style and full opacity on the type icon. Off
        // gets the normal style and half opacity. The label is restyled only when a skin is
        // applied.
        if (model.isSwitch()) {
            tvName.setTextAppearance(R.style.textEnable);
            if(!SkinPreference.getInstance().getSkinName().isEmpty()){
                tvElect.setTextAppearance(R.style.textEnable);
                tvElect.setAlpha(1.f);
            }
            ivDeviceSwitch.setImageResource(R.mipmap.device_switch_es);
            ivDeviceType.setAlpha(1f);
        } else {
            tvName.setTextAppearance(R.style.textTitleViewNormal);
            if(!SkinPreference.getInstance().getSkinName().isEmpty()){
                tvElect.setTextAppearance(R.style.textTitleViewNormal);
                tvElect.setAlpha(0.5f);
            }
            ivDeviceSwitch.setImageResource(R.mipmap.device_switch_no);
            ivDeviceType.setAlpha(0.5f);
        }
        // Only isOnline == 0 counts as offline for the background and checkbox drawable; every
        // other value gets the online look.
        if (model.getIsOnline() == 0) {
            checkBox.setButtonDrawable(R.drawable.bg_check);
            linearItemBack.setBackgroundResource(R.drawable.device_item_no);
        } else {
            linearItemBack.setBackgroundResource(R.drawable.device_item_bg);
            checkBox.setButtonDrawable(R.drawable.bg_check_white);
        }
        tvName.setTypeface(Typeface.DEFAULT_BOLD);
        String typeName = model.getTypeName();
        String modeNmae = model.getModelName();
        // When no model name is set, the mesh device name is used instead for the light image
        // lookup.
        if (TextUtils.isEmpty(modeNmae) && model.getBleMeshDevice() != null) {
            modeNmae = model.getBleMeshDevice().getName();
        }
        // Both online branches choose the image in the same way. The checks run in order, so a
        // typeName containing the light string wins over the earphone and microphone checks.
        // Earphone and microphone get fixed images. Everything else, including an empty typeName,
        // goes to LightImageResourceIdUtils with the model name and switch state.
        if (model.getIsOnline() == 1) {
            if (!TextUtils.isEmpty(typeName)) {
                if (typeName.contains(context.getString(R.string.fill_in_light))) {
                    ivDeviceType.setImageResource(LightImageResourceIdUtils.getLightResourceId(modeNmae, model.isSwitch()));
                } else if (typeName.contains(context.getString(R.string.fill_ear_phone))) {
                    ivDeviceType.setImageResource(R.mipmap.device_headset_es);
                } else if (typeName.contains(context.getString(R.string.fill_micro_phone))) {
                    ivDeviceType.setImageResource(R.mipmap.device_voice_es);
                } else {
                    ivDeviceType.setImageResource(LightImageResourceIdUtils.getLightResourceId(modeNmae, model.isSwitch()));
                }
            } else {
                ivDeviceType.setImageResource(LightImageResourceIdUtils.getLightResourceId(modeNmae, model.isSwitch()));
            }
        } else {
            if (!TextUtils.isEmpty(typeName)) {
                if (typeName.contains(context.getString(R.string.fill_in_light))) {
                    ivDeviceType.setImageResource(LightImageResourceIdUtils.getLightResourceId(modeNmae, model.isSwitch()));
                } else if (typeName.contains(context.getString(R.string.fill_ear_phone))) {
                    ivDeviceType.setImageResource(R.mipmap.device_headset_es);
                } else if (typeName.contains(context.getString(R.string.fill_micro_phone))) {
                    ivDeviceType.setImageResource(R.mipmap.device_voice_es);
                } else {
                    ivDeviceType.setImageResource(LightImageResourceIdUtils.getLightResourceId(modeNmae, model.isSwitch()));
                }
            } else {
                ivDeviceType.setImageResource(LightImageResourceIdUtils.getLightResourceId(modeNmae, model.isSwitch()));
            }
        }
        ImageView ivItemRight = (ImageView) holder.getView(R.id.iv_item_right);
        // Each listener gets the position and bean captured when the row was bound.
        ivDeviceSwitch.setOnClickListener(v -> {
            if (null != onClickItemSwitch) {
                onClickItemSwitch.onClickItemSwitch(position, model);
            }
        });
        ivItemRight.setOnClickListener(v -> {
            if (null != onClickItemBrowse) {
                onClickItemBrowse.onClickItemBrowse(position, model);
            }
        });
        checkBox.setOnClickListener(v -> {
            if (null != onClickItemCheck) {
                onClickItemCheck.onClickItemCheck(position, model, !model.isSele());
            }
        });
        // The label click also passes the label view itself, unlike the other callbacks.
        tvElect.setOnClickListener(v -> {
            if (null != onClickScenesSwitch) {
                onClickScenesSwitch.onClickScenesSwitch(tvElect,position,model);

            }
        });
    }

    /**
     * 設置選擇SelName
     */
    public void setSelectSelName(String selName,int position) {
        // The position must index the adapter's data list. notifyItemChanged reruns bind for that
        // row, so the new value goes through the same shortening rules; for example, "Bedroom
        // lamp" shows as "Bedroom...".
        getDataList().get(position).setBelong(selName);
        notifyItemChanged(position);
    }


    /**
     * 帶選擇的点击
     */
    OnClickScenesSwitch onClickScenesSwitch;

    /**
     * Setting a new listener replaces the previous one, and setting null makes label clicks do
     * nothing.
     */
    public void setOnClickScenesSwitch(OnClickScenesSwitch onClickScenesSwitch) {
        this.onClickScenesSwitch = onClickScenesSwitch;
    }

    public interface OnClickScenesSwitch{
        void onClickScenesSwitch(View v,int position,MainBean bean);

    }






    /**
     * 點擊開關
     */
    OnClickItemSwitch onClickItemSwitch;

    /**
     * Replaces any previous switch listener; null makes switch-icon clicks do nothing.
     */
    public void setOnClickItemSwitch(OnClickItemSwitch onClickItemSwitch) {
        this.onClickItemSwitch = onClickItemSwitch;
    }

    public interface OnClickItemSwitch {
        void onClickItemSwitch(int position, MainBean powerDevice);
    }

    /**
     * 點擊進入設備列表
     */
    OnClickItemBrowse onClickItemBrowse;

    /**
     * Replaces any previous browse listener; null makes right-arrow clicks do nothing.
     */
    public void setOnClickItemBrowse(OnClickItemBrowse onClickItemBrowse) {
        this.onClickItemBrowse = onClickItemBrowse;
    }

    public interface OnClickItemBrowse {
        void onClickItemBrowse(int position, MainBean powerDevice);
    }

    /**
     * 點擊選中
     */
    OnClickItemCheck onClickItemCheck;

    /**
     * Replaces any previous check listener; null makes checkbox clicks do nothing.
     */
    public void setOnClickItemCheck(OnClickItemCheck onClickItemCheck) {
        this.onClickItemCheck = onClickItemCheck;
    }

    public interface OnClickItemCheck {
        /**
         * isSele is the requested new state, the inverse of the bean's current isSele. The
         * listener must update the bean and refresh the row for the change to stick.
         */
        void onClickItemCheck(int position, MainBean powerDevice, boolean isSele);
    }

}
