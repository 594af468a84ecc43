/*
 * Binds picture slots in which a record with an empty URL shows an add placeholder and a record
 * with a URL shows its image and a close button. Read-only mode hides both the add and close
 * controls and attaches no click handlers. Network paths are loaded as they are, while image type
 * 1 paths that are not network paths are prefixed with the server image base. Close and add taps
 * both go to one `OnClickListener` with the view and position.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.bean.DiagramPicBean;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils.DiagramCanvasImageHelper;

public class DiagramPicAddAdapter extends BaseAdapter<DiagramPicBean> {

    private Context context;
    private OnClickListener mOnClickListener;
    /**
     * False by default, so slots are editable unless `setReadOnly(true)` is called.
     */
    private boolean readOnly;

    public DiagramPicAddAdapter(Context context, int id, Object object) {
        super(context, id, object);
        this.context = context;
    }

    /**
     * Affects only rows bound after the call; the caller has to refresh the list to redraw rows
     * already shown.
     */
    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    @Override
    public void bind(BaseViewHolder holder, DiagramPicBean bean, final int position) {
        QMUIRadiusImageView mTvNiceHead = holder.getView(R.id.img_nice_head);
        ImageView mIvClose = holder.getView(R.id.iv_item_close);
        LinearLayout linear_add = holder.getView(R.id.linear_add);

        // A null or empty URL marks the add slot. In read-only mode that slot shows nothing at
        // all.
        if (TextUtils.isEmpty(bean.getUrl())) {
            linear_add.setVisibility(readOnly ? View.GONE : View.VISIBLE);
            mTvNiceHead.setVisibility(View.GONE);
            mIvClose.setVisibility(View.GONE);
        } else {
            linear_add.setVisibility(View.GONE);
            mTvNiceHead.setVisibility(View.VISIBLE);
            mIvClose.setVisibility(readOnly ? View.GONE : View.VISIBLE);

            String imgUrl = bean.getUrl();
            // Example: a network path loads unchanged; a type 1 relative name such as "a.png" gets
            // the prefix from `ApiConstants.follow`; any other non-network value, such as a local
            // file path, loads unchanged.
            if (bean.getImageType() == 1 || DiagramCanvasImageHelper.isNetworkImagePath(imgUrl)) {
                if (DiagramCanvasImageHelper.isNetworkImagePath(imgUrl)) {
                    Glide.with(context).load(bean.getUrl()).into(mTvNiceHead);
                } else {
                    Glide.with(context).load(com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://app.lighting.example/imgs/") + bean.getUrl()).into(mTvNiceHead);
                }
            } else {
                Glide.with(context).load(bean.getUrl()).into(mTvNiceHead);
            }
        }

        // Read-only rows stop here, so no close or add handler is attached during this bind.
        if (readOnly) {
            return;
        }

        // The listener gets the close view here and the add view below, and tells them apart by
        // view id.
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClickItem(v, position);
                }
            }
        });

        linear_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClickItem(v, position);
                }
            }
        });
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onClickItem(View view, int position);
    }

}
