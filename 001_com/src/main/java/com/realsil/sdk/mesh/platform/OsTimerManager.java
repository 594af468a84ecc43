/*
 * Keeps a static registry of OSTimer objects keyed by a local id, drawn from a counter that starts
 * at 1 and rises by one per registration. Timers enter through createOsTimer or, when built with
 * OSTimer's five-argument constructor, through saveOsTimer. getTimer and getTimerId look timers up
 * by id, and remove drops an entry by object identity.
 */
package com.realsil.sdk.mesh.platform;

import com.realsil.sdk.core.logger.ZLogger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class OsTimerManager {
    public static Map timersByLocalId = new HashMap<Integer,OSTimer>();
    public static int nextLocalId = 1;

    public static void dumpMap() {
        ZLogger.i("dumpMap++");
        Iterator it = timersByLocalId.keySet().iterator();
        while (it.hasNext()){
            Integer key = (Integer)it.next();
            ZLogger.v("\t--"+((OSTimer)timersByLocalId.get(key)).toString());
        }
        ZLogger.i("dumpMap--");
    }

    public OsTimerManager() {

    }

    public static synchronized OSTimer createOsTimer(String name, int timerId, int intervalTime, boolean reload, long timer) {
        ZLogger.v( "thread = "+Thread.currentThread().getName()+"  createOsTimer ++");
        // The six-argument constructor does not register itself, so only the put below stores it;
        // the first call yields localId 1 and leaves nextLocalId at 2.
        OSTimer mOsTimer = new OSTimer(name,timerId,intervalTime,reload,timer,nextLocalId);
        ZLogger.v(String.format(Locale.US, "createOsTimer success (%d) %s", nextLocalId, mOsTimer.toString()));
        synchronized (OsTimerManager.class) {
            timersByLocalId.put(nextLocalId,mOsTimer);
            nextLocalId++;
        }
        ZLogger.v(String.format(Locale.US, "append createOsTimer(%d) %s", nextLocalId, mOsTimer.toString()));

        return mOsTimer;
    }

    public static OSTimer getTimer(int instanceId) {
        OSTimer timer = (OSTimer) timersByLocalId.get(instanceId);
        // A miss logs the whole map to help trace the id. Callers get null, and getTimerId turns
        // that into 0.
        if (timer == null) {
            dumpMap();
            ZLogger.w("not find timer with instanceId=" + instanceId);
        }else{
            ZLogger.v("find timer:"+timer.toString());
        }
        return timer;
    }

    public static int getTimerId(int instanceId) {
        OSTimer timer = getTimer(instanceId);
        return timer == null ? 0 : timer.getTimerId();
    }


    public static void remove(OSTimer timer) {
        ZLogger.v("remove localId = "+timer.getLocalId());
        Integer removeKey = null;
        for(Iterator i = timersByLocalId.entrySet().iterator();i.hasNext();){
            Map.Entry map = (Map.Entry) i.next();
            // Matches by reference, so the entry is found even if the timer's localId no longer
            // equals its key; an unregistered timer leaves the map unchanged. Only the map entry
            // goes, and the schedule is cancelled through osTimerStop or destroy.
            if(map.getValue() == timer){
                ZLogger.v("entry.getValue() == osTimer");
                removeKey = (Integer)map.getKey();
                break;
            }
        }
        synchronized (OsTimerManager.class) {
            if (removeKey != null) {
                timersByLocalId.remove(removeKey);
            }
        }
    }

    public static synchronized void saveOsTimer(OSTimer t) {
        dumpMap();
        ZLogger.v("saveOsTimer:" + t.toString());
        synchronized (OsTimerManager.class) {
            // The id is written both as the key and into the timer: with nextLocalId 3, the timer
            // is stored under 3, gets localId 3, and the counter moves to 4.
            timersByLocalId.put(nextLocalId, t);
            t.setLocalId(nextLocalId);
            nextLocalId++;
        }
        ZLogger.v(String.format(Locale.US, "saveOsTimer complete %s", t.toString()));
        dumpMap();
    }
}
