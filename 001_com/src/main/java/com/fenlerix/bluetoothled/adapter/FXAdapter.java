/*
 * Binds each ToolBean to a light-effect tile, with the bean's name as the label, an image from a
 * remote path or from the bean's type, and an enabled or dimmed look taken from the bean's
 * selected flag. For remote loads, a bundled icon looked up from the display name serves as both
 * the placeholder and the error image. A tile therefore shows a matching icon while the download
 * runs and after it fails.
 */
package com.fenlerix.bluetoothled.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.common.bean.ToolBean;

import skin.support.widget.SkinCompatTextView;

public class FXAdapter extends BaseAdapter<ToolBean> {


    /**
     * Kept from the constructor because Glide.with needs it in every bind.
     */
    private Context context;

    public FXAdapter(Context context, int layoutId, Object data) {
        super(context, layoutId, data);
        this.context = context;
    }

    @Override
    public void bind(BaseViewHolder helper, ToolBean item, int position) {
        SkinCompatTextView textView = (SkinCompatTextView) helper.getView(R.id.tv_fx);
        helper.setText(R.id.tv_fx, item.getName());
        ImageView ivFx = (ImageView) helper.getView(R.id.iv_fx);
        String url = item.getUrl();
        // A null or empty url skips the network load entirely and uses the bean's type value
        // instead.
        if (!TextUtils.isEmpty(url)) {
            // The address is the base string returned by ApiConstants.follow with the bean's url
            // appended. dontAnimate stops the placeholder from cross-fading into the loaded image,
            // and getFxImage runs twice per load, once for the placeholder and once for the error
            // image.
            Glide.with(context)
                    .load(com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://app.example/imgs/") + url)
                    .dontAnimate()
                    .placeholder(getFxImage(item.getName()))
                    .error(getFxImage(item.getName()))
                    .into(ivFx);
        } else {

            // The type is boxed to an Integer, which Glide resolves as a drawable resource id, so
            // getType is expected to hold an R.mipmap or R.drawable value here.
            Glide.with(context).load(Integer.valueOf(item.getType())).into(ivFx);
        }

        RelativeLayout relative_ba = (RelativeLayout) helper.getView(R.id.relative_ba);
        // Selected tiles get an enabled container, full opacity and the chosen text style.
        // Unselected tiles get a disabled container, which stops it taking clicks, half opacity
        // and the not-enabled text style.
        if (item.isSele()) {
            relative_ba.setEnabled(true);
            ivFx.setAlpha(1f);
            textView.setTextAppearance(R.style.textTypeChoosed);
        } else {
            relative_ba.setEnabled(false);
            ivFx.setAlpha(0.5f);
            textView.setTextAppearance(R.style.textNotEnable);
        }


    }

    /**
     * Maps a display name to a bundled effect icon id by exact, case-sensitive string match,
     * returning 0 when no label matches.
     */
    private int getFxImage(String info) {
        int ints=0;
        // Each effect is listed under its English label and under one or more Chinese labels, so
        // the icon follows whichever language the name arrived in. For example, "Flame" and "Fire"
        // both give icon_fx_flame.
        switch (info) {
            case "Flash":
            case "闪光":
            case "閃光":
                ints=R.mipmap.icon_fx_flash;
                break;
            case "Candle":
            case "蜡烛":
            case "蠟燭":
                ints=R.mipmap.icon_fx_candle;
                break;
            case "Pulsing":
            case "脉搏":
            case "脈搏":
                ints=R.mipmap.icon_fx_pulsing;
                break;
            case "Fireworks":
            case "烟花":
            case "煙花":
                ints=R.mipmap.icon_fx_fireworks;
                break;
            case "Flame":
            case "Fire":
            case "火焰":
                ints=R.mipmap.icon_fx_flame;
                break;
            case "Party":
            case "派对":
            case "派對":
            case "聚会":
                ints=R.mipmap.icon_fx_party;
                break;
            case "Breath":
            case "呼吸":
                ints=R.mipmap.icon_fx_breath;
                break;
            case "SOS":
            case "求救":
                ints=R.mipmap.icon_fx_sos;
                break;
            case "RGB":
            case "三原色":
                ints=R.mipmap.icon_fx_rgb;
                break;
            case "TV":
            case "电视":
            case "電視":
                ints=R.mipmap.icon_fx_tv;
                break;
            case "Fire Truck":
            case "消防车":
            case "消防車":
                ints=R.mipmap.icon_fx_firetruck;
                break;
            case "Ambulance":
            case "救护车":
            case "救護車":
                ints=R.mipmap.icon_fx_ambulance;
                break;
            case "Police Car":
            case "警车":
            case "警車":
                ints=R.mipmap.icon_fx_policecar;
                break;
            case "Welding":
            case "电焊":
            case "電焊":
                ints=R.mipmap.icon_fx_welding;
                break;
            case "Lightning":
            case "闪电":
            case "閃電":
                ints=R.mipmap.icon_fx_lightning;
                break;
            case "Random":
            case "随机":
            case "隨機":

                ints=R.mipmap.icon_fx_random;
                break;
            case "Fault Bulb":
            case "坏灯泡":
            case "壞燈泡":
                ints=R.mipmap.icon_fx_faultbulb;
                break;
            case "Paparazzi":
            case "狗仔队":
            case "狗仔隊":
                ints=R.mipmap.icon_fx_paparazzi;
                break;
                // An unknown name leaves ints at its initial 0, which is not a real resource id.
                default:
        }
        return ints;
    }


}
