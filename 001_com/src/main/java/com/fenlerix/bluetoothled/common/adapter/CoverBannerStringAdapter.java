/*
 * Supplies a banner carousel with image pages. Each page is one URL string from the list, loaded
 * with Glide into the image view of the banner_item_cover layout.
 */
package com.fenlerix.bluetoothled.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.adapter.BannerAdapter;
import com.fenlerix.bluetoothled.R;

import java.util.List;

public class CoverBannerStringAdapter extends BannerAdapter<String, CoverBannerStringAdapter.CoverHolder> {
    private List<String> urls;
    private Context mContext;

    public CoverBannerStringAdapter(Context context, List<String> data) {
        super(data);
        // Keeps the list passed in. The pages themselves are bound from the url given to
        // onBindView.
        this.urls = data;
        this.mContext = context;
    }

    /**
     * 创建ViewHolder
     */
    @Override
    public CoverHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.banner_item_cover, parent,false);
        return new CoverHolder(view);
    }

    @Override
    public void onBindView(CoverHolder holder, final String url, final int position, int size) {
        // RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4. That halves bitmap memory for
        // banner images but drops the alpha channel.
        RequestOptions options = new RequestOptions().format(DecodeFormat.PREFER_RGB_565);
        RequestBuilder builder = Glide.with(mContext).load(url).apply(options);
        builder.into(holder.image);
    }

    /**
     * Caches the page's views with a single findViewById each.
     */
    class CoverHolder extends RecyclerView.ViewHolder {

        private final ImageView image;
        private final LinearLayout layout;

        public CoverHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.bannerImage);
            layout = (LinearLayout) view.findViewById(R.id.layout);
        }
    }
}
