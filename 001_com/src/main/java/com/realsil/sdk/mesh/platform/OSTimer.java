/*
 * Wraps one native timer on a static scheduled executor with two core threads, which every
 * instance shares. Each OSTimer keeps a name, a timerId, an interval in milliseconds, a reload
 * flag and a long timer handle. When its schedule fires, the callback passes that handle and the
 * timer's localId to CoreMesh.osTimerCallback. The five-argument constructor registers the
 * instance with OsTimerManager itself, while the six-argument one leaves registration to
 * OsTimerManager.createOsTimer. osTimerStart stops the previous schedule before making a new one,
 * so each start replaces the last.
 */
package com.realsil.sdk.mesh.platform;

import com.realsil.sdk.core.logger.ZLogger;
import com.realsil.sdk.mesh.CoreMesh;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class OSTimer {
    /**
     * Handle of the current schedule: null until the first osTimerStart, then replaced on each
     * start.
     */
    public Future future;
    public int localId,timerId,intervalTime;
    public boolean reload;
    public String name;
    public static Map timers = new HashMap<Integer,OSTimer>();
    public static ScheduledExecutorService executor;
    static {
        ScheduledThreadPoolExecutor scheduledExecutor = new ScheduledThreadPoolExecutor(2);
        int ttl = 60;
        // 设置空闲线程的存活时间
        scheduledExecutor.setKeepAliveTime(ttl, TimeUnit.SECONDS);
        executor = scheduledExecutor;
    }
    /**
     * Handle given at construction. The callback built in each constructor captures the
     * constructor argument, so later writes to this field do not change what is fired.
     */
    public long timer;
    /**
     * Task handed to the executor. A runnable set through setRunnable takes effect at the next
     * osTimerStart.
     */
    public Runnable callback ;

    public OSTimer(String name, int timerId, int intervalTime, boolean reload, long timer) {
        ZLogger.v(String.format( Locale.US,"creating a OSTimer1(name=%s, timerId=%d, intervalTime=%d,timer=%d,reload=%b)",name,timerId,intervalTime,timer,reload));
        this.name = name;
        this.timerId = timerId;
        this.intervalTime = intervalTime;
        this.reload = reload;
        this.timer = timer;
        this.callback = new Runnable() {
            @Override
            public void run() {
                fireCallback(timer);
            }
        };
        ZLogger.v(String.format( Locale.US,"OSTimer(name=%s, timerId=%d, intervalTime=%d,timer=%d,reload=%b) created",name,timerId,intervalTime,timer,reload));
        // Registering here assigns localId from OsTimerManager's counter, replacing the default 0
        // the field holds at this point.
        OsTimerManager.saveOsTimer(this);
    }
    public OSTimer(String name, int timerId, int intervalTime, boolean reload, long timer, int instanceId) {
        ZLogger.v(String.format( Locale.US,"creating a OSTimer2(name=%s, timerId=%d, intervalTime=%d,timer=%d,reload=%b)",name,timerId,intervalTime,timer,reload));
        this.name = name;
        this.timerId = timerId;
        this.intervalTime = intervalTime;
        this.reload = reload;
        this.timer = timer;
        // This constructor does not register with OsTimerManager; the caller supplies the id and
        // stores the timer.
        this.localId = instanceId;
        this.callback = new Runnable() {
            @Override
            public void run() {
                fireCallback(timer);
            }
        };
        ZLogger.v(String.format( Locale.US,"OSTimer(name=%s, timerId=%d, intervalTime=%d,timer=%d,reload=%b, localId=%d) created",name,timerId,intervalTime,timer,reload,localId));
    }

    public final void fireCallback(long timer) {
        // A zero handle is refused and logged, so a timer built with timer 0 never reaches
        // CoreMesh.
        if (timer == 0) {
            ZLogger.w("callback failed, timer can not be 0");
            return;
        }
        ZLogger.v(String.format(Locale.US, "osTimerCallback:%s timer=%d, %s",this.name,timer,localId));
        CoreMesh.osTimerCallback(timer,this.localId);
    }

    public boolean destroy() {
        try {
            if (this.future != null) {
                // cancel(true) also interrupts the callback if it is running. The timer keeps its
                // entry in OsTimerManager's map; only OsTimerManager.remove drops it.
                future.cancel(true);
                ZLogger.d(localId+" osTimerDelete: "+future.isCancelled());
            }
            return true;
        } catch (Exception e) {
            ZLogger.w(e.toString());
            return false;
        }
    }
    public int getInstanceId() {
        ZLogger.d("getInstanceId instanceId = " + localId);
        return localId;
    }
    public int getLocalId() {
        ZLogger.d("getLocalId instanceId = " + localId);
        return localId;
    }
    public int getTimerId() {
        ZLogger.d("getTimerId timerId = " + timerId);
        return this.timerId;
    }
    public boolean osTimerDelete() {
        ZLogger.d("osTimerDelete()");
        return destroy();
    }
    public boolean osTimerRestart(int ms) {
        ZLogger.d(localId+" osTimerRestart");
        // The given interval replaces the stored intervalTime for the new schedule.
        this.intervalTime = ms;
        osTimerStart();
        return true;
    }

    public synchronized boolean osTimerStart() {
        ZLogger.v("osTimerStart thread = "+Thread.currentThread().getName());
        // Cancelling first means a restart, such as osTimerRestart(500), drops the old schedule
        // before the new one is created.
        osTimerStop();
        ZLogger.d(localId+" osTimerStart");
        try {
            // With reload, the first run comes after intervalTime and then every intervalTime ms;
            // 1000 fires at 1 s, 2 s, 3 s and so on. A zero or negative interval makes
            // scheduleAtFixedRate throw, which the catch turns into false.
            if (reload) {
                future = executor.scheduleAtFixedRate(callback, intervalTime, intervalTime, TimeUnit.MILLISECONDS);
            }else{
                future = executor.schedule(callback, intervalTime, TimeUnit.MILLISECONDS);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    public int osTimerStateGet() {
        // isDone is true once the future is cancelled or a one-shot run has finished. A timer
        // never started (null future) or a repeating one still scheduled reports 1.
        if (future != null && future.isDone()) {
            return 0;//STOPPED
        }
        return 1;//STARTED
    }

    public synchronized boolean osTimerStop() {
        ZLogger.d("osTimerStop");
        try {
            if (this.future != null) {
                future.cancel(true);
                ZLogger.d(localId+" osTimerStop: "+future.isCancelled());
            }
            return true;
        } catch (Exception e) {
            ZLogger.w(e.toString());
            return false;
        }
    }
    public void setLocalId(int ids) {
        ZLogger.v("setLocalId: "+ids);
        this.localId = ids;
    }

    public void setRunnable(Runnable runnable) {
        this.callback = runnable ;
    }


    @Override
    public String toString() {
        return String.format(Locale.US,"OSTimer(%d-%d: name=%s, intervalTime=%d,timer=%d,reload=%b) created",
                localId,
                timerId,
                name,
                intervalTime,
                timer,
                reload);
    }
}
