/*
 * Runs queued permission requests one at a time on a single worker thread, highest priority first,
 * holding the next task until the current request reports back. execute wraps a
 * MyPermissionQueueDataBean in PriorityRunnable; its run marks the executor paused and starts the
 * bean's PermissionUtils, so the following task blocks in beforeExecute on condition. resume()
 * clears the flag and signals the condition; PermissionUtils calls it once an outcome is posted,
 * and setClearHandler uses it together with isClear to drop pending work. The instance is a
 * process-wide singleton.
 */
package com.fenlerix.bluetoothled.util.permission.queue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenlerix.bluetoothled.util.LogUtils;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 权限申请队列
 */
public class MyPermissionExecutor {
    /**
     * Written from the main thread and read on the worker thread under the lock, so a resume()
     * between the check and the await still wakes it. The await in beforeExecute is what pauses.
     */
    private Boolean isPause = false;
    /**
     * Guards the wait in beforeExecute and the signal in resume(), so a wake-up cannot slip
     * between check and await.
     */
    private ReentrantLock lock = new ReentrantLock();
    private Condition condition = lock.newCondition();
    /**
     * The task blocked in beforeExecute; run uses it to tell whether a clear targets the held
     * task.
     */
    private Runnable currentRunnable;
    private Handler handler;

    private AtomicLong seq;

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, and class initialisation
     * keeps it single.
     */
    private static class Holder {
        private final static MyPermissionExecutor INSTANCE = new MyPermissionExecutor();
    }

    public static MyPermissionExecutor getInstance() {
        return MyPermissionExecutor.Holder.INSTANCE;
    }

    /**
     * Counts only waiting tasks; the running or held one has already left the queue.
     */
    public int getSize() {
        return priorityBlockingQueue.size();
    }

    private ThreadPoolExecutor hiExecutor;
    private final PriorityBlockingQueue<Runnable> priorityBlockingQueue;
    private PriorityRunnable priorityRunnable;

    private MyPermissionExecutor() {
        // Any message delivered to this main-thread handler resumes the queue; setClearHandler
        // removes pending ones.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                LogUtils.log(LogUtils.Type.D, "Test->", "afu-beforeExecute-线程数恢复开始下个任务:" + getSize());
                MyPermissionExecutor.this.resume();
            }

        };
        seq = new AtomicLong();
        TimeUnit unit = TimeUnit.SECONDS;
        ThreadFactory factory = r -> {
            Thread thread = new Thread(r);
            thread.setName("hi-executor-" + seq.getAndIncrement());
            return thread;
        };
        priorityBlockingQueue = new PriorityBlockingQueue<>();

        // One core and one maximum thread, so tasks run strictly one after another and the
        // priority queue orders only those waiting.
        hiExecutor = new ThreadPoolExecutor(1, 1, 60, unit,
                priorityBlockingQueue, factory) {

            @Override
            protected void beforeExecute(Thread t, Runnable r) {
                super.beforeExecute(t, r);
                // 暂停时阻塞，直到 resume() 唤醒
                lock.lock();
                try {
                    // run of the previous task set isPause, so this task waits here until resume()
                    // signals; an interrupt is printed and the task proceeds.
                    if (isPause) {
                        currentRunnable = r;
                        LogUtils.log(LogUtils.Type.D, "Test->", "afu-beforeExecute-线程暂停:");
                        condition.await();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    lock.unlock();
                }
            }

            @Override
            protected void afterExecute(Runnable r, Throwable t) {
                super.afterExecute(r, t);
                // The cast holds for tasks submitted through execute, which always wraps them in
                // PriorityRunnable.
                LogUtils.log(LogUtils.Type.D, "Test->", "已执行完的任务的优先级是：" + ((PriorityRunnable) r).priority + Thread.currentThread().getName());
            }
        };
    }

    public void execute(MyPermissionQueueDataBean runnable, final int priority) {
        hiExecutor.execute(new PriorityRunnable(runnable, priority));
    }

    private class PriorityRunnable implements Runnable,
            Comparable<PriorityRunnable> {
        private MyPermissionQueueDataBean bean;
        private int priority;

        public PriorityRunnable(MyPermissionQueueDataBean data, int priority) {
            this.bean = data;
            this.priority = priority;
        }

        public void run() {
            try {
                // After setClearHandler, the task held at that moment is dropped, and the clear
                // flag is reset; any other task resets both, so later tasks run.
                if (isClear && currentRunnable != null) {
                    isClear = false;
                    currentRunnable = null;
                    currentBean = null;
                    return;
                }
                isClear = false;
                currentRunnable = null;
                // Pauses the queue before starting the request, so the next task stays blocked
                // until PermissionUtils reports and calls resume().
                isPause = true;
                currentBean = this.bean;
                this.bean.getPermissionUtils().startPermission();
            } catch (Exception e) {
                // A failed start resumes the queue, so a broken task does not stall the ones
                // behind it.
                MyPermissionExecutor.this.resume();
                LogUtils.log(LogUtils.Type.D, "Test->", "afu-PriorityRunnable_run:" + e.getMessage());
            }

        }

        // 优先级高的排在前面
        @Override
        public int compareTo(PriorityRunnable another) {
            int my = this.priority;
            int other = another.priority;
            // Reversed order: priority 5 against 2 returns -1, so 5 is taken first; equal
            // priorities return 0 and have no set order.
            return my < other ? 1 : (my > other ? -1 : 0);
        }

    }


    /**
     * Set while a request is running; setClearHandler acts only when it is non-null.
     */
    private MyPermissionQueueDataBean currentBean;

    /**
     * Acts only while a request is current. Drops the waiting tasks and the one held; the
     * executor keeps running, so later execute calls are still taken.
     */
    public void setClearHandler() {
        try {
            if (handler != null && currentBean != null) {
                LogUtils.log(LogUtils.Type.D, "Test->", "afu-setClearHandler:");

                //清除消息队列
                handler.removeCallbacksAndMessages(null);
                //清除执行中的队列
                isClear = true;

                // Empties the waiting tasks, then wakes the held task, which sees isClear in run
                // and returns without starting a request.
                clear();
                resume();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Set by setClearHandler and reset by the next run, whether that task is dropped or executed.
     */
    public boolean isClear=false;

    public void clear() {
        try {
            priorityBlockingQueue.clear();
        } catch (Exception e) {
        }
    }


    public void pause() {
        // Written without the lock; takes effect at the next task's beforeExecute.
        isPause = true;
    }

    public void resume() {
        try {
            // Clears the flag before signalling, so the woken thread and any later task see the
            // queue as running.
            isPause = false;
            lock.lock();
            try {
                condition.signalAll();
            } finally {
                lock.unlock();
            }
            LogUtils.log(LogUtils.Type.D, "Test->", "hiexecutor is resume");
        } catch (Exception e) {

        }
    }
}
