/*
 * Binds each template record to a list row showing its localized name and description, a type
 * label chosen by `ttype`, a collect icon and a two-page image banner. The collect, control, bind,
 * edit and more views all report to one `OnClickListener` with the tapped view and the row
 * position, so the caller tells the actions apart by view. For any `ttype` other than "1", `bind`
 * asks `DiagramBindStorage` whether the template has devices bound in the current scene, so
 * `setSceneId` should be called before rows are bound. The description text scrolls inside the
 * row, and a touch listener stops the parent list from taking that gesture.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.common.adapter.CoverBannerStringAdapter;
import com.fenlerix.bluetoothled.common.bean.diagram.DiagramListBean;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.bind.DiagramBindStorage;
import com.fenlerix.bluetoothled.util.LanguageUtils;
import com.fenlerix.bluetoothled.util.showimg.ShowBigImage;

import java.util.ArrayList;

import skin.support.utils.SkinPreference;

public class DiagramListAdapter extends BaseAdapter<DiagramListBean.DataChild.RecordsChild> {

    /**
     * Kept for the `DiagramBindStorage` lookup done in `bind`.
     */
    private final Context context;
    /**
     * Receives every button click in the row; while it is null, clicks do nothing.
     */
    private OnClickListener mOnClickListener;
    /**
     * Scene used together with the record id to look up bound devices; null until `setSceneId` is
     * called.
     */
    private String sceneId;

    public DiagramListAdapter(Context context, Object object) {
        super(context, R.layout.item_diagram_list, object);
        this.context = context;
    }

    /**
     * Only stores the value; rows already on screen keep their control-button visibility until
     * they are bound again.
     */
    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    @Override
    public void bind(BaseViewHolder holder, DiagramListBean.DataChild.RecordsChild bean, final int position) {
        TextView itemDiagramListNameTv = holder.getView(R.id.itemDiagramListNameTv);
        TextView itemDiagramListTypeTv = holder.getView(R.id.itemDiagramListTypeTv);
        TextView itemDiagramListContentTv = holder.getView(R.id.itemDiagramListContentTv);
        Banner itemDiagramListBanner = holder.getView(R.id.itemDiagramListBanner);
        ImageView itemDiagramListCollectIv = holder.getView(R.id.itemDiagramListCollectIv);
        TextView itemDiagramListEditTv = holder.getView(R.id.itemDiagramListEditTv);
        TextView itemDiagramListBindTv = holder.getView(R.id.itemDiagramListBindTv);
        TextView itemDiagramListControlTv = holder.getView(R.id.itemDiagramListControlTv);
        ImageView itemDiagramListMoreIv = holder.getView(R.id.itemDiagramListMoreIv);

        itemDiagramListNameTv.setText(getLocalizedName(
                bean.getTemplateNameCn(),
                bean.getTemplateNameEn(),
                bean.getTemplateNameTw()));

        String ttype = bean.getTtype();

        // The edit button is shown for both template types.
        itemDiagramListEditTv.setVisibility(View.VISIBLE);

        // `TextUtils.equals` tolerates null, so a null `ttype` falls into the else branch like any
        // value other than "1". Type "1" shows only bind and edit; every other type also shows
        // more, and shows control depending on bound devices.
        if (TextUtils.equals(ttype, "1")) {
            itemDiagramListTypeTv.setText(R.string.scenesDiagram5);
            itemDiagramListBindTv.setVisibility(View.VISIBLE);
            itemDiagramListControlTv.setVisibility(View.GONE);
            itemDiagramListMoreIv.setVisibility(View.GONE);
        } else {
            itemDiagramListTypeTv.setText(R.string.scenesDiagram6);
            itemDiagramListBindTv.setVisibility(View.VISIBLE);
            itemDiagramListMoreIv.setVisibility(View.VISIBLE);

            // Example: if storage reports devices for this record id in the current scene, control
            // becomes visible; otherwise it is hidden.
            boolean boundDevices = DiagramBindStorage.hasBoundDevices(context, bean.getId(), sceneId);
            itemDiagramListControlTv.setVisibility(boundDevices ? View.VISIBLE : View.GONE);
        }

        // Lets the description scroll within its own fixed height instead of growing the row.
        itemDiagramListContentTv.setMovementMethod(new ScrollingMovementMethod());
        // On down, if the text can scroll either way, the parent is asked not to intercept, so the
        // list does not steal the drag. Up or cancel releases that request. Returning false leaves
        // the event for the movement method.
        itemDiagramListContentTv.setOnTouchListener((v, event) -> {
            int actionMasked = event.getActionMasked();
            if (actionMasked == MotionEvent.ACTION_DOWN) {
                boolean canScroll = v.canScrollVertically(-1) || v.canScrollVertically(1);
                v.getParent().requestDisallowInterceptTouchEvent(canScroll);
            } else if (actionMasked == MotionEvent.ACTION_UP || actionMasked == MotionEvent.ACTION_CANCEL) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
            return false;
        });

        itemDiagramListContentTv.setText(getLocalizedName(
                bean.getTemplateInfoCn(),
                bean.getTemplateInfoEn(),
                bean.getTemplateInfoTw()));

        // "1" marks the template as collected and picks the selected icon; any other value shows
        // the unselected one.
        boolean isCollect = bean.getIsCollect().equals("1");
        itemDiagramListCollectIv.setImageResource(isCollect
                ? R.mipmap.b_icon_collect_se
                : R.mipmap.b_icon_collect_un);

        // The banner always gets two pages, the template image first and the effect image second.
        // Each is the image name appended to the prefix returned by `ApiConstants.follow`.
        ArrayList<String> imgList = new ArrayList<>();
        imgList.add(com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://app.lighting.example/imgs/") + bean.getTemplateImg());
        imgList.add(com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://app.lighting.example/imgs/") + bean.getEffectImg());

        // A new banner adapter and indicator are created on every bind, so a recycled row shows
        // only this record's images.
        itemDiagramListBanner.setAdapter(new CoverBannerStringAdapter(getContext(), imgList));
        itemDiagramListBanner.setIndicator(new CircleIndicator(getContext()));  //设置指示器
        // An empty skin name picks the default indicator colors; any named skin picks the night
        // variants.
        if (SkinPreference.getInstance().getSkinName().isEmpty()) {
            itemDiagramListBanner.setIndicatorNormalColorRes(R.color.newUiColorD1D1D6_8E8E93);
            itemDiagramListBanner.setIndicatorSelectedColorRes(R.color.newUiColor0088FF_FFFFFF);
        } else {
            itemDiagramListBanner.setIndicatorNormalColorRes(R.color.newUiColorD1D1D6_8E8E93_night);
            itemDiagramListBanner.setIndicatorSelectedColorRes(R.color.newUiColor0088FF_FFFFFF_night);
        }
        // Indicator dots are 7 dp high, 7 dp wide and spaced 7 dp apart, converted to pixels for
        // the current screen.
        itemDiagramListBanner.setIndicatorHeight(com.fenlerix.bluetoothled.util.DisplayUtil.dip2px(mContext, 7));
        itemDiagramListBanner.setIndicatorWidth(com.fenlerix.bluetoothled.util.DisplayUtil.dip2px(mContext, 7), com.fenlerix.bluetoothled.util.DisplayUtil.dip2px(mContext, 7));
        itemDiagramListBanner.setIndicatorGravity(IndicatorConfig.Direction.CENTER);
        itemDiagramListBanner.setIndicatorSpace(com.fenlerix.bluetoothled.util.DisplayUtil.dip2px(mContext, 7));
        itemDiagramListBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // `data` is the clicked page's URL string from `imgList`. The cast requires
                // `mContext` to be an `Activity`.
                ShowBigImage.showBigImage((Activity) mContext, (String) data);
            }
        });

        // All five click handlers share the same form. Each passes its own view, so the listener
        // can switch on the view id, together with the position captured when this row was bound.
        itemDiagramListCollectIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClickItemCheck(v, position);
                }
            }
        });
        itemDiagramListControlTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClickItemCheck(v, position);
                }
            }
        });
        itemDiagramListBindTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClickItemCheck(v, position);
                }
            }
        });
        itemDiagramListEditTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClickItemCheck(v, position);
                }
            }
        });
        itemDiagramListMoreIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClickItemCheck(v, position);
                }
            }
        });

    }

    /**
     * Returns the Chinese, English or Traditional Chinese text that matches the current language
     * code. Any other code falls back to the Chinese text. There is no empty check, so for "en" an
     * empty English value is returned as it is.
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

    public void setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    /**
     * Callback shared by all row buttons; the view identifies which button was pressed.
     */
    public interface OnClickListener {
        void onClickItemCheck(View view, int position);
    }
}
