/*
 * Shows a bottom-sheet screen that lists the child replies under one message comment and lets the
 * user post a reply to it. initData reads the message id, a top spacer height and the parent
 * comment from the intent, then fills the header and the list. Sending a reply posts JSON through
 * the view model. Its result reloads the message detail, and the detail observer picks out the
 * child whose id equals replyPid and refreshes the list from it. While the screen is resumed,
 * keyboard listeners raise the root view's bottom margin by the keyboard height.
 * dispatchTouchEvent sends taps on the send button to its click handler and hides the keyboard
 * when the user taps outside the focused EditText.
 */
package com.fenlerix.bluetoothled.ui.interaction;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.wandersnail.commons.util.UiUtils;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmActivity;
import com.fenlerix.bluetoothled.common.adapter.ShowAllChildReplyItemAdapter;
import com.fenlerix.bluetoothled.common.bean.AdminComFileInfosVoBean;
import com.fenlerix.bluetoothled.common.bean.MessageDetailBean;
import com.fenlerix.bluetoothled.bean.UploadBean;
import com.fenlerix.bluetoothled.common.bean.UserReplyMessageBean;
import com.fenlerix.bluetoothled.common.bean.mssage.BaseMessageChat;
import com.fenlerix.bluetoothled.databinding.ActivityMessageDetailChildShowBinding;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.util.Util;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MessageDetailChildShowActivity extends BaseMvvmActivity<ActivityMessageDetailChildShowBinding, MessageDetailViewModel> {

    // 添加一个成员变量来跟踪键盘状态
    private boolean isKeyboardVisible = false;
    /**
     * True between onResume and onStop; both keyboard listeners ignore layout and inset changes
     * while it is false.
     */
    boolean isVisibleToUser;
    private List<BaseMessageChat> mChatMessageList = new ArrayList<>();
    /**
     * Message id from the "id" extra, defaulting to 0; used as leaveId in replies and to reload
     * the detail.
     */
    private long id;
    /**
     * Starts as the parent comment from the intent and is replaced by the matching child each time
     * the detail reloads.
     */
    private MessageDetailBean.ApiDogComUserLeaveMessageVo detailsBean;
    private ShowAllChildReplyItemAdapter showAllChildReplyItemAdapter;
    /**
     * Id of the parent comment. It stays null when the intent has no detailsBean, so replies carry
     * no pid and the detail observer matches nothing.
     */
    private Long replyPid;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_message_detail_child_show;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public MessageDetailViewModel initViewModel() {
        return new MessageDetailViewModel(mContext);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTheme(R.style.BottomDialogActivityTheme);

        // 关键：在初始化阶段设置键盘监听
        setupKeyboardListener();

        setupWindow();

        initClick();
        initList();

        // The observers are bound to this activity's lifecycle, so responses stop arriving once it
        // is destroyed.
        initHttpCall();

        // Switches the input to bold as soon as it holds any text and back to normal when it is
        // emptied, e.g. deleting the last character restores the normal face.
        mDataBinding.showChildReplyInputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    mDataBinding.showChildReplyInputEdit.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    mDataBinding.showChildReplyInputEdit.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initClick() {
        mDataBinding.showChildReplyCloseIv.setOnClickListener(v -> {
            finish();
        });
        // Sends only when Util.isFastClick returns true and the input is not empty. The reply is
        // text-only because the file argument is null, and its outcome arrives through
        // replyMessageLiveData.
        mDataBinding.showChildReplySendTv.setOnClickListener(v -> {
            // 防止多次点击
            if (!Util.isFastClick(this)) {
                return;
            }
            if (!TextUtils.isEmpty(mDataBinding.showChildReplyInputEdit.getText())) {
                //点击发送按钮
                replyMessage(null, mDataBinding.showChildReplyInputEdit.getText().toString());
            }

        });
    }

    private void initList() {
        //初始化reycle
        mDataBinding.showChildReplyRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
        // Created with no data; initData and the detail observer fill it later through
        // refreshAdapter.
        showAllChildReplyItemAdapter = new ShowAllChildReplyItemAdapter(mActivity, null);
        mDataBinding.showChildReplyRecycler.setAdapter(showAllChildReplyItemAdapter);
    }

    private void setupWindow() {
        Window window = getWindow();
        if (window != null) {
            // Anchors the window at the bottom, makes it fill the screen and gives it a
            // transparent background. The visible sheet therefore begins below topEmptyView, whose
            // height the caller supplies.
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setWindowAnimations(R.style.BottomDialogAnimation);
        }
    }

    private void initHttpCall() {
        // On each detail response, stops early if there is no data or no child comments. Otherwise
        // it finds the child whose id equals replyPid and shows that child's own reply list. For
        // example, a parent with 3 replies gets a title formatted with "3" and a scroll to
        // position 2.
        mViewModel.messageDetailLiveData.observe(this, bean -> {
            mChatMessageList.clear();
            if (bean.getData() == null) {
                return;
            }
            //获取下面的子评论
            List<MessageDetailBean.ApiDogComUserLeaveMessageVo> apiDogComUserLeaveMessageVos = bean.getData().getApiDogComUserLeaveMessageVos();
            //遍历这个list

            if (apiDogComUserLeaveMessageVos == null || apiDogComUserLeaveMessageVos.isEmpty()) {
                return;
            }
            for (MessageDetailBean.ApiDogComUserLeaveMessageVo child : apiDogComUserLeaveMessageVos) {
                //判断这里的父类 ==要点击的那个topId
                if (replyPid != null && replyPid.equals(child.getId())) {
                    //当前的child就是我们要的ui
                    detailsBean = child;
                    mDataBinding.showChildReplyTitleStartTv.setText(R.string.civilized_reply_child_show_all_count1);
                    mDataBinding.showChildReplyTitleTv.setText(String.format(getString(R.string.civilized_reply_child_show_all_count2), String.valueOf(detailsBean.getChildList().size())));
                    showAllChildReplyItemAdapter.refreshAdapter(detailsBean.getChildList());
                    mDataBinding.showChildReplyRecycler.scrollToPosition(detailsBean.getChildList().size() - 1);
                    // Only the first child with a matching id is used.
                    break;
                }
            }
        });

        // Clears the input only when the response has data. The detail reload with the same id and
        // the stop of the progress dialog run in every case, including a failed reply.
        mViewModel.replyMessageLiveData.observe(this, bean -> {
            if (bean.getData() != null) {
                mDataBinding.showChildReplyInputEdit.setText("");
            }
            mViewModel.getMessageDetail(id, false);
            stopProgressDialog();
        });
    }

    @Override
    protected void initData() {
        //获取消息的id
        id = getIntent().getLongExtra("id", 0);
        // 调整sheet的位置
        int topEmptyViewHeight = getIntent().getIntExtra("topEmptyViewHeight", 0);
        ViewGroup.LayoutParams layoutParams = mDataBinding.topEmptyView.getLayoutParams();
        layoutParams.height = topEmptyViewHeight;
        mDataBinding.topEmptyView.setLayoutParams(layoutParams);

        // All header and list setup below runs only when the parcelable extra is present; without
        // it the screen stays empty until a detail response matches.
        detailsBean = getIntent().getParcelableExtra("detailsBean");
        if (detailsBean != null) {
            replyPid = detailsBean.getId();

            //设置名字
            String host = "";
            // replyType 0 shows the customer-service label; any other type shows replyName. The
            // nickname at 228 follows the same rule.
            if (detailsBean.getReplyType() == 0) {
                host = getString(R.string.tv_customer_service);
            } else {
                host = detailsBean.getReplyName();
            }
            showAllChildReplyItemAdapter.setReplyName(host);
            //解析它的所以comment
            List<MessageDetailBean.ApiDogComUserLeaveMessageVo.ChildListBeanData> children = detailsBean.getChildList();
            showAllChildReplyItemAdapter.refreshAdapter(children);
            // Posted so the scroll runs after the RecyclerView has laid out the newly set items.
            mDataBinding.showChildReplyRecycler.post(new Runnable() {
                @Override
                public void run() {
                    mDataBinding.showChildReplyRecycler.scrollToPosition(children.size() - 1);
                }
            });

            // Posted so rootLayout already has its measured height. layout_2 then takes the rest
            // below the spacer, e.g. a root of 2000px with a 600px spacer gives 1400px.
            mDataBinding.rootLayout.post(() -> {
                ViewGroup.LayoutParams layoutParams1 = mDataBinding.layout_2.getLayoutParams();
                layoutParams1.height = mDataBinding.rootLayout.getHeight() - topEmptyViewHeight;
                mDataBinding.layout_2.setLayoutParams(layoutParams1);
            });

            mDataBinding.showChildReplyTitleStartTv.setText(R.string.civilized_reply_child_show_all_count1);
            mDataBinding.showChildReplyTitleTv.setText(String.format(getString(R.string.civilized_reply_child_show_all_count2), String.valueOf(detailsBean.getChildList().size())));

            String nickName = "";
            if (detailsBean.getReplyType() == 0) {
                nickName = getString(R.string.tv_customer_service);
            } else {
                nickName = detailsBean.getReplyName();
            }
            mDataBinding.showChildReplyNickNameTv.setText(nickName);
            mDataBinding.showChildReplyTimeTv.setText(detailsBean.getCreateTime());
            // When the comment has attachments, only the first one is loaded, as an image in place
            // of the text.
            if (detailsBean.getAdminComFileInfosVo() != null && !detailsBean.getAdminComFileInfosVo().isEmpty()) {
                mDataBinding.showChildReplyImgLayout.setVisibility(View.VISIBLE);
                mDataBinding.showChildReplyContentTv.setVisibility(View.GONE);
                Glide.with(mActivity).load(com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://images.example/imgs/") + detailsBean.getAdminComFileInfosVo().get(0).getFilePath()).into(mDataBinding.showChildReplyImgIv);
            } else {
                mDataBinding.showChildReplyImgLayout.setVisibility(View.GONE);
                mDataBinding.showChildReplyContentTv.setVisibility(View.VISIBLE);
                mDataBinding.showChildReplyContentTv.setText(detailsBean.getReplyInfo());
            }

            // replyType 1 uses the photo stored under "userPhoto", falling back to the default
            // head when it is empty; every other type shows the service icon.
            if (detailsBean.getReplyType() == 1) {
                String string = EasySP.init(mActivity).getString("userPhoto");
                if (!TextUtils.isEmpty(string)) {
                    Glide.with(mActivity).load(string).placeholder(R.mipmap.head_default).into(mDataBinding.showChildReplyIconIv);
                } else {
                    mDataBinding.showChildReplyIconIv.setImageResource(R.mipmap.head_default);
                }
            } else {
                mDataBinding.showChildReplyIconIv.setImageResource(com.meiqia.meiqiasdk.R.drawable.icon_service);
            }

        }
    }

    /**
     * Builds the reply from the message id, the text and replyPid when set. An uploaded file, if
     * given, becomes a one-item attachment list. The reply is serialized with Gson into a UTF-8
     * JSON body and sent via replyNiticeMessage.
     */
    public void replyMessage(UploadBean.DataBean dataBean, String str) {
        UserReplyMessageBean replyBean = new UserReplyMessageBean();
        replyBean.setLeaveId(id);
        replyBean.setReplyInfo(str);
        // 这里写的是评论的id
        if (replyPid != null) {
            replyBean.setPid(replyPid);
        }
        if (dataBean != null) {
            AdminComFileInfosVoBean adminComFileInfosVoBean = new AdminComFileInfosVoBean();
            adminComFileInfosVoBean.setFileId(dataBean.getFileId());
            adminComFileInfosVoBean.setFilePath(dataBean.getFilePath());
            adminComFileInfosVoBean.setFileExplainName(dataBean.getFileExplainName());
            List<AdminComFileInfosVoBean> list = new ArrayList<>();
            list.add(adminComFileInfosVoBean);
            replyBean.setApiComFileInfosAddDto(list);
        }
        String jsonData = new Gson().toJson(replyBean);
        RequestBody postInfo = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonData);

        Log.e("22", "======postInfo=======" + jsonData);

        mViewModel.replyNiticeMessage(postInfo);
    }


    @Override
    protected void onResume() {
        super.onResume();
        isVisibleToUser = true;

    }

    @Override
    protected void onStop() {
        super.onStop();
        isVisibleToUser = false;

    }

    /**
     * Keeps the input above the soft keyboard by moving the root view's bottom margin. A global
     * layout listener works on every API level, and on Android 11+ an insets listener also reacts.
     */
    private void setupKeyboardListener() {
        final View rootView = mDataBinding.rootView;

        // 添加全局布局监听器来处理键盘显示与收起
        ViewTreeObserver.OnGlobalLayoutListener keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 计算键盘高度
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int screenHeight = rootView.getRootView().getHeight();
                // Keyboard height is the root height minus the bottom of the visible frame, e.g.
                // 2400 - 1500 = 900. That exceeds 15% of 2400 (360), so the keyboard counts as
                // shown.
                int keyboardHeight = screenHeight - r.bottom;

                // 判断键盘是否显示（高度大于屏幕15%）
                boolean keypadShown = keyboardHeight > screenHeight * 0.15;
                if (isVisibleToUser) {
                    // Assumes rootView sits in a FrameLayout; the cast throws otherwise.
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rootView.getLayoutParams();

                    // When shown, the margin is 2dp less than the keyboard height. When hidden,
                    // a raised bottom margin is set back to 0.
                    if (keypadShown) {
                        // 键盘显示时：抬高底部边距
                        params.setMargins(
                                params.leftMargin,
                                params.topMargin,
                                params.rightMargin,
                                keyboardHeight - UiUtils.dp2px(2)
                        );
                        rootView.setLayoutParams(params);
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                        LogUtils.log(LogUtils.Type.D, "Test->", "软键盘显示1");
                    } else if (params.bottomMargin != 0) {
                        // 键盘隐藏时：恢复原位
                        params.setMargins(
                                params.leftMargin,
                                params.topMargin,
                                params.rightMargin,
                                0
                        );
                        rootView.setLayoutParams(params);
                        LogUtils.log(LogUtils.Type.D, "Test->", "软键盘收起1");
                    }
                }
            }
        };

        // 注册监听器
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);

        // 针对Android 11+的特殊处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On Android 11+ a bottom system inset above zero counts as the keyboard being shown,
            // and the margin is computed the same way as in the layout listener.
            rootView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    // 计算键盘高度
                    Rect r = new Rect();
                    rootView.getWindowVisibleDisplayFrame(r);
                    int screenHeight = rootView.getRootView().getHeight();
                    int keyboardHeight = screenHeight - r.bottom;


                    // 判断键盘是否显示
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rootView.getLayoutParams();
                    if (isVisibleToUser) {
                        if (insets.getSystemWindowInsetBottom() > 0) {
                            // 键盘显示时
                            if (!isKeyboardVisible) {
                                isKeyboardVisible = true;
                                // An exception from the scroll is swallowed, so it never blocks
                                // the margin update that follows.
                                try {
                                    mDataBinding.showChildReplyRecycler.scrollToPosition(showAllChildReplyItemAdapter.getItemCount() - 1);
                                    LogUtils.log(LogUtils.Type.D, "Test->", "调整一次1");
                                } catch (Exception e) {
                                }
                            }
                            params.setMargins(
                                    params.leftMargin,
                                    params.topMargin,
                                    params.rightMargin,
                                    keyboardHeight - UiUtils.dp2px(2)
                            );
                            rootView.setLayoutParams(params);
                            LogUtils.log(LogUtils.Type.D, "Test->", "软键盘显示2");
                        } else {
                            // 键盘隐藏时
                            params.setMargins(
                                    params.leftMargin,
                                    params.topMargin,
                                    params.rightMargin,
                                    0
                            );
                            rootView.setLayoutParams(params);
                            LogUtils.log(LogUtils.Type.D, "Test->", "软键盘收起2");
                            isKeyboardVisible = false;

                        }
                    }
                    // Hands the insets to the view's default handling after the margin change.
                    return v.onApplyWindowInsets(insets);
                }
            });
        }
    }

    /**
     * Hit-tests the send button with strict bounds, so touches exactly on its edges miss. Only
     * ACTION_UP inside it triggers performClick and is consumed; down and move events there still
     * go through normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //通过按钮的position和width和height判断，是否点击了按钮
        int buttonLeft, buttonRight, buttonTop, buttonBottom;
        int btnPosition[] = {0, 0};
        mDataBinding.showChildReplySendTv.getLocationInWindow(btnPosition);
        buttonLeft = btnPosition[0];
        buttonTop = btnPosition[1];
        buttonBottom = buttonTop + mDataBinding.showChildReplySendTv.getHeight();
        buttonRight = buttonLeft + mDataBinding.showChildReplySendTv.getWidth();
        //判断点击的坐标是否在按钮的范围内
        int x = (int) ev.getRawX(), y = (int) ev.getRawY();
        if (x > buttonLeft && x < buttonRight && y > buttonTop && y < buttonBottom) {
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                mDataBinding.showChildReplySendTv.performClick();
                return true;
            }
        }
        return handlerOtherTypeDispatchTouchEvent(ev);
    }

    /**
     * On ACTION_UP it hides the keyboard when the tap lands outside the focused EditText, then
     * dispatches normally. Other actions go to the window first and fall back to onTouchEvent when
     * the window doesn't consume them.
     */
    private boolean handlerOtherTypeDispatchTouchEvent(MotionEvent ev) {
        //处理其他类型，比如点击edittext外的Activity,Fagment的区域，隐藏键盘的逻辑。
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch falls outside its
     * bounds. In that case it removes the field's focus with setFocusable(false), then makes it
     * focusable in touch mode again so a later tap can refocus it.
     */
    @Override
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的position
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                //点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                //使EditText失去焦点
                v.setFocusable(false);
                v.setFocusableInTouchMode(true);
                return true;
            }
        }
        return false;
    }

}
