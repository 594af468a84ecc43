/*
 * Binds effect items as square grid cells, with the side length taken from the public itemWidth
 * field. When a bean has a URL, the image comes from Glide over the network, and a local icon
 * chosen by the effect's name is used as placeholder and error image. With no URL, the image is
 * the resource id stored in the bean's type. Selection is read from each bean's own flag, not kept
 * in the adapter.
 */
package com.fenlerix.bluetoothled.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.common.bean.ToolBean;

import skin.support.widget.SkinCompatTextView;

public class FXAdapter extends BaseAdapter<ToolBean> {
    private Context context;


    /**
     * Side length in pixels for every cell. It must be set before items bind, because the default
     * 0 makes each cell zero-sized.
     */
    public float itemWidth;

    public FXAdapter(Context context, int layoutId, Object dataSource) {
        super(context, layoutId, dataSource);
        this.context = context;
    }


    @Override
    public void bind(BaseViewHolder holder, ToolBean bean, int position) {
        LinearLayout relativeLayout = holder.getView(R.id.relative_ba);
        ViewGroup.LayoutParams paramsN = relativeLayout.getLayoutParams();
        paramsN.width = (int) itemWidth;
        paramsN.height = (int) itemWidth;
        relativeLayout.setLayoutParams(paramsN);

        SkinCompatTextView tvBa = holder.getView(R.id.tv_fx);
        holder.setText(R.id.tv_fx, bean.getName());
        ImageView mIvBa = holder.getView(R.id.iv_fx);
        String url = bean.getUrl();
        // For an empty or null URL, Glide loads the bean's integer type as a resource id, so the
        // type must hold a drawable id here.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(context)
                    .load(com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://app.vendor.example/imgs/") + url)
                    .dontAnimate()
                    .placeholder(getFxImage(bean.getName()))
                    .error(getFxImage(bean.getName()))
                    .into(mIvBa);
        } else {
            Glide.with(context)
                    .load(bean.getType())
                    .into(mIvBa);
        }

        // The highlight follows bean.isSele(), so the caller changes selection by updating the
        // beans and refreshing the adapter.
        if (bean.isSele()) {
            relativeLayout.setSelected(true);
            tvBa.setSelected(true);
        } else {
            relativeLayout.setSelected(false);
            tvBa.setSelected(false);
        }
    }

    /**
     * Matches simplified Chinese, traditional Chinese and English display names to the same local
     * icon, and returns 0 when no name matches. The name must not be null, because a switch on a
     * null String throws.
     */
    private int getFxImage(String name) {
        switch (name) {
            case "警车":
            case "警車":
            case "Police Car":
                return R.mipmap.icon_fx_policecar;
            case "救护车":
            case "救護車":
            case  "Ambulance":
                return R.mipmap.icon_fx_ambulance;
            case "消防车":
            case "消防車":
            case  "Fire Truck":
                return R.mipmap.icon_fx_firetruck;
            case "闪电":
            case "閃電":
            case "Lightning":
                return R.mipmap.icon_fx_lightning;
            case "电视":
            case "電視":
            case "TV":
                return R.mipmap.icon_fx_tv;
            case "电焊":
            case "電焊":
            case "Welding":
                return R.mipmap.icon_fx_welding;
            case "烟花":
            case "煙花":
            case  "Fireworks":
                return R.mipmap.icon_fx_fireworks;
            case "狗仔队":
            case "狗仔隊":
            case  "Paparazzi":
                return R.mipmap.icon_fx_paparazzi;
            case "派对":
            case "派對":
            case "聚会":
            case "Party":
                return R.mipmap.icon_fx_party;
            case "脉搏":
            case "脈搏":
            case "Pulsing":
                return R.mipmap.icon_fx_pulsing;
            case "蜡烛":
            case "蠟燭":
            case "Candle":
                return R.mipmap.icon_fx_candle;
            case "火焰":
            case "Fire":
            case "Flame":
                return R.mipmap.icon_fx_flame;
            case "坏灯泡":
            case "壞燈泡":
            case "Fault Bulb":
                return R.mipmap.icon_fx_faultbulb;
            case "RGB":
            case "三原色":
                return R.mipmap.icon_fx_rgb;
            case "随机":
            case "隨機":
            case "Random":
                return R.mipmap.icon_fx_random;
            case "闪光":
            case "閃光":
            case "Flash":
                return R.mipmap.icon_fx_flash;
            case "SOS":
            case "求救":
                return R.mipmap.icon_fx_sos;
            case "呼吸":
            case "Breath":
                return R.mipmap.icon_fx_breath;
        }
        return 0;
    }

}
