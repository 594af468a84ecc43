/*
 * Binds a grid of picture slots. An item with an empty url shows an add placeholder, and any other
 * item loads its picture with Glide and shows a close icon. The image and the placeholder both get
 * the same square size, about a third of the screen width after taking off 60dp.
 */
package com.fenlerix.bluetoothled.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.bean.PicBean;

public class PicAddAdapter extends BaseAdapter<PicBean> {

    private Context context;

    public PicAddAdapter(Context context, int layoutId, Object object) {
        super(context, layoutId, object);
        this.context = context;
    }

    @Override
    public void bind(BaseViewHolder holder, PicBean bean, int position) {
        QMUIRadiusImageView img = (QMUIRadiusImageView) holder.getView(R.id.img_nice_head);
        ImageView iv_close = (ImageView) holder.getView(R.id.iv_item_close);
        LinearLayout mLlAdd = holder.getView(R.id.linear_add);
        int width = Utils.dip2px(context,60);
        int sreenW = Utils.getScreenW(context);
        // For example, a 1080px screen at density 3 gives 60dp as 180px, so each cell is (1080 -
        // 180) / 3 = 300px square. Integer division drops any remainder.
        int img_width = (sreenW - width) / 3;
        ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
        layoutParams.width = img_width;
        layoutParams.height = img_width;
        img.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams rootParams = mLlAdd.getLayoutParams();
        rootParams.width = img_width;
        rootParams.height = img_width;
        mLlAdd.setLayoutParams(rootParams);

        // A null or empty url shows the add placeholder and hides the image and the close icon.
        // Every branch sets all three visibilities, which covers recycled rows.
        if (TextUtils.isEmpty(bean.url)) {
            mLlAdd.setVisibility(View.VISIBLE);
            img.setVisibility(View.GONE);
            iv_close.setVisibility(View.GONE);
        } else {
            mLlAdd.setVisibility(View.GONE);
            img.setVisibility(View.VISIBLE);
            // The picture and close icon are shown only for a non-empty url, and Glide loads that
            // url as it is.
            Glide.with(context).load(bean.url).into(img);
            iv_close.setVisibility(View.VISIBLE);
        }

    }
}
