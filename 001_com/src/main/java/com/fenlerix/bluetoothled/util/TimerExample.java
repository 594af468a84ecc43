/*
 * Counts whole seconds on a single-thread scheduled executor and reports each tick and the end of
 * the count to an OnTimerListener on the UI thread through ThreadUtil. startTimer stops any
 * running executor, creates a fresh one and schedules a task every second with no initial delay.
 * Each run raises the count and posts either onTimer or, once the total is reached, resets the
 * count, stops the executor and posts onFinish. stopTimer drops the executor field only if no
 * newer executor has replaced it.
 */
package com.fenlerix.bluetoothled.util;

import com.fenlerix.bluetoothled.util.view.ThreadUtil;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 定时器
 */
public class TimerExample {

    private String TAG = "";
    private ScheduledExecutorService scheduler;
    /**
     * startTimer does not reset this, so a restart continues from the earlier count unless the
     * last run finished or setCountdownSecond was called.
     */
    private int countdownSecond = 0;//计时器，已经计时多长时间了
    private int countdownSecondTotal;//总计时时长

    public TimerExample(int countdownSecondTotal, String tag) {
        this.countdownSecondTotal = countdownSecondTotal;
        initScheduler();
        TAG = tag;
    }

    /**
     * Synchronized like the clearing block in stopTimer, so checking and replacing the field
     * cannot interleave with it.
     */
    private synchronized void initScheduler(){
        //避开重复创建。
        if (scheduler != null && !scheduler.isShutdown()) {
            return;
        }
        scheduler = Executors.newSingleThreadScheduledExecutor();
    }

    private boolean isStop = false;
    public void startTimer() {
        printLog("检查定时器是否已开启");
        stopTimer();//强制停止以前的定时器。
        isStop = false;
        printLog("启动定时器");
        initScheduler();
        // The first run comes at once. With a total of 3 and a count of 0, the runs at 0s and 1s
        // post onTimer with counts 1 and 2, and the run at 2s reaches 3 and posts onFinish.
        scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                //计时：
                if (!isStop) {
                    countdownSecond++;
                    // Because this is >=, a total of zero or less finishes on the first run.
                    if (countdownSecond >= countdownSecondTotal) {
                        // Resetting before stopping lets the next startTimer count from zero.
                        countdownSecond = 0;
                        stopTimer();
                        ThreadUtil.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                //计时结束
                                if(onTimerListener != null){
                                    onTimerListener.onFinish();
                                }
                            }
                        });
                    } else {
                        ThreadUtil.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                //UI显示计时
                                if(onTimerListener != null){
                                    onTimerListener.onTimer();
                                }
                            }
                        });
                    }
                }
            }
        }, 0, 1, TimeUnit.SECONDS);
    }



    public void stopTimer(){
        ScheduledExecutorService current = scheduler;
        if (current != null && !current.isShutdown()) {
            printLog("stopTimer-关闭定时器");
            // Set before shutdown so a run that has not yet reached the isStop check skips
            // counting.
            isStop = true;
            current.shutdownNow();
            try {
                // Waits up to one second for a running task to end, and repeats the interrupt if
                // it has not.
                if (!current.awaitTermination(1, TimeUnit.SECONDS)) {
                    current.shutdownNow();
                }
            } catch (InterruptedException e) {
                current.shutdownNow();
                // Restores the interrupt status that the caught exception cleared, so the caller
                // can still see it.
                Thread.currentThread().interrupt();
            }
            // Cleared so a repeated stopTimer does nothing, unless a newer executor replaced it.
            synchronized (this) {
                if (scheduler == current) {
                    scheduler = null;
                }
            }
        }
    }

    private void printLog(String msg){
        // Every message is prefixed with the tag passed to the constructor.
        LogUtils.log(LogUtils.Type.D, "Test->", TAG + msg);
    }

    public void setCountdownSecondTotal(int countdownSecondTotal) {
        this.countdownSecondTotal = countdownSecondTotal;
    }

    public void setCountdownSecond(int countdownSecond) {
        this.countdownSecond = countdownSecond;
    }

    private OnTimerListener onTimerListener;

    public void setOnTimerListener(OnTimerListener onTimerListener) {
        this.onTimerListener = onTimerListener;
    }

    public interface OnTimerListener{
        void onFinish();
        void onTimer();
    }

}
