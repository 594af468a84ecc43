/*
 * Binds each attached file of a message to a rounded image view. Glide loads the image from the
 * base URL returned by ApiConstants.follow followed by the file's path.
 */
package com.fenlerix.bluetoothled.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.common.bean.AdminComFileInfosVoBean;

public class MessageImgAdapter extends BaseAdapter<AdminComFileInfosVoBean> {

    private Context context;

    public MessageImgAdapter(Context context, int layoutId, Object object) {
        super(context, layoutId, object);
        this.context = context;
    }

    @Override
    public void bind(BaseViewHolder holder, AdminComFileInfosVoBean bean, int position) {
        QMUIRadiusImageView img = (QMUIRadiusImageView) holder.getView(R.id.img_nice_head);
        // Glide is started with the stored context, so the request follows that context's
        // lifecycle.
        Glide.with(context).load(com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://images.example/imgs/") + bean.getFilePath()).into(img);
    }
}
