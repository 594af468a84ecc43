/*
 * Runs a foreground service that puts a teleprompter overlay window on screen and scrolls the text
 * passed in the start intent, using either a vertical panel (rl_shu with autoScrollView) or a
 * horizontal panel (rl_heng with autoScrollViewh). onStartCommand reads the extras and calls
 * showFloatingWindow, which inflates the layout, adds it through WindowManager, applies the
 * settings saved in EasySP and wires the buttons in onViewClick. A single
 * WindowManager.LayoutParams object is shared by the drag, resize, shrink and enlarge code, and
 * every change is pushed with updateViewLayout. Settings changed elsewhere arrive as sticky
 * EventBus events and are both applied and written back to EasySP, so the next showFloatingWindow
 * restores them.
 */
package com.fenlerix.bluetoothled.common.service.prompt;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.bean.ConfigBean;
import com.fenlerix.bluetoothled.util.DisplayUtil;
import com.fenlerix.bluetoothled.util.MathUtils;
import com.fenlerix.bluetoothled.util.MessageEvent;
import com.fenlerix.bluetoothled.util.StartScrollEvent;
import com.fenlerix.bluetoothled.util.view.scrollview.AutoHScrollView;
import com.fenlerix.bluetoothled.util.view.scrollview.AutoScrollView;
import com.fenlerix.bluetoothled.util.view.scrollview.VerticalTextView;
import com.fenlerix.bluetoothled.view.textview.SizeUtil;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <pre>
 *     desc  : 悬浮窗滚动提词器
 * </pre>
 */
public class FloatingScrollViewService extends Service {
    /**
     * Static WindowManager and key-listening view used only by showWindow; the manager and view
     * are created once and then reused.
     */
    public static WindowManager mWindowManager;
    public static MonitorView mMonitorView;

    /**
     * Set to true in onCreate so other code can check whether the service has been created.
     */
    public static boolean isStarted = false;
    public static String TAG = "FloatingScrollViewService";
    /**
     * Screen bounds taken from the start intent's "width" and "height" extras;
     * SuoFangOnTouchListener caps the resized window at these values.
     */
    int windowWidth;
    int windowHeight;
    /**
     * Committed window size. SuoFangOnTouchListener uses it as the starting size of each drag and
     * updates it on ACTION_UP, and the width/height event replaces it.
     */
    int width = 0;
    int height = 0;

    /**
     * Tap counters for the two rotate buttons; only their parity is used, so odd counts turn the
     * panel 180 degrees and even counts turn it back to 0.
     */
    int rotationSize = 0, rotationSizeh = 0;

    /**
     * Text and ids read from the start intent; content fills both text views when the window is
     * built.
     */
    String content;
    int wordId;
    int wordIndex;

    /**
     * Size that the next layout change should use; big, small, setRotation and the width/height
     * event each recompute it.
     */
    int viewWidth;
    int viewHeight;
    /**
     * Root of the overlay. It stays non-null after the first showFloatingWindow, and a rebuild or
     * onDestroy removes it from the WindowManager.
     */
    View inflate;
    private WindowManager windowManager;
    private AutoScrollView autoScrollView;
    private AutoHScrollView autoScrollViewh;
    private TextView tv_content;
    private ImageView image_close, image_rotation, image_small, image_setting, image_suofang, image_auto_start, image_big, image_close_little
            , image_open_other, image_heng_xz, image_h_setting, image_h_ls, image_h_open_other, image_h_close, image_h_sf, imageRestart, imageBefore, imaegNext,
            imaegNextH, imageBeforeH, imageRestartH, image_h_start;
    private RelativeLayout rl_view, rl_logo, rl_shu, rl_heng, ll_all;
    private LinearLayout llTitle;
    private TextView tv_jishou, tv_time, tv_timeh;
    private VerticalTextView tv_vertical;

    private View view_qukuai, view_qukuai_h;

    // 设置WindowManager
    private WindowManager.LayoutParams layoutParams;

    /**
     * Value passed (rounded) to setSpeed on both scroll views, derived from a 0-99 progress value
     * by the same mapping in setInitSpeet and onMoonStickyEvent.
     */
    double fanPro;//反比例
    /**
     * Holds only the most recently started countdown, so onDestroy can cancel just that one.
     */
    CountDownTimer timer;
    int id_2;
    /**
     * Layout params of the highlight block and the text views, captured in showFloatingWindow. The
     * xfcTop/isRead code resizes them as a percentage of the window, so they must be captured
     * before any such event is handled.
     */
    RelativeLayout.LayoutParams layoutParamsQk;

    LinearLayout.LayoutParams layoutParamsTv;


    RelativeLayout.LayoutParams layoutParamsQkH;

    LinearLayout.LayoutParams layoutParamsTvH;

    RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);


    // 在创建的时候调用
    @Override
    public void onCreate() {
        // Prepares state but adds no window; the view is only added once onStartCommand calls
        // showFloatingWindow.
        super.onCreate();
        Log.d(TAG, "onCreate: ");
        // Goes into the foreground before anything else so the service keeps running while the
        // overlay is shown.
        showBotifyChannel();
        isStarted = true;
        // Registering here means sticky events posted earlier are delivered to the @Subscribe
        // methods at once.
        EventBus.getDefault().register(this);
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = 2038;
        // A saved size of 0 means none was stored. The fallback is the screen width minus 20dp at
        // a 16:9 ratio; for example, a 1080px screen with 20dp = 60px gives 1020 x 573 after
        // integer division.
        if (EasySP.init(getApplicationContext()).getInt("xfsWidth") != 0) {
            width = EasySP.init(getApplicationContext()).getInt("xfsWidth");
            height = EasySP.init(getApplicationContext()).getInt("xfsHeight");
        } else {
            width = QMUIDisplayHelper.getScreenWidth(this) - QMUIDisplayHelper.dpToPx(20);
            height = width * 9 / 16;
        }
        viewWidth = width;
        viewHeight = height;
        layoutParams.format = PixelFormat.RGBA_8888;
        // LEFT|TOP gravity makes x and y offsets from the top-left corner, which is what
        // FloatingOnTouchListener adds its drag deltas to.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // FLAG_NOT_FOCUSABLE together with FLAG_NOT_TOUCH_MODAL lets touches outside the overlay
        // and key input reach the app underneath.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.width = viewWidth;
        layoutParams.height = viewHeight;
        // Starting position of 14dp from the left and 80dp from the top; big() restores this same
        // spot.
        layoutParams.x = DisplayUtil.dp2px(getApplicationContext(), 14);
        layoutParams.y = DisplayUtil.dp2px(getApplicationContext(), 80);
    }

    /**
     * Creates notification channel "1" with high importance and starts the service in the
     * foreground with notification id 1, using an empty notification.
     */
    public void showBotifyChannel() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        //通知渠道
        NotificationChannel notificationChannel = new NotificationChannel("1", getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
        manager.createNotificationChannel(notificationChannel);
        Notification notification = new Notification.Builder(getApplicationContext(), "1").build();
        // From Android Q the foreground-service type must be given;
        // FOREGROUND_SERVICE_TYPE_MANIFEST uses the types declared in the manifest.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MANIFEST);
        } else {
            startForeground(1, notification);
        }
    }

    // 控件的点击监听
    private void onViewClick() {
        // Both the vertical and the horizontal resize handles share one listener class, but each
        // gets its own instance with its own touch-down origin.
        image_suofang.setOnTouchListener(new SuoFangOnTouchListener());
        image_h_ls.setOnTouchListener(new SuoFangOnTouchListener());
        // When the vertical text reaches its end, the scroll view is put back to the stopped state
        // (type -1, not scrolled) and both play buttons show the play icon.
        autoScrollView.setmScrollLinstener(new AutoScrollView.ScrollLinstener() {
            @Override
            public void scrollEnd() {
                // Posting defers the reset to the UI thread's queue, after the scroll view's
                // current callback has finished.
                autoScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        autoScrollView.setType(-1);
                        autoScrollView.setScrolled(false);
                        if (image_auto_start != null)
                            image_auto_start.setImageResource(R.mipmap.tele_play);
                        if (image_h_start != null)
                            image_h_start.setImageResource(R.mipmap.tele_play);
                    }
                });

            }
        });

        // Horizontal counterpart of the end-of-scroll reset; this one runs directly, without post.
        autoScrollViewh.setmScrollHLinstener(new AutoHScrollView.ScrollHLinstener() {
            @Override
            public void scrollEnd() {
                autoScrollViewh.setType(-1);
                autoScrollViewh.setScrolled(false);
                if (image_auto_start != null)
                    image_auto_start.setImageResource(R.mipmap.tele_play);
                if (image_h_start != null)
                    image_h_start.setImageResource(R.mipmap.tele_play);
            }
        });
        // Clears the saved "serviceShow" flag and stops the service, whose onDestroy removes the
        // window. It then posts a sticky close event so that subscribers registered later still
        // receive it.
        image_close.setOnClickListener(view -> {
            //关闭超级提词器
            EasySP.init(getApplicationContext()).putBoolean("serviceShow", false);
            stopSelf();
            MessageEvent messageEvent = new MessageEvent();
            messageEvent.setClose(false);
            EventBus.getDefault().postSticky(messageEvent);
        });
        image_h_close.setOnClickListener(view -> {
            //关闭超级提词器
            EasySP.init(getApplicationContext()).putBoolean("serviceShow", false);
            stopSelf();
            MessageEvent messageEvent = new MessageEvent();
            messageEvent.setClose(false);
            EventBus.getDefault().postSticky(messageEvent);
        });
        // Switches to the vertical panel. Odd tap counts turn it 180 degrees and even counts turn
        // it back to 0; for example, the first tap makes rotationSizeh 1 and gives 180, and the
        // second makes it 2 and gives 0.
        image_heng_xz.setOnClickListener(view -> {
            int size1 = ++rotationSizeh;
            int size = size1 % 2;
            switch (size) {
                case 0:
                    rl_shu.setVisibility(View.VISIBLE);
                    rl_heng.setVisibility(View.GONE);
                    rl_shu.setRotation(0);
                    break;
                case 1:
                    rl_shu.setVisibility(View.VISIBLE);
                    rl_heng.setVisibility(View.GONE);
                    rl_shu.setRotation(180);
                    break;
            }

            // Refreshes viewWidth/viewHeight from the saved size, or a 330dp square if none is
            // saved, before the window layout is pushed.
            if (EasySP.init(getApplicationContext()).getInt("xfsWidth") != 0) {
                viewWidth = EasySP.init(getApplicationContext()).getInt("xfsWidth");
                viewHeight = EasySP.init(getApplicationContext()).getInt("xfsHeight");
            } else {
                viewWidth = DisplayUtil.dp2px(getApplicationContext(), 330);
                viewHeight = DisplayUtil.dp2px(getApplicationContext(), 330);
            }
            windowManager.updateViewLayout(inflate, layoutParams);

        });
        // Switches to the horizontal panel, with the same parity rule as image_heng_xz but its own
        // counter, rotationSize.
        image_rotation.setOnClickListener(view -> {
            int size1 = ++rotationSize;
            int size = size1 % 2;
            switch (size) {
                case 0:
                    rl_heng.setVisibility(View.VISIBLE);
                    rl_shu.setVisibility(View.GONE);
                    rl_heng.setRotation(0);
                    break;
                case 1:
                    rl_heng.setVisibility(View.VISIBLE);
                    rl_shu.setVisibility(View.GONE);
                    rl_heng.setRotation(180);
                    break;
            }
            windowManager.updateViewLayout(inflate, layoutParams);

        });
        // 缩小
        image_small.setOnClickListener(view -> {
            // Hides the full teleprompter, shows the small logo and pauses vertical scrolling
            // before small() shrinks the window.
            rl_view.setVisibility(View.GONE);
            rl_logo.setVisibility(View.VISIBLE);
            autoScrollView.setScrolled(false);
            small();
        });
        image_h_sf.setOnClickListener(view -> {
            rl_view.setVisibility(View.GONE);
            rl_logo.setVisibility(View.VISIBLE);
            autoScrollView.setScrolled(false);
            autoScrollViewh.setScrolled(false);
            small();
        });
        //设置
        image_setting.setOnClickListener(view -> {
            // Pauses whichever scroller is running; only the running state is changed here.
            if (autoScrollView.isScrolled())
                autoScrollView.setScrolled(false);
            if (autoScrollViewh.isScrolled())
                autoScrollViewh.setScrolled(false);
        });
        //设置
        image_h_setting.setOnClickListener(view -> {
            if (autoScrollView.isScrolled())
                autoScrollView.setScrolled(false);
            if (autoScrollViewh.isScrolled())
                autoScrollViewh.setScrolled(false);
        });
        // 放大
        image_big.setOnClickListener(view -> {
            rl_view.setVisibility(View.VISIBLE);
            rl_logo.setVisibility(View.GONE);
            big();
        });
        // 关闭
        image_close_little.setOnClickListener(view -> {
            // Closes from the shrunk logo view by clearing "serviceShow" and stopping the service;
            // unlike the main close buttons, it posts no close event.
            EasySP.init(getApplicationContext()).put("serviceShow", false);
            stopSelf();
        });

        image_h_start.setOnClickListener(view -> {
            // A saved xfSpeed of 0 means none is stored, so the default 30 is used.
            if (EasySP.init(getApplicationContext()).getLong("xfSpeed") != 0) {
                autoScrollViewh.setSpeed(EasySP.init(getApplicationContext()).getLong("xfSpeed"));
            } else {
                autoScrollViewh.setSpeed(30);
            }
            int startType = 0;
            boolean isShowShoot = false;
            boolean isScrolled = autoScrollViewh.isScrolled();
            // A tap while scrolling acts as pause: it stops the scroller, restores the play icon
            // and returns before any countdown is set up.
            if (isScrolled) {
                autoScrollViewh.setType(-1);
                autoScrollViewh.setScrolled(false);
                image_h_start.setImageResource(R.mipmap.tele_play);
                return;
            } else {
                // While the countdown label is visible a countdown is already running, so extra
                // taps are ignored.
                if (tv_timeh.getVisibility() == View.VISIBLE) {
                    return;
                }
                int aInt = EasySP.init(getApplicationContext()).getInt("xfcShoot", 3);
                int scrollX = autoScrollViewh.getScrollX();
                Log.d("flH", "onViewClick: " + scrollX);
                // A countdown is shown only when the text is at its start (scrollX 0), lasting
                // xfcShoot seconds (default 3), and the button is disabled until it ends. If the
                // text is mid-way, startType stays 0 and the label stays hidden.
                if (scrollX == 0) {
                    isShowShoot = true;
                    startType = aInt;
                    tv_timeh.setText(startType + "");
                    image_h_start.setEnabled(false);
                    tv_timeh.setVisibility(View.VISIBLE);
                } else {
                    isShowShoot = false;
                    tv_timeh.setText("-1");
                    tv_timeh.setVisibility(View.GONE);
                }
            }
            boolean finalIsShowShoot = isShowShoot;
            // With startType 0 the timer has no duration and goes straight to onFinish, so a
            // resume from mid-text starts scrolling without a countdown.
            timer = new CountDownTimer(startType * 1000, 1000) {
                @Override
                public void onTick(long l) {
                    if (finalIsShowShoot)
                        tv_timeh.setVisibility(View.VISIBLE);
                    // Rounds the remaining time up to whole seconds; with startType 3, remaining
                    // values just under 3000, 2000 and 1000 ms show 3, 2 and 1.
                    tv_timeh.setText("" + ((l / 1000) + 1));
                }

                @Override
                public void onFinish() {
                    // Scrolling starts only here, after the countdown, and the label is hidden and
                    // the button enabled again.
                    autoScrollViewh.setType(0);
                    autoScrollViewh.setScrolled(true);
                    tv_timeh.setVisibility(View.GONE);
                    image_h_start.setEnabled(true);

                }
            }.start();
            // The pause icon is set at once, even while the countdown is still running.
            image_h_start.setImageResource(R.mipmap.tele_pause);
        });

        image_auto_start.setOnClickListener(view -> {
            if (EasySP.init(getApplicationContext()).getLong("xfSpeed") != 0) {
                autoScrollView.setSpeed(EasySP.init(getApplicationContext()).getLong("xfSpeed"));
            } else {
                autoScrollView.setSpeed(30);
            }
            int startType = 0;
            boolean isShowShoot = false;
            boolean isScrolled = autoScrollView.isScrolled();
            if (isScrolled) {
                autoScrollView.setType(-1);
                autoScrollView.setScrolled(false);
                image_auto_start.setImageResource(R.mipmap.tele_play);
                return;
            } else {
                if (tv_time.getVisibility() == View.VISIBLE) {
                    return;
                }
                int aInt = EasySP.init(getApplicationContext()).getInt("xfcShoot", 3);
                // Same play/pause and countdown logic as the horizontal button, but "at the start"
                // is tested with getScrollY on the vertical scroller.
                if (autoScrollView.getScrollY() == 0) {
                    isShowShoot = true;
                    startType = aInt;
                    tv_time.setText(startType + "");
                    tv_time.setVisibility(View.VISIBLE);
                    image_auto_start.setEnabled(false);
                } else {
                    isShowShoot = false;
                    tv_time.setText("0");
                    tv_time.setVisibility(View.GONE);
                }
            }
            boolean finalIsShowShoot = isShowShoot;
            timer = new CountDownTimer(startType * 1000, 1000) {
                @Override
                public void onTick(long l) {
                    if (finalIsShowShoot)
                        tv_time.setVisibility(View.VISIBLE);
                    tv_time.setText("" + ((l / 1000) + 1));
                }

                @Override
                public void onFinish() {
                    autoScrollView.setType(0);
                    autoScrollView.setScrolled(true);
                    tv_time.setVisibility(View.GONE);
                    image_auto_start.setEnabled(true);
                }
            }.start();
            image_auto_start.setImageResource(R.mipmap.tele_pause);
        });
        // 上下
        imageRestartH.setOnClickListener(view -> {
            // The restart, previous and next buttons act on their own panel's scroller only.
            autoScrollViewh.reSetPosition();
        });
        imageBeforeH.setOnClickListener(view -> {
            autoScrollViewh.upScroll();
        });
        imaegNextH.setOnClickListener(view -> {
            autoScrollViewh.dowmScroll();
        });
        imageRestart.setOnClickListener(view -> {
            autoScrollView.reSetPosition();
        });
        imageBefore.setOnClickListener(view -> {
            autoScrollView.upScroll();
        });
        imaegNext.setOnClickListener(view -> {
            autoScrollView.dowmScroll();
        });

    }

    /**
     * Resizes the overlay by dragging a handle. The new size is the committed size plus the total
     * movement since ACTION_DOWN, because x and y are not reset during the move.
     */
    private class SuoFangOnTouchListener implements View.OnTouchListener {
        int movedX;
        int movedY;
        private int x;
        private int y;

        @Override
        public boolean onTouch(View view, MotionEvent event) {

            int action = event.getAction();
            switch (action) {
                // There is no break here, so ACTION_DOWN falls into ACTION_MOVE with zero movement
                // and reapplies the committed size (capped) at once.
                case MotionEvent.ACTION_DOWN:
                    // 获取相对屏幕的坐标，即以屏幕左上角为原点
                    x = (int) event.getRawX();
                    y = (int) event.getRawY();
                    Log.e("fhxx", "滑动前x--->" + x);
                    Log.e("fhxx", "滑动前y-->" + y);
                    // 按下时也按当前位置更新一次大小
                case MotionEvent.ACTION_MOVE:
                    // 获取相对屏幕的坐标，即以屏幕左上角为原点
                    int nowX = (int) event.getRawX();
                    int nowY = (int) event.getRawY();
                    Log.e("fhxx", "nowX--->" + nowX);
                    Log.e("fhxx", "nowY-->" + nowY);
                    // Movement is measured from the touch-down point; dragging right by 100px
                    // makes the width width+100, not the previous frame's width+100.
                    movedX = nowX - x;
                    movedY = nowY - y;
                    // Each dimension is capped at the screen bounds from the intent; for example,
                    // width 900 with a +300 drag and windowWidth 1080 gives 1080. Negative drags
                    // shrink the window by the same amount.
                    if ((width + movedX) >= windowWidth) {
                        layoutParams.width = windowWidth;
                    } else {
                        layoutParams.width = width + movedX;
                    }
                    if ((height + movedY) >= windowHeight) {
                        layoutParams.height = windowHeight;
                    } else {
                        layoutParams.height = height + movedY;
                    }
                    windowManager.updateViewLayout(inflate, layoutParams);
                    Log.e("fhxx", "viewWidth--->" + layoutParams.width + "\n" +
                            "viewHeight--->" + layoutParams.height);

                    break;
                // Only on release does the new size become the baseline for the next drag; it is
                // also saved as xfsWidth/xfsHeight so later windows reopen at this size.
                case MotionEvent.ACTION_UP:
                    width = layoutParams.width;
                    height = layoutParams.height;
                    EasySP.init(getApplicationContext()).put("xfsWidth", width);
                    EasySP.init(getApplicationContext()).put("xfsHeight", height);
                    break;
                default:
                    break;
            }
            // Returning true consumes the whole gesture, so the handle does not also act as a
            // click or drag the window.
            return true;
        }
    }

    /**
     * Moves the whole overlay. Each ACTION_MOVE adds the movement since the previous event to
     * layoutParams.x/y and then takes the current point as the new origin.
     */
    private class FloatingOnTouchListener implements View.OnTouchListener {
        private int x;
        private int y;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // 获取相对屏幕的坐标，即以屏幕左上角为原点
                    x = (int) event.getRawX();
                    y = (int) event.getRawY();
                    Log.e("fhxx", "滑动前x--->" + x);
                    Log.e("fhxx", "滑动前y-->" + y);
                    break;
                case MotionEvent.ACTION_MOVE:
                    int nowX = (int) event.getRawX();
                    int nowY = (int) event.getRawY();
                    Log.e("fhxx", "滑动后x--->" + nowX);
                    Log.e("fhxx", "滑动后y-->" + nowY);
                    // Deltas are measured per event, so the window follows the finger and no
                    // offset builds up between events.
                    int movedX = nowX - x;
                    int movedY = nowY - y;
                    x = nowX;
                    y = nowY;
                    layoutParams.x = layoutParams.x + movedX;
                    layoutParams.y = layoutParams.y + movedY;
                    // 更新悬浮窗控件布局
                    windowManager.updateViewLayout(inflate, layoutParams);
                    break;
                default:
                    break;
            }
            // Returning false leaves the event unconsumed, so the views it lands on still get it.
            return false;
        }
    }

    /**
     * Drags the shrunk logo window vertically only; x stays at the right-edge offset that small()
     * set.
     */
    private class SmallOnTouchListener implements View.OnTouchListener {
        private int y;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // 获取相对屏幕的坐标，即以屏幕左上角为原点
                    y = (int) event.getRawY();
                    Log.e("fhxx", "滑动前y-->" + y);
                    break;
                case MotionEvent.ACTION_MOVE:
                    int nowY = (int) event.getRawY();
                    Log.e("fhxx", "滑动后y-->" + nowY);
                    int movedY = nowY - y;
                    y = nowY;
                    // Because small() uses TOP gravity, adding the delta to y moves the window
                    // down when the finger moves down.
                    layoutParams.y = layoutParams.y + movedY;
                    windowManager.updateViewLayout(inflate, layoutParams);
                    break;
                default:
                    break;
            }
            return false;
        }
    }

    /**
     * Restores the full window at the saved size (or a 338dp square if none is saved) and moves it
     * back to the top-left spot used in onCreate.
     */
    private void big() {
        Log.e("fhxx", "xfsWidth--->" + EasySP.init(getApplicationContext()).getInt("xfsWidth"));
        if (EasySP.init(getApplicationContext()).getInt("xfsWidth") != 0) {
            viewWidth = EasySP.init(getApplicationContext()).getInt("xfsWidth");
            viewHeight = EasySP.init(getApplicationContext()).getInt("xfsHeight");
        } else {
            viewWidth = DisplayUtil.dp2px(getApplicationContext(), 338);
            viewHeight = DisplayUtil.dp2px(getApplicationContext(), 338);
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        // The gravity must be set back to LEFT|TOP because small() switched it to RIGHT|TOP, and
        // otherwise x would be measured from the right edge.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.width = viewWidth;
        layoutParams.height = viewHeight;
        layoutParams.x = DisplayUtil.dp2px(getApplicationContext(), 14);
        layoutParams.y = DisplayUtil.dp2px(getApplicationContext(), 80);
        windowManager.updateViewLayout(inflate, layoutParams);
    }

    /**
     * Shrinks the window to a 90x55dp logo docked at the right edge, 200dp from the top, and lets
     * the enlarge button drag it vertically.
     */
    private void small() {
        // Attaches a new SmallOnTouchListener on every shrink, replacing the previous one.
        image_big.setOnTouchListener(new SmallOnTouchListener());
        viewWidth = DisplayUtil.dp2px(getApplicationContext(), 90);
        viewHeight = DisplayUtil.dp2px(getApplicationContext(), 55);
        layoutParams.format = PixelFormat.RGBA_8888;
        // With RIGHT gravity, x = 0 places the window flush with the right edge.
        layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.width = viewWidth;
        layoutParams.height = viewHeight;
        layoutParams.x = DisplayUtil.dp2px(getApplicationContext(), 0);
        layoutParams.y = DisplayUtil.dp2px(getApplicationContext(), 200);
        windowManager.updateViewLayout(inflate, layoutParams);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "onBind: ");
        // Binding is not supported; the service is used only through startService and its intent
        // extras.
        return null;
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged: ");
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no extras, so no window is built.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        Log.d(TAG, "onStartCommand: ");
        // Missing extras default to 0, and a windowWidth or windowHeight of 0 would cap resizing
        // at 0.
        windowWidth = intent.getIntExtra("width", 0);
        windowHeight = intent.getIntExtra("height", 0);
        content = intent.getStringExtra("content");
        id_2 = intent.getIntExtra("id", 0);
        wordId = intent.getIntExtra("wordId", 0);
        Log.e("fhxx", "<------->" + windowHeight + "----" + content);
        // Rebuilds the overlay on every start command, so each new intent replaces the text and
        // reapplies the saved settings.
        showFloatingWindow();
        if (tv_content != null)
            Log.e("fhxx", "<---tv_content.getMeasuredHeight()---->" + tv_content.getMeasuredHeight());
        return super.onStartCommand(intent, flags, startId);
    }

    private void showFloatingWindow() {
        // Without overlay permission nothing is inflated or added, and the method returns
        // silently.
        if (Settings.canDrawOverlays(this)) {
            // 新建悬浮窗控件
            if (inflate != null) {
                // Removes the previous overlay before inflating a new one so repeated start
                // commands do not stack windows.
                windowManager.removeView(inflate);
            }
            // Inflating again replaces every view field, so listeners and layout params captured
            // from the old view must be set up again below.
            inflate = LayoutInflater.from(this).inflate(R.layout.service_scrollview, null);
            image_close = inflate.findViewById(R.id.image_close);
            image_rotation = inflate.findViewById(R.id.image_rotation);
            image_small = inflate.findViewById(R.id.image_small);
            image_suofang = inflate.findViewById(R.id.image_suofang);
            image_setting = inflate.findViewById(R.id.image_setting);
            image_auto_start = inflate.findViewById(R.id.image_auto_start);
            imageRestart = inflate.findViewById(R.id.image_restart);
            imageBefore = inflate.findViewById(R.id.image_before);
            imaegNext = inflate.findViewById(R.id.image_next);
            ll_all = inflate.findViewById(R.id.ll_all);
            rl_view = inflate.findViewById(R.id.rl_view);
            rl_logo = inflate.findViewById(R.id.rl_logo);
            image_big = inflate.findViewById(R.id.image_big);
            image_close_little = inflate.findViewById(R.id.image_close_little);
            tv_jishou = inflate.findViewById(R.id.tv_jishou);
            tv_content = inflate.findViewById(R.id.tv_content);
            autoScrollView = inflate.findViewById(R.id.autoScrollView);
            view_qukuai = inflate.findViewById(R.id.view_qukuai);
            llTitle = inflate.findViewById(R.id.llTitle);
            tv_time = inflate.findViewById(R.id.tv_time);
            image_open_other = inflate.findViewById(R.id.image_open_other);
            rl_shu = inflate.findViewById(R.id.rl_shu);
            rl_heng = inflate.findViewById(R.id.rl_heng);
            image_heng_xz = inflate.findViewById(R.id.image_heng_xz);

            autoScrollViewh = inflate.findViewById(R.id.autoScrollViewh);
            tv_timeh = inflate.findViewById(R.id.tv_timeh);
            image_h_start = inflate.findViewById(R.id.image_h_start);
            imageRestartH = inflate.findViewById(R.id.image_h_restart);
            imageBeforeH = inflate.findViewById(R.id.image_h_before);
            imaegNextH = inflate.findViewById(R.id.image_h_next);

            tv_vertical = inflate.findViewById(R.id.tv_vertical);
            image_h_sf = inflate.findViewById(R.id.image_h_sf);
            image_h_close = inflate.findViewById(R.id.image_h_close);
            image_h_ls = inflate.findViewById(R.id.image_h_ls);
            image_h_setting = inflate.findViewById(R.id.image_h_setting);
            view_qukuai_h = inflate.findViewById(R.id.view_qukuai_h);
            image_h_open_other = inflate.findViewById(R.id.image_open_other_h);

            // These casts depend on the parent types in the layout: tv_content and tv_vertical sit
            // in LinearLayouts, and the highlight views sit in RelativeLayouts.
            layoutParamsTv = (LinearLayout.LayoutParams) tv_content.getLayoutParams();
            layoutParamsQk = (RelativeLayout.LayoutParams) view_qukuai.getLayoutParams();

            layoutParamsTvH = (LinearLayout.LayoutParams) tv_vertical.getLayoutParams();
            layoutParamsQkH = (RelativeLayout.LayoutParams) view_qukuai_h.getLayoutParams();

            //将悬浮窗控件添加到WindowManager
            windowManager.addView(inflate, layoutParams);
            // The root view handles window dragging; the resize handles consume their own touches.
            inflate.setOnTouchListener(new FloatingOnTouchListener());
            // Base extra line spacing of 10dp; the saved xfLineSpace value later changes only the
            // multiplier and keeps this extra.
            tv_content.setLineSpacing(DisplayUtil.dip2px(getApplicationContext(),10),1f);
            tv_vertical.setLineSpacing(DisplayUtil.dip2px(getApplicationContext(),10),1f);
            //提词器背景
            if (EasySP.init(getApplicationContext()).getInt("xfBgAlpha") != 0) {
                // A stored alpha of 0 means none is saved and 230 is used. Alpha is set again
                // after setViewBg below, because the solid-colour branch of setViewBg sets it to
                // 255.
                rl_view.getBackground().setAlpha(EasySP.init(getApplicationContext()).getInt("xfBgAlpha"));
            } else {
                rl_view.getBackground().setAlpha(230);
            }
            // Restores the saved speed progress as JSON, falling back to 30 when nothing is saved
            // or it cannot be parsed.
            ConfigBean chSpetting = getChangeSettingConfig("FontSpeed");
            if (chSpetting != null) {
                setInitSpeet(chSpetting);
            } else {
                setInitSpeet(new ConfigBean("speed", 30));
            }
            ConfigBean changeSettingConfig = getChangeSettingConfig("FontBg");
            if (changeSettingConfig != null) {
                setViewBg(changeSettingConfig);
            }
            ConfigBean changeSettingConfig1 = getChangeSettingConfig("FontOrientation");
            if (changeSettingConfig1 != null) {
                // Only value 1 selects the horizontal panel; any other saved value shows the
                // vertical one.
                setRotation(changeSettingConfig1.getIntValue());
            }
            // Reapplies the saved alpha over whatever background setViewBg installed; here the
            // unsaved fallback is 250.
            if (EasySP.init(getApplicationContext()).getInt("xfBgAlpha") != 0) {
                rl_view.getBackground().setAlpha(EasySP.init(getApplicationContext()).getInt("xfBgAlpha"));
            } else {
                rl_view.getBackground().setAlpha(250);
            }
            // Text size is stored in dp and converted to pixels, so sizes look the same on
            // different screen densities; 20 is the default when the size is unset.
            if (EasySP.init(getApplicationContext()).getInt("xfTvSize") != -1) {
                tv_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(getApplicationContext(), EasySP.init(getApplicationContext()).getInt("xfTvSize", 20)));
                tv_vertical.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(getApplicationContext(), EasySP.init(getApplicationContext()).getInt("xfTvSize", 20)));
            }
            Log.e("fhxx","xfLineSpace------>"+EasySP.init(getApplicationContext()).getInt("xfLineSpace"));
            Log.e("fhxx","tv_content.getLineSpacingExtra()------>"+tv_content.getLineSpacingExtra());
            // The saved integer becomes the line-spacing multiplier, so 2 gives double spacing on
            // top of the 10dp extra.
            if (EasySP.init(getApplicationContext()).getInt("xfLineSpace", 0) != 0){
                tv_content.setLineSpacing(tv_content.getLineSpacingExtra(), EasySP.init(getApplicationContext()).getInt("xfLineSpace"));
                tv_vertical.setLineSpacing(tv_vertical.getLineSpacingExtra(), EasySP.init(getApplicationContext()).getInt("xfLineSpace"));
            }
            Log.e("fhxx","tv_content.getLineSpacingExtra()------>"+tv_content.getLineSpacingExtra());


            // xfTvClr stores a colour resource id, not a colour value, so it must go through
            // getColor.
            if (EasySP.init(getApplicationContext()).getInt("xfTvClr") != 0) {
                tv_content.setTextColor(getApplicationContext().getResources().getColor(EasySP.init(getApplicationContext()).getInt("xfTvClr")));
                tv_vertical.setTextColor(getApplicationContext().getResources().getColor(EasySP.init(getApplicationContext()).getInt("xfTvClr")));
            }


            // xfcTop is a percentage of the window size. For example, 30 on a 600px-tall window
            // gives a 180px highlight block and a 180px text top margin; the horizontal panel uses
            // the window width instead.
            if (EasySP.init(getApplicationContext()).getInt("xfcTop", -1) != -1) {
                int xfcTop = EasySP.init(getApplicationContext()).getInt("xfcTop");
                layoutParamsQk.height = ((layoutParams.height * xfcTop) / 100);
                layoutParamsTv.topMargin = ((layoutParams.height * xfcTop) / 100);
                view_qukuai.setLayoutParams(layoutParamsQk);
                tv_content.setLayoutParams(layoutParamsTv);

                layoutParamsQkH.width = ((layoutParams.width * xfcTop) / 100);
                layoutParamsTvH.leftMargin = ((layoutParams.width * xfcTop) / 100);
                view_qukuai_h.setLayoutParams(layoutParamsQkH);
                tv_vertical.setLayoutParams(layoutParamsTvH);
            }

            // Gravity codes are 0 for start, 1 for centre and 2 for end; the vertical text uses
            // TOP, CENTER_VERTICAL and BOTTOM as its counterparts. Unparsable JSON or other codes
            // leave the gravity unchanged.
            String fontGravity = EasySP.init(getApplicationContext()).getString("FontGravity");
            ConfigBean settingConfig = null;
            if (!TextUtils.isEmpty(fontGravity)) {
                Gson gson = new Gson();
                try {
                    settingConfig = gson.fromJson(fontGravity, ConfigBean.class);
                } catch (Exception e) {
                }
                if (settingConfig != null)
                    switch (settingConfig.getIntValue()) {
                        case 0:
                            tv_content.setGravity(Gravity.LEFT);
                            tv_vertical.setGravity(Gravity.TOP);
                            break;
                        case 1:
                            tv_content.setGravity(Gravity.CENTER_HORIZONTAL);
                            tv_vertical.setGravity(Gravity.CENTER_VERTICAL);
                            break;
                        case 2:
                            tv_content.setGravity(Gravity.RIGHT);
                            tv_vertical.setGravity(Gravity.BOTTOM);
                            break;
                    }
            }


            Log.e("xxx", "viewHeight----->" + viewHeight);
            // Divides before multiplying, so a height of 500 gives 166 * 2 = 332.
            tv_jishou.setHeight((viewHeight / 3) * 2);
            // 控件的点击事件处理
            onViewClick();
            // The text is set only after onViewClick, so the scroll listeners are in place before
            // content is shown.
            tv_content.setText(content);
            tv_vertical.setText(content);
            View start_line = inflate.findViewById(R.id.start_line);
            // Places the start line one text line below the top of the text area, adding the
            // highlight margin, which is the same as the block height after xfcTop is applied.
            float lineHeight = tv_content.getLineHeight();
            RelativeLayout.LayoutParams start_line_lay = (RelativeLayout.LayoutParams) start_line.getLayoutParams();
            start_line_lay.topMargin = ((int) lineHeight) + Math.abs(((LinearLayout.LayoutParams) tv_content.getLayoutParams()).topMargin);

            start_line.setLayoutParams(start_line_lay);
            // Simulates a play tap 600ms after showing, so scrolling (with the countdown if at the
            // start) begins on its own once layout has settled.
            image_auto_start.postDelayed(new Runnable() {
                @Override
                public void run() {
                    image_auto_start.performClick();
                }
            }, 600);
        }
    }

    /**
     * Reads a JSON setting string from EasySP and parses it into a ConfigBean. Any exception
     * yields null, and callers treat null as nothing saved.
     */
    private ConfigBean getChangeSettingConfig(String fontConfig) {
        ConfigBean chSpetting;
        Gson gson = new Gson();
        try {
            String fontSpeed = EasySP.init(this).getString(fontConfig, null);
            chSpetting = gson.fromJson(fontSpeed, ConfigBean.class);
        } catch (Exception e) {
            return null;
        }
        return chSpetting;
    }

    /**
     * Sticky event that toggles play/pause on whichever panel is visible, by reusing that panel's
     * button handler through performClick.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void onStartScrollEvent(StartScrollEvent startScrollEvent) {
        if (rl_heng.getVisibility() == View.VISIBLE) {
            image_h_start.performClick();
        } else {
            image_auto_start.performClick();
        }
    }

    /**
     * Applies every setting carried by a sticky MessageEvent. A field of -1 (or null or empty)
     * means no change, so one event can carry a single setting or several, and most changes are
     * also saved to EasySP for the next window.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)//黏性事件
    public void onMoonStickyEvent(MessageEvent moonStickyEvent) {
        //字体大小
        if (moonStickyEvent.getTvSize() != -1) {
            Log.e("fhxx", moonStickyEvent.getTvSize() + 15 + "");
            try {
                // Only the vertical text view's size change is wrapped in try/catch; the
                // horizontal one is set without it.
                tv_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(getApplicationContext(), moonStickyEvent.getTvSize()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            tv_vertical.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(getApplicationContext(), moonStickyEvent.getTvSize()));
            // Saved as dp, the same unit showFloatingWindow reads back and MonitorView steps by 1.
            EasySP.init(getApplicationContext()).putInt("xfTvSize", moonStickyEvent.getTvSize());

        }
        //字体颜色
        if (moonStickyEvent.getTvcrl() != -1) {
            // Tvcrl is a colour resource id, resolved with getColor and saved as xfTvClr.
            tv_content.setTextColor(getApplicationContext().getResources().getColor(moonStickyEvent.getTvcrl()));
            tv_vertical.setTextColor(getApplicationContext().getResources().getColor(moonStickyEvent.getTvcrl()));
            EasySP.init(getApplicationContext()).putInt("xfTvClr", moonStickyEvent.getTvcrl());
        }
        //是否暂停滚动
        if (moonStickyEvent.isStopAuto())
            autoScrollView.setScrolled(false);
        //背景颜色
        if (moonStickyEvent.getBgTran() != -1) {
            // Maps transparency steps 0-9 to alpha values falling from 255 to 26 by about 10%
            // each; for example, step 5 gives 128. A step outside 0-9 leaves alpha 0.
            int alpha = 0;
            switch (moonStickyEvent.getBgTran()) {
                case 0:
                    alpha = 255;
                    break;
                case 1:
                    alpha = 230;
                    break;
                case 2:
                    alpha = 204;
                    break;
                case 3:
                    alpha = 179;
                    break;
                case 4:
                    alpha = 153;
                    break;
                case 5:
                    alpha = 128;
                    break;
                case 6:
                    alpha = 102;
                    break;
                case 7:
                    alpha = 77;
                    break;
                case 8:
                    alpha = 51;
                    break;
                case 9:
                    alpha = 26;
                    break;
            }
            rl_view.getBackground().setAlpha(alpha);
            EasySP.init(getApplicationContext()).putInt("xfBgAlpha", alpha);
        }
        //滚动速度
        int speed = moonStickyEvent.getSpeed();
        // The vertical scroller is switched on if it is idle, so a speed change from the settings
        // also starts scrolling.
        if (speed != -1) {
            if (autoScrollView != null && !autoScrollView.isScrolled())
                autoScrollView.setScrolled(true);
            EasySP.init(getApplicationContext()).putInt("xfSpeedProgress", speed);
            // Progress below 20 maps to 100 - speed (10 gives 90). From 20 up, the value is 20
            // minus the quotient from MathUtils.div, rounded half-up to two places and raised to
            // at least 1; for a quotient of 10 it is 10.
            if (speed < 20) {
                fanPro = 100 - speed;
            } else {
                double a = MathUtils.div(speed, 5, 2);
                Double b = new BigDecimal((20) - (a)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

                if (b < 1) {
                    fanPro = 1;
                } else {
                    fanPro = b;
                }
            }

            Log.e("fhxx", fanPro + "--->zhi");
            // Stops, sets the speed on both scrollers, then starts only the vertical one, so the
            // new speed is picked up from a fresh start.
            if (autoScrollView.isScrolled())
                autoScrollView.setScrolled(false);
            autoScrollView.setSpeed(Math.round(fanPro));
            autoScrollViewh.setSpeed(Math.round(fanPro));
            autoScrollView.setScrolled(true);
            EasySP.init(getApplicationContext()).putLong("xfSpeed", Math.round(fanPro));
        }
        //高亮显示
        if (moonStickyEvent.getIsRead() != -1) {
            // Same percentage layout as xfcTop in showFloatingWindow, applied live and saved under
            // that key.
            int top = moonStickyEvent.getIsRead();
            layoutParamsQk.height = ((layoutParams.height * top) / 100);
            layoutParamsTv.topMargin = ((layoutParams.height * top) / 100);
            view_qukuai.setLayoutParams(layoutParamsQk);
            tv_content.setLayoutParams(layoutParamsTv);

            layoutParamsQkH.width = ((layoutParams.width * top) / 100);
            layoutParamsTvH.leftMargin = ((layoutParams.width * top) / 100);
            view_qukuai_h.setLayoutParams(layoutParamsQkH);
            tv_vertical.setLayoutParams(layoutParamsTvH);
            EasySP.init(getApplicationContext()).put("xfcTop", top);
        }
        //更改内容
        if (moonStickyEvent.getChangeContent() != "") {
            tv_content.setText(moonStickyEvent.getChangeContent());
            tv_vertical.setText(moonStickyEvent.getChangeContent());
        }
        //设置背景
        if (moonStickyEvent.getBgRawable() != null) {
            // The event carries a ConfigBean, and setViewBg chooses between the paper bitmap and a
            // solid colour.
            setViewBg(moonStickyEvent.getBgRawable());
        }
        //文字位置
        if (moonStickyEvent.getGravity() != -1) {
            // Same gravity codes as the FontGravity setting, but here they are not saved.
            switch (moonStickyEvent.getGravity()) {
                case 0:
                    tv_content.setGravity(Gravity.LEFT);
                    tv_vertical.setGravity(Gravity.TOP);
                    break;
                case 1:
                    tv_content.setGravity(Gravity.CENTER_HORIZONTAL);
                    tv_vertical.setGravity(Gravity.CENTER_VERTICAL);
                    break;
                case 2:
                    tv_content.setGravity(Gravity.RIGHT);
                    tv_vertical.setGravity(Gravity.BOTTOM);
                    break;
            }
        }
        //变换方向
        if (moonStickyEvent.getRatation() != -1) {
            // Switches panel without saving, so the next window still uses the FontOrientation
            // config.
            setRotation(moonStickyEvent.getRatation());
        }
        if (!TextUtils.isEmpty(moonStickyEvent.getTypeFace())) {
            //设置字体
            if (!moonStickyEvent.getTypeFace().equals("系统默认")) {
                // Any name other than the default-font label loads fonts/<name>.ttf from assets;
                // the asset must exist for createFromAsset to succeed.
                Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/" + moonStickyEvent.getTypeFace() + ".ttf");
                tv_content.setTypeface(typeFace);
                tv_vertical.setTypeface(typeFace);

            } else {
                tv_content.setTypeface(Typeface.DEFAULT);
                tv_vertical.setTypeface(Typeface.DEFAULT);
            }
        }
        //变换宽高
        if (moonStickyEvent.getWidthAndHeight() != null) {
            // Index 0 is the width and index 1 the height. Both the resize baseline and the saved
            // size are updated so a later drag starts from the new size.
            int[] widthAndHeight = moonStickyEvent.getWidthAndHeight();
            viewWidth = widthAndHeight[0];
            viewHeight = widthAndHeight[1];
            width = viewWidth;
            height = viewHeight;
            EasySP.init(getApplicationContext()).putInt("xfsWidth", viewWidth);
            EasySP.init(getApplicationContext()).putInt("xfsHeight", viewHeight);
            layoutParams.width = viewWidth;
            layoutParams.height = viewHeight;
            windowManager.updateViewLayout(inflate, layoutParams);
            tv_jishou.setHeight((viewHeight / 3) * 2);
        }
        if (moonStickyEvent.getFontSpace() != -1) {
            // Keeps the current extra spacing and changes only the multiplier, saving it as
            // xfLineSpace.
            tv_content.setLineSpacing(tv_content.getLineSpacingExtra(), moonStickyEvent.getFontSpace());
            tv_vertical.setLineSpacing(tv_vertical.getLineSpacingExtra(), moonStickyEvent.getFontSpace());
            EasySP.init(getApplicationContext()).putInt("xfLineSpace", moonStickyEvent.getFontSpace());
        }
        if (moonStickyEvent.getFontMirror() != -1) {
            //镜面翻转设置
            setMirror(moonStickyEvent.getFontMirror());
        }

    }

    /**
     * Status 2 clears the mirror flip on the visible panel; 3 and any other value flips it 180
     * degrees, around X for rl_heng and around Y for rl_shu.
     */
    private void setMirror(int status) {
        switch (status) {
            case 2:
                if (rl_heng.getVisibility() == View.VISIBLE) {
                    rl_heng.setRotationX(0);
                } else {
                    rl_shu.setRotationY(0);
                }
                break;
            case 3:
            default:
                if (rl_heng.getVisibility() == View.VISIBLE) {
                    rl_heng.setRotationX(180);
                } else {
                    rl_shu.setRotationY(180);
                }
                break;
        }
    }

    /**
     * 1 shows the horizontal panel and refreshes viewWidth/viewHeight from the saved size (or a
     * 330dp square); any other value shows the vertical panel and leaves the size fields as they
     * are.
     */
    private void setRotation(int ratation) {
        if (ratation == 1) {
            rl_heng.setVisibility(View.VISIBLE);
            rl_shu.setVisibility(View.GONE);
            if (EasySP.init(getApplicationContext()).getInt("xfsWidth") != 0) {
                viewWidth = EasySP.init(getApplicationContext()).getInt("xfsWidth");
                viewHeight = EasySP.init(getApplicationContext()).getInt("xfsHeight");
            } else {
                viewWidth = DisplayUtil.dp2px(getApplicationContext(), 330);
                viewHeight = DisplayUtil.dp2px(getApplicationContext(), 330);
            }
        } else {
            rl_shu.setVisibility(View.VISIBLE);
            rl_heng.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the initial speed on both scrollers using the same progress mapping as
     * onMoonStickyEvent, but does not start or stop scrolling; it saves both the progress and the
     * mapped value.
     */
    private void setInitSpeet(ConfigBean configBean) {
        int speedProgress = configBean.getIntValue();
        EasySP.init(getApplicationContext()).putInt("xfSpeedProgress", speedProgress);
        if (speedProgress < 20) {
            fanPro = 100 - speedProgress;
        } else {
            double a = MathUtils.div(speedProgress, 5, 2);
            Double b = new BigDecimal((20) - (a)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            if (b < 1) {
                fanPro = 1;
            } else {
                fanPro = b;
            }
        }
        autoScrollView.setSpeed(Math.round(fanPro));
        autoScrollViewh.setSpeed(Math.round(fanPro));
        EasySP.init(getApplicationContext()).putLong("xfSpeed", Math.round(fanPro));
    }

    /**
     * Installs the panel background: "yellow" gives a paper bitmap with rounded corners, and any
     * other config name gives a solid colour from the resource id in intValue.
     */
    private void setViewBg(ConfigBean configBean) {
        if (configBean.getConfigName().equals("yellow")) {
            // Glide loads the bitmap asynchronously, so the background is replaced later in
            // onResourceReady, after any alpha set by the caller.
            Glide.with(getApplicationContext())
                    .asBitmap()
                    .load(R.mipmap.bg_paper)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(getResources(), resource);
                            circularBitmapDrawable.setCornerRadius(SizeUtil.dp2px(getApplicationContext(), 20));
                            rl_view.setBackground(circularBitmapDrawable);
                        }
                    });
        } else {
            GradientDrawable gradientDrawable;
            try {
                // Reuses the current background when it is a GradientDrawable. After the bitmap
                // branch it is not one, the cast throws, and the shape drawable resource is used
                // instead.
                gradientDrawable = (GradientDrawable) rl_view.getBackground();
            } catch (Exception e) {
                gradientDrawable = (GradientDrawable) getDrawable(R.drawable.shape_000000_50_cor16);
            }
            // intValue holds a colour resource id, resolved through getColor.
            gradientDrawable.setColor(getResources().getColor(configBean.getIntValue()));
            rl_view.setBackground(gradientDrawable);
            // Solid backgrounds are made fully opaque; showFloatingWindow sets the saved alpha
            // again afterwards.
            rl_view.getBackground().setAlpha(255);
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the latest countdown first so its onFinish cannot touch views after the window
        // is removed.
        super.onDestroy();
        Log.d(TAG, "onDestroy: ");
        if (timer != null)
            timer.cancel();
        releaseReceiver();
    }

    /**
     * Marks the overlay as not shown, stops vertical scrolling, removes the window if one was
     * added, and unregisters from EventBus. Unregistering is what stops sticky events reaching a
     * dead service.
     */
    private void releaseReceiver() {
        EasySP.init(getApplicationContext()).put("serviceShow", false);
        // inflate is null when overlay permission was never granted, and removeView is skipped
        // then.
        if (inflate != null) {
            autoScrollView.setScrolled(false);
            windowManager.removeView(inflate);
        }
        Log.d(TAG, "releaseReceiver: ");
        EventBus.getDefault().unregister(this);
    }

    /**
     * Adds a 1x1 touch-ignoring window holding MonitorView, whose onKeyUp maps game-controller and
     * D-pad keys to teleprompter actions.
     */
    private void showWindow() {
        // The static manager and view are created on the first call only; later calls add the same
        // view again.
        if (mWindowManager == null) {
            // 获取WindowManager
            mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            // 初始化自定义的VIEW
            mMonitorView = new MonitorView(this);
        }

        // The type and format given to the constructor are then overwritten on the next two lines.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(1,1
                , WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
        params.type = 2038;
        params.format = 7;

        // 添加到WINDOWMANAGER
        mWindowManager.addView(mMonitorView, params);
    }


    /**
     * Key-event view. Play/pause and position keys act on the scrollers directly, while size and
     * speed keys post sticky MessageEvents that onMoonStickyEvent applies and saves.
     */
    private class MonitorView extends View {

        public MonitorView(Context context) {
            super(context);
        }

        @Override
        public boolean onKeyUp(int keyCodeParam, KeyEvent event) {
            // Current values are read from EasySP so each key press steps from the last saved
            // setting (defaults 45 and 30).
            int tvSize = EasySP.init(getApplicationContext()).getInt("xfTvSize", 45);
            int speedProgress = EasySP.init(getApplicationContext()).getInt("xfSpeedProgress", 30);
            Log.d("onKeyUp", "onKeyUp: keyCode=" + keyCodeParam + ", event=" + event.getAction());
            switch (event.getKeyCode()) {
                // A or X toggles both panels' scrollers together, one of which is hidden.
                case KeyEvent.KEYCODE_BUTTON_A:
                case KeyEvent.KEYCODE_BUTTON_X:
                    autoStartCmd();
                    autoHStartCmd();
                    break;
                case KeyEvent.KEYCODE_BUTTON_R1:
                    // R1 and the up and down keys act only on the vertical scroller.
                    autoScrollView.reSetPosition();
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    autoScrollView.upScroll();
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    autoScrollView.dowmScroll();
                    break;
                // Left and right change the text size by 1 within 16-100; for example, 16 cannot
                // go lower, and 99 steps to 100 but then stops.
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (tvSize > 16) {
                        MessageEvent moonStickyEvent = new MessageEvent();
                        moonStickyEvent.setTvSize(tvSize - 1);
                        EventBus.getDefault().postSticky(moonStickyEvent);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (tvSize < 100) {
                        MessageEvent moonStickyEvent = new MessageEvent();
                        moonStickyEvent.setTvSize(tvSize + 1);
                        EventBus.getDefault().postSticky(moonStickyEvent);
                    }
                    break;
                // Y raises and START lowers speed progress by 1, staying within 1-99.
                case KeyEvent.KEYCODE_BUTTON_Y:
                    if (speedProgress < 99) {
                        MessageEvent moonStickyEvent = new MessageEvent();
                        moonStickyEvent.setSpeed(speedProgress + 1);
                        EventBus.getDefault().postSticky(moonStickyEvent);
                    }
                    break;
                case KeyEvent.KEYCODE_BUTTON_START:
                    if (speedProgress > 1) {
                        MessageEvent moonStickyEvent = new MessageEvent();
                        moonStickyEvent.setSpeed(speedProgress - 1);
                        EventBus.getDefault().postSticky(moonStickyEvent);
                    }
                    break;
            }
            // Every key-up is reported as handled, including keys the switch ignores.
            return true;
        }

    }

    /**
     * Key-driven version of the vertical play/pause handler. It neither checks whether a countdown
     * is showing nor disables the button, so repeated presses each start a new countdown timer.
     */
    private void autoStartCmd() {
        if (EasySP.init(getApplicationContext()).getLong("xfSpeed") != 0) {
            autoScrollView.setSpeed(EasySP.init(getApplicationContext()).getLong("xfSpeed"));
        } else {
            autoScrollView.setSpeed(30);
        }
        int startType = 0;
        boolean isShowShoot = false;
        boolean isScrolled = autoScrollView.isScrolled();
        // When running, it pauses and restores the play icon; the else branch handles the start.
        if (isScrolled) {
            autoScrollView.setType(-1);
            autoScrollView.setScrolled(false);
            image_auto_start.setImageResource(R.mipmap.tele_play);
        } else {
            int aInt = EasySP.init(getApplicationContext()).getInt("xfcShoot", 3);
            // At the start of the text, the countdown length is xfcShoot seconds, and the label
            // becomes visible only on the timer's first tick.
            if (autoScrollView.getScrollY() == 0) {
                isShowShoot = true;
                startType = aInt;
                tv_time.setText(startType + "");
            } else {
                isShowShoot = false;
                tv_time.setText("0");
                tv_time.setVisibility(View.GONE);
            }
            boolean finalIsShowShoot = isShowShoot;
            timer = new CountDownTimer(startType * 1000, 1000) {
                @Override
                public void onTick(long l) {
                    if (finalIsShowShoot)
                        tv_time.setVisibility(View.VISIBLE);
                    tv_time.setText("" + ((l / 1000) + 1));
                }

                @Override
                public void onFinish() {
                    autoScrollView.setType(0);
                    autoScrollView.setScrolled(true);
                    tv_time.setVisibility(View.GONE);
                }
            }.start();
            image_auto_start.setImageResource(R.mipmap.tele_pause);
        }
    }
    /**
     * Horizontal counterpart of autoStartCmd, using getScrollX to decide whether the text is at
     * its start and tv_timeh for the countdown.
     */
    private void autoHStartCmd() {
        if (EasySP.init(getApplicationContext()).getLong("xfSpeed") != 0) {
            autoScrollViewh.setSpeed(EasySP.init(getApplicationContext()).getLong("xfSpeed"));
        } else {
            autoScrollViewh.setSpeed(30);
        }
        int startType = 0;
        boolean isShowShoot = false;
        boolean isScrolled = autoScrollViewh.isScrolled();
        if (isScrolled) {
            autoScrollViewh.setType(-1);
            autoScrollViewh.setScrolled(false);
            image_h_start.setImageResource(R.mipmap.tele_play);
        } else {
            int aInt = EasySP.init(getApplicationContext()).getInt("xfcShoot", 3);
            int scrollX = autoScrollViewh.getScrollX();
            Log.d("flH", "onViewClick: " + scrollX);
            if (scrollX == 0) {
                isShowShoot = true;
                startType = aInt;
                tv_timeh.setText(startType + "");
            } else {
                isShowShoot = false;
                tv_timeh.setText("-1");
                tv_timeh.setVisibility(View.GONE);
            }
            boolean finalIsShowShoot = isShowShoot;
            timer = new CountDownTimer(startType * 1000, 1000) {
                @Override
                public void onTick(long l) {
                    if (finalIsShowShoot)
                        tv_timeh.setVisibility(View.VISIBLE);
                    tv_timeh.setText("" + ((l / 1000) + 1));
                }

                @Override
                public void onFinish() {
                    autoScrollViewh.setType(0);
                    autoScrollViewh.setScrolled(true);
                    tv_timeh.setVisibility(View.GONE);

                }
            }.start();
            image_h_start.setImageResource(R.mipmap.tele_pause);
        }
    }

}
