/*
 * Runs a customer-service chat screen: an SDK MQController sends and loads messages, and
 * mChatMessageList, rendered through MQCustomChatAdapter, is the single list every step edits
 * before notifying the adapter. initView wires the touch and keyboard listeners, registers the SDK
 * and connectivity receivers, then initChatView refreshes the enterprise config, loads stored
 * history and appends a group chooser; choosing a group calls setClientOnline, which either
 * assigns an agent or puts the client in a queue polled every 15 seconds through mHandler.
 * MessageReceiver turns SDK broadcasts into calls that update the shared state mCurrentAgent,
 * mConversationId, mRedirectQueueMessage and isBlackState. Sending is allowed only after the first
 * loadData has finished, while no agent is being allocated and while the client is not queued.
 */
package com.fenlerix.bluetoothled.ui.fragment.interactionservice;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.wandersnail.commons.util.UiUtils;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.meiqia.core.MQManager;
import com.meiqia.core.MQScheduleRule;
import com.meiqia.core.callback.OnClientPositionInQueueCallback;
import com.meiqia.core.callback.OnEndConversationCallback;
import com.meiqia.meiqiasdk.callback.GroupChooseCallback;
import com.meiqia.meiqiasdk.callback.LeaveMessageCallback;
import com.meiqia.meiqiasdk.callback.OnClientOnlineCallback;
import com.meiqia.meiqiasdk.callback.OnEvaluateRobotAnswerCallback;
import com.meiqia.meiqiasdk.callback.OnGetMessageListCallBack;
import com.meiqia.meiqiasdk.callback.OnMessageSendCallback;
import com.meiqia.meiqiasdk.callback.SimpleCallback;
import com.meiqia.meiqiasdk.chatitem.MQInitiativeRedirectItem;
import com.meiqia.meiqiasdk.chatitem.MQRobotItem;
import com.meiqia.meiqiasdk.controller.ControllerImpl;
import com.meiqia.meiqiasdk.controller.MQController;
import com.meiqia.meiqiasdk.model.Agent;
import com.meiqia.meiqiasdk.model.AgentChangeMessage;
import com.meiqia.meiqiasdk.model.BaseMessage;
import com.meiqia.meiqiasdk.model.EvaluateMessage;
import com.meiqia.meiqiasdk.model.EvaluateSetMessage;
import com.meiqia.meiqiasdk.model.FileMessage;
import com.meiqia.meiqiasdk.model.GroupChooseMessage;
import com.meiqia.meiqiasdk.model.HybridMessage;
import com.meiqia.meiqiasdk.model.InitiativeRedirectMessage;
import com.meiqia.meiqiasdk.model.LeaveTipMessage;
import com.meiqia.meiqiasdk.model.NoAgentLeaveMessage;
import com.meiqia.meiqiasdk.model.PhotoMessage;
import com.meiqia.meiqiasdk.model.RedirectQueueMessage;
import com.meiqia.meiqiasdk.model.RobotMessage;
import com.meiqia.meiqiasdk.model.TextMessage;
import com.meiqia.meiqiasdk.model.TipMessage;
import com.meiqia.meiqiasdk.model.VoiceMessage;
import com.meiqia.meiqiasdk.util.MQConfig;
import com.meiqia.meiqiasdk.util.MQSimpleTextWatcher;
import com.meiqia.meiqiasdk.util.MQSoundPoolManager;
import com.meiqia.meiqiasdk.util.MQTimeUtils;
import com.meiqia.meiqiasdk.util.MQUtils;
import com.meiqia.meiqiasdk.widget.MQCustomKeyboardLayout;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.adapter.MQCustomChatAdapter;
import com.fenlerix.bluetoothled.app.track.PageId;
import com.fenlerix.bluetoothled.app.track.TrackTools;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.util.LogUtils;
import com.fenlerix.bluetoothled.base.commonutils.SPUtils;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmFragment;
import com.fenlerix.bluetoothled.bean.PicBean;
import com.fenlerix.bluetoothled.bean.UserInfo;
import com.fenlerix.bluetoothled.databinding.FragmentInteractionServiceBinding;
import com.fenlerix.bluetoothled.ui.fragment.interaction.InteractionFragment;
import com.fenlerix.bluetoothled.ui.fragment.mine.MineViewModel;
import com.fenlerix.bluetoothled.ui.interaction.LeaveMessageActivity;
import com.fenlerix.bluetoothled.ui.login.LoginActivity;
import com.fenlerix.bluetoothled.ui.main.MainActivity;
import com.fenlerix.bluetoothled.view.CommonDialog;
import com.fenlerix.bluetoothled.view.GlideEngine;
import com.fenlerix.bluetoothled.view.LoginHintDialog;
import com.fenlerix.bluetoothled.view.customview.SVCGestureListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Implements the keyboard, leave-message, redirect, robot-answer, group-choose and rating
 * callbacks, so the chat items built by the adapter call back into this fragment; the PageId label
 * is what TrackTools.getPageId(this) is given for click tracking.
 */
@PageId("互动-贴心服务")
public class InteractionServiceFragment extends BaseMvvmFragment<FragmentInteractionServiceBinding, MineViewModel> implements MQCustomKeyboardLayout.Callback, LeaveMessageCallback, MQInitiativeRedirectItem.Callback, MQRobotItem.Callback, GroupChooseCallback, RatingBar.OnRatingBarChangeListener {
    /**
     * popTopTip schedules mAutoDismissTopTipRunnable after this many milliseconds, and the
     * runnable calls popTopTip again, which slides the tip back out.
     */
    private static final long AUTO_DISMISS_TOP_TIP_TIME = 2000;
    /**
     * The only message mHandler handles; getClientPositionInQueue and
     * sendGetClientPositionInQueueMsg both remove pending copies first, so at most one queue poll
     * is waiting at a time.
     */
    private static final int WHAT_GET_CLIENT_POSITION_IN_QUEUE = 1;
    /**
     * Page size for both the first database read and each pull-to-refresh page, from the database
     * or from the server.
     */
    private static int MESSAGE_PAGE_COUNT = 30;
    /**
     * Mirrors setUserVisibleHint; the keyboard margin listeners and the send-button touch
     * interception act only while it is true.
     */
    private boolean isVisibleToUser = false;
    private MQController mController;
    private Handler mHandler;
    private View mNetStatusTopView;
    private TextView mTopTipViewTv;
    /**
     * Null means no agent is assigned; setClientOnline requests an assignment when it is null, and
     * the evaluate button refuses to open the rating item without it.
     */
    private Agent mCurrentAgent;
    /**
     * Set by setClientOnline or by MessageReceiver; showEvaluateDialog needs it non-empty, and
     * isLastMessage parses it as a long.
     */
    private String mConversationId;
    /**
     * Backing list shared with mChatMsgAdapter; every add or remove here must be followed by a
     * notify or by an adapter add call so the list view stays in step.
     */
    private List<BaseMessage> mChatMessageList = new ArrayList<>();
    private MQCustomChatAdapter mChatMsgAdapter;
    /**
     * Prevents overlapping setClientOnline requests; every success, failure and no-request path
     * sets it back to false.
     */
    private boolean isRequestOnlineLoading = false;
    /**
     * Non-null while the client waits in a queue; checkAndPreSend, checkSendable and resendMessage
     * refuse to send while it is set, and removeRedirectQueueLeaveMsg clears it.
     */
    private RedirectQueueMessage mRedirectQueueMessage;
    /**
     * Set by the 20004 send failures, by the 20004 online failure and by blackAdd; while true,
     * "ending" messages are dropped and a blacklist tip is shown after loading.
     */
    private boolean isBlackState;
    /**
     * Keeps addLeaveMessageTip to one leave tip in the list.
     */
    private boolean isAddLeaveTip;
    private NetworkChangeReceiver mNetworkChangeReceiver;
    private MessageReceiver mMessageReceiver;
    private MQSoundPoolManager mSoundPoolManager;
    /**
     * Becomes true only at the end of loadData; until then checkSendable refuses to send and
     * onResume does not reopen the service.
     */
    private boolean mHasLoadData = false;
    /**
     * True from the start of an agent request in setClientOnline until its callback runs;
     * checkSendable refuses to send during that time.
     */
    private boolean mIsAllocatingAgent;
    private RxPermissions rxPermissions;
    private GestureDetector mGestureDetector;

    private boolean isPause;
    /**
     * Time of the last message accepted while a robot agent serves; checkSendable uses it for its
     * 1000 ms spacing rule.
     */
    private long mLastSendRobotMessageTime;
    /**
     * Last status shown in the network banner; addNetStatusTopTip returns early when asked for the
     * same value, and removeNetStatusTopTip resets it to "normal".
     */
    private String currentNetStatus = "connect";
    /**
     * Filled by sendPreMessage and emptied by sendDelayMessages once the client is online, so
     * prefilled messages go out only after an agent request has finished.
     */
    private List<BaseMessage> delaySendList = new ArrayList<>();
    /**
     * Set in onDestroy; the file-message callbacks check it so they do not pop tips after
     * teardown.
     */
    private boolean isDestroy;
    private Runnable mAutoDismissTopTipRunnable;
    private SVCGestureListener mGestureListener = new SVCGestureListener();
    private String currentGroupId;

    /**
     * For each non-empty text change, sends the current input to the controller as "client
     * inputting" content; clearing the field sends nothing.
     */
    private TextWatcher inputTextWatcher = new MQSimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(s)) {
                inputting(s.toString());
            }
        }
    };

    private UserInfo.DataBean dataBean;

    @Override
    public MineViewModel initViewModel() {
        return new MineViewModel(mContext);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_interaction_service;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Moves focus to the send bar container each time the page resumes.
        mDataBinding.llSendMessage.requestFocus();

        if (mHasLoadData) {
            mController.openService();
            sendGetClientPositionInQueueMsg();
        }
        if (mController != null) {
            mController.onConversationStart();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (mDataBinding != null) {
            mDataBinding.llSendMessage.requestFocus();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    protected void initView() {
        rxPermissions = new RxPermissions(getActivity());
        setListener();
        registerReceiver();
        initChatView();
        TrackTools.setViewFragmentTag(mDataBinding.ivSendImg, this);
        TrackTools.setViewFragmentTag(mDataBinding.ivEvaluate, this);
        TrackTools.setViewFragmentTag(mDataBinding.tvSend, this);
        TrackTools.setTag(mDataBinding.ivSendImg, "互动-贴心服务-相册");
        TrackTools.setTag(mDataBinding.ivEvaluate, "互动-贴心服务-评价");
        TrackTools.setTag(mDataBinding.tvSend, "互动-贴心服务-发送");
    }

    private void hiddenAgentStatusAndRedirectHuman() {

    }

    /**
     * Registers two receivers: SDK chat events through LocalBroadcastManager and system
     * connectivity changes through the activity; onDestroy unregisters both.
     */
    private void registerReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter inputIntentFilter = new IntentFilter();
        inputIntentFilter.addAction("agent_inputting_action");
        inputIntentFilter.addAction("new_msg_received_action");
        inputIntentFilter.addAction("agent_send_card");
        inputIntentFilter.addAction("agent_change_action");
        inputIntentFilter.addAction("invite_evaluation");
        inputIntentFilter.addAction("action_agent_status_update_event");
        inputIntentFilter.addAction("action_black_add");
        inputIntentFilter.addAction("action_black_del");
        inputIntentFilter.addAction("action_queueing_remove");
        inputIntentFilter.addAction("action_queueing_init_conv");
        inputIntentFilter.addAction("end_conv_agent");
        inputIntentFilter.addAction("end_conv_timeout");
        inputIntentFilter.addAction("socket_open");
        inputIntentFilter.addAction("socket_reconnect");
        //撤回接收
        inputIntentFilter.addAction("withdraw_msg");
        inputIntentFilter.addAction("no_agent_action");
        inputIntentFilter.addAction("queueing_state");

        // Local broadcasts from the SDK are routed to MessageReceiver, whose overrides forward
        // into this fragment.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver, inputIntentFilter);

        mNetworkChangeReceiver = new NetworkChangeReceiver();
        IntentFilter networkChangeFilter = new IntentFilter();
        networkChangeFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Connectivity changes go to NetworkChangeReceiver, which skips its first delivery.
        getActivity().registerReceiver(mNetworkChangeReceiver, networkChangeFilter);
    }

    private void setListener() {
        mGestureDetector = new GestureDetector(getActivity(), mGestureListener);
        ((MainActivity) getActivity()).registerMyOnTouchListener(new MainActivity.MyOnTouchListener() {
            @Override
            public boolean onTouch(MotionEvent event) {
                // Interception applies only when this fragment and its parent fragment are both
                // visible; otherwise the event goes straight to the generic handler.
                if (isVisibleToUser && getParentFragment().getUserVisibleHint()) {
                    int[] location = new int[]{0, 0};
                    mDataBinding.tvSend.getLocationInWindow(location);
                    // Builds the send button's box from its window position; for example a button
                    // at (900, 1800) sized 150 by 90 gives 900..1050 by 1800..1890, so a raw touch
                    // at (960, 1850) counts as inside.
                    int left = location[0], top = location[1], right = left + mDataBinding.tvSend.getWidth(), bottom = top + mDataBinding.tvSend.getHeight();
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();
                    // Strict comparisons leave the exact edge pixels outside the box.
                    if (x > left && x < right && y > top && y < bottom) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            // Visitors get the login prompt instead of a send, and the event is
                            // consumed so nothing else reacts to it.
                            if (EasySP.init(getActivity()).getBoolean("visitor")) {
                                setLoginDialog();
                                return true;
                            }
                            mDataBinding.tvSend.performClick();
                            return true;
                        }
                    }
                    // Touches outside the button, and inside it before the finger lifts, take the
                    // generic path that can hide the keyboard.
                    return handlerOtherTypeDispatchTouchEvent(event);
                } else {
                    return handlerOtherTypeDispatchTouchEvent(event);
                }
            }
        });

        final View rootView = mDataBinding.rootView;
        final ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Estimates keyboard height as root height minus the bottom of the visible frame;
                // with a 2400 px root and a frame bottom of 1500 the height is 900, above the 15
                // percent threshold of 360, so the bottom margin becomes 900 minus 55 dp.
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int screenHeight = rootView.getRootView().getHeight();
                // 输入法的高度
                int heightDifference = screenHeight - r.bottom;
                if (isVisibleToUser) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootView.getLayoutParams();
                    // Below the 15 percent threshold the keyboard is treated as closed and the
                    // margin drops to 2 dp.
                    if (heightDifference > (float) screenHeight * 0.15) {
                        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin,
                                layoutParams.rightMargin, heightDifference - UiUtils.dp2px(55.0F));
                        rootView.setLayoutParams(layoutParams);
                        // While the keyboard is judged open, the window is asked to keep the soft
                        // input visible.
                        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    } else {
                        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin,
                                layoutParams.rightMargin, UiUtils.dp2px(2.0F));
                    }
                }
            }
        };
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        // On Android 11 and later the window insets listener also adjusts the margin, using a
        // bottom system inset above zero as the open signal instead of the 15 percent threshold.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            rootView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    // 通过getWindowVisibleDisplayFrame去计算键盘高度
                    Rect r = new Rect();
                    rootView.getWindowVisibleDisplayFrame(r);
                    int screenHeight = rootView.getRootView().getHeight();
                    // 输入法的高度
                    int heightDifference = screenHeight - r.bottom;
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootView.getLayoutParams();
                    if (isVisibleToUser) {
                        if (insets.getSystemWindowInsetBottom() > 0) {
                            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin,
                                    layoutParams.rightMargin, heightDifference - UiUtils.dp2px(55.0F));
                            rootView.setLayoutParams(layoutParams);
                        } else {
                            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin,
                                    layoutParams.rightMargin, UiUtils.dp2px(2.0F));
                        }
                    }
                    // Passes the insets on to the view's own handling after the margin change.
                    return v.onApplyWindowInsets(insets);
                }
            });
        }

        mDataBinding.etInput.addTextChangedListener(inputTextWatcher);
        // The keyboard's send action goes through the same click path as the send button, so
        // checkSendable applies to both.
        mDataBinding.etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    mDataBinding.tvSend.performClick();
                    return true;
                }
                return false;
            }
        });
        mDataBinding.tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // checkSendable may refuse and show a tip or banner; the typed text is left in the
                // field in that case.
                if (!checkSendable()) {
                    return;
                }

                String inputStr = mDataBinding.etInput.getText().toString();
                createAndSendTextMessage(inputStr);
            }
        });
        // Only pull-down refresh is used, and it loads older history rather than newer messages.
        mDataBinding.refreshLayout.setEnableLoadMore(false);
        mDataBinding.refreshLayout.setEnableLoadMore(false);
        mDataBinding.ivSendImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the permission check before the gallery opens.
                showPermissionDialog(rxPermissions);
            }
        });
        mDataBinding.ivEvaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //去评价
                if (mCurrentAgent == null) {
                    ToastUitl.showLong(getString(R.string.no_agent_toking));
                    return;
                }
                showEvaluateDialog();
            }
        });
    }

    @Override
    public void onGroupChooseMessage(String groupName, String groupId) {
        TrackTools.CustromTrackViewOnClick(getContext(), TrackTools.getPageId(this), "互动-贴心服务-" + groupId, false);
        if (EasySP.init(getActivity()).getBoolean("visitor")) {
            setLoginDialog();
        } else {
            MQScheduleRule queueFirst = MQScheduleRule.REDIRECT_ENTERPRISE;
            MQManager.getInstance(getContext()).setScheduledAgentOrGroupWithId(null, groupId, queueFirst);
            applyAfterRefreshConfig();
            currentGroupId = groupId;
        }
    }

    /**
     * 评价
     *
     * @param ratingBar
     * @param rating
     */
    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        int score = 0;
        if (ratingBar.getRating() != 1.0f) {
            if (ratingBar.getRating() == 2.0f) {
                score = 1;
            } else if (ratingBar.getRating() == 3.0f) {
                score = 2;
            }
        }
        final int finalScore = score;
        // On success the conversation is ended and the client set offline in the end callback,
        // while the UI removes the rating item, adds the score tip, restores the group chooser and
        // clears mCurrentAgent so the next choice starts a new assignment.
        mController.executeEvaluate(mConversationId, score, "", new SimpleCallback() {
            @Override
            public void onSuccess() {
                MQManager.getInstance(getContext()).endCurrentConversation(new OnEndConversationCallback() {
                    @Override
                    public void onSuccess() {
                        // 用户评价完，设置为离线状态
                        MQManager.getInstance(getContext()).setClientOffline();
                    }

                    @Override
                    public void onFailure(int code, String message) {
                    }
                });
                removeSetEvaluateMessage();
                addEvaluateMessageTip(finalScore + 1, "");
                addChooseAgentGroupMsg();
                mCurrentAgent = null;
            }

            @Override
            public void onFailure(int code, String message) {
                // A failed evaluation only shows the send-fail toast; the rating item stays in the
                // list.
                MQUtils.show(mContext, R.string.mq_message_send_fail_hint);
            }
        });
    }

    /**
     * 创建并发送文本消息
     *
     * @param content 消息内容
     */
    private void createAndSendTextMessage(String content) {
        if (TextUtils.isEmpty(content.trim())) {
            return;
        }
        TextMessage fakeTextMessage = new TextMessage(content);
        sendMessage(fakeTextMessage);
    }

    private void inputting(String inputStr) {
        // Forwards each input change to the controller as typing content.
        mController.sendClientInputtingWithContent(inputStr);
    }

    /**
     * The positive button opens the login screen and finishes the host activity; the negative
     * button only dismisses the dialog.
     */
    private void setLoginDialog() {
        LoginHintDialog commonDialog = new LoginHintDialog(getActivity());
        commonDialog.setSingle(false).setOnClickBottomListener(new LoginHintDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                commonDialog.dismiss();
                startActivity(LoginActivity.class);
                getActivity().finish();
            }

            @Override
            public void onNegtiveClick() {
                commonDialog.dismiss();
            }
        }).show();
    }

    /**
     * The positive button empties the stored token, name, gender, avatar and country values before
     * opening the login screen and finishing the activity.
     */
    private void setDialog(String msg) {
        CommonDialog commonDialog = new CommonDialog(getActivity());
        commonDialog.setSingle(false).setTitle(msg).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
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

    /**
     * initKeyboard must run first because it creates mController and mChatMsgAdapter that
     * everything below uses; after the config refresh the client goes online at once if the SDK
     * already has an agent or the boolIgnoreCheckOtherActivity argument is true, otherwise it
     * waits for a group to be chosen.
     */
    private void initChatView() {
        initKeyboard();
        mController.refreshEnterpriseConfig(new SimpleCallback() {
            @Override
            public void onSuccess() {
                LogUtils.loge("MeiQia", "----------> Success");
                MQManager instance = MQManager.getInstance(getContext().getApplicationContext());
                if (instance.getCurrentAgent() != null) {
                    applyAfterRefreshConfig();
                } else {
                    if (getArguments() != null && getArguments().getBoolean("boolIgnoreCheckOtherActivity", false)) {
                        applyAfterRefreshConfig();
                    } else {
                        instance.getMQInquireForm().isMenusOpen();
                        instance.getMQInquireForm().isInputsOpen();
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                LogUtils.loge("MeiQia", code + "---------->" + message);
            }
        });

        // On the first setup, stored history is loaded and the group chooser is appended so the
        // user can pick a service group.
        if (!mHasLoadData) {
            getMessageDataFromDatabaseAndLoad();
            addChooseAgentGroupMsg();
        }

        // Returning false leaves scrolling and item clicks to the list view.
        mDataBinding.messagesLv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                event.getAction();
                return false;
            }
        });

        // A long press copies the item's text and shows a confirmation; items with empty content
        // return false and fall through to default handling.
        mDataBinding.messagesLv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                String content = mChatMessageList.get(position).getContent();
                if (!TextUtils.isEmpty(content)) {
                    MQUtils.clip(getContext(), content);
                    MQUtils.show(getContext(), R.string.copy_success);
                    return true;
                }
                return false;
            }
        });
        // Pull-to-refresh reads older messages from the local database or from the server
        // depending on MQConfig.isLoadMessagesFromNativeOpen.
        mDataBinding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            if (MQConfig.isLoadMessagesFromNativeOpen) {
                loadMoreDataFromDatabase();
            } else {
                loadMoreDataFromService();
            }
        });
    }

    /**
     * With camera and both storage permissions already granted the gallery opens directly;
     * otherwise an explanation dialog asks first and its positive button requests all three
     * permissions.
     */
    private void showPermissionDialog(RxPermissions rxPermissions) {
        if (rxPermissions.isGranted(Manifest.permission.CAMERA) && rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) && rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            gotoSelect();
        } else {
            CommonDialog commonDialog = new CommonDialog(mContext);
            commonDialog.setSingle(false).setTitle(getString(R.string.permission_request_reason_leave_message)).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                @Override
                public void onPositiveClick() {
                    commonDialog.dismiss();
                    // The subscriber calls gotoSelect for each emitted result.
                    rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).subscribe(granted -> {
                        gotoSelect();
                    });
                }

                @Override
                public void onNegativeClick() {
                    commonDialog.dismiss();
                }
            }).show();
        }
    }

    /**
     * Opens an image-only gallery limited to one pick; each result's real path is handed to luBan,
     * and the compressed file is what gets sent.
     */
    private void gotoSelect() {
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(1)
                .isOriginalSkipCompress(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        Log.e("TAG", "onResult: =====拍照========" + result.size());
                        if (result.size() > 0) {
                            for (int i = 0; i < result.size(); i++) {
                                PicBean picBean = new PicBean(result.get(i).getRealPath(), 1, 0);
                                File file = new File(picBean.getUrl());
                                luBan(file);
                            }
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /*
     * 压缩单张图片 Listener 方式
     */
    private void luBan(File file) {
        // Luban leaves files under 100 KB uncompressed, writes output under the app's Luban/image
        // folder, and the filter skips empty paths and .mp4 files; each successful file is sent as
        // a photo, and errors are only printed.
        Luban.with(getActivity())
                .load(file)
                .ignoreBy(100)
                .setTargetDir(Utils.getImagesPath("/Luban/image/"))
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".mp4"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(int index, File file) {
                        createAndSendImageMessage(file);
                    }

                    @Override
                    public void onError(int index, Throwable e) {
                        e.printStackTrace();
                    }
                }).launch();
    }

    /**
     * 创建并发送图片消息
     *
     * @param sourceImagePath 图片文件
     */
    private void createAndSendImageMessage(File sourceImagePath) {
        // The existence check runs only below Android 10; from Android 10 on, the path is sent
        // without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        } else {
            if (!sourceImagePath.exists()) {
                return;
            }
        }
        PhotoMessage mqPhotoMessage = new PhotoMessage();
        mqPhotoMessage.setLocalPath(sourceImagePath.getAbsolutePath());
        sendMessage(mqPhotoMessage);
    }

    /**
     * Creates the controller only once, initialises the SDK time helper, sets the SDK download
     * folder to the app's external Downloads directory when it is still empty, and binds a new
     * adapter to mChatMessageList.
     */
    private void initKeyboard() {
        if (mController == null) {
            mController = new ControllerImpl(getContext());
        }
        // 初始化美洽消息时间工具类
        MQTimeUtils.init(getContext());

        if (TextUtils.isEmpty(MQUtils.DOWNLOAD_DIR)) {
            File externalFilesDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (externalFilesDir != null) {
                MQUtils.DOWNLOAD_DIR = externalFilesDir.getAbsolutePath();
            }
        }

        // Created on the main thread, so queue polls and tip dismissals run on the UI thread; only
        // the queue-position message is handled here, and posted runnables run as usual.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case WHAT_GET_CLIENT_POSITION_IN_QUEUE:
                        getClientPositionInQueue();
                        break;
                }
            }
        };

        mSoundPoolManager = MQSoundPoolManager.getInstance(getContext());
        mChatMsgAdapter = new MQCustomChatAdapter(this, mChatMessageList, mDataBinding.messagesLv);
        mDataBinding.messagesLv.setAdapter(mChatMsgAdapter);
        // Reset here and set in onDestroy, so file callbacks work again after the view is rebuilt.
        isDestroy = false;
    }

    @Override
    public void scrollContentToBottom() {
        MQUtils.scrollListViewToBottom(mDataBinding.messagesLv);
    }

    /**
     * Passes false, so an agent is requested only when mCurrentAgent is null; otherwise the
     * current agent is re-applied.
     */
    private void applyAfterRefreshConfig() {
        setClientOnline(false);
    }

    /**
     * 设置当前客户为上线状态并分配客服
     *
     * @param isRedirectHuman 是否是主动请求转人工客服
     */
    private void setClientOnline(final boolean isRedirectHuman) {
        // 保证防止被连点而重复请求开放会话的接口
        if (isRequestOnlineLoading) {
            return;
        }
        isRequestOnlineLoading = true;

        // A forced redirect or a missing agent triggers a new request; otherwise only the existing
        // agent is shown again.
        if (isRedirectHuman || this.mCurrentAgent == null) {
            mIsAllocatingAgent = true;
            changeTitleToAllocatingAgent();
            // The stored userId is passed to the SDK as the client's custom id.
            String userId = SPUtils.getSharedStringData(mContext, "userId");

            String surveyMsg = "";
            // Without arguments an empty survey message is set; with arguments the SURVEY_MSG
            // value is used as stored.
            if (getArguments() != null) {
                surveyMsg = getArguments().getString("SURVEY_MSG");
            }
            MQManager.getInstance(getContext()).setSurveyMsg(surveyMsg);
            mController.setCurrentClientOnline(null, userId, new OnClientOnlineCallback() {
                @Override
                public void onSuccess(Agent agent, String conversationId, List<BaseMessage> leaveMessageList) {
                    // On success the conversation id is shared with the receiver, audio messages
                    // are stripped if voice is off, and leave messages already in the list are
                    // dropped before the rest are appended.
                    mIsAllocatingAgent = false;
                    mConversationId = conversationId;
                    mMessageReceiver.setConversationId(mConversationId);
                    cleanVoiceMessage(leaveMessageList);
                    // 去掉和已有消息重复的消息
                    mChatMessageList.addAll(cleanDupMessages(mChatMessageList, leaveMessageList));
                    setCurrentAgent(agent);
                    // When a redirect ends on a "welcome" item, the agent change tip goes just
                    // before it; with 5 items it is inserted at index 4, pushing the welcome to
                    // index 5.
                    if (isRedirectHuman && mChatMessageList.size() > 0 && TextUtils.equals("welcome", mChatMessageList.get(mChatMessageList.size() - 1).getType())) {
                        AgentChangeMessage mqAgentChangeMessage = new AgentChangeMessage();
                        mqAgentChangeMessage.setAgentNickname(agent.getNickname());
                        // 插在欢迎消息之前
                        mChatMessageList.add(mChatMessageList.size() - 1, mqAgentChangeMessage);
                    }
                    setOrUpdateClientInfo();
                    // The first successful request runs loadData, which marks the data as loaded
                    // and queues any prefilled messages.
                    if (!mHasLoadData) {
                        loadData();
                    }
                    // While queued, polling starts and the no-agent message is removed; otherwise
                    // any queue message is removed, which clears mRedirectQueueMessage and allows
                    // sending again.
                    if (mController.getIsWaitingInQueue()) {
                        getClientPositionInQueue();
                        removeNoAgentLeaveMsg();
                        changeTitleToQueue();
                    } else {
                        removeRedirectQueueLeaveMsg();
                    }
                    // Prefilled messages go out only now that the request has finished.
                    sendDelayMessages();
                    isRequestOnlineLoading = false;
                }

                @Override
                public void onFailure(final int code, final String message) {
                    // Failure handling runs on the UI thread because it edits the list and the
                    // title state.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mIsAllocatingAgent = false;
                            // 19999 sets the network error state; 19998 adds a no-agent leave
                            // message and keeps the old agent only for redirects; 20004 clears the
                            // agent and marks the blacklist; 20010 changes nothing; any other code
                            // shows the error state and a toast with the code and message.
                            if (19999 == code) {
                                changeTitleToNetErrorState();
                            } else if (19998 == code) {
                                if (isRedirectHuman) {
                                    setCurrentAgent(mCurrentAgent);
                                    addNoAgentLeaveMsg(getResources().getString(R.string.mq_no_valid_agent_to_service));
                                } else {
                                    setCurrentAgent(null);
                                    setOrUpdateClientInfo();
                                    addNoAgentLeaveMsg(getResources().getString(R.string.mq_no_valid_agent_to_service));
                                }
                            } else if (20004 == code) {
                                setCurrentAgent(null);
                                isBlackState = true;
                            } else if (20010 == code) {

                            } else {
                                changeTitleToUnknownErrorState();
                                Toast.makeText(getContext(), "code = " + code + "\nmessage = " + message, Toast.LENGTH_SHORT).show();
                            }
                            // History is still loaded from the database after a failure, so the
                            // list is filled even without an agent.
                            if (!mHasLoadData) {
                                getMessageDataFromDatabaseAndLoad();
                            }
                            // Only the 19998 case flushes the prefilled messages.
                            if (19998 == code) {
                                sendDelayMessages();
                            }
                            isRequestOnlineLoading = false;
                        }
                    });
                }
            });
        } else {
            // An agent already exists and no redirect was asked, so the agent is re-applied
            // without a network call.
            setCurrentAgent(mCurrentAgent);
            isRequestOnlineLoading = false;
        }
    }

    private void getMessageDataFromDatabaseAndLoad() {
        // Loads the newest MESSAGE_PAGE_COUNT stored messages before the current time, removes
        // audio if voice is off, appends them and runs loadData; a failed read leaves the list and
        // mHasLoadData unchanged.
        mController.getMessagesFromDatabase(System.currentTimeMillis(), MESSAGE_PAGE_COUNT, new OnGetMessageListCallBack() {
            @Override
            public void onSuccess(List<BaseMessage> queryMessageList) {
                cleanVoiceMessage(queryMessageList);
                mChatMessageList.addAll(queryMessageList);
                loadData();
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
    }

    /**
     * 移除 mChatMessageList 集合中和指定消息重复的那条消息
     *
     * @param fakeMessage 目标消息
     */
    private void removeDupMessageFromSocket(BaseMessage fakeMessage) {
        Iterator<BaseMessage> iterator = mChatMessageList.iterator();
        while (iterator.hasNext()) {
            BaseMessage item = iterator.next();
            if (fakeMessage != item && fakeMessage.getId() == item.getId()) {
                iterator.remove();
                break;
            }
        }
    }

    /**
     * 更新分割线
     */
    private void refreshConversationDivider(List<BaseMessage> messageList) {
        if (messageList.size() > 1) {
            Iterator<BaseMessage> iterator = messageList.iterator();
            while (iterator.hasNext()) {
                BaseMessage item = iterator.next();
                if (item.getItemViewType() == 12) {
                    iterator.remove();
                }
            }

            // Walking backwards means an insertion at i only shifts items that were already
            // checked.
            for (int i = messageList.size() - 1; i > 0; i--) {
                BaseMessage currentItem = messageList.get(i);
                BaseMessage previousItem = messageList.get(i - 1);
                if (currentItem.getConversationId() != previousItem.getConversationId() && currentItem.getConversationId() != 0L && previousItem.getConversationId() != 0L) {
                    BaseMessage dividerItem = new BaseMessage();
                    // The divider takes the creation time of the message before it.
                    dividerItem.setCreatedOn(previousItem.getCreatedOn());
                    dividerItem.setItemViewType(12);
                    messageList.add(i, dividerItem);
                }
            }
        }
    }

    /**
     * Refuses before the adapter exists or while queued; otherwise marks the message "sending",
     * appends it, clears the input and the stored unsent draft, and refreshes the time items so
     * the list shows the message at once.
     */
    private boolean checkAndPreSend(BaseMessage fakeMessage) {
        if (mChatMsgAdapter == null) {
            return false;
        }
        if (mRedirectQueueMessage != null) {
            popTopTip(R.string.mq_redirect_queue_cant_send_message);
            return false;
        }
        fakeMessage.setStatus("sending");
        mChatMessageList.add(fakeMessage);
        mDataBinding.etInput.setText("");
        String currentClientId = mController.getCurrentClientId();
        if (!TextUtils.isEmpty(currentClientId)) {
            MQUtils.setUnSendTextMessage(getContext(), currentClientId, "");
        }
        MQTimeUtils.refreshMQTimeItem(mChatMessageList);
        mChatMsgAdapter.notifyDataSetChanged();
        return true;
    }

    /**
     * The message appears in the list before the network call; on success a socket duplicate is
     * removed and a sound plays if enabled, and on failure 20004 adds the blacklist tip and 20008
     * switches to the queueing state.
     */
    public void sendMessage(final BaseMessage fakeMessage) {
        if (!checkAndPreSend(fakeMessage)) {
            return;
        }
        mController.sendMessage(fakeMessage, new OnMessageSendCallback() {
            @Override
            public void onSuccess(BaseMessage message, int code) {
                removeDupMessageFromSocket(message);
                mChatMsgAdapter.notifyDataSetChanged();
                if (MQConfig.isSoundSwitchOpen) {
                    mSoundPoolManager.playSound(R.raw.meiqia_message_send);
                }
            }

            @Override
            public void onFailure(BaseMessage message, int code, String reason) {
                if (code == 20004) {
                    addBlacklistTip(R.string.mq_send_fail_because_in_blacklist);
                } else if (code == 20008) {
                    changeToQueueingState();
                }
                // Redraws in every failure case so the message's new status is shown.
                mChatMsgAdapter.notifyDataSetChanged();
            }
        });
        // Scrolls to the bottom once the send has started, without waiting for the result.
        MQUtils.scrollListViewToBottom(mDataBinding.messagesLv);
    }

    /**
     * A human agent is cleared but a robot is kept; the tip, a queue poll, removal of the no-agent
     * message and the queue title follow.
     */
    private void changeToQueueingState() {
        if (mCurrentAgent != null && !mCurrentAgent.isRobot()) {
            mCurrentAgent = null;
        }
        popTopTip(R.string.mq_redirect_queue_cant_send_message);
        getClientPositionInQueue();
        removeNoAgentLeaveMsg();
        changeTitleToQueue();
    }

    /**
     * Each queued message is stamped with the current time so it sorts as new, then goes through
     * sendMessage; the list is cleared afterwards, so a message refused by checkAndPreSend is not
     * kept.
     */
    private void sendDelayMessages() {
        if (delaySendList.size() == 0) {
            return;
        }
        for (BaseMessage mqMessage : delaySendList) {
            mqMessage.setCreatedOn(System.currentTimeMillis());
            sendMessage(mqMessage);
        }
        delaySendList.clear();
    }

    /**
     * Cancels any pending poll and asks only while queued and online; a position above zero
     * refreshes the queue message and schedules the next poll, while zero or less calls
     * setClientOnline(true) to take the agent.
     */
    private void getClientPositionInQueue() {
        mHandler.removeMessages(WHAT_GET_CLIENT_POSITION_IN_QUEUE);
        if (!mController.getIsWaitingInQueue() || !MQUtils.isNetworkAvailable(getActivity().getApplicationContext())) {
            return;
        }
        mController.getClientPositionInQueue(new OnClientPositionInQueueCallback() {
            @Override
            public void onSuccess(int position) {
                if (position > 0) {
                    addRedirectQueueLeaveMsg(position);
                    // 每隔一段时间获取排队位置
                    sendGetClientPositionInQueueMsg();
                } else {
                    setClientOnline(true);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // 每隔一段时间获取排队位置
                sendGetClientPositionInQueueMsg();
            }
        });
    }

    /**
     * Cancels any pending poll, does nothing when not queued or offline, and otherwise shows the
     * queue state and schedules one poll.
     */
    private void sendGetClientPositionInQueueMsg() {
        mHandler.removeMessages(WHAT_GET_CLIENT_POSITION_IN_QUEUE);
        if (!mController.getIsWaitingInQueue() || !MQUtils.isNetworkAvailable(getActivity().getApplicationContext())) {
            return;
        }
        changeTitleToQueue();
        // 延迟 15 秒再获取排位数
        mHandler.sendEmptyMessageDelayed(WHAT_GET_CLIENT_POSITION_IN_QUEUE, 15000);
    }

    /**
     * Only logged-in users send their profile; the "email" field carries the stored "usermobile"
     * value, and when updating fails the same map is sent again through setClientInfo.
     */
    private void setOrUpdateClientInfo() {
        if (!EasySP.init(getActivity()).getBoolean("visitor")) {
            Map<String, String> clientInfo = new HashMap<>();
            clientInfo.put("name", EasySP.init(mContext).getString("userName"));
            clientInfo.put("avatar", EasySP.init(mContext).getString("avatar"));
            clientInfo.put("gender", EasySP.init(mContext).getString("sex"));
            clientInfo.put("address", EasySP.init(mContext).getString("country"));
            clientInfo.put("email", EasySP.init(mContext).getString("usermobile"));

            mController.updateClientInfo(clientInfo, new SimpleCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onFailure(int code, String message) {
                    mController.setClientInfo(clientInfo, null);
                }
            });
        }
    }

    /**
     * Removes audio items from the given list in place when voice is disabled; callers rely on the
     * same list being changed.
     */
    private void cleanVoiceMessage(List<BaseMessage> messageList) {
        if (!MQConfig.isVoiceSwitchOpen && messageList.size() > 0) {
            Iterator<BaseMessage> iterator = messageList.iterator();
            while (iterator.hasNext()) {
                BaseMessage baseMessage = iterator.next();
                if ("audio".equals(baseMessage.getContentType())) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * While queued with an agent, both the agent and the display stay as they are; otherwise the
     * new agent is stored, but the display is left unchanged while the controller reports a queue
     * wait.
     */
    private void setCurrentAgent(Agent agent) {
        if (mRedirectQueueMessage != null && mCurrentAgent != null) {
            // 排队中且已有坐席时，既不修改坐席，也不改变显示在界面上的状态
            return;
        }
        Agent oldAgent = mCurrentAgent;
        mCurrentAgent = agent;

        if (mController.getIsWaitingInQueue()) {
            return;
        }
        if (mCurrentAgent == null) {
            changeTitleToNoAgentState();
        } else {
            String name = mCurrentAgent.getNickname();
            // An empty nickname or the literal text "null" is shown as the generic online label
            // instead.
            if (TextUtils.isEmpty(name) || TextUtils.equals(name, "null")) {
                name = getResources().getString(R.string.mq_assign_online);
            }
            updateAgentOnlineOfflineStatusAndRedirectHuman();

            // 当前新分配到的坐席和以前的坐席不同，则显示接入了新的坐席
            if (oldAgent == null || !oldAgent.getNickname().equals(mCurrentAgent.getNickname())) {
                addDirectAgentMessageTip(name);
            }
            if (oldAgent != mCurrentAgent) {
                mCurrentAgent.isRobot();
            }
        }
    }

    /**
     * Calls hiddenAgentStatusAndRedirectHuman only when the controller has no current agent.
     */
    private void updateAgentOnlineOfflineStatusAndRedirectHuman() {
        if (mController.getCurrentAgent() == null) {
            hiddenAgentStatusAndRedirectHuman();
        }
    }

    /**
     * Only the first NoAgentLeaveMessage is removed, and the adapter is notified only if one was
     * found.
     */
    private void removeNoAgentLeaveMsg() {
        Iterator<BaseMessage> iterator = mChatMessageList.iterator();
        while (iterator.hasNext()) {
            BaseMessage item = iterator.next();
            if (item instanceof NoAgentLeaveMessage) {
                iterator.remove();
                mChatMsgAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Added only with no agent or a robot agent; skipped when the last item is already such a
     * prompt, otherwise any earlier prompt is removed so one is shown at a time.
     */
    private void addInitiativeRedirectMessage(int msgRes) {
        if (mCurrentAgent == null || mCurrentAgent.isRobot()) {
            if (mChatMessageList != null && mChatMessageList.size() > 0 && mChatMessageList.get(mChatMessageList.size() - 1) instanceof InitiativeRedirectMessage) {
                return;
            }
            removeInitiativeRedirectMessage();
            mChatMsgAdapter.addMQMessage(new InitiativeRedirectMessage(msgRes));
            MQUtils.scrollListViewToBottom(mDataBinding.messagesLv);
        }
    }

    /**
     * Removes the first rating item, used after a rating succeeds.
     */
    private void removeSetEvaluateMessage() {
        Iterator<BaseMessage> iterator = mChatMessageList.iterator();
        while (iterator.hasNext()) {
            BaseMessage item = iterator.next();
            if (item instanceof EvaluateSetMessage) {
                iterator.remove();
                mChatMsgAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    private void removeInitiativeRedirectMessage() {
        Iterator<BaseMessage> iterator = mChatMessageList.iterator();
        while (iterator.hasNext()) {
            BaseMessage item = iterator.next();
            if (item instanceof InitiativeRedirectMessage) {
                iterator.remove();
                mChatMsgAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Does nothing when the chooser is already the last item; otherwise removes any redirect
     * prompt, appends a chooser and selects the last row before scrolling.
     */
    private void addChooseAgentGroupMsg() {
        if (mChatMessageList != null && mChatMessageList.size() > 0 && mChatMessageList.get(mChatMessageList.size() - 1) instanceof GroupChooseMessage) {
            return;
        }
        removeInitiativeRedirectMessage();
        mChatMsgAdapter.addMQMessage(new GroupChooseMessage());
        mDataBinding.messagesLv.setSelection(mChatMsgAdapter.getCount() - 1);
        MQUtils.scrollListViewToBottom(mDataBinding.messagesLv);
    }

    /**
     * Replaces any queue message with one showing queueSize; removeRedirectQueueLeaveMsg nulls the
     * field, so the new object must be assigned after that call.
     */
    private void addRedirectQueueLeaveMsg(int queueSize) {
        removeNoAgentLeaveMsg();
        changeTitleToQueue();
        removeRedirectQueueLeaveMsg();
        mRedirectQueueMessage = new RedirectQueueMessage(queueSize);
        mChatMsgAdapter.addMQMessage(mRedirectQueueMessage);
        MQUtils.scrollListViewToBottom(mDataBinding.messagesLv);
    }

    /**
     * The field is cleared even when no queue item was found, which allows sending again.
     */
    private void removeRedirectQueueLeaveMsg() {
        Iterator<BaseMessage> iterator = mChatMessageList.iterator();
        while (iterator.hasNext()) {
            BaseMessage item = iterator.next();
            if (item instanceof RedirectQueueMessage) {
                iterator.remove();
                mChatMsgAdapter.notifyDataSetChanged();
                break;
            }
        }
        mRedirectQueueMessage = null;
    }

    /**
     * 从服务器加载更多消息
     */
    private void loadMoreDataFromService() {
        long currentTimeMillis = System.currentTimeMillis();
        long refMessageId = currentTimeMillis;
        if (this.mChatMessageList.size() > 0) {
            refMessageId = this.mChatMessageList.get(0).getCreatedOn();
        }
        mController.getMessageFromService(refMessageId, MESSAGE_PAGE_COUNT, new OnGetMessageListCallBack() {
            @Override
            public void onSuccess(List<BaseMessage> messageList) {
                cleanVoiceMessage(messageList);
                MQTimeUtils.refreshMQTimeItem(messageList);
                // cleanDupMessages mutates messageList, so the selection below uses the count
                // after duplicates are removed.
                mChatMsgAdapter.loadMoreMessage(cleanDupMessages(mChatMessageList, messageList));
                // Keeps the former top item in view after the older page is prepended: with 12 new
                // items, row 12 is the old first item.
                mDataBinding.messagesLv.setSelection(messageList.size());
                mDataBinding.refreshLayout.finishRefresh();
                if (messageList.size() == 0) {
                    mDataBinding.refreshLayout.setEnableRefresh(false);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                mChatMsgAdapter.notifyDataSetChanged();
                mDataBinding.refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Removes from the second list every item equal to one already in the first, then returns that
     * same second list.
     */
    private List<BaseMessage> cleanDupMessages(List<BaseMessage> messageList, List<BaseMessage> leaveMessageList) {
        Iterator<BaseMessage> iterator = leaveMessageList.iterator();
        while (iterator.hasNext()) {
            BaseMessage item = iterator.next();
            if (messageList.contains(item)) {
                iterator.remove();
            }
        }
        return leaveMessageList;
    }

    /**
     * 从本地数据库中加载更多消息
     */
    private void loadMoreDataFromDatabase() {
        long currentTimeMillis = System.currentTimeMillis();
        long refMessageId = currentTimeMillis;
        if (this.mChatMessageList.size() > 0) {
            refMessageId = this.mChatMessageList.get(0).getCreatedOn();
        }
        mController.getMessagesFromDatabase(refMessageId, MESSAGE_PAGE_COUNT, new OnGetMessageListCallBack() {
            @Override
            public void onSuccess(List<BaseMessage> messageList) {
                cleanVoiceMessage(messageList);
                MQTimeUtils.refreshMQTimeItem(messageList);
                mChatMsgAdapter.loadMoreMessage(cleanDupMessages(mChatMessageList, messageList));
                mDataBinding.messagesLv.setSelection(messageList.size());
                mDataBinding.refreshLayout.finishRefresh(true);
                if (messageList.size() == 0) {
                    mDataBinding.refreshLayout.setEnableRefresh(false);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                mChatMsgAdapter.notifyDataSetChanged();
                mDataBinding.refreshLayout.finishRefresh(true);
            }
        });
    }

    /**
     * Refreshes time items, then in one pass turns "sending" into "arrived", drops "ending" items
     * when blacklisted, sets the client avatar on view type 0 items, and gives non-client items
     * without an avatar the enterprise avatar.
     */
    private void loadData() {
        MQTimeUtils.refreshMQTimeItem(mChatMessageList);
        Iterator<BaseMessage> iterator = mChatMessageList.iterator();
        String clientAvatar = getClientAvatarUrl();
        while (iterator.hasNext()) {
            BaseMessage baseChatItem = iterator.next();
            if ("sending".equals(baseChatItem.getStatus())) {
                // An item that was still "sending" is shown as arrived once the list is loaded.
                baseChatItem.setStatus("arrived");
            } else if ("ending".equals(baseChatItem.getType()) && isBlackState) {
                // 当用户被拉黑的情况下，将会话列表中的结束也过滤掉。
                iterator.remove();
            }
            if (MQConfig.isShowClientAvatar && !TextUtils.isEmpty(clientAvatar) && baseChatItem.getItemViewType() == 0) {
                baseChatItem.setAvatar(clientAvatar);
            }
            if (!TextUtils.equals(baseChatItem.getFromType(), "client") && TextUtils.isEmpty(baseChatItem.getAvatar())) {
                baseChatItem.setAvatar(mController.getEnterpriseConfig().avatar);
            }
        }

        // Adds the blacklist tip after the pass so it sits at the end of the list.
        if (isBlackState) {
            addBlacklistTip(R.string.mq_send_fail_because_in_blacklist);
        }

        MQUtils.scrollListViewToBottom(mDataBinding.messagesLv);
        // The adapter downloads media for the loaded items as well as redrawing them.
        mChatMsgAdapter.downloadAndNotifyDataSetChanged(mChatMessageList);
        mChatMsgAdapter.notifyDataSetChanged();

        // onLoadDataComplete runs only on the first load, so prefilled messages are queued once.
        if (!mHasLoadData) {
            onLoadDataComplete(mCurrentAgent);
        }

        mHasLoadData = true;
    }

    /**
     * Protected, so a subclass can change what happens after the first load; here it only queues
     * prefilled messages.
     */
    protected void onLoadDataComplete(Agent agent) {
        sendPreMessage();
    }

    /**
     * Visitors get the marker string "default"; logged-in users get the stored "userPhoto" value.
     */
    private String getClientAvatarUrl() {
        String photoAbsPath = "";
        if (EasySP.init(getActivity()).getBoolean("visitor")) {
            photoAbsPath = "default";
        } else {
            photoAbsPath = EasySP.init(getActivity()).getString("userPhoto");
        }
        return photoAbsPath;
    }

    /**
     * 将参数中预存的消息加入延迟发送列表
     */
    private void sendPreMessage() {
        if (getArguments() != null && !mController.getIsWaitingInQueue()) {
            String preSendText = getArguments().getString("preSendText");
            String preSendImagePath = getArguments().getString("preSendImagePath");
            Bundle bundle = getArguments().getBundle("preSendProductCard");
            if (!TextUtils.isEmpty(preSendText)) {
                TextMessage fakeMessage = new TextMessage(preSendText);
                delaySendList.add(fakeMessage);
            }
            if (!TextUtils.isEmpty(preSendImagePath)) {
                File sourceImagePath = new File(preSendImagePath);
                // From Android 10 on the image is queued without the existence check; on older
                // versions it must exist.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || sourceImagePath.exists()) {
                    PhotoMessage mqPhotoMessage = new PhotoMessage();
                    mqPhotoMessage.setLocalPath(sourceImagePath.getAbsolutePath());
                    delaySendList.add(mqPhotoMessage);
                }
            }

            if (bundle != null) {
                // 商品卡片消息
                HybridMessage transmitMqHybridMessage = new HybridMessage();
                transmitMqHybridMessage.setAvatar(getClientAvatarUrl());
                transmitMqHybridMessage.setFromType("client");
                transmitMqHybridMessage.setContentType("hybrid");
                Map<String, Object> dataMap = new HashMap<>();
                Map<String, Object> datahybridMap = new HashMap<>();
                datahybridMap.put("pic_url", bundle.getString("pic_url"));
                datahybridMap.put("title", bundle.getString("title"));
                datahybridMap.put("description", bundle.getString("description"));
                datahybridMap.put("product_url", bundle.getString("product_url"));
                datahybridMap.put("sales_count", bundle.getLong("sales_count"));

                dataMap.put("type", "product_card");
                String body = null;
                try {
                    dataMap.put("body", MQUtils.mapToJson(datahybridMap));
                    JSONArray dataArray = new JSONArray();
                    dataArray.put(MQUtils.mapToJson(dataMap));
                    body = dataArray.toString();
                } catch (Exception e) {
                    e.toString();
                }
                transmitMqHybridMessage.setContent(body);
                delaySendList.add(transmitMqHybridMessage);
            }
            getArguments().remove("preSendText");
            getArguments().remove("preSendImagePath");
            getArguments().remove("preSendProductCard");
        }
    }

    /**
     * 更改当前界面状态为：正在连接客服人员
     */
    protected void changeTitleToAllocatingAgent() {
        hiddenAgentStatusAndRedirectHuman();;
    }

    /**
     * 更改当前界面状态为：排队中状态
     */
    protected void changeTitleToQueue() {
        hiddenAgentStatusAndRedirectHuman();;
    }

    /**
     * 更改当前界面状态为：无客服状态
     */
    protected void changeTitleToNoAgentState() {
        hiddenAgentStatusAndRedirectHuman();;
    }

    /**
     * 更改当前界面状态为：获取客服失败，点击重试，结束状态
     */
    protected void changeTitleToNetErrorState() {
        mHandler.removeMessages(WHAT_GET_CLIENT_POSITION_IN_QUEUE);
        hiddenAgentStatusAndRedirectHuman();;
    }

    protected void changeTitleToUnknownErrorState() {
        hiddenAgentStatusAndRedirectHuman();;
    }

    /**
     * Appends the tip at the end of the list and scrolls to it.
     */
    protected void addDirectAgentMessageTip(String name) {
        AgentChangeMessage agentChangeTip = new AgentChangeMessage();
        agentChangeTip.setAgentNickname(name);
        mChatMessageList.add(mChatMessageList.size(), agentChangeTip);
        mChatMsgAdapter.notifyDataSetChanged();
        MQUtils.scrollListViewToBottom(mDataBinding.messagesLv);
    }

    /**
     * Also sets isBlackState; the tip is a view type 3 item, which updateResendMessage looks for
     * when it moves a resent message.
     */
    protected void addBlacklistTip(int resId) {
        this.isBlackState = true;
        changeTitleToNoAgentState();
        BaseMessage remoteTipItem = new BaseMessage();
        remoteTipItem.setItemViewType(3);
        remoteTipItem.setContent(getResources().getString(resId));
        mChatMsgAdapter.addMQMessage(remoteTipItem);
    }

    /**
     * Inserts a single leave tip before the last item, or at index 0 in an empty list; with 4
     * items it goes to index 3, and a ticket intro from the enterprise config replaces the default
     * text.
     */
    protected void addLeaveMessageTip() {
        changeTitleToNoAgentState();
        if (!isAddLeaveTip) {
            LeaveTipMessage mqLeaveTipItem = new LeaveTipMessage();
            String leaveMsgTip = getResources().getString(R.string.mq_contact_to_leave_msg);
            if (!TextUtils.isEmpty(mController.getEnterpriseConfig().ticketConfig.getIntro())) {
                leaveMsgTip = mController.getEnterpriseConfig().ticketConfig.getIntro();
            }
            mqLeaveTipItem.setContent(leaveMsgTip);
            int position = mChatMessageList.size();
            if (position != 0) {
                position -= 1;
            }
            mChatMsgAdapter.addMQMessage(mqLeaveTipItem, position);
            isAddLeaveTip = true;
        }
    }

    /**
     * Returns right after removing the first leave tip and notifying the adapter.
     */
    protected void removeLeaveMessageTip() {
        Iterator<BaseMessage> iterator = mChatMessageList.iterator();
        while (iterator.hasNext()) {
            BaseMessage item = iterator.next();
            if (item instanceof LeaveTipMessage) {
                iterator.remove();
                mChatMsgAdapter.notifyDataSetChanged();
                return;
            }
        }
        isAddLeaveTip = false;
    }

    /**
     * Works as a toggle: with no tip shown it inflates one, slides it in over 300 ms from above
     * and schedules the auto-dismiss; with a tip shown it cancels that and slides it out, then
     * removes it and nulls the field.
     */
    private void popTopTip(final int tipResId) {
        if (mTopTipViewTv == null) {
            mTopTipViewTv = (TextView) getLayoutInflater().inflate(R.layout.mq_view_top_tip, null);
            mTopTipViewTv.setText(tipResId);
            int tipHeight = getResources().getDimensionPixelOffset(R.dimen.mq_top_tip_height);
            mDataBinding.chatBodyRl.addView(mTopTipViewTv, RelativeLayout.LayoutParams.MATCH_PARENT, tipHeight);
            ViewCompat.setTranslationY(mTopTipViewTv, -tipHeight);
            ViewCompat.animate(mTopTipViewTv).translationY(0).setDuration(300).start();
            // The runnable is created once; it only triggers the hide branch, so the message id it
            // captured is not shown again.
            if (mAutoDismissTopTipRunnable == null) {
                mAutoDismissTopTipRunnable = new Runnable() {
                    @Override
                    public void run() {
                        popTopTip(tipResId);
                    }
                };
            }
            mHandler.postDelayed(mAutoDismissTopTipRunnable, AUTO_DISMISS_TOP_TIP_TIME);
        } else {
            mHandler.removeCallbacks(mAutoDismissTopTipRunnable);
            ViewCompat.animate(mTopTipViewTv).translationY(-mTopTipViewTv.getHeight()).setListener(new ViewPropertyAnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(View view) {
                    mDataBinding.chatBodyRl.removeView(mTopTipViewTv);
                    mTopTipViewTv = null;
                }
            }).setDuration(300).start();
        }
    }

    /**
     * A lost network overrides the requested status, and the same status as before returns early;
     * the banner view is inflated and slid in only once, then its icon, text and colour are set
     * for the new status.
     */
    private void addNetStatusTopTip(String netStatus) {
        try {
            if (!MQUtils.isNetworkAvailable(getContext())) {
                netStatus = "net_not_work";
            }
            if (TextUtils.equals(netStatus, currentNetStatus)) {
                return;
            }
            currentNetStatus = netStatus;
            if (mNetStatusTopView == null) {
                mNetStatusTopView = getLayoutInflater().inflate(R.layout.mq_view_top_tip_net_status, null);
                int tipHeight = getResources().getDimensionPixelOffset(R.dimen.mq_top_tip_height);
                mDataBinding.chatBodyRl.addView(mNetStatusTopView, RelativeLayout.LayoutParams.MATCH_PARENT, tipHeight);
                ViewCompat.setTranslationY(mNetStatusTopView, -tipHeight);
                ViewCompat.animate(mNetStatusTopView).translationY(0).setDuration(300).start();
            }

            ImageView statusIm = mNetStatusTopView.findViewById(R.id.iv_image);
            TextView statusTv = mNetStatusTopView.findViewById(R.id.tv_message);
            statusIm.clearColorFilter();
            if (TextUtils.equals(netStatus, "net_not_work")) {
                statusTv.setText(R.string.mq_net_not_work);
                statusIm.setColorFilter(getResources().getColor(R.color.mq_status_net_no_work));
                mNetStatusTopView.setBackgroundResource(R.color.mq_net_no_work_bg);
            } else if (TextUtils.equals(netStatus, "socket_reconnect")) {
                statusTv.setText(R.string.mq_please_check_network);
                statusIm.setColorFilter(getResources().getColor(R.color.mq_status_socket_reconnect));
                mNetStatusTopView.setBackgroundResource(R.color.mq_socket_reconnect_bg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void changeTitleToInputting() {
        updateAgentOnlineOfflineStatusAndRedirectHuman();;
    }

    /**
     * Removes the banner, re-applies the controller's current agent and resumes queue polling; the
     * status becomes "normal" whether or not a banner was shown.
     */
    private void removeNetStatusTopTip() {
        if (mNetStatusTopView != null) {
            try {
                mDataBinding.chatBodyRl.removeView(mNetStatusTopView);
                mNetStatusTopView = null;
                setCurrentAgent(mController.getCurrentAgent());
                getClientPositionInQueue();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        currentNetStatus = "normal";
    }

    /**
     * Records the click; visitors get the login prompt, others open the leave-message screen with
     * request code 100001, which onActivityResult checks.
     */
    @Override
    public void onClickLeaveMessage() {
        TrackTools.CustromTrackViewOnClick(getContext(), TrackTools.getPageId(this), "互动-贴心服务-此处留言", false);
        if (EasySP.init(getActivity()).getBoolean("visitor")) {
            setLoginDialog();
        } else {
            startActivityForResult(LeaveMessageActivity.class, 100001);
        }
    }

    @Override
    public void onClickForceRedirectHuman() {
        // Only acts when the controller's current agent is a robot.
        forceRedirectHuman();
    }

    /**
     * While queued with an agent, the queue message is refreshed instead; otherwise the queue
     * message is removed, the no-agent state shown when needed, and the leave message appended.
     */
    private void addNoAgentLeaveMsg(String tipMsg) {
        if (mRedirectQueueMessage != null && mCurrentAgent != null) {
            addRedirectQueueLeaveMsg(mRedirectQueueMessage.getQueueSize());
        } else {
            removeRedirectQueueLeaveMsg();
            if (mCurrentAgent == null) {
                changeTitleToNoAgentState();
            }
            mChatMsgAdapter.addMQMessage(new NoAgentLeaveMessage(tipMsg));
            MQUtils.scrollListViewToBottom(mDataBinding.messagesLv);
        }
    }

    /**
     * Checks run in order: allocating agent, data not loaded, queued, socket down with an agent
     * (which also shows the reconnect banner), then robot spacing.
     */
    private boolean checkSendable() {
        if (mIsAllocatingAgent) {
            MQUtils.show(mContext, R.string.mq_enterprise_allocating_agent);
            return false;
        }
        if (!mHasLoadData) {
            MQUtils.show(mContext, R.string.mq_message_loading_in_background);
            return false;
        }
        if (mRedirectQueueMessage != null) {
            popTopTip(R.string.mq_redirect_queue_cant_send_message);
            return false;
        }
        if (!MQManager.getInstance(mContext).isSocketConnect() && mCurrentAgent != null) {
            MQUtils.show(mContext, R.string.mq_socket_connect_error_hint);
            addNetStatusTopTip("socket_reconnect");
            return false;
        }

        if (mCurrentAgent != null && mCurrentAgent.isRobot()) {
            // 当前的客服是机器人客服，并且当前点击时间与上次发送消息的时间小于1000ms
            if (System.currentTimeMillis() - mLastSendRobotMessageTime <= 1000) {
                MQUtils.show(mContext, R.string.mq_chat_zhuan_fang);
                return false;
            } else {
                mLastSendRobotMessageTime = System.currentTimeMillis();
            }
        }
        return true;
    }

    /**
     * Needs a conversation id and skips adding when the last item is already a rating item, so
     * repeated taps add one.
     */
    private void showEvaluateDialog() {
        if (TextUtils.isEmpty(mConversationId)) {
            return;
        }

        if (mChatMessageList != null && mChatMessageList.size() > 0 && mChatMessageList.get(mChatMessageList.size() - 1) instanceof EvaluateSetMessage) {
            return;
        }

        EvaluateSetMessage evaluateSetMessage = new EvaluateSetMessage();
        mChatMsgAdapter.addMQMessage(evaluateSetMessage);
    }

    protected void addEvaluateMessageTip(int score, String tip) {
        EvaluateMessage evaluateTipItem = new EvaluateMessage(score, tip);
        mChatMsgAdapter.addMQMessage(evaluateTipItem);
    }

    /**
     * Drops duplicates, audio when voice is off and "ending" messages when blacklisted, fills a
     * missing avatar for non-client messages, appends the message and handles voice downloads and
     * robot sub-types; it then scrolls, plays a sound and saves the last message time.
     */
    private void receiveNewMsg(BaseMessage message) {
        if (mChatMsgAdapter == null) {
            return;
        }
        if (isDupMessage(message)) {
            return;
        }

        if (!MQConfig.isVoiceSwitchOpen && "audio".equals(message.getContentType())) {
            return;
        }
        // 当用户被拉黑的情况下，将会话列表中的结束也过滤掉。
        if ("ending".equals(message.getType()) && isBlackState) {
            return;
        }

        if (!TextUtils.equals(message.getFromType(), "client") && TextUtils.isEmpty(message.getAvatar())) {
            message.setAvatar(mController.getEnterpriseConfig().avatar);
        }
        mChatMessageList.add(message);
        MQTimeUtils.refreshMQTimeItem(mChatMessageList);
        if (message instanceof VoiceMessage) {
            // 下载音频文件以供使用
            mChatMsgAdapter.downloadAndNotifyDataSetChanged(Arrays.asList(message));
        } else if (message instanceof RobotMessage) {
            RobotMessage robotMessage = (RobotMessage) message;
            // Robot sub-types: "redirect" and "queueing" ask for a human, "reply" is replaced by a
            // no-agent leave message with its text, and "manual_redirect" is replaced by the
            // redirect prompt.
            if ("redirect".equals(robotMessage.getSubType())) {
                forceRedirectHuman();
            } else if ("reply".equals(robotMessage.getSubType())) {
                mChatMessageList.remove(message);
                addNoAgentLeaveMsg(message.getContent());
            } else if ("queueing".equals(robotMessage.getSubType())) {
                forceRedirectHuman();
            } else if ("manual_redirect".equals(robotMessage.getSubType())) {
                mChatMessageList.remove(message);
                addInitiativeRedirectMessage(R.string.mq_cannot_redirect_agent_toast);
            } else {
                mChatMsgAdapter.notifyDataSetChanged();
            }

        } else {
            mChatMsgAdapter.notifyDataSetChanged();
        }

        // 如果滚动到了最底端，则使 listview 滚动到底部，否则不要滚动
        int maxScrollItem = mChatMsgAdapter.getCount() - 2;
        if (mDataBinding.messagesLv.getLastVisiblePosition() == maxScrollItem) {
            MQUtils.scrollListViewToBottom(mDataBinding.messagesLv);
        }

        if (!isPause && MQConfig.isSoundSwitchOpen) {
            mSoundPoolManager.playSound(R.raw.meiqia_message_receive);
        }
        // The message time is saved for every message that got past the filters above.
        mController.saveConversationLastMessageTime(message.getCreatedOn());
    }

    /**
     * Marks the redirect as forced and calls setClientOnline(true) only when the controller's
     * agent is a robot.
     */
    private void forceRedirectHuman() {
        if (mController.getCurrentAgent() != null && mController.getCurrentAgent().isRobot()) {
            mController.setForceRedirectHuman(true);
            setClientOnline(true);
        }
    }

    /**
     * Uses equals, so a message from the socket matching one already listed is not added twice.
     */
    private boolean isDupMessage(BaseMessage fakeMessage) {
        Iterator<BaseMessage> iterator = mChatMessageList.iterator();
        while (iterator.hasNext()) {
            BaseMessage item = iterator.next();
            if (item.equals(fakeMessage)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 重发消息
     *
     * @param fakeMessage
     */
    public void resendMessage(BaseMessage fakeMessage) {
        if (mRedirectQueueMessage != null) {
            popTopTip(R.string.mq_redirect_queue_cant_send_message);
            return;
        }
        fakeMessage.setStatus("sending");
        mController.resendMessage(fakeMessage, new OnMessageSendCallback() {
            @Override
            public void onSuccess(BaseMessage message, int code) {
                updateResendMessage(message, 0);
            }

            @Override
            public void onFailure(BaseMessage message, int code, String reason) {
                updateResendMessage(message, code);
            }
        });
    }

    /**
     * 更新重发消息的发送状态
     */
    private void updateResendMessage(BaseMessage fakeMessage, int code) {
        int pos = mChatMessageList.indexOf(fakeMessage);
        mChatMessageList.remove(fakeMessage);
        if (isBlackState && mChatMessageList.size() > pos && mChatMessageList.get(pos).getItemViewType() == 3) {
            // 当用户被拉黑时，移除紧随其后的提示，保证重发的消息在末尾。
            mChatMessageList.remove(pos);
        }
        MQTimeUtils.refreshMQTimeItem(mChatMessageList);
        mChatMsgAdapter.addMQMessage(fakeMessage);
        if (code == 20004) {
            addBlacklistTip(R.string.mq_send_fail_because_in_blacklist);
        }
        scrollContentToBottom();
    }

    @Override
    public void onEvaluateRobotAnswer(final RobotMessage robotMessage, final int useful) {
        String msg = "";
        try {                 //["extra"]["client_msg"]
            JSONObject msgJson = new JSONObject(robotMessage.getExtra());
            msg = msgJson.optString("client_msg");
        } catch (Exception e) {
            e.printStackTrace();
        }
        mController.evaluateRobotAnswer(robotMessage.getId(), msg, robotMessage.getQuestionId(), useful, new OnEvaluateRobotAnswerCallback() {
            @Override
            public void onSuccess(String nextQuestion) {
                robotMessage.setFeedbackUseful(useful);
                mChatMsgAdapter.notifyDataSetChanged();
                if (useful == 0) {//没用
                    addInitiativeRedirectMessage(R.string.mq_robot_no_useful);
                }

                if (!TextUtils.isEmpty(nextQuestion)) {//有下一个问题
                    String avatar = null;
                    if (mCurrentAgent != null) {
                        avatar = mCurrentAgent.getAvatar();
                    }
                    mChatMsgAdapter.addMQMessage(new TextMessage(nextQuestion, avatar));
                }
            }

            @Override
            public void onFailure(int code, String message) {
                MQUtils.show(mContext, R.string.mq_message_send_fail_hint);
            }
        });
    }

    @Override
    public void onClickRobotMenuItem(String content) {
        sendMessage(new TextMessage(content));
    }

    @Override
    public boolean isLastMessage(BaseMessage mqMessage) {
        long conversationId = -1;
        if (!TextUtils.isEmpty(mConversationId)) {
            try {
                conversationId = Long.parseLong(mConversationId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mChatMessageList.size() != 0 && mChatMessageList.get(mChatMessageList.size() - 1).getId() == mqMessage.getId() && mqMessage.getConvId() == conversationId) {
            return true;
        }

        return false;
    }

    /**
     * After onDestroy these file callbacks do nothing; before it they pop a top tip.
     */
    public void onFileMessageDownloadFailure(FileMessage fileMessage, int code, String message) {
        if (isDestroy) {
            return;
        }
        popTopTip(R.string.mq_audio_and_video_file_download_fail_tip);
    }

    public void onFileMessageExpired(FileMessage fileMessage) {
        if (isDestroy) {
            return;
        }
        popTopTip(R.string.mq_audio_and_video_file_expire_tip);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MQUtils.closeKeyboard(getActivity());
        mHandler.removeCallbacksAndMessages(null);
        try {
            mSoundPoolManager.release();
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
            getActivity().unregisterReceiver(mNetworkChangeReceiver);
        } catch (Exception ignored) {
        }
        isDestroy = true;
        mController.onConversationClose();
    }

    @Override
    public void onAudioRecorderTooShort() {
    }

    @Override
    public void onAudioRecorderFinish(int recordTime, String filepath) {
    }

    @Override
    public void onAudioRecorderNoPermission() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100001 && resultCode == Activity.RESULT_OK && getParentFragment() != null) {
            ((InteractionFragment) getParentFragment()).leaveMessageSucess();
        }
    }

    /**
     * Offers the same send path as the send button, for callers that hold this listener.
     */
    public class EventHandleListener {
        public void tvSendClick(View view) {
            if (!checkSendable()) {
                return;
            }

            String inputStr = mDataBinding.etInput.getText().toString();
            createAndSendTextMessage(inputStr);
        }
    }

    /**
     * Overrides the SDK MessageReceiver hooks and routes each into the fragment's state and list.
     */
    private class MessageReceiver extends com.meiqia.meiqiasdk.controller.MessageReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            super.onReceive(context, intent);
        }

        @Override
        public void receiveNewMsg(BaseMessage message) {
            outerFragment().receiveNewMsg(message);
        }

        /**
         * Removes the entry equal to a BaseMessage carrying only the recalled id, then appends a
         * recalled tip at the end.
         */
        @Override
        public void recallMessage(long messageId, String messageContent) {
            BaseMessage tempMessage = new BaseMessage();
            tempMessage.setId(messageId);
            mChatMessageList.remove(tempMessage);
            TipMessage mqTip = new TipMessage();
            mqTip.setContent(getResources().getString(R.string.mq_message_recalled));
            mChatMessageList.add(mqTip);
            mChatMsgAdapter.notifyDataSetChanged();
        }

        @Override
        public void changeTitleToInputting(final int delay) {
            outerFragment().changeTitleToInputting();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setCurrentAgent(outerFragment().mCurrentAgent);
                }
            }, delay * 1000);

        }

        @Override
        public void setCurrentAgent(Agent agent) {
            outerFragment().setCurrentAgent(agent);
        }

        /**
         * Uses the same checks as sending before adding the rating item.
         */
        @Override
        public void inviteEvaluation() {
            if (!checkSendable()) {
                return;
            }
            showEvaluateDialog();
        }

        @Override
        public void addDirectAgentMessageTip(String agentName) {
        }

        @Override
        public void updateAgentOnlineOfflineStatus() {
            outerFragment().updateAgentOnlineOfflineStatusAndRedirectHuman();
        }

        @Override
        protected void noAgentStatus() {
            setCurrentAgent(null);
            addNoAgentLeaveMsg(getResources().getString(R.string.mq_no_valid_agent_to_service));
        }

        @Override
        protected void queueingState() {
            changeToQueueingState();
        }

        @Override
        public void setNewConversationId(String conversationId) {
            outerFragment().mConversationId = conversationId;
        }

        @Override
        public void blackAdd() {
            isBlackState = true;
            changeTitleToNoAgentState();
        }

        @Override
        public void blackDel() {
            isBlackState = false;
        }

        @Override
        public void removeQueue() {
            mHandler.removeMessages(WHAT_GET_CLIENT_POSITION_IN_QUEUE);
            removeRedirectQueueLeaveMsg();
            sendPreMessage();
            setClientOnline(true);
        }

        @Override
        public void queueingInitConv(long conversationId) {
            outerFragment().mConversationId = String.valueOf(conversationId);
            removeQueue();
            setCurrentAgent(mController.getCurrentAgent());
            sendDelayMessages();
        }

        @Override
        public void socketOpen() {
            removeNetStatusTopTip();
        }

        @Override
        public void socketReconnect() {
            addNetStatusTopTip("socket_reconnect");
        }

        /**
         * Gives the inner receiver access to the fragment instance.
         */
        final InteractionServiceFragment outerFragment() {
            return InteractionServiceFragment.this;
        }
    }

    /**
     * Skips the first delivery after registration; later, a restored network re-applies the agent
     * and resumes polling, while a lost one shows the error state and banner and cancels polling.
     */
    private class NetworkChangeReceiver extends BroadcastReceiver {

        private boolean isFirstReceiveBroadcast = true;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                if (!isFirstReceiveBroadcast) {
                    if (MQUtils.isNetworkAvailable(getContext().getApplicationContext())) {
                        setCurrentAgent(mController.getCurrentAgent());
                        getClientPositionInQueue();
                    } else {
                        changeTitleToNetErrorState();
                        addNetStatusTopTip("net_not_work");
                        mHandler.removeMessages(WHAT_GET_CLIENT_POSITION_IN_QUEUE);
                    }
                } else {
                    isFirstReceiveBroadcast = false;
                }
            }
        }
    }

    /**
     * On finger-up, hides the keyboard when the tap lands outside the focused EditText, and the
     * gesture detector decides the result; other actions go to the window first and reach the
     * detector only if the window does not consume them.
     */
    private boolean handlerOtherTypeDispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) { // 手指抬起
            View currentFocus = getActivity().getCurrentFocus();
            if (isShouldHideInput(currentFocus, event)) { // 点击在输入框外部
                InputMethodManager imm = (InputMethodManager) (getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE));
                if (imm != null) {
                    imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0); // 则隐藏软件盘
                }
            }
            return mGestureDetector.onTouchEvent(event);
        }

        // 其他事件交给 Window 分发
        if (getActivity().getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return mGestureDetector.onTouchEvent(event);
    }

    /**
     * Returns true only for a focused EditText with the touch outside its window box;
     * setFocusable(false) clears its focus and setFocusableInTouchMode(true) makes it focusable
     * again, so the next tap can focus it.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            // 获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 保留点击EditText的事件
                return false;
            } else {
                v.setFocusable(false);
                v.setFocusableInTouchMode(true);
                return true;
            }
        }

        return false;
    }
}
