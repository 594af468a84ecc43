/*
 * A process-wide singleton that hands out two lazily created, shared executor wrappers: a large
 * pool for long tasks and a small one for short tasks. Each wrapper builds its ThreadPoolExecutor
 * on the first execute, or again after a shutdown, with a queue bounded at 500 tasks.
 */
package com.fenlerix.bluetoothled.util.view;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 将cpu线程池压缩在一定范围
 */
public class ThreadPoolManager {
    private ThreadPoolProxy shortPoolProxy;
    private ThreadPoolProxy longPoolProxy;

    private static ThreadPoolManager instance = new ThreadPoolManager();

    private ThreadPoolManager() {
    }

    public static ThreadPoolManager getInstance() {
        return instance;
    }

    /**
     * 创建耗时很长的线程池
     */
    public synchronized ThreadPoolProxy createLongThreadPool() {

        if (longPoolProxy == null) {
            // Core 50, maximum 100, idle keep-alive 10ms. Threads beyond the core count start only
            // once the 500-slot queue is full; past that, execute rejects the task under the
            // executor's default policy.
            longPoolProxy = new ThreadPoolProxy(50, 100, 10);
        }
        return longPoolProxy;
    }

    /**
     * 创建耗时时间短的线程池
     */
    public synchronized ThreadPoolProxy createShortThreadPool() {

        if (shortPoolProxy == null) {
            // With zero core threads, the executor starts one worker when none is running, so
            // tasks mostly run one at a time until the queue fills.
            shortPoolProxy = new ThreadPoolProxy(0, 5, 10);
        }
        return shortPoolProxy;
    }

    public class ThreadPoolProxy {
        private ThreadPoolExecutor threadPool;
        private static final int workQueue = 500;

        private int corePoolSize;
        private int maximumPoolSize;
        private long time;

        public ThreadPoolProxy(int corePoolSize, int maximumPoolSize, long time) {
            this.corePoolSize = corePoolSize;
            this.maximumPoolSize = maximumPoolSize;
            this.time = time;
        }

        public synchronized void execute(Runnable task) {
            if (threadPool == null || threadPool.isShutdown()) {
                threadPool = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, time, TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue<>(workQueue));
            }
            // Lets even core threads exit after 10ms idle, so an unused pool holds no threads.
            threadPool.allowCoreThreadTimeOut(true);

            threadPool.execute(task);
        }

        /**
         * remove drops only tasks still waiting in the queue, not tasks already running.
         */
        public void cancel(Runnable task) {
            if (threadPool != null && !threadPool.isShutdown() && !threadPool.isTerminated()) {
                threadPool.remove(task);
            }
        }
    }

}
