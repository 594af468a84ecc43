/*
 * Composite view that asks its caller to scroll chat content to the bottom whenever the soft
 * keyboard is likely to appear. The view is inert until init supplies an activity, an input field
 * and a Callback, which all start null. init hooks click and focus listeners onto the field. A
 * click, or gaining focus, posts a delayed message to the main-looper handler, which then calls
 * scrollContentToBottom. Losing focus closes the keyboard through the activity.
 */
package com.fenlerix.bluetoothled.view.customview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.meiqia.meiqiasdk.util.MQUtils;
import com.meiqia.meiqiasdk.widget.MQBaseCustomCompositeView;
import com.fenlerix.bluetoothled.R;

public class AgentKeyboardLayout extends MQBaseCustomCompositeView {
    private static final int WHAT_SCROLL_CONTENT_TO_BOTTOM = 1;
    private static final int WHAT_CHANGE_TO_EMOTION_KEYBOARD = 2;
    private static final int WHAT_CHANGE_TO_VOICE_KEYBOARD = 3;
    private Activity mActivity;
    private Callback mCallback;
    private EditText mContentEt;



    /**
     * Bound to the main looper, so the callback and keyboard cases always run on the UI thread,
     * whichever thread sent the message.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_SCROLL_CONTENT_TO_BOTTOM:
                    // Throws a NullPointerException if a message is delivered before init has set
                    // mCallback.
                    mCallback.scrollContentToBottom();
                    break;
                case WHAT_CHANGE_TO_EMOTION_KEYBOARD:
                    showEmotionKeyboard();
                    break;
                case WHAT_CHANGE_TO_VOICE_KEYBOARD:
                    showVoiceKeyboard();
                    break;
            }
        }
    };

    public AgentKeyboardLayout(Context context) {
        super(context);
    }

    public AgentKeyboardLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public AgentKeyboardLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public interface Callback {
        void scrollContentToBottom();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_custom_keyboard;
    }

    @Override
    protected int[] getAttrs() {
        return new int[0];
    }


    @Override
    protected void initAttr(int attr, TypedArray typedArray) {
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected <VT extends View> VT getViewById(int id) {
        // Delegates to View.findViewById. The generic return type lets callers assign the result
        // without a cast.
        return findViewById(id);
    }

    @Override
    protected void processLogic() {
    }



    // 切换为原始的输入框
    public void changeToOriginalKeyboard() {
        // The scroll is queued 600 ms later, double the 300 ms used elsewhere, so it runs after
        // the keyboard-open request has had time to act.
        MQUtils.openKeyboard(mContentEt);
        mHandler.sendEmptyMessageDelayed(WHAT_SCROLL_CONTENT_TO_BOTTOM, 600);
    }
    private void showVoiceKeyboard() {
        sendScrollContentToBottomMsg();
    }
    private void showEmotionKeyboard() {
        sendScrollContentToBottomMsg();
    }
    private void sendScrollContentToBottomMsg() {
        // Pending messages are not removed first, so three clicks within 300 ms queue three
        // scrolls.
        mHandler.sendEmptyMessageDelayed(WHAT_SCROLL_CONTENT_TO_BOTTOM, 300);
    }
    public void closeAllKeyboard() {
        MQUtils.closeKeyboard(mActivity);
    }

    /**
     * Each argument is checked in turn, and the first null throws. The fields are then assigned
     * before the listeners, which read them.
     */
    public void init(Activity activity, EditText contentEt, Callback callback) {
        if (activity == null) {
            throw new RuntimeException("AgentKeyboardLayout的init方法的参数均不能为null");
        }
        if (contentEt == null) {
            throw new RuntimeException("AgentKeyboardLayout的init方法的参数均不能为null");
        }
        if (callback == null) {
            throw new RuntimeException("AgentKeyboardLayout的init方法的参数均不能为null");
        }
        mActivity = activity;
        mContentEt = contentEt;
        mCallback = callback;
        mContentEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendScrollContentToBottomMsg();
            }
        });
        mContentEt.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus hides the keyboard for the whole activity. Gaining focus schedules
                // a scroll instead.
                if (hasFocus == false) {
                    closeAllKeyboard();
                } else {
                    sendScrollContentToBottomMsg();
                }
            }
        });
    }
}
