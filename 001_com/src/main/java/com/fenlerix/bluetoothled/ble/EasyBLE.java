/*
 * Keeps a map from device address to Connection, creating or reusing an entry in connect and
 * releasing every entry in disconnectAllConnections, and fans events reported by package code out
 * to the registered observers. Observers are stored as weak references and read through a snapshot
 * of the live ones, so a collected observer simply stops receiving calls. Registering an observer
 * also installs, once, a receiver for Bluetooth adapter state broadcasts on the application
 * context. The notify methods call each observer directly on the thread that invokes them.
 */
package com.fenlerix.bluetoothled.ble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Entry point of the BLE helper: keeps one Connection per device address and passes their events
 * to the registered observers on the main thread.
 */
public class EasyBLE {
    /**
     * Volatile, so a thread that reads it outside the lock sees a fully built instance after the
     * double-checked creation in getInstance.
     */
    private static volatile EasyBLE instance;

    /**
     * A concurrent map, so disconnectAllConnections can remove entries while iterating its keys.
     */
    private final Map<String, Connection> connections = new ConcurrentHashMap<>();
    /** Held weakly: a screen that is gone without unregistering is dropped. */
    private final List<WeakReference<EventObserver>> observers = new CopyOnWriteArrayList<>();
    private boolean logEnabled;
    private BroadcastReceiver adapterReceiver;

    public static EasyBLE getInstance() {
        if (instance == null) {
            synchronized (EasyBLE.class) {
                // This second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (instance == null) {
                    instance = new EasyBLE();
                }
            }
        }
        return instance;
    }

    public void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    public void registerObserver(EventObserver observer) {
        // contains compares against the live observers, so registering the same observer twice
        // keeps one entry. Null is skipped, but the adapter receiver is still installed.
        if (observer != null && !observers().contains(observer)) {
            observers.add(new WeakReference<>(observer));
        }
        registerAdapterReceiver();
    }

    public void unregisterObserver(EventObserver observer) {
        // Iterates a copy-on-write snapshot, so removing during the loop is allowed, and entries
        // whose observer has been collected are pruned in the same pass.
        for (WeakReference<EventObserver> ref : observers) {
            if (ref.get() == null || ref.get() == observer) {
                observers.remove(ref);
            }
        }
    }

    /**
     * Returns a fresh list of the observers still reachable. The notify loops iterate it, so an
     * observer that registers or unregisters during a callback does not change the current round.
     */
    private List<EventObserver> observers() {
        List<EventObserver> list = new ArrayList<>();
        for (WeakReference<EventObserver> ref : observers) {
            EventObserver o = ref.get();
            if (o != null) {
                list.add(o);
            }
        }
        return list;
    }

    /**
     * Connects to the device of the address, or returns its existing connection (connecting it
     * again when it is disconnected). Null for an invalid address.
     */
    public Connection connect(String address, ConnectionConfiguration config) {
        // checkBluetoothAddress rejects a string that is not a well-formed Bluetooth address, and
        // such input returns null without creating a Connection.
        if (address == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            log("connect: invalid address " + address);
            return null;
        }
        Connection connection = connections.get(address);
        // A new Connection is stored before connect is called. An existing one is connected again
        // only when DISCONNECTED, so a call while it is CONNECTING or CONNECTED just returns it
        // and ignores config.
        if (connection == null) {
            connection = new Connection(this, application(), new Device(address), config);
            connections.put(address, connection);
            connection.connect();
        } else if (connection.getDevice().getConnectionState() == ConnectionState.DISCONNECTED) {
            connection.connect();
        }
        return connection;
    }

    public void reconnect(Device device) {
        // A null device, or one with no stored connection, is ignored.
        Connection connection = device == null ? null : connections.get(device.getAddress());
        if (connection != null) {
            connection.reconnect();
        }
    }

    public void disconnectAllConnections() {
        for (String address : connections.keySet()) {
            // remove returns null if the entry went away meanwhile, so this loop releases each
            // Connection at most once.
            Connection connection = connections.remove(address);
            if (connection != null) {
                connection.release();
            }
        }
    }

    void log(String msg) {
        if (logEnabled) {
            Log.d("EasyBLE", msg);
        }
    }

    // ------------------------------------------------------------------ events (main thread)

    void notifyConnectionStateChanged(Device device) {
        for (EventObserver o : observers()) {
            o.onConnectionStateChanged(device);
        }
    }

    void notifyCharacteristicChanged(Device device, UUID service, UUID characteristic, byte[] value) {
        for (EventObserver o : observers()) {
            o.onCharacteristicChanged(device, service, characteristic, value);
        }
    }

    void notifyCharacteristicWrite(Request request, byte[] value) {
        for (EventObserver o : observers()) {
            o.onCharacteristicWrite(request, value);
        }
    }

    void notifyNotificationChanged(Request request, boolean isEnabled) {
        for (EventObserver o : observers()) {
            o.onNotificationChanged(request, isEnabled);
        }
    }

    void notifyMtuChanged(Request request, int mtu) {
        for (EventObserver o : observers()) {
            o.onMtuChanged(request, mtu);
        }
    }

    void notifyRequestFailed(Request request, int failType, Object value) {
        // The log line appears only after setLogEnabled(true).
        log("request failed " + request.getType() + " " + failType);
        for (EventObserver o : observers()) {
            o.onRequestFailed(request, failType, value);
        }
    }

    private void registerAdapterReceiver() {
        // Installed once, and later calls return here.
        if (adapterReceiver != null) {
            return;
        }
        Context context = application();
        // Without an application context nothing is registered and adapterReceiver stays null, so
        // the next registerObserver tries again.
        if (context == null) {
            return;
        }
        adapterReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // ERROR is the fallback when the intent carries no state extra.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                for (EventObserver o : observers()) {
                    o.onBluetoothAdapterStateChanged(state);
                }
            }
        };
        context.registerReceiver(adapterReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    /** The running application, which owns the GATT links. */
    private static Application application() {
        try {
            // Gets the current application by reflection on ActivityThread. Any reflective failure
            // yields null, which connect passes on to Connection as is.
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
