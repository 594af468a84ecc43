// Stand-in for a light's firmware-update side, a device (a test host; see the class comment).
package com.caltemex.le.mesh.fake;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

/**
 * Stands in for the firmware-update side of a light (a FakeLight of FakeMesh). Its GATT links offer
 * the serial-port service that takes the MCU image in "AT+OTA=" frames (start, size, numbered
 * 128-byte blocks, CRC32; each step but the blocks answered "AT+OTA=n:" + status, 0 = ok) and the
 * Realtek OTA service that takes the Bluetooth module's image in the DFU stand-in's frames
 * ([0x01 size version], [0x02 data], [0x03 CRC32]). A whole, intact image for the light makes it
 * report the image's version from then on: the MCU version the image names after the light's type
 * ("TYPE_Vx_y_z"), or "V" + the DFU image's version number for the Bluetooth module.
 */
public final class FakeLightFirmware {
    public static final UUID SPP_SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID SPP_NOTIFY = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public static final UUID SPP_WRITE = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    public static final UUID OTA_SERVICE = UUID.fromString("0000d0ff-3c17-d293-8e48-14fe2e4da212");
    public static final UUID OTA_DATA = UUID.fromString("0000ffd1-0000-1000-8000-00805f9b34fb");
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** The status of a link the remote device ended. */
    private static final int GATT_CONN_TERMINATE_PEER_USER = 0x13;

    private static final Map<FakeLight, Receiver> receivers = new WeakHashMap<>();
    private static final Handler main = new Handler(Looper.getMainLooper());

    private FakeLightFirmware() {
    }

    /** What a light has received of its updates. */
    public static final class Receiver {
        /** The light drops the link once this many image bytes of a transfer have come (-1: never); nothing more arrives. */
        public int dropLinkAfter = -1;
        /** Updates the light took and now runs. */
        public int mcuUpdates;
        public int bleUpdates;
        /** Image bytes received in the last transfers. */
        public byte[] mcuImage = new byte[0];
        public byte[] bleImage = new byte[0];

        private int mcuSize = -1;
        private int mcuBlocks;
        private boolean mcuBroken;
        private final ByteArrayOutputStream mcu = new ByteArrayOutputStream();
        private int bleSize = -1;
        private int bleVersion;
        private final ByteArrayOutputStream ble = new ByteArrayOutputStream();
    }

    public static synchronized Receiver of(FakeLight light) {
        return receivers.computeIfAbsent(light, l -> new Receiver());
    }

    /** The services a light offers besides the mesh ones. */
    static void addServices(ShadowFakeLightGatt shadow) {
        BluetoothGattService spp = new BluetoothGattService(SPP_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(SPP_WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(SPP_NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        spp.addCharacteristic(write);
        spp.addCharacteristic(notify);
        shadow.allowCharacteristicNotification(notify);
        shadow.addDiscoverableService(spp);

        BluetoothGattService ota = new BluetoothGattService(OTA_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        ota.addCharacteristic(new BluetoothGattCharacteristic(OTA_DATA,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadow.addDiscoverableService(ota);
    }

    /** A write to one of these services; false when it is for another one. */
    static boolean onWrite(BluetoothGatt gatt, ShadowFakeLightGatt shadow, UUID characteristic, byte[] value) {
        FakeLight light = shadow.light;
        if ((SPP_WRITE.equals(characteristic) || OTA_DATA.equals(characteristic)) && !shadow.isConnected()) {
            return true; // a dropped link takes nothing more
        }
        if (SPP_WRITE.equals(characteristic)) {
            byte[] reply = onMcuFrame(light, of(light), value);
            if (reply != null) {
                main.post(() -> notify(gatt, shadow, reply));
            }
        } else if (OTA_DATA.equals(characteristic)) {
            onDfuFrame(light, of(light), value);
        } else {
            return false;
        }
        Receiver r = of(light);
        if (r.dropLinkAfter >= 0 && (r.mcu.size() >= r.dropLinkAfter && r.mcu.size() > 0
                || r.ble.size() >= r.dropLinkAfter && r.ble.size() > 0)) {
            r.dropLinkAfter = -1;
            drop(gatt, shadow, light);
        }
        return true;
    }

    /**
     * The light ends the link: the client hears it at once, with the status Android gives for a
     * link the remote ended (0x13), and writes no longer reach the light.
     */
    private static void drop(BluetoothGatt gatt, ShadowFakeLightGatt shadow, FakeLight light) {
        BluetoothGattCallback client = shadow.getGattCallback();
        shadow.setGattCallback(null); // the shadow's own bookkeeping reports status 0: done without the client
        shadow.notifyDisconnection(light.mac);
        shadow.setGattCallback(client);
        if (client != null) {
            client.onConnectionStateChange(gatt, GATT_CONN_TERMINATE_PEER_USER, BluetoothProfile.STATE_DISCONNECTED);
        }
    }

    private static synchronized byte[] onMcuFrame(FakeLight light, Receiver r, byte[] f) {
        String head = f.length >= 9 ? new String(f, 0, 9, StandardCharsets.US_ASCII) : "";
        if (!head.startsWith("AT+OTA=") || head.charAt(8) != ':') {
            return null;
        }
        int status = 0;
        switch (head.charAt(7)) {
            case '1':
                r.mcu.reset();
                r.mcuSize = -1;
                r.mcuBlocks = 0;
                r.mcuBroken = false;
                break;
            case '2':
                r.mcuSize = le32(f, 9);
                break;
            case '3': {
                int length = f[9] & 0xFF;
                int index = ((f[10] & 0xFF) << 24) | ((f[11] & 0xFF) << 16) | ((f[12] & 0xFF) << 8) | (f[13] & 0xFF);
                if (index != r.mcuBlocks + 1 || f.length < 14 + length) {
                    r.mcuBroken = true;
                } else {
                    r.mcu.write(f, 14, length);
                    r.mcuBlocks = index;
                }
                return null;
            }
            case '4': {
                byte[] image = r.mcu.toByteArray();
                r.mcuImage = image;
                String version = imageVersion(light.firmware, image);
                if (r.mcuBroken || image.length != r.mcuSize || crc(image) != (le32(f, 9) & 0xFFFFFFFFL) || version == null) {
                    status = 1;
                } else {
                    light.firmware = version;
                    r.mcuUpdates++;
                }
                r.mcu.reset();
                break;
            }
            default:
                return null;
        }
        byte[] reply = new byte[10];
        System.arraycopy(head.getBytes(StandardCharsets.US_ASCII), 0, reply, 0, 9);
        reply[9] = (byte) status;
        return reply;
    }

    private static synchronized void onDfuFrame(FakeLight light, Receiver r, byte[] f) {
        if (f.length == 0) {
            return;
        }
        switch (f[0]) {
            case 0x01:
                r.ble.reset();
                r.bleSize = f.length >= 9 ? le32(f, 1) : -1;
                r.bleVersion = f.length >= 9 ? le32(f, 5) : 0;
                break;
            case 0x02:
                r.ble.write(f, 1, f.length - 1);
                break;
            case 0x03: {
                byte[] image = r.ble.toByteArray();
                r.bleImage = image;
                if (f.length >= 5 && image.length == r.bleSize && crc(image) == (le32(f, 1) & 0xFFFFFFFFL)) {
                    light.bleFirmware = "V" + r.bleVersion;
                    r.bleUpdates++;
                }
                r.ble.reset();
                break;
            }
            default:
                break;
        }
    }

    /** The version an MCU image names for the light's type ("TYPE_V..."), or null. */
    static String imageVersion(String current, byte[] image) {
        int i = current.toUpperCase().indexOf("_V");
        if (i <= 0) {
            return null;
        }
        String type = current.substring(0, i);
        Matcher m = Pattern.compile(Pattern.quote(type) + "_V[0-9A-Za-z._]+").matcher(new String(image, StandardCharsets.ISO_8859_1));
        return m.find() ? m.group() : null;
    }

    private static void notify(BluetoothGatt gatt, ShadowFakeLightGatt shadow, byte[] value) {
        BluetoothGattService s = gatt.getService(SPP_SERVICE);
        if (s == null || shadow.getGattCallback() == null || !shadow.isConnected()) {
            return;
        }
        BluetoothGattCharacteristic c = s.getCharacteristic(SPP_NOTIFY);
        c.setValue(value);
        shadow.getGattCallback().onCharacteristicChanged(gatt, c, value.clone());
    }

    private static long crc(byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data);
        return crc.getValue();
    }

    private static int le32(byte[] b, int i) {
        return (b[i] & 0xFF) | ((b[i + 1] & 0xFF) << 8) | ((b[i + 2] & 0xFF) << 16) | ((b[i + 3] & 0xFF) << 24);
    }
}
