/*
 * Binds problem-category records to rows holding a title and an image loaded by Glide. setType
 * selects which title field is shown. The first attached file's path is appended to a base address
 * from ApiConstants to build the image URL.
 */
package com.fenlerix.bluetoothled.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.BaseAdapter;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.bean.ProblemClassBean;

import java.util.List;

public class ClassifyAdapter extends BaseAdapter<ProblemClassBean.DataBean.RecordsBean> {

    /**
     * 0 (the default) shows getTitleOne, 1 shows getTitle and 2 shows getTitleTwo. Any other value
     * leaves the text view untouched.
     */
    private int type;

    public ClassifyAdapter(Context mContext, int mViewID, Object mImages) {
        super(mContext, mViewID, mImages);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void bind(BaseViewHolder holder, ProblemClassBean.DataBean.RecordsBean entity, int position) {
        ImageView iv_classify = (ImageView) holder.getView(R.id.iv_classify);
        TextView tv_classify = (TextView) holder.getView(R.id.tv_classify);

        if (type == 0) {
            tv_classify.setText(entity.getTitleOne());
        } else if (type == 1) {
            tv_classify.setText(entity.getTitle());
        } else if (type == 2) {
            tv_classify.setText(entity.getTitleTwo());
        }

        List<ProblemClassBean.DataBean.RecordsBean.AdminComFileInfosVoBean> adminComFileInfosVoBeanList = entity.getAdminComFileInfosVo();
        // A null or empty file list leaves the URL empty. Only the first file is used, even when
        // several exist. The placeholder shows while the request loads.
        String url = "";
        if (adminComFileInfosVoBeanList != null && adminComFileInfosVoBeanList.size() > 0) {
            url = com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://app.example/imgs/") + adminComFileInfosVoBeanList.get(0).getFilePath();
        }
        ((RequestBuilder) Glide.with(mContext).load(url).placeholder(R.mipmap.classify_device)).into(iv_classify);
    }
}
