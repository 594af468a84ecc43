/*
 * Keeps a window of auto-scrolling text on screen from a service that runs in the foreground on
 * Android 8.0 and later. onCreate builds the shared WindowManager.LayoutParams. Each
 * onStartCommand reads the text and the size limits from the intent and rebuilds the window in
 * showFloatingWindow, which restores saved styling from EasySP and wires the controls in
 * onViewClick. Two layouts, rl_shu around the vertically scrolling AutoScrollView and rl_heng
 * around the horizontally scrolling AutoHScrollView, share text, speed and styling, and only one
 * of them is visible at a time. Later setting changes arrive as sticky EventBus events, are
 * applied to both layouts and written back to EasySP so the next rebuild restores them, while
 * touch listeners move, shrink or resize the window by editing the one layoutParams instance and
 * calling updateViewLayout.
 */
package com.fenlerix.bluetoothled.service.prompt;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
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
import android.view.ViewGroup;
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
import com.fenlerix.bluetoothled.view.scrollview.AutoHScrollView;
import com.fenlerix.bluetoothled.view.scrollview.AutoScrollView;
import com.fenlerix.bluetoothled.util.view.scrollview.VerticalTextView;
import com.fenlerix.bluetoothled.view.textview.SizeUtil;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds the overlay's views, layout params and counters as fields so that click handlers, touch
 * listeners and EventBus subscribers all act on the same window. showFloatingWindow must have run
 * before any of these handlers fire, because they dereference the views it looks up.
 */
public class FloatingScrollViewService extends Service {
    /**
     * Window manager for the main overlay. The static mWindowManager below is a separate reference
     * that only showWindow uses, for the key-listening view.
     */
    private WindowManager windowManager;
    /**
     * The single set of window params shared by onCreate, big, small, the drag and resize
     * listeners and the size events. Each of them mutates it in place and then pushes it with
     * updateViewLayout, so whichever wrote last decides the window's position, size and gravity.
     */
    private WindowManager.LayoutParams layoutParams;
    /**
     * Controls of the current overlay. They are reassigned on every inflation, and the lambdas in
     * onViewClick read these fields through the service instance rather than holding copies, so
     * they act on the latest views.
     */
    private ImageView image_close, image_rotation, image_small, image_suofang, image_big, image_close_little, image_setting, imageRestart, imageBefore, imaegNext;
    private RelativeLayout ll_all, rl_view, rl_logo, rl_shu, rl_heng;
    private LinearLayout llTitle;
    private TextView tv_content;
    private AutoScrollView autoScrollView;
    private TextView tv_jishou;
    //屏幕的宽高
    int windowHeight, windowWidth;
    /**
     * Text shown in both layouts. It is replaced on every start command, and a missing extra
     * leaves both text views empty.
     */
    String content;
    int id;
    private View view_qukuai;
    private TextView tv_time;
    private ImageView image_auto_start;
    private ImageView image_open_other, imageBeforeH, imaegNextH, imageRestartH, image_heng_xz, image_h_sf, image_h_close, image_h_setting, image_h_open_other;
    private ImageView image_h_start;
    private TextView tv_timeh;
    private AutoHScrollView autoScrollViewh;
    private VerticalTextView tv_vertical;
    private View view_qukuai_h;
    /**
     * Root of the overlay. It stays null until the first showFloatingWindow call, which also uses
     * it to remove the previous window before inflating a new one; releaseReceiver only removes it
     * when it is non-null.
     */
    View inflate;
    private ImageView image_h_ls;

    public static String TAG = "FloatingScrollViewService";
    /**
     * Committed window size in px. SuoFangOnTouchListener adds drag offsets to this base, and the
     * values change only when a resize ends or a size event arrives.
     */
    int width = 0, height = 0;
    /**
     * Created lazily by showWindow together with mWindowManager, so both stay null until that
     * method runs.
     */
    public static MonitorView mMonitorView;
    public static boolean isStarted;

    public static WindowManager mWindowManager;
    /**
     * Layout params of the two text views and the two spacer views, cached after inflation. The
     * reading-offset setting and events change them in place and reassign them, without looking
     * the views up again.
     */
    LinearLayout.LayoutParams layoutParamsTv, layoutParamsTvH;
    RelativeLayout.LayoutParams layoutParamsQk, layoutParamsQkH;
    /**
     * The most recent countdown. Each start tap or key toggle replaces it, and onDestroy cancels
     * whichever one is current at that moment.
     */
    CountDownTimer timer;
    /**
     * Click counters whose parity picks 0 or 180 degrees of rotation. They are not reset when the
     * window is rebuilt, so they keep counting across inflations.
     */
    int rotationSize = 0, rotationSizeh = 0;
    int wordId, viewWidth, viewHeight;
    /**
     * Speed value derived from the stored speed progress, both in setInitSpeet and in the speed
     * branch of onMoonStickyEvent. It is rounded before it is passed to the scroll views and
     * stored as xfSpeed.
     */
    double fanPro;

    int wordIndex;

    RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * Prepares service-wide state before any start command arrives: the foreground notification,
     * EventBus registration and the initial window params. The window itself is not added here;
     * showFloatingWindow adds it using these params.
     */
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate: ");
        // 如果我们的运行版本大于8.0 （包括8.0）
        showBotifyChannel();
        isStarted = true;

        // Subscribes the sticky MessageEvent and StartScrollEvent handlers below. Because they are
        // declared sticky, the latest events of those types that were already posted are delivered
        // as part of this register call.
        EventBus.getDefault().register(this);
        //初始化WindowManager对象
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        //设置悬浮窗的类型
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 8.0 and later require TYPE_APPLICATION_OVERLAY for windows drawn over other
            // apps; older releases use TYPE_PHONE.
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // A stored width of 0 is taken to mean that no size was saved; otherwise both stored
        // dimensions are reused. The default is the screen width less 20 dp, with a 16:9 height.
        // For example, a 1080 px screen at density 3 gives a width of 1020, and 1020 * 9 / 16 =
        // 573.75 truncates to a height of 573.
        if (EasySP.init(getApplicationContext()).getInt("xfsWidth") != 0) {
            width = (EasySP.init(getApplicationContext()).getInt("xfsWidth"));
            height = (EasySP.init(getApplicationContext()).getInt("xfsHeight"));
        } else {
            width = QMUIDisplayHelper.getScreenWidth(FloatingScrollViewService.this) - QMUIDisplayHelper.dpToPx(20);
            height = width * 9 / 16;
        }
        viewWidth = width;
        viewHeight = height;
        // 设置悬浮窗口长宽数据
        //注意，这里的width和height均使用px而非dp

        //设置悬浮窗的格式
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        // NOT_FOCUSABLE keeps key input with whatever is underneath, and NOT_TOUCH_MODAL lets
        // touches outside the window pass through to other windows.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.width = viewWidth;
        layoutParams.height = viewHeight;
        // Initial offset of 14 dp from the left and 80 dp from the top, both measured from the
        // TOP|LEFT gravity corner.
        layoutParams.x = DisplayUtil.dp2px(getApplicationContext(), 14);
        layoutParams.y = DisplayUtil.dp2px(getApplicationContext(), 80);
    }

    /**
     * On Android 8.0 and later, creates a high-importance channel with id "1" and starts the
     * service in the foreground with a contentless notification on that channel, under
     * notification id 1. The channel must exist before the notification is built against it, which
     * is why it is created first.
     */
    public void showBotifyChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel("1", getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH); //NotificationManager.IMPORTANCE_HIGH弹窗推送
            manager.createNotificationChannel(notificationChannel);
            Notification notification = new Notification.Builder(getApplicationContext(), "1")
                    .build();
            startForeground(1, notification);

        }
    }

    /**
     * Wires every control of the freshly inflated view. It has to run after the findViewById calls
     * in showFloatingWindow, and since each inflation creates new views it runs again on every
     * start command. The plain-named controls drive autoScrollView, and the h-named ones drive
     * autoScrollViewh, in mirrored handlers.
     */
    private void onViewClick() {
        // Both resize handles use the same listener class, but each gets its own instance, so the
        // drag start point is tracked separately for each handle.
        image_suofang.setOnTouchListener(new SuoFangOnTouchListener());
        image_h_ls.setOnTouchListener(new SuoFangOnTouchListener());
        //判断滚动是否结束监听事件
        autoScrollView.setmScrollLinstener(new AutoScrollView.ScrollLinstener() {
            @Override
            public void scrollEnd() {
                autoScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        autoScrollView.setType(-1);
                        autoScrollView.setScrolled(false);
                        if (image_auto_start != null) {
                            image_auto_start.setImageResource(R.mipmap.tele_play);
                        }
                        if (image_h_start != null) {
                            image_h_start.setImageResource(R.mipmap.tele_play);
                        }

                    }
                });
            }
        });
        // Same reset for the horizontal scroller, except that here it is done directly inside the
        // callback.
        autoScrollViewh.setmScrollHLinstener(new AutoHScrollView.ScrollHLinstener() {
            @Override
            public void scrollEnd() {
                autoScrollViewh.setType(-1);
                autoScrollViewh.setScrolled(false);
                if (image_auto_start != null) {
                    image_auto_start.setImageResource(R.mipmap.tele_play);
                }
                if (image_h_start != null) {
                    image_h_start.setImageResource(R.mipmap.tele_play);
                }
            }
        });
        //关闭
        image_close.setOnClickListener((v) -> {
            // Records that the overlay is hidden and stops the service, after which onDestroy
            // removes the window and unregisters from EventBus. A sticky MessageEvent with close
            // set to false is then posted for other subscribers.
            EasySP.init(getApplicationContext()).putBoolean("serviceShow", false);
            stopSelf();
            MessageEvent messageEvent = new MessageEvent();
            messageEvent.setClose(false);
            EventBus.getDefault().postSticky(messageEvent);
        });
        image_h_close.setOnClickListener((v) -> {
            EasySP.init(getApplicationContext()).putBoolean("serviceShow", false);
            stopSelf();
            MessageEvent messageEvent = new MessageEvent();
            messageEvent.setClose(false);
            EventBus.getDefault().postSticky(messageEvent);
        });
        // Each tap flips rl_shu between 0 and 180 degrees based on the counter's parity and makes
        // rl_shu the visible layout. For example, the first tap makes the counter 1 and rotates
        // the layout to 180.
        image_heng_xz.setOnClickListener((v) -> {
            rotationSizeh++;
            switch (rotationSizeh % 2) {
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
            // Reloads the stored size, or 330 dp square when none is stored, into viewWidth and
            // viewHeight. The window is then re-laid out with layoutParams as they currently
            // stand.
            if (EasySP.init(getApplicationContext()).getInt("xfsWidth") != 0) {
                viewWidth = (EasySP.init(getApplicationContext()).getInt("xfsWidth"));
                viewHeight = (EasySP.init(getApplicationContext()).getInt("xfsHeight"));
            } else {
                viewWidth = DisplayUtil.dp2px(getApplicationContext(), 330);
                viewHeight = DisplayUtil.dp2px(getApplicationContext(), 330);
            }
            windowManager.updateViewLayout(inflate, layoutParams);

        });
        //旋转
        image_rotation.setOnClickListener((v) -> {
            // Same parity toggle for rl_heng, which also becomes the visible layout, hiding
            // rl_shu.
            rotationSize++;
            switch (rotationSize % 2) {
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
        //缩小
        image_small.setOnClickListener((v) -> {
            // Collapse: hides the text panel, shows the logo, pauses the vertical scroller and
            // shrinks the window through small().
            rl_view.setVisibility(View.GONE);
            rl_logo.setVisibility(View.VISIBLE);
            autoScrollView.setScrolled(false);
            small();
        });
        //缩小
        image_h_sf.setOnClickListener((v) -> {
            // Collapse from the horizontal layout: pauses both scrollers before shrinking.
            rl_view.setVisibility(View.GONE);
            rl_logo.setVisibility(View.VISIBLE);
            autoScrollView.setScrolled(false);
            autoScrollViewh.setScrolled(false);
            small();
        });
        // Opening settings pauses whichever scroller is running; this handler does nothing else.
        image_setting.setOnClickListener((v) -> {
            if (autoScrollView.isScrolled()) {
                autoScrollView.setScrolled(false);
            }
            if (autoScrollViewh.isScrolled()) {
                autoScrollViewh.setScrolled(false);

            }
        });
        image_h_setting.setOnClickListener((v) -> {
            if (autoScrollView.isScrolled()) {
                autoScrollView.setScrolled(false);
            }
            if (autoScrollViewh.isScrolled()) {
                autoScrollViewh.setScrolled(false);
            }
        });
        //放大
        image_big.setOnClickListener((v) -> {
            // Expand: shows the panel again, hides the logo and restores the full-size window
            // through big().
            rl_view.setVisibility(View.VISIBLE);
            rl_logo.setVisibility(View.GONE);
            big();
        });
        //关闭悬浮窗
        image_close_little.setOnClickListener((v) -> {
            // Closes the overlay without posting the MessageEvent that the other two close buttons
            // send.
            EasySP.init(getApplicationContext()).put("serviceShow", false);
            stopSelf();

        });
        image_h_start.setOnClickListener((v) -> {
            // The speed is read from xfSpeed on every tap, falling back to 30 when nothing is
            // stored, so a speed changed in settings takes effect on the next start.
            if (EasySP.init(getApplicationContext()).getLong("xfSpeed") != 0) {
                autoScrollViewh.setSpeed(EasySP.init(getApplicationContext()).getLong("xfSpeed"));
            } else {
                autoScrollViewh.setSpeed(30);
            }
            // When the scroller is running, this tap pauses it. Otherwise, a visible countdown
            // text means a countdown is already in progress, and the tap is ignored so that two
            // timers cannot start.
            if (autoScrollViewh.isScrolled()) {
                autoScrollViewh.setType(-1);
                autoScrollViewh.setScrolled(false);
                image_h_start.setImageResource(R.mipmap.tele_play);
            } else {
                if (tv_timeh.getVisibility() == View.VISIBLE) {
                    return;
                }

                int showTime = 3;
                boolean isShowShoot;
                // Countdown length in seconds, read from xfcShoot with a fallback of 3.
                showTime = EasySP.init(getApplicationContext()).getInt("xfcShoot", 3);
                int scrollX = autoScrollViewh.getScrollX();
                Log.d("flH", "onViewClick: " + scrollX);
                // The countdown only runs when the text is at its starting horizontal position
                // (scrollX 0), and the button stays disabled until onFinish. When resuming
                // mid-text, the timer is 0 ms, which finishes at once, so scrolling restarts with
                // no visible countdown.
                if (scrollX == 0) {
                    isShowShoot = true;
                    tv_timeh.setText(showTime + "");
                    image_h_start.setEnabled(false);
                    tv_timeh.setVisibility(View.VISIBLE);
                } else {
                    isShowShoot = false;
                    showTime = 0;
                    tv_timeh.setText("-1");
                    tv_timeh.setVisibility(View.GONE);
                }
                boolean finalIsShowShoot = isShowShoot;
                // CountDownTimer works in milliseconds. Each tick shows the whole seconds left
                // plus one, so 2400 ms left displays 3 and 600 ms left displays 1.
                timer = new CountDownTimer(showTime * 1000, 1000) {
                    @Override
                    public void onTick(long l) {
                        if (finalIsShowShoot) {
                            tv_timeh.setVisibility(View.VISIBLE);
                        }
                        tv_timeh.setText(l / 1000 + 1 + "");
                    }

                    @Override
                    public void onFinish() {
                        // This class starts a scroller by calling setType(0) together with
                        // setScrolled(true), and stops it by calling setType(-1) together with
                        // setScrolled(false).
                        autoScrollViewh.setType(0);
                        autoScrollViewh.setScrolled(true);
                        tv_timeh.setVisibility(View.GONE);
                        image_h_start.setEnabled(true);
                    }
                }.start();

                // The icon switches to pause immediately, while the countdown may still be
                // running.
                image_h_start.setImageResource(R.mipmap.tele_pause);
            }

        });
        // Vertical counterpart of the horizontal start handler. It checks scrollY instead of
        // scrollX to decide whether to show the countdown.
        image_auto_start.setOnClickListener((v) -> {
            if (EasySP.init(getApplicationContext()).getLong("xfSpeed") != 0) {
                autoScrollView.setSpeed(EasySP.init(getApplicationContext()).getLong("xfSpeed"));
            } else {
                autoScrollView.setSpeed(30);
            }
            if (autoScrollView.isScrolled()) {
                autoScrollView.setType(-1);
                autoScrollView.setScrolled(false);
                image_auto_start.setImageResource(R.mipmap.tele_play);
            } else {
                if (tv_time.getVisibility() == View.VISIBLE) {
                    return;
                }
                int showTime = 3;
                boolean isShowShoot;
                showTime = EasySP.init(getApplicationContext()).getInt("xfcShoot", 3);
                // At the top of the text, the countdown is shown and the button is disabled; in
                // mid-text, scrolling resumes through a 0 ms timer.
                if (autoScrollView.getScrollY() == 0) {
                    isShowShoot = true;
                    tv_time.setText(showTime + "");
                    tv_time.setVisibility(View.VISIBLE);
                    image_auto_start.setEnabled(false);
                } else {
                    isShowShoot = false;
                    showTime = 0;
                    tv_time.setText("0");
                    tv_time.setVisibility(View.GONE);
                }
                boolean finalIsShowShoot = isShowShoot;
                // Same tick formula as the horizontal timer. For example, with xfcShoot set to 5,
                // the text counts down 5, 4, 3, 2, 1 before scrolling starts.
                timer = new CountDownTimer(showTime * 1000, 1000) {
                    @Override
                    public void onTick(long l) {
                        if (finalIsShowShoot) {
                            tv_time.setVisibility(View.VISIBLE);
                        }
                        tv_time.setText(l / 1000 + 1 + "");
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
            }
        });
        // Restart, previous and next delegate to the scroller's own methods, and the distance each
        // one moves is defined in the scroll view classes.
        imageRestartH.setOnClickListener((v) -> {
            autoScrollViewh.reSetPosition();
        });
        imageBeforeH.setOnClickListener((v) -> {
            autoScrollViewh.upScroll();
        });
        imaegNextH.setOnClickListener((v) -> {
            autoScrollViewh.dowmScroll();
        });
        imageRestart.setOnClickListener((v) -> {
            autoScrollView.reSetPosition();
        });
        imageBefore.setOnClickListener((v) -> {
            autoScrollView.upScroll();
        });
        imaegNext.setOnClickListener((v) -> {
            autoScrollView.dowmScroll();
        });

    }

    /**
     * Restores the full-size window: the stored size when xfsWidth is non-zero, otherwise 338 dp
     * square, anchored TOP|LEFT at 14 dp and 80 dp. Because x and y are set again here, any
     * position reached by dragging before collapsing is not kept.
     */
    private void big() {
        Log.e("fhxx", "xfsWidth--->" + EasySP.init(getApplicationContext()).getInt("xfsWidth"));
        if (EasySP.init(getApplicationContext()).getInt("xfsWidth") != 0) {
            viewWidth = (EasySP.init(getApplicationContext()).getInt("xfsWidth"));
            viewHeight = (EasySP.init(getApplicationContext()).getInt("xfsHeight"));
        } else {
            viewWidth = DisplayUtil.dp2px(getApplicationContext(), 338);
            viewHeight = DisplayUtil.dp2px(getApplicationContext(), 338);
        }

        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.width = viewWidth;
        layoutParams.height = viewHeight;
        layoutParams.x = DisplayUtil.dp2px(getApplicationContext(), 14);
        layoutParams.y = DisplayUtil.dp2px(getApplicationContext(), 80);
        windowManager.updateViewLayout(inflate, layoutParams);

    }

    /**
     * Shrinks the window to 90 x 55 dp, anchored to the top-right corner and 200 dp down. With
     * RIGHT gravity, x counts from the right edge, so x = 0 places the window flush against that
     * edge. The expand button also gets a drag listener that moves the collapsed window only
     * vertically.
     */
    private void small() {
        image_big.setOnTouchListener(new SmallOnTouchListener());
        viewWidth = DisplayUtil.dp2px(getApplicationContext(), 90);
        viewHeight = DisplayUtil.dp2px(getApplicationContext(), 55);
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.width = viewWidth;
        layoutParams.height = viewHeight;
        layoutParams.x = DisplayUtil.dp2px(getApplicationContext(), 0);
        layoutParams.y = DisplayUtil.dp2px(getApplicationContext(), 200);
        windowManager.updateViewLayout(inflate, layoutParams);
    }

    /**
     * Binding is not supported, so clients have to start the service with an intent.
     */
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "onBind: ");
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged: ");
        super.onConfigurationChanged(newConfig);
    }

    /**
     * A null intent, as happens when the system restarts the service, leaves the window untouched.
     * Otherwise every call re-reads the text and limits and rebuilds the window, so a repeated
     * start replaces the overlay rather than adding a second one.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) return super.onStartCommand(intent, flags, startId);
        Log.d(TAG, "onStartCommand: ");
        // These extras cap the resize gesture in SuoFangOnTouchListener; when they are missing,
        // the limits are 0.
        windowWidth = intent.getIntExtra("width", 0);
        windowHeight = intent.getIntExtra("height", 0);
        content = intent.getStringExtra("content");
        id = intent.getIntExtra("id", 0);
        wordId = intent.getIntExtra("wordId", 0);
        Log.e("fhxx", "<------->" + windowHeight + "----" + content);
        showFloatingWindow();
        // A view is only measured after a layout pass, so right after inflation this height may
        // still be 0.
        if (tv_content != null) {
            Log.e("fhxx", "<---tv_content.getMeasuredHeight()---->" + tv_content.getMeasuredHeight());
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 显示悬浮窗口
     */
    private void showFloatingWindow() {
        // Without the overlay permission nothing is inflated or shown, but the service keeps
        // running.
        if (Settings.canDrawOverlays(this)) {
            LayoutInflater layoutInflater = LayoutInflater.from(this);

            //通过LayoutInflater对象获得一个悬浮窗体view对象
            if (inflate != null) {
                // Removing the previous root first keeps exactly one overlay attached when a new
                // start command arrives.
                windowManager.removeView(inflate);
            }
            inflate = layoutInflater.inflate(R.layout.service_scrollview, null);
            //获得当前窗体界面的子View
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
            // These casts depend on the parent layouts in service_scrollview: a LinearLayout
            // around the text views and a RelativeLayout around the spacer views.
            layoutParamsTv = (LinearLayout.LayoutParams) tv_content.getLayoutParams();
            layoutParamsQk = (RelativeLayout.LayoutParams) view_qukuai.getLayoutParams();
            layoutParamsTvH = (LinearLayout.LayoutParams) tv_vertical.getLayoutParams();
            layoutParamsQkH = (RelativeLayout.LayoutParams) view_qukuai_h.getLayoutParams();

            //调用WindowManager的addView()方法显示悬浮窗口
            windowManager.addView(inflate, layoutParams);
            //触摸效果
            inflate.setOnTouchListener(new FloatingOnTouchListener());
            // Adds 10 dp of extra spacing between lines with a multiplier of 1. A stored
            // xfLineSpace applied later keeps this extra spacing and changes only the multiplier.
            tv_content.setLineSpacing(DisplayUtil.dip2px(getApplicationContext(), 10), 1);
            tv_vertical.setLineSpacing(DisplayUtil.dip2px(getApplicationContext(), 10), 1);

            // First alpha pass, defaulting to 230. The pass after the background is restored
            // repeats this because setViewBg resets alpha to 255, and that later pass defaults to
            // 250 instead.
            if (EasySP.init(getApplicationContext()).getInt("xfBgAlpha") != 0) {
                rl_view.getBackground().setAlpha(EasySP.init(getApplicationContext()).getInt("xfBgAlpha"));
            } else {
                rl_view.getBackground().setAlpha(230);
            }
            // Speed progress defaults to 30 when no FontSpeed config is stored or the stored JSON
            // fails to parse.
            ConfigBean fontSpeed = getChangeSettingConfig("FontSpeed");
            if (fontSpeed != null) {
                setInitSpeet(fontSpeed);
            } else {
                setInitSpeet(new ConfigBean("speed", 30));

            }
            // Reapplies a stored background. The yellow variant arrives asynchronously, after this
            // method has finished.
            ConfigBean fontBg = getChangeSettingConfig("FontBg");
            if (fontBg != null) {
                setViewBg(fontBg);

            }
            // A stored orientation of 1 shows rl_heng; any other stored value shows rl_shu.
            ConfigBean fontOrientation = getChangeSettingConfig("FontOrientation");
            if (fontOrientation != null) {
                setRotation(fontOrientation.getIntValue());

            }
            if (EasySP.init(getApplicationContext()).getInt("xfBgAlpha") != 0) {
                rl_view.getBackground().setAlpha(EasySP.init(getApplicationContext()).getInt("xfBgAlpha"));
            } else {
                rl_view.getBackground().setAlpha(250);
            }
            // Text size is stored in dp and converted to px here, and the inner reads fall back to
            // 20 dp.
            if (EasySP.init(getApplicationContext()).getInt("xfTvSize") != -1) {
                tv_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(getApplicationContext(), EasySP.init(getApplicationContext()).getInt("xfTvSize", 20)));
                tv_vertical.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(getApplicationContext(), EasySP.init(getApplicationContext()).getInt("xfTvSize", 20)));
            }

            Log.e("fhxx", "xfLineSpace------>" + EasySP.init(getApplicationContext()).getInt("xfLineSpace"));
            Log.e("fhxx", "tv_content.getLineSpacingExtra()------>" + tv_content.getLineSpacingExtra());
            // The stored int is used as the line-spacing multiplier. For example, 2 doubles the
            // line height while keeping the 10 dp of extra spacing.
            if (EasySP.init(getApplicationContext()).getInt("xfLineSpace", 0) != 0) {
                tv_content.setLineSpacing(tv_content.getLineSpacingExtra(),
                        EasySP.init(getApplicationContext()).getInt("xfLineSpace"));
                tv_vertical.setLineSpacing(tv_vertical.getLineSpacingExtra(),
                        EasySP.init(getApplicationContext()).getInt("xfLineSpace"));
            }
            Log.e("fhxx", "tv_content.getLineSpacingExtra()------>" + tv_content.getLineSpacingExtra());

            // xfTvClr holds a color resource id, resolved here through getColor, not a color
            // value.
            if (EasySP.init(getApplicationContext()).getInt("xfTvClr") != 0) {
                tv_content.setTextColor(getApplicationContext().getResources().getColor(EasySP.init(getApplicationContext()).getInt("xfTvClr")));
                tv_vertical.setTextColor(getApplicationContext().getResources().getColor(EasySP.init(getApplicationContext()).getInt("xfTvClr")));
            }
            // xfcTop is a percentage of the window size. The spacer height and the text's top
            // margin both get that share of the height; for example, 25 on a 600 px tall window
            // gives 150 px. The other layout gets the same share of the width.
            if (EasySP.init(getApplicationContext()).getInt("xfcTop", -1) != -1) {
                int withProgress = EasySP.init(getApplicationContext()).getInt("xfcTop");
                layoutParamsQk.height = (layoutParams.height) * withProgress / 100;
                layoutParamsTv.topMargin = (layoutParams.height) * withProgress / 100;
                view_qukuai.setLayoutParams(layoutParamsQk);
                tv_content.setLayoutParams(layoutParamsTv);
                layoutParamsQkH.width = (layoutParams.width) * withProgress / 100;
                layoutParamsTvH.leftMargin = (layoutParams.width) * withProgress / 100;
                view_qukuai_h.setLayoutParams(layoutParamsQkH);
                tv_vertical.setLayoutParams(layoutParamsTvH);
            }
            // Gravity code 0, 1 or 2 aligns tv_content left, centre or right, and tv_vertical top,
            // centre or bottom. Unparsable JSON or any other code leaves the layout's default
            // gravity.
            String json = EasySP.init(getApplicationContext()).getString("FontGravity");
            if (!TextUtils.isEmpty(json)) {
                Gson gson = new Gson();
                ConfigBean configBean = null;
                try {
                    configBean = gson.fromJson(json, ConfigBean.class);
                } catch (Exception e) {

                }

                if (configBean != null) {
                    switch (configBean.getIntValue()) {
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
            }

            Log.e("xxx", "viewHeight----->" + viewHeight);
            // Integer arithmetic divides before it multiplies, so a 500 px window gives 166 * 2 =
            // 332, not 333.
            tv_jishou.setHeight(viewHeight / 3 * 2);
            // Listeners are wired after styling and before the text is set; the delayed auto-start
            // below relies on the play button's listener being attached.
            onViewClick();
            tv_content.setText(content);
            tv_vertical.setText(content);
            // Places start_line one text line below the top of the text: the line height plus the
            // absolute top margin of the text. For example, a 60 px line height and a 150 px
            // margin give a top margin of 210 px.
            View viewStart = inflate.findViewById(R.id.start_line);
            float lineHeight = tv_content.getLineHeight();
            RelativeLayout.LayoutParams startLayout = (RelativeLayout.LayoutParams) viewStart.getLayoutParams();
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) tv_content.getLayoutParams();
            startLayout.topMargin = ((int) lineHeight + Math.abs(layoutParams1.topMargin));
            viewStart.setLayoutParams(startLayout);
            // After 600 ms the play button is clicked programmatically, so the countdown and
            // scrolling begin on their own once the window is shown.
            image_auto_start.postDelayed(new Runnable() {
                @Override
                public void run() {
                    image_auto_start.performClick();
                }
            }, 600);

        }
    }

    /**
     * Reads the JSON stored under the given key and parses it into a ConfigBean. Parse errors are
     * swallowed and produce null, and Gson also returns null for null input, which covers a
     * missing key.
     */
    private ConfigBean getChangeSettingConfig(String speed) {
        Gson gson = new Gson();
        ConfigBean configBean = null;
        try {
            configBean = gson.fromJson(EasySP.init(this).getString(speed, null), ConfigBean.class);
        } catch (Exception e) {

        }
        return configBean;
    }

    /**
     * Starts or pauses the scroller of whichever layout is visible by simulating a click, so the
     * request goes through the same countdown and icon logic as a tap. Because it is sticky, the
     * last event posted is also delivered when the service registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void onStartScrollEvent(StartScrollEvent event) {
        if (rl_heng.getVisibility() == View.VISIBLE) {
            image_h_start.performClick();
        } else {
            image_auto_start.performClick();
        }
    }

    /**
     * Applies each setting carried by a MessageEvent. Numeric fields left at -1 and object fields
     * left null are skipped, so one event can change a single setting or several. Most branches
     * update both text views and persist the value to EasySP so the next inflation restores it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void onMoonStickyEvent(MessageEvent messageEvent) {
        // The size is given in dp, applied as px and persisted as xfTvSize.
        if (messageEvent.getTvSize() != -1) {
            Log.e("fhxx", "" + (messageEvent.getTvSize() + 15));
            try {
                tv_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(getApplicationContext(), messageEvent.getTvSize()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            tv_vertical.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(getApplicationContext(), messageEvent.getTvSize()));
            EasySP.init(getApplicationContext()).putInt("xfTvSize", messageEvent.getTvSize());
        }
        // The color is a resource id, and it is persisted as xfTvClr.
        if (messageEvent.getTvcrl() != -1) {
            tv_content.setTextColor(getApplicationContext().getResources().getColor(messageEvent.getTvcrl()));
            tv_vertical.setTextColor(getApplicationContext().getResources().getColor(messageEvent.getTvcrl()));
            EasySP.init(getApplicationContext()).putInt("xfTvClr", messageEvent.getTvcrl());
        }
        if (messageEvent.isStopAuto()) {
            autoScrollView.setScrolled(false);
        }
        // Transparency steps 0 to 10 map to alpha 255 down to 0, each step removing about a tenth
        // of 255; for example, step 3 gives 179. Any other step leaves alpha at its initial 0. The
        // result is persisted as xfBgAlpha.
        if (messageEvent.getBgTran() != -1) {
            int alpha = 0;
            switch (messageEvent.getBgTran()) {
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
                case 10:
                    alpha = 0;
                    break;
            }
            rl_view.getBackground().setAlpha(alpha);
            EasySP.init(getApplicationContext()).putInt("xfBgAlpha", alpha);

        }
        // The speed progress is persisted as xfSpeedProgress and then mapped to a speed value.
        // Below 20 the speed is 100 minus the progress, so 10 gives 90. From 20 upward it is 20
        // minus the MathUtils.div result, rounded half-up to two places and floored at 1; for
        // example, a div result of 19.5 gives 0.5, which is raised to 1.
        int speedInt = messageEvent.getSpeed();
        if (speedInt != -1) {
            if (autoScrollView != null) {
                if (!autoScrollView.isScrolled()) {
                    autoScrollView.setScrolled(true);
                }
            }
            EasySP.init(getApplicationContext()).putInt("xfSpeedProgress", speedInt);
            if (speedInt < 20) {
                fanPro = 100 - speedInt;
            } else {
                double div = MathUtils.div(speedInt, 5, 2);
                Double f1 = new BigDecimal(20 - div).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                if (f1 < 1) {
                    fanPro = 1;
                } else {
                    fanPro = f1;
                }
            }
            Log.e("fhxx", fanPro + "--->zhi");
            // The vertical scroller is paused, given the new rounded speed and then resumed, so a
            // running scroll continues at the new speed. The horizontal scroller gets the same
            // speed without being started, and the value is stored as xfSpeed.
            if (autoScrollView.isScrolled()) {
                autoScrollView.setScrolled(false);
            }
            autoScrollView.setSpeed(Math.round(fanPro));
            autoScrollViewh.setSpeed(Math.round(fanPro));
            autoScrollView.setScrolled(true);

            EasySP.init(getApplicationContext()).putLong("xfSpeed", Math.round(fanPro));

        }
        // Reading-position percentage, applied in the same way as xfcTop in showFloatingWindow and
        // stored under that key. For example, 40 on a 500 px tall window gives 200 px.
        if (messageEvent.getIsRead() != -1) {
            int withProgress = messageEvent.getIsRead();
            layoutParamsQk.height = (layoutParams.height) * withProgress / 100;
            layoutParamsTv.topMargin = (layoutParams.height) * withProgress / 100;
            view_qukuai.setLayoutParams(layoutParamsQk);
            tv_content.setLayoutParams(layoutParamsTv);
            layoutParamsQkH.width = (layoutParams.width) * withProgress / 100;
            layoutParamsTvH.leftMargin = (layoutParams.width) * withProgress / 100;
            view_qukuai_h.setLayoutParams(layoutParamsQkH);
            tv_vertical.setLayoutParams(layoutParamsTvH);
            EasySP.init(getApplicationContext()).put("xfcTop", withProgress);
        }
        if (messageEvent.getChangeContent() != "") {
            tv_content.setText(messageEvent.getChangeContent());
            tv_vertical.setText(messageEvent.getChangeContent());
        }
        if (messageEvent.getBgRawable() != null) {
            setViewBg(messageEvent.getBgRawable());
        }
        if (messageEvent.getGravity() != -1) {
            switch (messageEvent.getGravity()) {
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
        if (messageEvent.getRatation() != -1) {
            setRotation(messageEvent.getRatation());
        }
        // Loads fonts/<name>.ttf from the app's assets for both text views; the default-font label
        // switches back to Typeface.DEFAULT.
        if (!TextUtils.isEmpty(messageEvent.getTypeFace())) {
            if (!messageEvent.getTypeFace().equals("系统默认")) {
                Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/" + messageEvent.getTypeFace() + ".ttf");
                tv_content.setTypeface(typeface);
                tv_vertical.setTypeface(typeface);
            } else {
                tv_content.setTypeface(Typeface.DEFAULT);
                tv_vertical.setTypeface(Typeface.DEFAULT);
            }

        }
        // Index 0 holds the width and index 1 the height, in px. They become the new committed
        // size, are persisted and are applied to the window at once, and the tv_jishou height
        // follows the new height.
        if (messageEvent.getWidthAndHeight() != null) {
            int[] widthAndHeight = messageEvent.getWidthAndHeight();
            viewWidth = widthAndHeight[0];
            viewHeight = widthAndHeight[1];
            width = viewWidth;
            height = viewHeight;
            EasySP.init(getApplicationContext()).putInt("xfsWidth", viewWidth);
            EasySP.init(getApplicationContext()).putInt("xfsHeight", viewHeight);
            layoutParams.width = viewWidth;
            layoutParams.height = viewHeight;
            windowManager.updateViewLayout(inflate, layoutParams);
            tv_jishou.setHeight(viewHeight / 3 * 2);
        }
        // As with the stored xfLineSpace, this value is the multiplier, keeping the current extra
        // spacing; it is persisted as xfLineSpace.
        if (messageEvent.getFontSpace() != -1) {
            tv_content.setLineSpacing(tv_content.getLineSpacingExtra(), messageEvent.getFontSpace());
            tv_vertical.setLineSpacing(tv_vertical.getLineSpacingExtra(), messageEvent.getFontSpace());
            EasySP.init(getApplicationContext()).putInt("xfLineSpace", messageEvent.getFontSpace());
        }
        if (messageEvent.getFontMirror() != -1) {
            setMirror(messageEvent.getFontMirror());
        }

    }

    /**
     * Type 2 clears the mirror, and any other value flips the visible layout by 180 degrees:
     * around the X axis for rl_heng and around the Y axis for rl_shu. Only the layout that is
     * currently visible is changed.
     */
    private void setMirror(int type) {
        if (type == 2) {
            if (rl_heng.getVisibility() == View.VISIBLE) {
                rl_heng.setRotationX(0);
            } else {
                rl_shu.setRotationY(0);
            }
        } else {
            if (rl_heng.getVisibility() == View.VISIBLE) {
                rl_heng.setRotationX(180);
            } else {
                rl_shu.setRotationY(180);
            }
        }
    }

    /**
     * Mode 1 shows rl_heng and reloads the stored size, or 330 dp, into viewWidth and viewHeight;
     * any other mode shows rl_shu. Only visibility changes here, because the window layout itself
     * is not updated.
     */
    private void setRotation(int i) {
        if (i == 1) {
            rl_heng.setVisibility(View.VISIBLE);
            rl_shu.setVisibility(View.GONE);
            if (EasySP.init(getApplicationContext()).getInt("xfsWidth") != 0) {
                viewWidth = (EasySP.init(getApplicationContext()).getInt("xfsWidth"));
                viewHeight = (EasySP.init(getApplicationContext()).getInt("xfsHeight"));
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
     * Uses the same progress-to-speed mapping as the speed branch of onMoonStickyEvent; for
     * example, progress 30 is stored as xfSpeedProgress. Unlike that branch, it only sets the
     * speed on both scrollers and does not start either one.
     */
    private void setInitSpeet(ConfigBean fontSpeed) {
        int intValue = fontSpeed.getIntValue();
        EasySP.init(getApplicationContext()).putInt("xfSpeedProgress", intValue);
        if (intValue < 20) {
            fanPro = 100 - intValue;
        } else {
            double div = MathUtils.div(intValue, 5, 2);
            Double f1 = new BigDecimal(20 - div).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            if (f1 < 1) {
                fanPro = 1;
            } else {
                fanPro = f1;
            }
        }
        autoScrollView.setSpeed(Math.round(fanPro));
        autoScrollViewh.setSpeed(Math.round(fanPro));
        EasySP.init(getApplicationContext()).putLong("xfSpeed", Math.round(fanPro));
    }

    /**
     * The yellow config replaces the background with a bitmap loaded through Glide and rounded to
     * 20 dp corners, applied when the load completes after this method returns. Any other config
     * recolors the current GradientDrawable with the color resource in intValue. When the current
     * background is not a GradientDrawable, such as after the bitmap has been set, the cast fails
     * and the shape resource is used instead. Alpha ends fully opaque.
     */
    private void setViewBg(ConfigBean fontBg) {
        if (fontBg.getConfigName().equals("yellow")) {
            Glide.with(getApplicationContext())
                    .asBitmap()
                    .load(R.mipmap.bg_paper)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(getResources(),
                                            resource);
                            //设置圆角弧度
                            circularBitmapDrawable.setCornerRadius(SizeUtil.INSTANCE.dp2px(getApplicationContext(),
                                    20));
                            rl_view.setBackground(circularBitmapDrawable);
                        }
                    });


        } else {
            GradientDrawable drawable;
            try {
                drawable = (GradientDrawable) rl_view.getBackground();
            } catch (Exception e) {
                drawable = (GradientDrawable) getDrawable(R.drawable.shape_000000_50_cor16);
            }
            drawable.setColor(getResources().getColor(fontBg.getIntValue()));
            rl_view.setBackground(drawable);
            rl_view.getBackground().setAlpha(255);
        }
    }

    /**
     * Cancels only the timer currently referenced by the field, then removes the window and
     * unregisters from EventBus through releaseReceiver.
     */
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy: ");
        if (timer != null) {
            timer.cancel();
        }
        releaseReceiver();
    }

    // 实现View的OnTouchListener接口，实现悬浮窗的拖动
    private class FloatingOnTouchListener implements View.OnTouchListener {
        private int x;
        private int y;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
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
            // Returning false leaves the event unconsumed, so the view's own touch handling still
            // runs.
            return false;
        }
    }

    /**
     * Vertical-only drag for the collapsed window; x stays at the value small() set.
     */
    private class SmallOnTouchListener implements View.OnTouchListener {
        private int y;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    y = (int) event.getRawY();
                    Log.e("fhxx", "滑动前y-->" + y);
                    break;
                case MotionEvent.ACTION_MOVE:
                    int nowY = (int) event.getRawY();
                    Log.e("fhxx", "滑动后y-->" + nowY);
                    int movedY = nowY - y;
                    y = nowY;
                    layoutParams.y = layoutParams.y + movedY;
                    // 更新悬浮窗控件布局
                    windowManager.updateViewLayout(inflate, layoutParams);
                    break;
                default:
                    break;
            }
            return false;
        }
    }

    /**
     * Resizes the window from a handle. The new size is the committed width and height plus the
     * drag offset since ACTION_DOWN, capped at the windowWidth and windowHeight intent extras. The
     * size is committed and saved only on ACTION_UP, so every move recomputes from the same base
     * instead of accumulating.
     */
    private class SuoFangOnTouchListener implements View.OnTouchListener {
        private int x;
        private int y;
        int movedX, movedY;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                // ACTION_DOWN has no break, so it continues into the move branch with a zero
                // offset and re-applies the committed size.
                case MotionEvent.ACTION_DOWN:
                    x = (int) event.getRawX();
                    y = (int) event.getRawY();
                    Log.e("fhxx", "滑动前x--->" + x);
                    Log.e("fhxx", "滑动前y-->" + y);
                case MotionEvent.ACTION_MOVE:
                    int nowX = (int) event.getRawX();
                    int nowY = (int) event.getRawY();
                    Log.e("fhxx", "nowX--->" + nowX);
                    Log.e("fhxx", "nowY-->" + nowY);
                    movedX = nowX - x;
                    movedY = nowY - y;


                    // For example, with a committed width of 900, a +250 drag and a limit of 1080,
                    // 1150 reaches the limit and 1080 is used.
                    if ((width + movedX) >= windowWidth) {
                        layoutParams.width = windowWidth;
                    } else {
                        layoutParams.width = width + movedX;
                    }
                    if (height + movedY >= windowHeight) {
                        layoutParams.height = windowHeight;
                    } else {
                        layoutParams.height = height + movedY;
                    }
                    // 更新悬浮窗控件布局
                    windowManager.updateViewLayout(inflate, layoutParams);
                    Log.e("fhxx", "viewWidth--->" + layoutParams.width + "\nviewHeight--->" + layoutParams.height);
                    break;
                case MotionEvent.ACTION_UP:
                    // Committing here makes the next drag start from the new size, and the stored
                    // values keep that size across inflations and restarts.
                    width = layoutParams.width;
                    height = layoutParams.height;
                    EasySP.init(getApplicationContext()).put("xfsWidth", width);
                    EasySP.init(getApplicationContext()).put("xfsHeight", height);
                    break;
                default:
                    break;
            }
            // Returning true consumes the whole gesture, so the root's drag listener does not also
            // move the window while resizing.
            return true;
        }
    }

    /**
     * 销毁悬浮窗
     */
    private void releaseReceiver() {
        // Clears the serviceShow flag, stops vertical scrolling and removes the window if it was
        // ever inflated, then unregisters so no further events reach the destroyed service.
        EasySP.init(getApplicationContext()).put("serviceShow", false);
        if (inflate != null) {
            autoScrollView.setScrolled(false);
            windowManager.removeView(inflate);
        }
        Log.d(TAG, "releaseReceiver: ");
        EventBus.getDefault().unregister(this);
    }


    /**
     * Turns key-up events into scroller actions or sticky MessageEvents. Size and speed changes go
     * through EventBus instead of being applied directly, so onMoonStickyEvent applies and
     * persists them in the same way as changes coming from settings.
     */
    private class MonitorView  extends View {
        public MonitorView(Context context) {
            super(context);
        }

        @Override
        public boolean onKeyUp(int keyCode, KeyEvent event) {
            // Current values are read fresh on every key press, with fallbacks of 45 for size and
            // 30 for speed progress, so each step builds on whatever was stored last.
            int xfTvSize = EasySP.init(getApplicationContext()).getInt("xfTvSize", 45);
            int xfSpeedProgress = EasySP.init(getApplicationContext()).getInt("xfSpeedProgress", 30);

            Log.d("onKeyUp", "onKeyUp: keyCode=" + keyCode + ", event=" + event.getAction() );
            switch (event.getKeyCode()) {
                // Key codes 96 and 99 toggle both scrollers at once through the key-driven start
                // commands.
                case 96:    // Jog wheel 黑 后 中间
                case 99:
                    autoStartCmd();
                    autoHStartCmd();
                    //开始/暂停操作
                    return true;
                // The up and down d-pad keys act only on the vertical scroller, even while rl_heng
                // is shown.
                case KeyEvent.KEYCODE_DPAD_UP:
                    // 上 通过键值找上
                    //往上滚动
                    autoScrollView.upScroll();
                    return true;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    //往下滚动
                    autoScrollView.dowmScroll();
                    return true;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // 通过键值减字体
                    if (xfTvSize > 16) {
                        MessageEvent event3 = new MessageEvent();
                        event3.setTvSize(xfTvSize - 1);
                        EventBus.getDefault().postSticky(event3);
                    }
                    return true;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // 通过键值加字体
                    if (xfTvSize < 100) {

                        MessageEvent event3 = new MessageEvent();
                        event3.setTvSize(xfTvSize + 1);
                        EventBus.getDefault().postSticky(event3);

                    }
                    return true;
            // Speed progress stays within 1 to 99 in the same way; key code 108 lowers it and key
            // code 100 raises it.
            case 108:
                // 减速
                if (xfSpeedProgress > 1) {
                    MessageEvent event2 = new MessageEvent();
                    event2.setSpeed(xfSpeedProgress - 1);
                    EventBus.getDefault().postSticky(event2);
                }
                return true;
            case 100:     //加速
                if (xfSpeedProgress < 99) {
                    MessageEvent event2 = new MessageEvent();
                    event2.setSpeed(xfSpeedProgress + 1);
                    EventBus.getDefault().postSticky(event2);
                }
                return true;
            // Key code 103 returns the vertical scroller to its start and does not reset the
            // horizontal one.
            case 103: //恢复到最开始位置

                    autoScrollView.reSetPosition();


                return true;
            }
            // Every key, handled or not, reports the key-up as consumed.
            return true;
        }
    }
    /**
     * Adds the key-listening view as a 1 x 1 px non-touchable overlay. The view and the static
     * window manager are created only on the first call.
     */
    private void showWindow() {
        if (mWindowManager == null) {
            mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            mMonitorView = new MonitorView(this);
        }
        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams(
                1,
                1,
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
        // Replaces the type given to the constructor with the API-dependent overlay type used by
        // the main window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        wmParams.format = PixelFormat.RGBA_4444;
        mWindowManager.addView(mMonitorView, wmParams);
    }

    /**
     * Key-driven toggle for the horizontal scroller. Unlike the button handler, it neither ignores
     * requests during a countdown nor disables the button, and each start assigns a new timer to
     * the field.
     */
    private void autoHStartCmd() {
        int showTime = 3;
        boolean isShowShoot;
        if (EasySP.init(getApplicationContext()).getLong("xfSpeed") != 0) {
            autoScrollViewh.setSpeed(EasySP.init(getApplicationContext()).getLong("xfSpeed"));
        } else {
            autoScrollViewh.setSpeed(30);
        }
        if (autoScrollViewh.isScrolled()) {
            autoScrollViewh.setType(-1);
            autoScrollViewh.setScrolled(false);
            image_h_start.setImageResource(R.mipmap.tele_play);
        } else {
            showTime = EasySP.init(getApplicationContext()).getInt("xfcShoot", 3);
            int scrollX = autoScrollViewh.getScrollX();
            Log.d("flH", "onViewClick: " + scrollX);
            // Here the countdown text is only set, and it becomes visible on the first tick.
            if (scrollX == 0) {
                isShowShoot = true;
                tv_timeh.setText(showTime + "");
            } else {
                isShowShoot = false;
                showTime = 0;
                tv_timeh.setText("-1");
                tv_timeh.setVisibility(View.GONE);
            }
            boolean finalIsShowShoot = isShowShoot;
            timer = new CountDownTimer(showTime * 1000, 1000) {
                @Override
                public void onTick(long l) {
                    if (finalIsShowShoot) {
                        tv_timeh.setVisibility(View.VISIBLE);
                    }
                    tv_timeh.setText(l / 1000 + 1 + "");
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

    /**
     * Vertical counterpart of the key-driven toggle. It pauses when scrolling; otherwise it counts
     * down xfcShoot seconds at scrollY 0, or starts at once through a 0 ms timer when in mid-text.
     */
    private void autoStartCmd() {
        int showTime = 3;
        boolean isShowShoot;
        if (EasySP.init(getApplicationContext()).getLong("xfSpeed") != 0) {
            autoScrollView.setSpeed(EasySP.init(getApplicationContext()).getLong("xfSpeed"));
        } else {
            autoScrollView.setSpeed(30);
        }
        if (autoScrollView.isScrolled()) {
            autoScrollView.setType(-1);
            autoScrollView.setScrolled(false);
            image_auto_start.setImageResource(R.mipmap.tele_play);
        } else {
            showTime = EasySP.init(getApplicationContext()).getInt("xfcShoot", 3);
            if (autoScrollView.getScrollY() == 0) {
                isShowShoot = true;
                tv_time.setText(showTime + "");
            } else {
                isShowShoot = false;
                showTime = 0;
                tv_time.setText("0");
                tv_time.setVisibility(View.GONE);
            }
            boolean finalIsShowShoot = isShowShoot;
            timer = new CountDownTimer(showTime * 1000, 1000) {
                @Override
                public void onTick(long l) {
                    if (finalIsShowShoot) {
                        tv_time.setVisibility(View.VISIBLE);
                    }
                    tv_time.setText(l / 1000 + 1 + "");
                }

                @Override
                public void onFinish() {
                    autoScrollView.setType(0);
                    autoScrollView.setScrolled(true);
                    tv_time.setVisibility(View.GONE);
                }
            }.start();
            // As with the button, the pause icon appears before the countdown has finished.
            image_auto_start.setImageResource(R.mipmap.tele_pause);
        }
    }
}
