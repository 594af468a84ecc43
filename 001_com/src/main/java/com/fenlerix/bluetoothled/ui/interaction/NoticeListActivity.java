/*
 * Lists the user's leave-message notices, lets the user clear them all, and opens
 * MessageDetailActivity for a tapped notice. NoticeListViewModel fetches the list; each response
 * refreshes the adapter and posts a NoticeEvent with the item count through EventBus. Clearing
 * triggers a refetch, so the adapter and the posted count follow the server's answer rather than
 * being emptied locally. The list is also refetched in onResume and on pull-to-refresh.
 */
package com.fenlerix.bluetoothled.ui.interaction;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.common.adapter.NoticeListAdapter;
import com.fenlerix.bluetoothled.app.track.PageId;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmActivity;
import com.fenlerix.bluetoothled.bean.MessageNoticeListBean;
import com.fenlerix.bluetoothled.bean.NoticeEvent;
import com.fenlerix.bluetoothled.databinding.ActivityNoticeListBinding;
import com.fenlerix.bluetoothled.util.Util;
import com.fenlerix.bluetoothled.view.GridItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 通知
 */
@PageId("\u4e92\u52a8-\u7559\u8a00\u677f-\u901a\u77e5")
public class NoticeListActivity extends BaseMvvmActivity<ActivityNoticeListBinding, NoticeListViewModel> {

    private NoticeListAdapter noticeListAdapter;
    private List<MessageNoticeListBean.DataBean> noticeList = new ArrayList<>();

    @Override
    public NoticeListViewModel initViewModel() {
        return new NoticeListViewModel(mContext);
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_notice_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleName(getString(R.string.text_notice));

        //清除图标
        ImageView ivClean = (ImageView) View.inflate(this, R.layout.layout_icon_right, null);
        ivClean.setImageResource(R.mipmap.icon_clean);
        ivClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing is requested only when the adapter has rows, so an empty list sends no
                // request.
                if (noticeListAdapter.getItemCount() > 0) {
                    mViewModel.cleanAllNotice();
                }
            }
        });
        // llRight is not declared here; it comes from the base activity and receives the clear
        // icon.
        llRight.addView(ivClean);

        noticeListAdapter = new NoticeListAdapter(this, R.layout.item_notice, 20);
        LinearLayoutManager mManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        GridItemDecoration gridItemDecoration = new GridItemDecoration(this, GridLayoutManager.VERTICAL);
        gridItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider));
        mDataBinding.recyclerView.addItemDecoration(gridItemDecoration);
        mDataBinding.recyclerView.setLayoutManager(mManager);

        mDataBinding.recyclerView.setAdapter(noticeListAdapter);
        //设置埋点数据
        TrackTools.setTag(ivClean, "\u4e92\u52a8-\u7559\u8a00\u677f-\u901a\u77e5-\u6e05\u9664\u6309\u94ae");

        setListeners();
    }

    @Override
    protected void initData() {
        mViewModel.getNoticeListInNotice();
    }

    private void setListeners() {

        mViewModel.noticeListLiveData.observe(this, bean -> {

            // Both refresh states end before anything else, so the indicators stop even for a
            // null-data response.
            mDataBinding.refreshLayout.finishRefresh();
            mDataBinding.refreshLayout.finishLoadMore();

            if (bean.getData() != null) {

                //更新角标广播
                EventBus.getDefault().post(new NoticeEvent(bean.getData().size()));
                noticeListAdapter.refreshAdapter(bean.getData());
            } else {
                // Null data sets the badge to 0 and empties the adapter.
                EventBus.getDefault().post(new NoticeEvent(0));
                noticeListAdapter.refreshAdapter(new ArrayList<>());
            }
        });
        // A failed request ends the refresh as well.
        mViewModel.netErre.observe(this, code -> mDataBinding.refreshLayout.finishRefresh());
        // A successful clear does not touch the adapter. initData refetches the list, and the
        // observer above then updates the adapter and posts the new count.
        mViewModel.cleanNoticeLiveData.observe(this, bean -> {
            //更新角标广播
            initData();
        });

        noticeListAdapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener<MessageNoticeListBean.DataBean>() {
            @Override
            public void onItemClick(BaseViewHolder holder, int position, MessageNoticeListBean.DataBean bean, Object object) {
                // Opens the detail screen with the notice id under "id", the key
                // MessageDetailActivity.initData reads. Rapid repeat taps are filtered by
                // Util.isFastClick.
                if (Util.isFastClick(NoticeListActivity.this)) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", bean.id);
                    startActivity(MessageDetailActivity.class, bundle);
                }
            }

            @Override
            public void onItemLongClick(BaseViewHolder holder, int position, MessageNoticeListBean.DataBean bean, Object object) {

            }
        });

        // Pull-to-refresh refetches; load-more does nothing, as the request takes no paging
        // argument.
        mDataBinding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            initData();
        });
        mDataBinding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {

        });
    }

    @Override
    protected void onResume() {
        // Refetches whenever the screen returns to the foreground, for example after coming back
        // from MessageDetailActivity.
        super.onResume();
        initData();
    }
}
