/*
 * Vertical nested scroller that auto-scrolls its content down one pixel per timer tick and jumps
 * back to the top when within 100 pixels of the bottom. A java.util.Timer runs the tick off the
 * main thread, so every position change, from ticks and from upScroll, dowmScroll, scrollToPoint
 * and reSetPosition, is sent as a what-1 message to a Handler that calls scrollTo. currentIndex is
 * the target offset shared by the timer thread and callers, and increments and jumps lock on the
 * view. setScrolled replaces the timer each time, touches pause and resume it when type is 0, and
 * detaching cancels it.
 */
package com.fenlerix.bluetoothled.view.scrollview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.core.widget.NestedScrollView;

import java.util.Timer;
import java.util.TimerTask;

public class AutoScrollView extends NestedScrollView {
    /**
     * Bound to the constructing thread's looper, it turns what-1 messages into scrollTo(0, arg1)
     * on that thread, so the timer thread never moves the view itself.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                AutoScrollView.this.scrollTo(0, msg.arg1);
            }
        }

    };
    /**
     * 上次的x.y轴
     */
    private double x, y;
    private ScrollLinstener mScrollLinstener;
    /**
     * Tick interval in ms, read only when a timer is scheduled; the default 5 ms gives about 200
     * pixels a second.
     */
    private long duration = 5;
    private boolean isScrolled = false;
    private int currentIndex = 0;
    private long period = 1000;
    //当前滑动位置
    private int currentY = -1;
    //滚动类型：为 0 时抬起手指后自动滚动
    private int type = -1;
    Timer timer;


    public AutoScrollView(final Context context) {
        this(context, null);
    }

    public AutoScrollView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoScrollView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x = ev.getX();
                y = ev.getY();


                if (type == 0) {
                    this.setScrolled(false);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                double moveY = ev.getY() - y;
                double moveX = ev.getX() - x;
                Log.d("test", "moveY = " + moveY + " moveX = " + moveX);
                // A drag taller than 20 pixels and narrower than 50 keeps the parent from
                // intercepting, e.g. moveY 30 with moveX 10 keeps it out, moveX 60 does not.
                if ((moveY > 20 || moveY < -20)&&(moveX <50&&moveX >-50)) {
                    ViewParent vp = this.getParent();
                    if (vp != null) {
                        vp.requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (type == 0) {
                    currentIndex = getScrollY();
                    this.setScrolled(true);
                }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Log.d("test", "onInterceptTouchEvent");
        return true;
    }

    public boolean isScrolled() {

        return isScrolled;
    }

    public void setScrolled(final boolean isScrolled) {
        this.isScrolled = isScrolled;
        // The old timer is cancelled first so only one tick loop runs; a new one is scheduled even
        // when turning off, and its first run cancels it.
        if (timer != null) {
            timer.cancel();
        }
        try {
            autoScroll();
        } catch (IllegalStateException ex) {

        }
    }

    public long getPeriod() {
        return period;
    }

    public void setPeriod(long period) {
        this.period = period;
    }

    public long getSpeed() {
        return duration;
    }

    public void setSpeed(long speed) {
        this.duration = speed;
    }

    /**
     * 滚动类型
     */
    public void setType(int type) {
        this.type = type;
    }

    private void autoScroll() {
        //供重复调度定时器使用的计时任务。
        timer = new Timer();
        // The task cancels the timer it was scheduled on, not the field, so an old task cannot
        // stop a newer timer.
        final Timer currentTimer = timer;
        // Starts at once and repeats every getSpeed() ms with fixed delay; the speed is read here,
        // so setSpeed takes effect only at the next setScrolled.
        timer.schedule(new TimerTask() {
            public void run() {
                boolean scrolled = isScrolled;
                Message message = new Message();
                message.what = 1;
                // 开始自动滚动
                if (scrolled) {
                    Log.d("test", "currentY = " + AutoScrollView.this.getChildAt(0).getMeasuredHeight() + " getScrollY() = " + AutoScrollView.this.getScrollY() + "===" + duration);
                    //如果当前内容布局高度-滚动部分高度<=滚动y 则表明滚动结束
                    if ((AutoScrollView.this.getChildAt(0).getMeasuredHeight() - 100) <= (AutoScrollView.this.getScrollY() + AutoScrollView.this.getHeight())) {
                        currentIndex = 0;
                        message.arg1 = currentIndex;
                        if (mScrollLinstener != null) {
                            // Called on the timer thread, not the main thread.
                            mScrollLinstener.scrollEnd();
                        }
                    } else {
                        currentY = AutoScrollView.this.getScrollY();
                        // upScroll and dowmScroll change currentIndex from another thread under
                        // the same lock.
                        synchronized (AutoScrollView.this) {
                            currentIndex++;
                            message.arg1 = currentIndex;
                        }
                        Log.d("currentIndex", "currentIndex = " + currentIndex + "duration:" + duration);
                    }
                    handler.sendMessage(message);

                } else {
                    currentTimer.cancel();
                }

            }
        }, 0, getSpeed());

    }

    public void upScroll() {
        if (!isScrolled) {
            Message message = new Message();
            message.what = 1;
            int currentY = getScrollY();
            this.currentY = currentY;
            // Paused: the target is 200 pixels up, floored at 0; the Handler applies it after this
            // method returns.
            if (currentY > 200) {
                this.currentY = (currentY - 200);
            } else {
                this.currentY = 0;
            }


            message.arg1 = this.currentY;
            handler.sendMessage(message);

        }
        synchronized (this) {
            if (!isScrolled) {
                currentIndex = this.currentY;
            } else if (currentY > 200) {
                currentIndex -= 200;
            } else {
                currentIndex = 0;
            }
        }
    }

    public void dowmScroll() {

        if (!isScrolled) {
            Message message = new Message();
            message.what = 1;
            currentY = getScrollY();
            if (getChildAt(0).getMeasuredHeight() > currentY) {
                currentY = currentY + 200;
                this.currentY = currentY;
            } else {
                currentY = 0;
                this.currentY = currentY;
            }


            message.arg1 = (this.currentY);
            handler.sendMessage(message);

        }

        synchronized (this) {
            currentIndex += 200;
        }
    }

    public void scrollToPoint(int scrollY) {
        // Setting the target first lets a running loop continue from this point.
        currentIndex = scrollY;
        Message message = new Message();
        message.what = 1;


        message.arg1 = (scrollY);
        handler.sendMessage(message);
    }

    public void reSetPosition() {
        currentIndex = 0;
        Message message = new Message();
        message.what = 1;


        message.arg1 = (0);
        handler.sendMessage(message);

    }

    public void setmScrollLinstener(ScrollLinstener scrollLinstener) {
        this.mScrollLinstener = scrollLinstener;
    }

    public interface ScrollLinstener {
        void scrollEnd();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Nothing restarts the timer on reattach; auto-scroll resumes only when setScrolled is
        // called again.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
