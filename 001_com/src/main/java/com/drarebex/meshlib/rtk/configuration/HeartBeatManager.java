/*
 * Singleton that runs a HeartBeatTask on a repeating Timer while a proxy is connected. It keeps
 * three maps of per-address online states for previous, current and pending rounds, which
 * swapOnlineStates combines and shifts. The running flag keeps startHeartBeat and stopHeartBeat
 * from starting or stopping the timer twice.
 */
package com.drarebex.meshlib.rtk.configuration;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseBooleanArray;

import com.realsil.sdk.core.logger.ZLogger;
import com.realsil.sdk.mesh.CoreMeshAdapter;
import com.realsil.sdk.mesh.RtkMeshManager;

import java.util.Timer;

public class HeartBeatManager {

    public boolean running = false;
    /**
     * Eager singleton; constructing it registers a HeartBeatCallbackAdapter with CoreMeshAdapter.
     */
    public final static HeartBeatManager instance = new HeartBeatManager();

    public static HeartBeatManager getInstance() {
        return instance;
    }

    public HeartBeatCallback heartBeatCallback;
    public HeartBeatTask heartBeatTask;
    public Timer heartBeatTimer;

    public final SparseBooleanArray pendingOnlineStates;
    public SparseBooleanArray onlineStates, previousOnlineStates;
    public final Handler handler;

    public HeartBeatManager() {
        pendingOnlineStates = new SparseBooleanArray();
        onlineStates = new SparseBooleanArray();
        previousOnlineStates = new SparseBooleanArray();
        handler = new Handler(Looper.getMainLooper());
        HeartBeatCallbackAdapter heartBeatCallbackAdapter = new HeartBeatCallbackAdapter(this);
        CoreMeshAdapter.getInstance().registerCallback(heartBeatCallbackAdapter);
    }

    /**
     * Takes effect at the next startHeartBeat, because a running timer keeps its period. Returns
     * this for chaining.
     */
    public HeartBeatManager setInterval(int interval) {
        intervalMs = interval;
        return this;
    }

    public HeartBeatManager setTimeout(int timeout) {
        timeoutMs = timeout;
        return this;
    }

    /**
     * Returns false and changes nothing when no proxy is connected or a run is already active. The
     * first task runs after 200 ms and then every intervalMs, which is 8000 by default.
     */
    public boolean startHeartBeat(HeartBeatCallback callback) {
        if (!RtkMeshManager.getInstance().isConnect())
            return false;
        if (running)
            return false;
        ZLogger.i("heart manager start heart beat");
        heartBeatCallback = callback;
        running = true;
        heartBeatTimer = new Timer();
        heartBeatTask = new HeartBeatTask(this);
        heartBeatTimer.schedule(heartBeatTask, 200, intervalMs);
        return true;
    }

    public int intervalMs = 8_000;

    /**
     * Does nothing when not running. The callback is kept here and is replaced by the next
     * startHeartBeat.
     */
    public void stopHeartBeat() {
        if (running) {
            ZLogger.i("manager stop heart beat");
            running = false;
            if (heartBeatTimer != null) {
                heartBeatTimer.cancel();
                heartBeatTimer = null;
            }
            if (heartBeatTask != null) {
                heartBeatTask.cancel();
                heartBeatTask = null;
            }
        }
    }

    public int timeoutMs = 3_000;

    // merges the last three state rounds and shifts them by one
    public final SparseBooleanArray swapOnlineStates() {
        // Later puts win, so each address keeps its newest value among previous, current and
        // pending. Example: previous {1:on, 2:on}, current {2:off} and pending {3:on} give {1:on,
        // 2:off, 3:on}; afterwards previous is {2:off} and current is {3:on}. pendingOnlineStates
        // itself is not cleared here.
        SparseBooleanArray swapped = previousOnlineStates.clone();
        for (int i = 0; i < onlineStates.size(); i++) {
            int key = onlineStates.keyAt(i);
            boolean value = onlineStates.valueAt(i);
            swapped.put(key, value);
        }
        for (int i = 0; i < pendingOnlineStates.size(); i++) {
            int key = pendingOnlineStates.keyAt(i);
            boolean value = pendingOnlineStates.valueAt(i);
            swapped.put(key, value);
        }
        previousOnlineStates = onlineStates.clone();
        onlineStates = pendingOnlineStates.clone();
        return swapped;
    }

}
