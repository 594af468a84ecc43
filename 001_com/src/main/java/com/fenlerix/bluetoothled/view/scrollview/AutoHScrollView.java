/*
 * Horizontal scroller that can creep its content right by one pixel per tick on a Handler and wrap
 * back to the left edge once it stops moving. setScrolled starts or stops the self-reposting tick
 * chain, touches pause and resume it when type is 0, and upScroll, dowmScroll and reSetPosition
 * jump by 200 pixels or back to the start. currentIndex is the shared target offset: ticks advance
 * it and touches and jumps rewrite it, so the chain resumes from where the view was left.
 */
package com.fenlerix.bluetoothled.view.scrollview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;

public class AutoHScrollView extends HorizontalScrollView {
    /**
     * Bound to the looper of the thread that builds the view, so ticks run on that thread and call
     * scrollTo directly, with no message passing.
     */
    private final Handler handler = new Handler();
    /**
     * 上次的x.y轴
     */
    private double x, y;

    private ScrollHLinstener mScrollLinstener;
    /**
     * Delay in ms between one-pixel steps; at 50 ms the content moves about 20 pixels a second.
     */
    private long duration = 50;
    private boolean isScrolled = false;
    private int currentIndex = 0;
    private long period = 1;
    //当前滑动位置
    private int currentY = -1;
    //滚动类型：为 0 时抬起手指后自动滚动
    private int type = -1;


    public AutoHScrollView(final Context context) {
        this(context, null);
    }

    public AutoHScrollView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoHScrollView(final Context context, final AttributeSet attrs, final int defStyle) {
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
                if ((moveY > 20 || moveY < -20)&&(moveX <50||moveX >-50)) {
                    ViewParent vp = this.getParent();
                    if (vp != null) {
                        vp.requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (type == 0) {
                    currentIndex = getScrollX();
                    this.setScrolled(true);
                }
                // Syncing the target to the real offset on every release makes the next tick step
                // from where the finger left the content, not from an older index.
                currentIndex = getScrollX();
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Log.d("test", "onInterceptTouchEvent");
        // Returning true claims every gesture, from its first DOWN, for onTouchEvent above, so
        // child views receive no touch events.
        return true;
    }

    public boolean isScrolled() {

        return isScrolled;
    }

    public void setScrolled(final boolean isScrolled) {
        this.isScrolled = isScrolled;
        // Posts the first tick after duration ms. The chain reposts itself only while isScrolled
        // is true. The last tick's position is forgotten, so a step made while paused is not
        // taken for the end.
        currentY = -1;
        handler.removeCallbacksAndMessages(null);
        autoScroll();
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

        handler.postDelayed(new Runnable() {
            public void run() {
                // 开始自动滚动
                if (isScrolled) {
                    Log.e("test", "currentY = " + currentY + " getScrollY() = " + AutoHScrollView.this.getScrollX());
                    // scrollTo stops at the right end of the content, so an offset unchanged since
                    // the last tick means the end was reached; e.g. currentY 640 recorded last
                    // tick and getScrollX still 640 now wraps to 0 and calls scrollEnd.
                    if (currentY == AutoHScrollView.this.getScrollX()) {
                        currentIndex = 0;
                        scrollTo(0, 0);
                        // After a wrap the next step waits period instead of duration; currentY
                        // keeps the old end offset, so unless that was 0 the following tick steps
                        // on.
                        handler.postDelayed(this, period);
                        if (mScrollLinstener != null) {
                            mScrollLinstener.scrollEnd();
                        }
                    } else {
                        currentY = AutoHScrollView.this.getScrollX();
                        handler.postDelayed(this, duration);
                        currentIndex++;
                        scrollTo(currentIndex * 1, 0);
                    }
                }
            }
        }, duration);
    }

    @Override
    public void fling(int velocityX) {
        // Velocity is cut a thousandfold before flinging, so a 3000 px/s swipe flings at 3 px/s
        // and barely coasts.
        super.fling(velocityX / 1000);
    }

    public void upScroll() {
        if (!isScrolled) {
            int currentY = getScrollX();
            this.currentY = currentY;
            // Paused: step back 200 pixels but not past the start, e.g. 450 goes to 250 and 150
            // goes to 0.
            if (currentY > 200) {
                this.currentY = (currentY - 200);
            } else {
                this.currentY = 0;
            }
            scrollTo(this.currentY * 1, 0);
            currentIndex = this.currentY;
        } else if (currentY > 200) {
            currentIndex -= 200;
        } else {
            currentIndex = 0;
        }
    }

    public void dowmScroll() {

        if (!isScrolled) {
            currentY = getScrollX();
            // Forward 200 while the offset is below the child's width; scrollTo then holds the
            // result inside the scrollable range.
            if (getChildAt(0).getMeasuredWidth() > currentY) {
                currentY = currentY + 200;
                this.currentY = currentY;
            } else {
                currentY = 0;
                this.currentY = currentY;
            }
            scrollTo(this.currentY * 1, 0);
        }

        currentIndex += 200;
    }

    public void reSetPosition() {
        // Only a paused view jumps now; a running chain picks up the zeroed target on its next
        // tick and steps to 1.
        if (!isScrolled) {
            scrollTo(0, 0);
        }
        currentIndex = 0;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reattaching restarts the tick chain that detaching removed, but only while scrolling is
        // still on.
        if (isScrolled) {
            handler.removeCallbacksAndMessages(null);
            autoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    public void setmScrollHLinstener(ScrollHLinstener scrollLinstener) {
        this.mScrollLinstener = scrollLinstener;
    }

    public interface ScrollHLinstener {
        void scrollEnd();
    }
}
