/*
 * Shows a paged list of message-board posts that can be filtered by category and searched, loading
 * 20 per page through MessageBoardViewModel and drawing them with MessageListAdapter. Category
 * tabs set type, the search box sets searchKeyword, and pull-to-refresh and onResume restart at
 * page 1; load-more increments current. Each of these calls getMessageBoardList with the current
 * page, type and keyword. The list observer reads current to decide whether to replace or append
 * rows, and the netErre observer rolls current back, so current must be set before each request.
 * Notice counts are forwarded over EventBus, and visitors get a login prompt instead of the
 * compose screen.
 */
package com.fenlerix.bluetoothled.ui.fragment.messageboard;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.adapter.MessageListAdapter;
import com.fenlerix.bluetoothled.adapter.PagerTitleAdapter;
import com.fenlerix.bluetoothled.app.track.PageId;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.base.BaseViewHolder;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmFragment;
import com.fenlerix.bluetoothled.bean.MessageBoardListBean;
import com.fenlerix.bluetoothled.bean.NoticeEvent;
import com.fenlerix.bluetoothled.common.bean.ToolBean;
import com.fenlerix.bluetoothled.bean.UserInfo;
import com.fenlerix.bluetoothled.databinding.FragmentMessageBoardBinding;
import com.fenlerix.bluetoothled.ui.interaction.LeaveMessageActivity;
import com.fenlerix.bluetoothled.ui.interaction.MessageDetailActivity;
import com.fenlerix.bluetoothled.ui.login.LoginActivity;
import com.fenlerix.bluetoothled.view.CommonDialog;
import com.fenlerix.bluetoothled.util.view.GridSpaceItemDecoration;
import com.fenlerix.bluetoothled.view.LoginHintDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@PageId("互动-留言板")
public class MessageBoardFragment extends BaseMvvmFragment<FragmentMessageBoardBinding, MessageBoardViewModel> {

    private MessageListAdapter adapter;
    private boolean isVisibleToUser = false;
    private PagerTitleAdapter navagitorAdapter;
    private List<ToolBean> toolList = new ArrayList<>();
    /**
     * One-based page number of the latest list request. Both LiveData observers read it to tell a
     * first page from a later one.
     */
    private int current = 1;
    /**
     * All records received so far across pages. The fragment owns this list and hands the whole of
     * it to adapter.refreshAdapter after each response.
     */
    private List<MessageBoardListBean.DataBean.Records> listBeans = new ArrayList<>();
    /**
     * Category filter sent with every list request. It is null for the first tab, otherwise the
     * ToolBean type of the selected tab.
     */
    private Integer type;
    /**
     * Keyword reused by load-more so later pages stay inside the same search. It is an empty
     * string when no search is active.
     */
    private String searchKeyword = "";
    private UserInfo.DataBean dataBean;

    @Override
    public MessageBoardViewModel initViewModel() {
        return new MessageBoardViewModel(mContext);
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_message_board;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        adapter = new MessageListAdapter(getContext(), R.layout.item_message_board, 20);
        mDataBinding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        mDataBinding.recyclerView.addItemDecoration(new GridSpaceItemDecoration(1, Utils.dip2px(getActivity(), 20), 0));
        mDataBinding.recyclerView.setAdapter(adapter);
        // Runs after the adapter is created above because setListeners calls
        // adapter.setOnItemClickListener. setObserve is registered before initDate issues the
        // first requests.
        initMagicIndicator();
        setListeners();
        setObserve();
        initDate();
        TrackTools.setViewFragmentTag(mDataBinding.ivAddMessage, this);
        TrackTools.setTag(mDataBinding.ivAddMessage, "互动-留言板-添加按钮");
    }

    private void setObserve() {
        // A response whose data is null changes nothing here, neither the rows nor the refresh
        // state.
        mViewModel.messageBoardListLiveData.observe(this, messageBoardListBean -> {
            if (messageBoardListBean.getData() != null) {
                // Page 1 means a refresh, a tab change or a new search, so old rows are dropped
                // and replaced. Any later page is appended to them.
                if (current == 1) {
                    mDataBinding.refreshLayout.finishRefresh();
                    listBeans.clear();
                } else {
                    mDataBinding.refreshLayout.finishLoadMore();
                }
                Log.e("TAG", "returnPresetList: ======body=======" + messageBoardListBean.getData().toString());
                listBeans.addAll(messageBoardListBean.getData().records);
                // Checks the page just received against the page size of 20. For example, a first
                // page of 12 records disables load-more.
                if (messageBoardListBean.getData().records.size() < 20) {
                    mDataBinding.refreshLayout.setEnableLoadMore(false);
                } else {
                    mDataBinding.refreshLayout.setEnableLoadMore(true);
                }
                // The adapter always receives the full accumulated list, not just the new page.
                adapter.refreshAdapter(listBeans);
            }
        });
        // A failed list request ends the refresh or load-more animation, and a failed load-more
        // steps the page counter back.
        mViewModel.netErre.observe(this,integer -> {
            // For example, if load-more raised current from 2 to 3 and the request failed, current
            // drops back to 2, so the next load-more asks for page 3 again.
            if (current > 1) {
                current--;
                mDataBinding.refreshLayout.finishLoadMore();
            } else {
                mDataBinding.refreshLayout.finishRefresh();
            }
        });
        // Posts the size of the notice data as a NoticeEvent, or 0 when the data is null, so
        // EventBus subscribers always get a count.
        mViewModel.noticeListLiveData.observe(this, messageNoticeListBean -> {
            if (messageNoticeListBean.getData() != null) {
                EventBus.getDefault().post(new NoticeEvent(messageNoticeListBean.getData().size()));
            } else {
                EventBus.getDefault().post(new NoticeEvent(0));
            }
        });
    }

    /**
     * Resets to page 1 with no keyword and reloads both the post list and the notices, keeping the
     * current type filter. Tab clicks, pull-to-refresh and onResume all go through here.
     */
    private void initDate() {
        current = 1;
        searchKeyword = "";
        mViewModel.getMessageBoardList(current, 20, type, "");
        mViewModel.getNoticeList();
    }

    private void initMagicIndicator() {
        toolList = new ArrayList<>();
        // Tab positions 0 to 3 carry ToolBean types 3, 0, 1 and 2. The click handler below ignores
        // the type of position 0 and sends null instead.
        toolList.add(new ToolBean(getString(R.string.message_board_all), 3));
        toolList.add(new ToolBean(getString(R.string.bug_feedback), 0));
        toolList.add(new ToolBean(getString(R.string.improvement_requirements), 1));
        toolList.add(new ToolBean(getString(R.string.new_demand), 2));
        navagitorAdapter = new PagerTitleAdapter(mContext, toolList);
        mDataBinding.magicIndicator.setAdapter(navagitorAdapter);
        mDataBinding.magicIndicator.addItemDecoration(new GridSpaceItemDecoration(999, 0, QMUIDisplayHelper.dp2px(mContext, 10)));
        navagitorAdapter.setOnClickItemBrowse((pos, t) -> {
            navagitorAdapter.setSelPositon(pos);
            // For example, tapping position 2 sets type to 1, while tapping position 0 clears the
            // filter.
            if (pos == 0) {
                type = null;
            } else {
                type = toolList.get(pos).getType();
            }
            // Records one tracking event per tab label. It does not affect what is loaded.
            switch (pos) {
                case 0:
                    TrackTools.CustromTrackViewOnClick(getActivity(), TrackTools.getPageId(MessageBoardFragment.this), "互动-留言板-全部按钮",false);
                    break;
                case 1:
                    TrackTools.CustromTrackViewOnClick(getActivity(), TrackTools.getPageId(MessageBoardFragment.this), "互动-留言板-bug反馈按钮",false);
                    break;
                case 2:
                    TrackTools.CustromTrackViewOnClick(getActivity(), TrackTools.getPageId(MessageBoardFragment.this), "互动-留言板-改进需求按钮",false);
                    break;
                case 3:
                    TrackTools.CustromTrackViewOnClick(getActivity(), TrackTools.getPageId(MessageBoardFragment.this), "互动-留言板-新增需求按钮",false);
                    break;
            }
            // Reloads from page 1 under the newly chosen type.
            initDate();
        });
    }

    private void setListeners() {
        mDataBinding.ivAddMessage.setOnClickListener(v -> {
            // A stored "visitor" flag of true opens the login prompt, otherwise the compose screen
            // opens.
            if (EasySP.init(getActivity()).getBoolean("visitor")) {
                setLoginDialog();
            } else {
                startActivity(LeaveMessageActivity.class);
            }
        });
        mDataBinding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a query. A blank or whitespace-only
                // keyword hides the keyboard but sends nothing. Returning false leaves the action
                // unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Utils.hintSoftInputFormWindow(mDataBinding.etSearch);
                    String keyword = mDataBinding.etSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(keyword)) {
                        current = 1;
                        searchKeyword = keyword;
                        mViewModel.getMessageBoardList(current, 20, type, keyword);
                    }
                }
                return false;
            }
        });
        mDataBinding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whenever an edit leaves the box empty, for example deleting the last character,
                // the list reloads page 1 with no keyword under the current type.
                if (TextUtils.isEmpty(s.toString())) {
                    current = 1;
                    searchKeyword = "";
                    mViewModel.getMessageBoardList(current, 20, type, "");
                }
            }
        });
        adapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener<MessageBoardListBean.DataBean.Records>() {
            @Override
            public void onItemClick(BaseViewHolder holder, int position, MessageBoardListBean.DataBean.Records data, Object payload) {

                TrackTools.CustromTrackViewOnClick(requireContext(), TrackTools.getPageId(MessageBoardFragment.this), "互动-留言板-留言卡片",false);
                Bundle bundle = new Bundle();
                // The detail screen receives the record id as a long extra under the key "id".
                bundle.putLong("id", data.id);
                startActivity(MessageDetailActivity.class, bundle);

            }

            @Override
            public void onItemLongClick(BaseViewHolder holder, int position, MessageBoardListBean.DataBean.Records data, Object payload) {

            }
        });


        mDataBinding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            //刷新中 执行的方法
            listBeans.clear();
            // initDate sets current back to 1, so the observer also clears listBeans when the
            // first page arrives.
            initDate();
        });
        mDataBinding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            //获取更多数据
            current++;
            mViewModel.getMessageBoardList(current, 20, type, searchKeyword);
        });

        mDataBinding.etSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Tracks only ACTION_DOWN, so one touch is logged once. Returning false lets the
                // EditText still handle the touch for focus and cursor placement.
                if(event.getAction()== MotionEvent.ACTION_DOWN){
                    TrackTools.CustromTrackViewOnClick(requireContext(), TrackTools.getPageId(MessageBoardFragment.this), "互动-留言板-搜索",false);
                }
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        mDataBinding.ivAddMessage.requestFocus();
        // Every resume, including the return from the compose or detail screen, restarts the list
        // at page 1 with the selected tab kept and the keyword reset.
        initDate();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // setUserVisibleHint can run before the view is created, when mDataBinding is still null.
        if (mDataBinding != null) {
            mDataBinding.ivAddMessage.requestFocus();
        }
    }

    private void setLoginDialog() {

        LoginHintDialog commonDialog = new LoginHintDialog(getActivity());
        // The positive button opens LoginActivity and finishes the host activity. The negative
        // button only dismisses the dialog.
        commonDialog.setSingle(false).setOnClickBottomListener(new LoginHintDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                commonDialog.dismiss();
                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().finish();
            }

            @Override
            public void onNegtiveClick() {
                commonDialog.dismiss();
            }
        }).show();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    private void setDialog(String titile) {

        CommonDialog commonDialog = new CommonDialog(getActivity());
        commonDialog.setSingle(false).setTitle(titile).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                EasySP.init(getActivity()).putString("token_type", "");
                EasySP.init(getActivity()).putString("access_token", "");
                EasySP.init(getActivity()).putString("userName", "");
                EasySP.init(getActivity()).putString("sex", "");
                EasySP.init(getActivity()).putString("avatar", "");
                EasySP.init(getActivity()).putString("country", "");
                startActivity(LoginActivity.class);
                commonDialog.dismiss();
                requireActivity().finish();
            }

            @Override
            public void onNegativeClick() {
                commonDialog.dismiss();
            }
        }).show();
    }

}
