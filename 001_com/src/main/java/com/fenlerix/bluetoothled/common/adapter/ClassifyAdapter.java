/*
 * Binds problem-category records into tiles with an image and a title. The type given to setType
 * chooses which title getter is shown. The image comes from the first attached file's path, with a
 * placeholder drawable configured.
 */
package com.fenlerix.bluetoothled.common.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.bean.ProblemClassBean;

import java.util.List;

public class ClassifyAdapter extends BaseAdapter<ProblemClassBean.DataBean.RecordsBean> {
    /**
     * Default 0 shows getTitleOne, 1 shows getTitle and 2 shows getTitleTwo. Other values leave
     * the text as it was. Set it before the list is bound.
     */
    private int type;

    public ClassifyAdapter(Context context, int layoutId, Object obj) {
        super(context, layoutId, obj);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void bind(BaseViewHolder holder, ProblemClassBean.DataBean.RecordsBean itemData, int position) {
        ImageView ivClassify = (ImageView) holder.getView(R.id.iv_classify);
        TextView tvClassify = (TextView) holder.getView(R.id.tv_classify);
        if (type == 0) {
            tvClassify.setText(itemData.getTitleOne());
        } else if (type == 1) {
            tvClassify.setText(itemData.getTitle());
        } else if (type == 2) {
            tvClassify.setText(itemData.getTitleTwo());
        }
        List<ProblemClassBean.DataBean.RecordsBean.AdminComFileInfosVoBean> infosVo = itemData.getAdminComFileInfosVo();
        String photoPath = "";//图片路径
        // Only the first attached file is used. With a null or empty list, photoPath stays empty.
        if (infosVo != null && infosVo.size() > 0) {
            photoPath = com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://app.lighting.example/imgs/") + infosVo.get(0).getFilePath();
        }
        // mContext is inherited from BaseAdapter, since this class declares no context field.
        Glide.with(mContext)
                .load(photoPath)
                .placeholder(R.drawable.newui_shape_corners_10_8e8e93_null)
                .into(ivClassify);
    }

}
