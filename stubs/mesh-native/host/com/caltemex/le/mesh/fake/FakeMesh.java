// Stand-in for the lights of the older mesh around the phone (a test host; see the class comment).
package com.caltemex.le.mesh.fake;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.ComponentName;
import android.os.Handler;
import android.os.Looper;

import com.caltemex.le.mesh.meshcore.FakeMeshStack;
import com.caltemex.le.mesh.meshcore.MeshNativeHelper;
import com.caltemex.le.mesh.meshframework.MeshService;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Stands in for the lights around the phone: a mesh of FakeLights that advertise (mesh
 * provisioning service 0x1827 while new, mesh proxy service 0x1828 once provisioned) to
 * Robolectric's LE scanner, accept GATT connections through ShadowFakeLightGatt, and pass the
 * proxy PDUs of FakeMeshStack to every light of the mesh, returning their answers as
 * notifications on the connected light's proxy characteristic.
 */
public final class FakeMesh {
    static final UUID PROV_SERVICE = UUID.fromString("00001827-0000-1000-8000-00805f9b34fb");
    static final UUID PROV_IN = UUID.fromString("00002ADB-0000-1000-8000-00805f9b34fb");
    static final UUID PROV_OUT = UUID.fromString("00002ADC-0000-1000-8000-00805f9b34fb");
    static final UUID PROXY_SERVICE = UUID.fromString("00001828-0000-1000-8000-00805f9b34fb");
    static final UUID PROXY_IN = UUID.fromString("00002ADD-0000-1000-8000-00805f9b34fb");
    static final UUID PROXY_OUT = UUID.fromString("00002ADE-0000-1000-8000-00805f9b34fb");
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static FakeMesh current;

    private final List<FakeLight> lights = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    private FakeMesh() {
    }

    /**
     * A new, empty light network with Bluetooth on, and MeshService ready for bindService (which
     * Robolectric does not start by itself). Call in each test before the app starts.
     */
    public static FakeMesh install() {
        current = new FakeMesh();
        FakeMeshStack.get().reset();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        current.refreshAdverts();
        Application app = RuntimeEnvironment.getApplication();
        MeshService service = Robolectric.buildService(MeshService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MeshService.class), service.onBind(null));
        return current;
    }

    public static FakeMesh get() {
        return current;
    }

    public FakeLight addLight(String mac, String name) {
        FakeLight light = new FakeLight(mac, name);
        lights.add(light);
        refreshAdverts();
        return light;
    }

    public List<FakeLight> lights() {
        return lights;
    }

    public FakeLight light(String mac) {
        for (FakeLight light : lights) {
            if (light.mac.equalsIgnoreCase(mac)) {
                return light;
            }
        }
        return null;
    }

    public FakeLight lightAt(int unicast) {
        for (FakeLight light : lights) {
            if (light.unicast == unicast) {
                return light;
            }
        }
        return null;
    }

    /** Replaces what the LE scanner sees with the current adverts of the lights. */
    @SuppressWarnings("unchecked")
    public void refreshAdverts() {
        BluetoothLeScanner scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        if (scanner == null) {
            return;
        }
        ShadowBluetoothLeScanner shadow = shadowOf(scanner);
        try {
            Field f = ShadowBluetoothLeScanner.class.getDeclaredField("scanResults");
            f.setAccessible(true);
            ((Set<ScanResult>) f.get(shadow)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        for (FakeLight light : lights) {
            shadow.addScanResult(advert(light));
        }
    }

    /** The advertising packet: flags, 16-bit service UUID, service data, complete local name. */
    static ScanResult advert(FakeLight light) {
        byte[] name = light.name.getBytes(StandardCharsets.UTF_8);
        byte[] serviceData;
        int service;
        if (light.isProvisioned()) {
            service = 0x1828;
            // A real mesh proxy advertises identification type 0x00 followed by an 8-byte Network
            // ID derived from the network key, but here every provisioned light sends the same
            // fixed bytes 1 to 8, whatever key it holds.
            serviceData = new byte[]{0x00, 1, 2, 3, 4, 5, 6, 7, 8};
        } else {
            service = 0x1827;
            serviceData = new byte[18];
            long msb = light.uuid.getMostSignificantBits();
            long lsb = light.uuid.getLeastSignificantBits();
            for (int i = 0; i < 8; i++) {
                serviceData[7 - i] = (byte) (msb >> (8 * i));
                serviceData[15 - i] = (byte) (lsb >> (8 * i));
            }
        }
        byte[] bytes = FakeLight.concat(
                new byte[]{0x02, 0x01, 0x06},
                new byte[]{0x03, 0x03, (byte) service, (byte) (service >> 8)},
                new byte[]{(byte) (serviceData.length + 3), 0x16, (byte) service, (byte) (service >> 8)}, serviceData,
                new byte[]{(byte) (name.length + 1), 0x09}, name);
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(light.mac);
        // Every result has a fixed signal strength of -50 and a System.nanoTime() stamp, whereas
        // Android reports the measured RSSI and a time since boot.
        return new ScanResult(device, parseScanRecord(bytes), -50, System.nanoTime());
    }

    private static ScanRecord parseScanRecord(byte[] bytes) {
        try {
            Method m = ScanRecord.class.getDeclaredMethod("parseFromBytes", byte[].class);
            m.setAccessible(true);
            return (ScanRecord) m.invoke(null, (Object) bytes);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ GATT

    /** A GATT client opened a link: a light in range takes it and reports it connected. */
    void onGattOpened(BluetoothGatt gatt, ShadowFakeLightGatt shadow) {
        FakeLight light = light(gatt.getDevice().getAddress());
        if (light == null) {
            return;
        }
        shadow.light = light;
        shadow.addDiscoverableService(service(shadow, PROV_SERVICE, PROV_IN, PROV_OUT));
        shadow.addDiscoverableService(service(shadow, PROXY_SERVICE, PROXY_IN, PROXY_OUT));
        FakeLightFirmware.addServices(shadow);
        String address = light.mac;
        main.post(() -> shadow.notifyConnection(address));
    }

    private static BluetoothGattService service(ShadowBluetoothGatt shadow, UUID uuid, UUID in, UUID out) {
        BluetoothGattService service = new BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(in,
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE | BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(out,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
        shadow.allowCharacteristicNotification(notify);
        return service;
    }

    /** The app wrote to a light's characteristic; the light acts on the main thread. */
    void onGattWrite(BluetoothGatt gatt, ShadowFakeLightGatt shadow, UUID characteristic, byte[] value) {
        FakeLight light = shadow.light;
        if (light == null || value == null) {
            return;
        }
        byte[] bytes = value.clone();
        if (FakeLightFirmware.onWrite(gatt, shadow, characteristic, bytes)) {
            return;
        }
        main.post(() -> {
            // Each write is read as one bare provisioning PDU whose first byte is its type,
            // whereas under the mesh standard a PB-GATT write starts with a Proxy PDU header byte
            // and may arrive in segments.
            if (PROV_IN.equals(characteristic)) {
                boolean wasProvisioned = light.isProvisioned();
                byte[] reply = light.onProvisioningPdu(bytes);
                if (reply != null) {
                    notify(gatt, shadow, PROV_SERVICE, PROV_OUT, reply);
                }
                if (wasProvisioned != light.isProvisioned()) {
                    refreshAdverts();
                }
            } else if (PROXY_IN.equals(characteristic) && bytes.length >= 4) {
                // The proxy bytes are read as plain commands, with the code in bytes 2 and 3 (low
                // byte first) and the command from byte 4 on, not as the encrypted network PDUs
                // that a real proxy node receives.
                int code = FakeLight.u16(bytes, 2);
                byte[] command = Arrays.copyOfRange(bytes, 4, bytes.length);
                for (FakeLight target : new ArrayList<>(lights)) {
                    boolean wasProvisioned = target.isProvisioned();
                    for (byte[] event : target.onMeshCommand(code, command)) {
                        notify(gatt, shadow, PROXY_SERVICE, PROXY_OUT, event);
                    }
                    if (wasProvisioned != target.isProvisioned()) {
                        refreshAdverts();
                    }
                }
            }
        });
    }

    private void notify(BluetoothGatt gatt, ShadowFakeLightGatt shadow, UUID service, UUID uuid, byte[] value) {
        BluetoothGattService s = gatt.getService(service);
        if (s == null || shadow.getGattCallback() == null) {
            return;
        }
        BluetoothGattCharacteristic c = s.getCharacteristic(uuid);
        c.setValue(value);
        // The value reaches the app whether or not it has written the CCCD, whereas a real GATT
        // server sends notifications only after the client enables them there.
        shadow.getGattCallback().onCharacteristicChanged(gatt, c, value.clone());
    }

    // ------------------------------------------------------------------ test time

    /**
     * Runs the app and the mesh until both are idle, advancing the clock by the given time in
     * small steps so that delayed sends, retries and timeouts happen.
     */
    public static void settle(long millis) {
        long step = 50;
        long done = 0;
        do {
            for (int i = 0; i < 20; i++) {
                drainCore();
                shadowOf(Looper.getMainLooper()).idle();
                drainCore();
                if (shadowOf(Looper.getMainLooper()).isIdle()) {
                    break;
                }
            }
            if (done >= millis) {
                break;
            }
            ShadowLooper.idleMainLooper(step, TimeUnit.MILLISECONDS);
            done += step;
        } while (true);
    }

    public static void settle() {
        settle(0);
    }

    /** Waits until the core's command thread has run every queued command. */
    private static void drainCore() {
        try {
            Field f = MeshNativeHelper.class.getDeclaredField("meshThread");
            f.setAccessible(true);
            ExecutorService executor = (ExecutorService) f.get(MeshNativeHelper.getInstance());
            executor.submit(() -> { }).get(5, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
