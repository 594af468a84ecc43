/*
 * Every call fetches the service again from BLEMeshManager and does nothing when it is unbound.
 * Mood schedulers are kept in NetworkStore under the current network. When an entry is in use, it
 * is sent to its node as a mood set followed by a scheduler set built from the entry's times and
 * the phone's current date. Deleting or switching off sends a scheduler delete for the entry's
 * number and then updates the store.
 */
package com.caltemex.le.mesh.meshframework;

import android.util.Log;

import com.caltemex.le.mesh.meshcore.MeshNativeHelper;

import java.util.Calendar;

/**
 * Vendor model client (opcode 0x24 carries the LQ protocol frames). Replies reach the callback
 * given to getInstance.
 */
public class BleMeshVendorClient {
    private static final BleMeshVendorClient instance = new BleMeshVendorClient();
    /**
     * Refreshed by each isServiceConnected call, so it follows BLEMeshManager's current service.
     */
    private static MeshService meshService;

    private BleMeshVendorClient() {
    }

    static BleMeshVendorClient getInstance(IBleVendorCallback callback) {
        // The callback is registered only if the service is bound at this moment; otherwise it is
        // not kept anywhere.
        if (isServiceConnected()) {
            meshService.setVendorCallback(callback);
        }
        return instance;
    }

    private static boolean isServiceConnected() {
        meshService = BLEMeshManager.getMeshService();
        if (meshService != null) {
            return true;
        }
        Log.e("BleMeshVendorClient", "Mesh Service Disconnected!!");
        return false;
    }

    private static MeshNativeHelper helper() {
        // Null when the service is unbound, in which case each vendor_* request below is skipped
        // silently.
        return isServiceConnected() ? meshService.getNativeHelper() : null;
    }

    public void sendCustomData(int dst, int appKeyIndex, byte[] data) {
        // Null data is ignored, because the service reads its length.
        if (isServiceConnected() && data != null) {
            meshService.sendVendorData(dst, appKeyIndex, data);
        }
    }

    public void getFirmwareVersion(int dst, int appKeyIndex) {
        MeshNativeHelper helper = helper();
        if (helper != null) {
            // Addresses and the app key index are narrowed to 16 bits for the native call.
            helper.vendor_getCustomer_Version((short) dst, (short) appKeyIndex);
        }
    }

    public void getBattery(int dst, int appKeyIndex) {
        MeshNativeHelper helper = helper();
        if (helper != null) {
            helper.vendor_getVoltage((short) dst, (short) appKeyIndex);
        }
    }

    public void getCountDown(int dst, int appKeyIndex) {
        MeshNativeHelper helper = helper();
        if (helper != null) {
            helper.vendor_getCountdown((short) dst, (short) appKeyIndex);
        }
    }

    /** Step 1 starts, 2 pauses and 0 cancels the countdown. */
    public void startCountdown(int dst, int appKeyIndex, int minutes, short unused) {
        MeshNativeHelper helper = helper();
        if (helper != null) {
            // The countdown is sent in seconds, e.g. 5 minutes gives 300.
            helper.vendor_setCountdown((short) dst, (short) appKeyIndex, minutes * 60, (short) 1);
        }
    }

    public void pauseCountdown(int dst, int appKeyIndex, short unused) {
        MeshNativeHelper helper = helper();
        if (helper != null) {
            // Pause and cancel send a zero time; only the step value differs.
            helper.vendor_setCountdown((short) dst, (short) appKeyIndex, 0, (short) 2);
        }
    }

    public void cancelCountdown(int dst, int appKeyIndex, short unused) {
        MeshNativeHelper helper = helper();
        if (helper != null) {
            helper.vendor_setCountdown((short) dst, (short) appKeyIndex, 0, (short) 0);
        }
    }

    public void setVendorHeartBeatPub(short dst, short appKeyIndex, int min, byte max, byte nikOn, byte sw, short count) {
        MeshNativeHelper helper = helper();
        if (helper != null) {
            helper.vendor_setHeartbeatPub(dst, appKeyIndex, min, max, nikOn, sw, count, (short) 0);
        }
    }

    public BleVendorScheduler createVendorSchedule(String name, int startDay, int startHour, int startMin, int endDay, int endHour,
                                                   int endMin, int week, int hue, int saturation, int lightness, int moodIndex,
                                                   boolean inUse, int address, int appKeyIndex) {
        NetworkStore store = NetworkStore.getInstance();
        // Without a current network, nothing is stored or sent and null is returned.
        MeshNetworkRecord record = MeshNetworkManager2.getInstance().getCurrentNetworkData();
        if (record == null) {
            return null;
        }
        BleVendorScheduler scheduler = store.createVendorScheduler(record, name, startDay, startHour, startMin, endDay, endHour,
                endMin, week, hue, saturation, lightness, moodIndex, inUse, address);
        // The entry is sent only when the store created it and it is in use.
        if (scheduler != null && inUse) {
            sendScheduler(scheduler, appKeyIndex);
        }
        return scheduler;
    }

    public BleVendorScheduler updateMoodTimer(BleVendorScheduler scheduler, String name, int startDay, int startHour, int startMin,
                                              int endDay, int endHour, int endMin, int week, int hue, int saturation, int lightness,
                                              int moodIndex, int address, int appKeyIndex) {
        MeshNetworkRecord record = MeshNetworkManager2.getInstance().getCurrentNetworkData();
        if (record == null) {
            return null;
        }
        BleVendorScheduler updated = NetworkStore.getInstance().updateVendorScheduler(scheduler, record, name, startDay, startHour,
                startMin, endDay, endHour, endMin, week, hue, saturation, lightness, moodIndex, address);
        // Only an entry still in use after the update is sent again.
        if (updated != null && updated.isInUse()) {
            sendScheduler(updated, appKeyIndex);
        }
        return updated;
    }

    public void deleteVendorSchedule(int appKeyIndex, BleVendorScheduler scheduler, boolean keep) {
        MeshNativeHelper helper = helper();
        // Without a bound service or an entry, nothing changes, including the store.
        if (helper == null || scheduler == null) {
            return;
        }
        // The delete goes to the entry's address, with its number narrowed to one byte.
        helper.vendor_scheduler_delete((short) scheduler.getAddress(), (short) appKeyIndex, (byte) scheduler.getNumber());
        // keep true marks the entry unused; false removes it from the store.
        if (keep) {
            NetworkStore.getInstance().setVendorSchedulerInUse(scheduler.getNetName(), scheduler, false);
        } else {
            NetworkStore.getInstance().deleteVendorScheduler(scheduler.getNetName(), scheduler);
        }
    }

    public void setTimerInUse(int appKeyIndex, BleVendorScheduler scheduler, boolean inUse) {
        if (scheduler == null) {
            return;
        }
        // The store is updated even when the service is unbound and nothing could be sent.
        if (inUse) {
            sendScheduler(scheduler, appKeyIndex);
        } else {
            MeshNativeHelper helper = helper();
            if (helper != null) {
                helper.vendor_scheduler_delete((short) scheduler.getAddress(), (short) appKeyIndex, (byte) scheduler.getNumber());
            }
        }
        NetworkStore.getInstance().setVendorSchedulerInUse(scheduler.getNetName(), scheduler, inUse);
    }

    private void sendScheduler(BleVendorScheduler scheduler, int appKeyIndex) {
        MeshNativeHelper helper = helper();
        if (helper == null) {
            return;
        }
        // Date fields come from the phone clock at send time: the year keeps its last two digits,
        // and Calendar's zero-based month gets 1 added.
        Calendar now = Calendar.getInstance();
        // The mood is set before the scheduler entry that refers to it.
        helper.vendor_mood_set((short) scheduler.getAddress(), (short) appKeyIndex, (byte) scheduler.getMoodIndex());
        // The duration is the minutes from start to end. Start day 1 at 22:30 and end day 2 at
        // 06:15 give 1440 - 960 - 15 = 465. Start and end are also sent as minutes of the day:
        // 1350 and 375.
        helper.vendor_scheduler_set((short) scheduler.getAddress(), (short) appKeyIndex, (byte) 0, (byte) scheduler.getNumber(),
                (byte) (now.get(Calendar.YEAR) % 100), (byte) (now.get(Calendar.MONTH) + 1), (byte) now.get(Calendar.DAY_OF_MONTH),
                (byte) scheduler.getStartHour(), (byte) scheduler.getStartMin(), (byte) 0,
                (short) ((scheduler.getEndDay() - scheduler.getStartDay()) * 24 * 60
                        + (scheduler.getEndHour() - scheduler.getStartHour()) * 60 + scheduler.getEndMin() - scheduler.getStartMin()),
                (short) (scheduler.getStartHour() * 60 + scheduler.getStartMin()),
                (short) (scheduler.getEndHour() * 60 + scheduler.getEndMin()), (byte) scheduler.getWeek());
    }
}
