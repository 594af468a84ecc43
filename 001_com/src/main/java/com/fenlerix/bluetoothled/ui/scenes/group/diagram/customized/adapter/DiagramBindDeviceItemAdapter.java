/*
 * Binds each MainBean of a mesh-device list into a row with an icon, a name, a checkbox and a
 * divider, and forwards tap, long-press drag and icon-loaded events to listeners set through the
 * setters. The name is the mesh device name after its first hyphen, or a helper-resolved display
 * name when there is no mesh name. Icons load as bitmaps through Glide. Each bind stores a fresh
 * token per ImageView in a weak map, so a delayed retry after a failed load runs only while the
 * view still belongs to that same bind. Listeners are read when the event fires, so they may be
 * set after binding.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.common.bean.MainBean;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.bind.DiagramBindCanvasHelper;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.bind.DiagramBindDeviceIconHelper;
import com.fenlerix.bluetoothled.util.LanguageUtils;
import com.fenlerix.bluetoothled.util.LogUtils;

import java.util.Map;
import java.util.WeakHashMap;

public class DiagramBindDeviceItemAdapter extends BaseAdapter<MainBean> {

    /**
     * Wait before retrying a failed icon load; a retry that fails schedules another, so retries
     * repeat every 5 s while the view stays attached and unrebound.
     */
    private static final long ICON_RETRY_DELAY_MS = 5000L;
    private Context context;
    /**
     * Maps each icon view to the token of its latest bind, compared by identity; weak keys let
     * discarded views be collected without being removed here.
     */
    private final Map<ImageView, Object> iconLoadKeys = new WeakHashMap<>();

    public DiagramBindDeviceItemAdapter(Context context, Object emptyText) {
        super(context, R.layout.item_diagram_bind_device, emptyText);
        this.context = context;
    }

    @Override
    public void bind(BaseViewHolder holder, final MainBean itemData, final int pos) {
        ImageView iconIv = (ImageView) holder.getView(R.id.itemDiagramBindDeviceIconIv);
        TextView nameTv = (TextView) holder.getView(R.id.itemDiagramBindDeviceNameTv);
        CheckBox itemCb = (CheckBox) holder.getView(R.id.itemDiagramBindDeviceCb);

        View lineView = holder.getView(R.id.line);
        // The divider is hidden only under the last row: with 3 items, position 2 hides it and
        // positions 0 and 1 show it.
        if (pos == (getItemCount() - 1)) {
            lineView.setVisibility(View.GONE);
        } else {
            lineView.setVisibility(View.VISIBLE);
        }

        bindMeshDevice(itemData, iconIv, nameTv, itemCb);
        setupLongPressDrag(holder.itemView, itemData);

        // Reports the item and the position captured when this row was bound.
        holder.itemView.setOnClickListener(v -> {
            if (null != mOnItemClickListener) {
                mOnItemClickListener.onItemClick(itemData, pos);
            }
        });
    }

    /**
     * 长按开始拖拽，通过 OnTouchListener 提前捕获触屏坐标
     */
    private void setupLongPressDrag(View view, MainBean itemData) {
        // Shared by the two listeners below; holds the raw screen coordinates of the latest
        // ACTION_DOWN, which comes before the long click it belongs to.
        final float[] touchXY = new float[2];
        view.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                touchXY[0] = event.getRawX();
                touchXY[1] = event.getRawY();
            }
            // Not consuming the event lets the view still detect the click and the long click.
            return false;
        });
        view.setOnLongClickListener(v -> {
            if (mOnDragStartListener != null) {
                mOnDragStartListener.onDragStart(itemData, touchXY[0], touchXY[1]);
                // Consuming the long press stops a click from also firing on release.
                return true;
            }
            // Without a drag listener the press falls through to normal click handling.
            return false;
        });
    }

    private void bindMeshDevice(MainBean itemData, ImageView iconIv, TextView nameTv, CheckBox itemCb) {
        nameTv.setText("");
        // A missing mesh device or an empty mesh name falls back to the helper's display name.
        if (itemData.getBleMeshDevice() == null || TextUtils.isEmpty(itemData.getBleMeshDevice().getName())) {
            nameTv.setText(DiagramBindCanvasHelper.resolveDeviceDisplayName(itemData));
        } else {
            String deviceName = itemData.getBleMeshDevice().getName();
            // Only the text up to the first hyphen is dropped: "Light-Kitchen" shows "Kitchen",
            // and "A-B-C" shows "B-C".
            if (!TextUtils.isEmpty(deviceName) && deviceName.indexOf("-") != -1) {
                nameTv.setText(deviceName.substring(deviceName.indexOf("-") + 1));
            } else {
                nameTv.setText(deviceName);
            }
        }
        bindDeviceIcon(itemData, iconIv);
        // The box is checked only when the item is selected and its bind icon is visible, while
        // the name's selected state follows the selection flag alone.
        itemCb.setChecked(itemData.isSele() && itemData.isBindIconVisible());
        nameTv.setSelected(itemData.isSele());
    }

    private void bindDeviceIcon(MainBean itemData, ImageView iconIv) {
        // Clearing cancels any earlier request on this reused view, so an older image cannot land
        // after the placeholder is set.
        Glide.with(context).clear(iconIv);
        iconIv.setImageResource(R.drawable.icon_oval_dddddd);
        final String iconUrl = DiagramBindDeviceIconHelper.resolveIconPath(itemData);
        final String loadUrl = DiagramBindDeviceIconHelper.toLoadUrl(iconUrl);
        // This bind's identity token; a later bind of the same view replaces it, which marks this
        // bind's callbacks as stale.
        final Object requestKey = new Object();

        iconLoadKeys.put(iconIv, requestKey);

        LogUtils.log(LogUtils.Type.D, "DiagramIconTrace",
                "[DiagramIconTrace][List][LOAD_START] " + DiagramBindDeviceIconHelper.describeIconSource(itemData));

        // The check uses the resolved path, but the request loads the converted URL.
        if (!TextUtils.isEmpty(iconUrl)) {
            Glide.with(context)
                    .asBitmap()
                    .load(loadUrl)
                    .placeholder(R.drawable.icon_oval_dddddd)
                    .error(R.drawable.icon_oval_dddddd)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            LogUtils.log(LogUtils.Type.D, "DiagramIconTrace",
                                    "[DiagramIconTrace][List][LOAD_FAILED] model=" + model
                                            + ", loadUrl=" + loadUrl
                                            + ", error=" + e
                                            + ", " + DiagramBindDeviceIconHelper.describeIconSource(itemData));
                            final ImageView retryView = iconIv;
                            retryView.postDelayed(() -> {
                                // Skips the retry when the view has left the window or its token
                                // has changed, for example after a rebind or a successful load;
                                // the retry rebinds and so issues a new token.
                                if (!retryView.isAttachedToWindow() || iconLoadKeys.get(retryView) != requestKey) {
                                    return;
                                }
                                LogUtils.log(LogUtils.Type.D, "DiagramIconTrace",
                                        "[DiagramIconTrace][List][RETRY] loadUrl=" + loadUrl);
                                bindDeviceIcon(itemData, retryView);
                            }, ICON_RETRY_DELAY_MS);
                            // Returning false lets Glide show the error drawable.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            LogUtils.log(LogUtils.Type.D, "DiagramIconTrace",
                                    "[DiagramIconTrace][List][LOAD_SUCCESS] model=" + model
                                            + ", dataSource=" + dataSource
                                            + ", intrinsicSize=" + resource.getWidth() + "x" + resource.getHeight());
                            // Runs on every successful load, retries included, before Glide sets
                            // the bitmap on the view.
                            if (onDeviceIconLoadListener != null) {
                                onDeviceIconLoadListener.onDeviceIconLoaded(itemData, resource);
                            }
                            // Removes the entry only if it is still this bind's token, so a newer
                            // bind's token survives.
                            if (iconLoadKeys.get(iconIv) == requestKey) {
                                iconLoadKeys.remove(iconIv);
                            }
                            // Returning false lets Glide put the bitmap into the view.
                            return false;
                        }
                    })
                    .into(iconIv);
        } else {
            // With no path, no request is made, so the token just stored is dropped and the
            // placeholder stays.
            iconLoadKeys.remove(iconIv);
            LogUtils.log(LogUtils.Type.D, "DiagramIconTrace",
                    "[DiagramIconTrace][List][URL_EMPTY] " + DiagramBindDeviceIconHelper.describeIconSource(itemData));
        }
    }

    /**
     * Picks a name for the current language code: "en" returns the English name, "tw" the second
     * variant, and any other code the default.
     */
    private String getLocalizedName(String defaultName, String enName, String twName) {
        switch (LanguageUtils.getCurrentLanguage()) {
            case "en":
                return enName;
            case "tw":
                return twName;
            default:
                return defaultName;
        }
    }

    public interface OnClickListener {

        void onClickItemCheck(View v, int position);
    }

    public interface OnItemClickListener {

        void onItemClick(MainBean itemData, int position);
    }

    /**
     * Gets the raw screen coordinates of the touch-down that began the long press.
     */
    public interface OnDragStartListener {

        void onDragStart(MainBean data, float touchX, float touchY);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.mOnClickListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnDragStartListener(OnDragStartListener listener) {
        this.mOnDragStartListener = listener;
    }

    public void setOnDeviceIconLoadListener(OnDeviceIconLoadListener listener) {
        this.onDeviceIconLoadListener = listener;
    }

    /**
     * Gets the decoded bitmap of each successful icon load for the given item.
     */
    public interface OnDeviceIconLoadListener {
        void onDeviceIconLoaded(MainBean itemData, Bitmap iconBitmap);
    }

    private OnClickListener mOnClickListener;
    private OnItemClickListener mOnItemClickListener;
    private OnDragStartListener mOnDragStartListener;
    private OnDeviceIconLoadListener onDeviceIconLoadListener;
}
