/*
 * Shows one attachment image per grid cell, loading each record's file into the rounded image view
 * with Glide.
 */
package com.fenlerix.bluetoothled.common.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.common.bean.AdminComFileInfosVoBean;

public class MessageImgAdapter extends BaseAdapter<AdminComFileInfosVoBean> {

    private Context context;

    public MessageImgAdapter(Context context, int layID, Object objList) {
        super(context, layID, objList);
        this.context = context;
    }

    @Override
    public void bind(BaseViewHolder holder, AdminComFileInfosVoBean s, int position) {
        QMUIRadiusImageView imageView = holder.getView(R.id.img_nice_head);
        // The address is the fixed base URL passed through ApiConstants.follow with getFilePath
        // appended directly, so the stored path must be relative to that base.
        Glide.with(context).load(com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://app.example/imgs/") + s.getFilePath()).into(imageView);
    }

}
