/*
 * Renders a picture-picking grid where each PicBean either shows a loaded image with a close
 * button or, when its url is empty, an add slot. In read-only mode the add slot and the close
 * button are hidden and no click listeners are attached. Otherwise both the add slot and the close
 * button report taps through OnClickListener.
 */
package com.fenlerix.bluetoothled.common.adapter;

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
import com.fenlerix.bluetoothled.bean.PicBean;

public class PicAddAdapter extends BaseAdapter<PicBean> {

    private Context context;
    private boolean readOnly;

    public PicAddAdapter(Context context, int layID, Object objList) {
        super(context, layID, objList);
        this.context = context;
    }

    /**
     * Takes effect only on the next bind, since no refresh is triggered here.
     */
    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    @Override
    public void bind(BaseViewHolder holder, PicBean s, int position) {
        QMUIRadiusImageView imageView = holder.getView(R.id.img_nice_head);
        ImageView iv_item_close = holder.getView(R.id.iv_item_close);
        LinearLayout linear_add = holder.getView(R.id.linear_add);

        // A null or empty url marks the add slot: a list of two images plus one empty bean shows
        // two thumbnails and one add tile, or just the two thumbnails when read-only.
        if (TextUtils.isEmpty(s.url)) {
            linear_add.setVisibility(readOnly ? View.GONE : View.VISIBLE);
            imageView.setVisibility(View.GONE);
            iv_item_close.setVisibility(View.GONE);
        } else {
            linear_add.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            Glide.with(context).load(s.url).into(imageView);
            iv_item_close.setVisibility(readOnly ? View.GONE : View.VISIBLE);
        }

        // Read-only rows return here, before any listener is attached.
        if (readOnly) return;
        // Close and add taps share one callback with the same position, so the listener tells them
        // apart by the view it receives.
        iv_item_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClickItem(view, position);
                }
            }
        });


        linear_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClickItem(view, position);
                }
            }
        });
    }


    private OnClickListener mOnClickListener;

    public void setOnClickListener(OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    public interface OnClickListener {
        void onClickItem(View view, int pos);
    }
}
