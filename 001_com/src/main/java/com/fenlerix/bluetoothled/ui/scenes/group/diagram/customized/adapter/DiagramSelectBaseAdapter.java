/*
 * Binds base templates the user picks from, showing the localized name, description and steps,
 * plus a banner built from comma-separated arrangement and effect image lists. Selection is drawn
 * from the bean's own flag as an outline. A tap on the row, or a tap without dragging inside the
 * nested scroll area, reports `onClickItemCheck` with the row position. The caller updates the
 * selection flags and refreshes the list.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.common.adapter.CoverBannerStringAdapter;
import com.fenlerix.bluetoothled.common.bean.diagram.DiagramListBean;
import com.fenlerix.bluetoothled.util.LanguageUtils;
import com.fenlerix.bluetoothled.util.StringUtil;
import com.fenlerix.bluetoothled.util.showimg.ShowBigImage;

import java.util.ArrayList;

import skin.support.utils.SkinPreference;

public class DiagramSelectBaseAdapter extends BaseAdapter<DiagramListBean.DataChild.RecordsChild> {

    /**
     * Cast to `Activity` when a banner page is opened full screen, so the adapter must be given an
     * `Activity` context.
     */
    private Context context;

    public DiagramSelectBaseAdapter(Context context, Object object) {
        super(context, R.layout.item_diagram_select_base, object);
        this.context = context;
    }

    @Override
    public void bind(BaseViewHolder holder, DiagramListBean.DataChild.RecordsChild bean, final int position) {
        LinearLayout layout = holder.getView(R.id.layout);
        TextView itemDiagramSelectBaseNameTv = holder.getView(R.id.itemDiagramSelectBaseNameTv);
        Banner itemDiagramSelectBaseBanner = holder.getView(R.id.itemDiagramSelectBaseBanner);
        TextView itemDiagramSelectBaseTitleTv = holder.getView(R.id.itemDiagramSelectBaseTitleTv);
        TextView itemDiagramSelectBaseContentTv = holder.getView(R.id.itemDiagramSelectBaseContentTv);

        itemDiagramSelectBaseNameTv.setText(getLocalizedName(
                bean.getTemplateNameCn(),
                bean.getTemplateNameEn(),
                bean.getTemplateNameTw()));
        itemDiagramSelectBaseTitleTv.setText(getLocalizedName(
                bean.getDescriptionCn(),
                bean.getDescriptionEn(),
                bean.getDescriptionTw()));
        itemDiagramSelectBaseContentTv.setText(getLocalizedName(
                bean.getStepCn(),
                bean.getStepEn(),
                bean.getStepTw()));
        // Arrangement images come first and effect images second. Blank lists add nothing.
        // Example: "a.png,b.png" and "c.png" give three pages, each name joined to the prefix
        // returned by `ApiConstants.follow`.
        ArrayList<String> urls = new ArrayList<>();
        String arrangeImgs = bean.getArrangeImgs();
        if (!StringUtil.isBlank(arrangeImgs)) {
            String[] split = arrangeImgs.split(",");
            for (String str : split) {
                urls.add(com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://app.lighting.example/imgs/") + str);
            }
        }
        String effectImgs = bean.getEffectImgs();
        if (!StringUtil.isBlank(effectImgs)) {
            String[] split = effectImgs.split(",");
            for (String str : split) {
                urls.add(com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://app.lighting.example/imgs/") + str);
            }
        }
        // A new banner adapter and indicator are created on every bind, so a recycled row shows
        // only this record's pages.
        itemDiagramSelectBaseBanner.setAdapter(new CoverBannerStringAdapter(getContext(), urls));
        itemDiagramSelectBaseBanner.setIndicator(new CircleIndicator(getContext()));  //设置指示器
        // An empty skin name picks the default indicator colors; any named skin picks the night
        // variants.
        if (SkinPreference.getInstance().getSkinName().isEmpty()) {
            itemDiagramSelectBaseBanner.setIndicatorNormalColorRes(R.color.newUiColorD1D1D6_8E8E93);
            itemDiagramSelectBaseBanner.setIndicatorSelectedColorRes(R.color.newUiColor0088FF_FFFFFF);
        } else {
            itemDiagramSelectBaseBanner.setIndicatorNormalColorRes(R.color.newUiColorD1D1D6_8E8E93_night);
            itemDiagramSelectBaseBanner.setIndicatorSelectedColorRes(R.color.newUiColor0088FF_FFFFFF_night);
        }
        // Indicator dots are 7 dp wide, 7 dp high and spaced 7 dp apart, converted to pixels.
        itemDiagramSelectBaseBanner.setIndicatorHeight(com.fenlerix.bluetoothled.util.DisplayUtil.dip2px(mContext, 7));
        itemDiagramSelectBaseBanner.setIndicatorWidth(com.fenlerix.bluetoothled.util.DisplayUtil.dip2px(mContext, 7), com.fenlerix.bluetoothled.util.DisplayUtil.dip2px(mContext, 7));
        itemDiagramSelectBaseBanner.setIndicatorGravity(IndicatorConfig.Direction.CENTER);
        itemDiagramSelectBaseBanner.setIndicatorSpace(com.fenlerix.bluetoothled.util.DisplayUtil.dip2px(mContext, 7));

        // The outline follows the bean's selected flag; without it the background is cleared for
        // recycled rows.
        if (bean.isSelected()) {
            layout.setBackgroundResource(R.drawable.newui_shape_stroke_10_0088ff_ffffff);
        } else {
            layout.setBackground(null);
        }

        itemDiagramSelectBaseBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // Here `position` is the banner page index, which hides the row position, and it
                // indexes `urls` directly.
                ShowBigImage.showBigImage((Activity) context, urls.get(position));
            }
        });
        // Expects `setOnClickListener` to have been called before the user taps a row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnClickListener.onClickItemCheck(view, position);
            }
        });
        // Taps inside the nested scroll area are detected separately below, and they report the
        // same row click as a tap on the row itself.
        NestedScrollView itemDiagramSelectBaseNestedSv = holder.getView(R.id.itemDiagramSelectBaseNestedSv);
        // Treats a touch as a tap only when its movement from down to up stays under the system
        // touch slop on both axes. Example: with a 16 px slop, a 5 px by 3 px move reports a
        // click, while a 40 px vertical drag does not. Returning false leaves the event to the
        // scroll view so scrolling still works.
        itemDiagramSelectBaseNestedSv.setOnTouchListener(new View.OnTouchListener() {
            // These down coordinates belong to this row's listener only; a new listener instance
            // is made on every bind.
            private float downX;
            private float downY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        float deltaX = Math.abs(event.getX() - downX);
                        float deltaY = Math.abs(event.getY() - downY);
                        float touchSlop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                        if (deltaX < touchSlop && deltaY < touchSlop) {
                            mOnClickListener.onClickItemCheck(v, position);
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Returns the text for the current language code, and the Chinese text for any other code. An
     * empty value is returned as it is, with no fallback.
     */
    private String getLocalizedName(String titleCn, String titleEn, String titleTw) {
        String currentLanguage = LanguageUtils.getCurrentLanguage();
        switch (currentLanguage) {
            case "zh":
                return titleCn;
            case "en":
                return titleEn;
            case "tw":
                return titleTw;
        }
        return titleCn;
    }

    /**
     * Receives row and tap selections; it is called without a null check.
     */
    private OnClickListener mOnClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onClickItemCheck(View view, int position);
    }
}
