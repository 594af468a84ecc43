// Stands in for one BLE power station (a device): it advertises its name, takes GATT links through
// ShadowPeerGatt, keeps its state (battery, temperature, charging, ports on or off with their load,
// lamp and screen brightness, lock, firmware versions and images) and answers the AT commands the
// app writes to FFF2 with notifications on FFF1, the device-information reads of 180A, the lock of
// FFE0 and the firmware updates: MCU (AT+OTA=E1..E4 on FFF2) and BLE (84/85/81/80/82/83 on FEE1).
package standin.power;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;

public class FakePowerStation implements GattPeer {
    static final UUID AT_SERVICE = uuid("FFF0");
    static final UUID AT_WRITE = uuid("FFF2");
    static final UUID AT_NOTIFY = uuid("FFF1");
    static final UUID INFO_SERVICE = uuid("180A");
    static final UUID BATTERY = uuid("2A19");
    static final UUID REVISION = uuid("2A26");
    static final UUID TEMPERATURE = uuid("2A6E");
    static final UUID LOCK_SERVICE = uuid("FFE0");
    static final UUID LOCK_WRITE = uuid("FFE1");
    static final UUID LOCK_READ = uuid("FFE2");
    static final UUID BOOT_WRITE = uuid("FFE3");
    static final UUID OTA_SERVICE = uuid("FEE0");
    static final UUID OTA_DATA = uuid("FEE1");
    static final UUID CCCD = uuid("2902");
    /** Every AT frame the app writes is padded to this length. */
    static final int FRAME = 150;
    /** Where the BLE image starts in the flash, and the unit of the offsets in 80/82 frames. */
    static final int IMAGE_BASE = 4096;
    static final int OFFSET_UNIT = 16;
    static final int SECTOR = 4096;
    static final int FLASH = 0x30000;

    /** One output port with the load on it. */
    public static class Port {
        public final String name;
        public boolean on = true;
        /** Volts and watts times ten, as the device reports them. */
        public int deciVolts;
        public int deciWatts;
        public int exception;

        Port(String name) {
            this.name = name;
        }

        /** The port state byte: 5 switched off, 4 a device drawing power, 0 idle. */
        public int status() {
            return !on ? 5 : deciWatts > 0 ? 4 : 0;
        }
    }

    public final String mac;
    public final String name;
    public int battery = 80;
    /** Degrees Celsius times 100. */
    public int temperature = 2550;
    public int charging = 0;
    public int days = 0;
    public int hours = 5;
    public int minutes = 30;
    public boolean lampOn = false;
    public int lampBrightness = 50;
    public int screenBrightness = 60;
    public boolean finding = false;
    public String lock = "UNLOCK";
    public String mcuVersion = "1.0.0";
    public String bleVersion = "1.0.0";
    /** The last firmware images the station took in full. */
    public byte[] mcuImage;
    public byte[] bleImage;
    public final Map<String, Port> ports = new LinkedHashMap<>();
    /** Every AT command the app wrote, as text (without the CR and the padding). */
    public final List<String> commands = new ArrayList<>();

    private final Handler main = new Handler(Looper.getMainLooper());
    private BluetoothGatt gatt;
    private ShadowPeerGatt shadow;
    private boolean notifying;
    private int mtu = 23;
    private final ByteArrayOutputStream frameBuffer = new ByteArrayOutputStream();
    // MCU update
    private int mcuSize = -1;
    private int mcuNextFrame = 1;
    private ByteArrayOutputStream mcuData;
    // BLE update
    private byte[] fee1 = new byte[]{0, 0};
    private int bleSize = -1;
    private int bleErased;
    private byte[] bleFlash;
    private boolean bleFault;

    public FakePowerStation(String mac, String name, String... portNames) {
        this.mac = mac;
        this.name = name;
        for (String portName : portNames) {
            ports.put(portName, new Port(portName));
        }
    }

    static UUID uuid(String short16) {
        return UUID.fromString("0000" + short16 + "-0000-1000-8000-00805f9b34fb");
    }

    public Port port(String name) {
        return ports.get(name);
    }

    public boolean isConnected() {
        return gatt != null;
    }

    /** The station drops the link, as when it is switched off or restarts. */
    public void dropLink() {
        if (shadow != null) {
            ShadowPeerGatt s = shadow;
            gatt = null;
            shadow = null;
            s.notifyDisconnection(mac);
        }
    }

    // ------------------------------------------------------------------ GATT

    @Override
    public void onGattOpened(BluetoothGatt gatt, ShadowPeerGatt shadow) {
        this.gatt = gatt;
        this.shadow = shadow;
        notifying = false;
        mtu = 23;
        frameBuffer.reset();
        shadow.addDiscoverableService(service(AT_SERVICE,
                characteristic(AT_WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE),
                characteristic(AT_NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY)));
        shadow.addDiscoverableService(service(INFO_SERVICE,
                characteristic(BATTERY, BluetoothGattCharacteristic.PROPERTY_READ),
                characteristic(REVISION, BluetoothGattCharacteristic.PROPERTY_READ),
                characteristic(TEMPERATURE, BluetoothGattCharacteristic.PROPERTY_READ)));
        shadow.addDiscoverableService(service(LOCK_SERVICE,
                characteristic(LOCK_WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE),
                characteristic(LOCK_READ, BluetoothGattCharacteristic.PROPERTY_READ),
                characteristic(BOOT_WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE)));
        shadow.addDiscoverableService(service(OTA_SERVICE,
                characteristic(OTA_DATA, BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_READ)));
        main.post(() -> {
            if (this.shadow == shadow) {
                shadow.notifyConnection(mac);
            }
        });
    }

    private BluetoothGattService service(UUID uuid, BluetoothGattCharacteristic... characteristics) {
        BluetoothGattService service = new BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (BluetoothGattCharacteristic c : characteristics) {
            service.addCharacteristic(c);
            if ((c.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                shadow.allowCharacteristicNotification(c);
            }
        }
        return service;
    }

    private static BluetoothGattCharacteristic characteristic(UUID uuid, int properties) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid, properties,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
            c.addDescriptor(new BluetoothGattDescriptor(CCCD,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        }
        return c;
    }

    @Override
    public void onGattClosed(BluetoothGatt gatt) {
        if (this.gatt == gatt) {
            this.gatt = null;
            this.shadow = null;
            notifying = false;
        }
    }

    @Override
    public void onMtuRequested(BluetoothGatt gatt, int mtu) {
        this.mtu = Math.min(mtu, 517);
    }

    @Override
    public void onDescriptorWritten(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, byte[] value) {
        if (CCCD.equals(descriptor.getUuid()) && AT_NOTIFY.equals(descriptor.getCharacteristic().getUuid())) {
            notifying = Arrays.equals(value, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        }
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic c) {
        UUID id = c.getUuid();
        if (BATTERY.equals(id)) {
            c.setValue(new byte[]{(byte) battery});
        } else if (REVISION.equals(id)) {
            c.setValue(bleVersion.getBytes(StandardCharsets.US_ASCII));
        } else if (TEMPERATURE.equals(id)) {
            c.setValue(new byte[]{(byte) temperature, (byte) (temperature >> 8)});
        } else if (LOCK_READ.equals(id)) {
            c.setValue(lock.getBytes(StandardCharsets.US_ASCII));
        } else if (OTA_DATA.equals(id)) {
            c.setValue(fee1);
        }
    }

    @Override
    public void onCharacteristicWritten(BluetoothGatt gatt, BluetoothGattCharacteristic c, byte[] value) {
        if (value == null) {
            return;
        }
        // a write with response is taken before it is acknowledged; answers follow as notifications
        UUID id = c.getUuid();
        {
            if (AT_WRITE.equals(id)) {
                frameBuffer.write(value, 0, value.length);
                while (frameBuffer.size() >= FRAME) {
                    byte[] all = frameBuffer.toByteArray();
                    frameBuffer.reset();
                    frameBuffer.write(all, FRAME, all.length - FRAME);
                    onFrame(Arrays.copyOf(all, FRAME));
                }
            } else if (LOCK_WRITE.equals(id)) {
                String text = new String(value, StandardCharsets.US_ASCII);
                if (text.equals("M-LOCK") || text.equals("UNLOCK")) {
                    lock = text;
                }
            } else if (BOOT_WRITE.equals(id)) {
                if (value.length == 1 && value[0] == 'U') {
                    // to the bootloader: the station restarts and drops the link
                    main.post(this::dropLink);
                }
            } else if (OTA_DATA.equals(id)) {
                onBleOta(value);
            }
        }
    }

    private void notifyApp(byte[] value) {
        byte[] sent = Arrays.copyOf(value, Math.min(value.length, mtu - 3));
        ShadowPeerGatt link = shadow;
        main.post(() -> {
            if (shadow != link || link == null || !notifying || link.getGattCallback() == null) {
                return;
            }
            BluetoothGattCharacteristic c = gatt.getService(AT_SERVICE).getCharacteristic(AT_NOTIFY);
            c.setValue(sent);
            link.getGattCallback().onCharacteristicChanged(gatt, c, sent.clone());
        });
    }

    private void reply(String prefix, byte[]... payload) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(prefix.getBytes(StandardCharsets.US_ASCII));
        for (byte[] part : payload) {
            out.writeBytes(part);
        }
        notifyApp(out.toByteArray());
    }

    private static byte[] text(String s) {
        return s.getBytes(StandardCharsets.US_ASCII);
    }

    // ------------------------------------------------------------------ AT commands

    private void onFrame(byte[] frame) {
        int end = FRAME;
        while (end > 0 && frame[end - 1] == 0) {
            end--;
        }
        String head = new String(frame, 0, Math.min(12, end), StandardCharsets.ISO_8859_1);
        if (head.startsWith("AT+OTA=E")) {
            onMcuOta(frame, head.substring(0, 10));
            return;
        }
        int cr = indexOf(frame, (byte) '\r', end);
        String command = new String(frame, 0, cr < 0 ? end : cr, StandardCharsets.ISO_8859_1);
        commands.add(command);
        if (command.startsWith("AT+CTRL=C") && command.length() >= 11) {
            onControl(command.substring(0, 11), command.substring(11));
        } else if (command.startsWith("AT+QUERY=Q") && command.length() >= 12) {
            onQuery(command.substring(0, 12), command.substring(12));
        }
    }

    private static int indexOf(byte[] data, byte b, int end) {
        for (int i = 0; i < end; i++) {
            if (data[i] == b) {
                return i;
            }
        }
        return -1;
    }

    /** Arguments after "-": one digit ("-1") or one raw value byte ("-" + (char) value). */
    private static int valueAfterDash(String arg) {
        return arg.length() >= 2 && arg.charAt(0) == '-' ? arg.charAt(1) : -1;
    }

    private void onControl(String prefix, String arg) {
        boolean ok = true;
        switch (prefix.charAt(9)) {
            case '1': {
                // one port: its name padded to 6 characters, then -1 switches it off, -0 on
                int dash = arg.lastIndexOf('-');
                Port p = dash < 0 ? null : ports.get(arg.substring(0, dash).trim());
                if (p == null) {
                    ok = false;
                } else {
                    p.on = arg.substring(dash + 1).equals("0");
                }
                break;
            }
            case '2':
                // written after each battery read; the station only acknowledges it
                break;
            case '3':
                // the app's screen brightness slider
                ok = valueAfterDash(arg) >= 0;
                if (ok) {
                    screenBrightness = valueAfterDash(arg);
                }
                break;
            case '4':
                ok = arg.equals("-1") || arg.equals("-0");
                if (ok) {
                    lampOn = arg.equals("-1");
                }
                break;
            case '5':
                ok = valueAfterDash(arg) >= 0;
                if (ok) {
                    lampBrightness = valueAfterDash(arg);
                }
                break;
            case '6':
                ok = arg.equals("-1") || arg.equals("-0");
                if (ok) {
                    finding = arg.equals("-1");
                }
                break;
            case '8':
            case '9':
                // all ports: C8 switches every port off, C9 every port on
                for (Port p : ports.values()) {
                    p.on = prefix.charAt(9) == '9';
                }
                break;
            default:
                ok = false;
        }
        reply(prefix, text(ok ? "1" : "0"));
    }

    private void onQuery(String prefix, String arg) {
        switch (prefix.charAt(10)) {
            case '1': {
                Port p = ports.get(arg.trim());
                if (p == null) {
                    reply(prefix, new byte[]{0});
                } else {
                    reply(prefix, new byte[]{13}, record(p));
                }
                break;
            }
            case '2':
                reply(prefix, new byte[]{1, (byte) screenBrightness});
                break;
            case '3':
                reply(prefix, new byte[]{1, (byte) lampBrightness});
                break;
            case '4':
                reply(prefix, new byte[]{1, (byte) (lampOn ? 0x31 : 0x30)});
                break;
            case '5':
                reply(prefix, new byte[]{(byte) charging, (byte) (days >> 8), (byte) days, (byte) hours, (byte) minutes});
                break;
            case '6':
                reply(prefix, records(false));
                break;
            case '7':
                reply(prefix, records(true));
                break;
            default:
                reply(prefix, new byte[]{0});
        }
    }

    /** Q6 lists every port, Q7 the battery-plate and D-Tap ports; the first byte is the length. */
    private byte[] records(boolean batteryPorts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0);
        for (Port p : ports.values()) {
            if (!batteryPorts || p.name.startsWith("BP") || p.name.startsWith("D-Tap")) {
                out.writeBytes(record(p));
            }
        }
        byte[] bytes = out.toByteArray();
        bytes[0] = (byte) (bytes.length - 1);
        return bytes;
    }

    /** 13 bytes: name (6, space padded), port id, state, exception, volts and watts (little endian). */
    private byte[] record(Port p) {
        byte[] r = new byte[13];
        byte[] n = String.format("%-6s", p.name).getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(n, 0, r, 0, 6);
        r[6] = (byte) new ArrayList<>(ports.keySet()).indexOf(p.name);
        r[7] = (byte) p.status();
        r[8] = (byte) p.exception;
        r[9] = (byte) p.deciVolts;
        r[10] = (byte) (p.deciVolts >> 8);
        r[11] = (byte) p.deciWatts;
        r[12] = (byte) (p.deciWatts >> 8);
        return r;
    }

    // ------------------------------------------------------------------ MCU update

    private void onMcuOta(byte[] frame, String prefix) {
        char step = prefix.charAt(8);
        commands.add(prefix);
        if (step == '0') {
            reply(prefix, text("Firmware1:" + mcuVersion + "Firmware2:" + bleVersion));
            return;
        }
        boolean ok;
        int p = 10;
        if (step == '1') {
            ok = frame[p] == '1';
            mcuSize = -1;
            mcuData = null;
        } else if (step == '2') {
            ok = frame[p + 4] == xor(frame, p, 4) && frame[p + 5] == '\r';
            if (ok) {
                mcuSize = le32(frame, p);
                mcuData = new ByteArrayOutputStream();
                mcuNextFrame = 1;
            }
        } else if (step == '3') {
            int n = frame[p] & 0xFF;
            int index = le32(frame, p + 1);
            ok = mcuData != null && index == mcuNextFrame && p + 7 + n <= FRAME
                    && frame[p + 5 + n] == xor(frame, p + 5, n) && frame[p + 6 + n] == '\r';
            if (ok) {
                mcuData.write(frame, p + 5, n);
                mcuNextFrame++;
            }
        } else if (step == '4') {
            ok = false;
            if (mcuData != null && mcuData.size() == mcuSize && frame[p + 4] == xor(frame, p, 4)) {
                byte[] image = mcuData.toByteArray();
                CRC32 crc = new CRC32();
                crc.update(image);
                ok = le32(frame, p) == (int) crc.getValue();
                if (ok) {
                    mcuImage = image;
                    mcuVersion = versionIn(image, mcuVersion);
                }
            }
        } else {
            ok = false;
        }
        reply(prefix, text(ok ? "1" : "0"));
    }

    private static byte xor(byte[] data, int from, int count) {
        byte x = 0;
        for (int i = 0; i < count; i++) {
            x ^= data[from + i];
        }
        return x;
    }

    private static int le32(byte[] data, int from) {
        return (data[from] & 0xFF) | (data[from + 1] & 0xFF) << 8 | (data[from + 2] & 0xFF) << 16 | (data[from + 3] & 0xFF) << 24;
    }

    /** A firmware image names its version as "VER:" and the version text up to a NUL or a newline. */
    static String versionIn(byte[] image, String otherwise) {
        String s = new String(image, StandardCharsets.ISO_8859_1);
        int at = s.indexOf("VER:");
        if (at < 0) {
            return otherwise;
        }
        int end = at + 4;
        while (end < s.length() && s.charAt(end) != 0 && s.charAt(end) != '\n') {
            end++;
        }
        return s.substring(at + 4, end);
    }

    // ------------------------------------------------------------------ BLE update

    private static final byte[] OK = {0, 0};
    private static final byte[] FAULT = {1, 0};

    private void onBleOta(byte[] v) {
        int op = v[0] & 0xFF;
        if (op == 0x84) {
            fee1 = new byte[]{0, (byte) FLASH, (byte) (FLASH >> 8), (byte) (FLASH >> 16), (byte) (FLASH >> 24),
                    (byte) SECTOR, (byte) (SECTOR >> 8)};
        } else if (op == 0x85 && v.length >= 6) {
            bleSize = le32(v, 2);
            bleErased = 0;
            bleFault = false;
            bleFlash = null;
            fee1 = bleSize > 0 && bleSize <= FLASH ? OK : FAULT;
        } else if (op == 0x81 && v.length >= 6) {
            bleErased = ((v[4] & 0xFF) | (v[5] & 0xFF) << 8) * SECTOR;
            boolean ok = bleSize > 0 && bleErased >= bleSize;
            if (ok) {
                bleFlash = new byte[bleSize];
            }
            fee1 = ok ? OK : FAULT;
        } else if ((op == 0x80 || op == 0x82) && v.length >= 4) {
            int n = v[1] & 0xFF;
            int at = ((v[2] & 0xFF) | (v[3] & 0xFF) << 8) * OFFSET_UNIT - IMAGE_BASE;
            if (bleFlash == null || n != v.length - 4 || at < 0 || at + n > bleFlash.length) {
                bleFault = true;
            } else if (op == 0x80) {
                System.arraycopy(v, 4, bleFlash, at, n);
            } else if (!Arrays.equals(Arrays.copyOfRange(v, 4, 4 + n), Arrays.copyOfRange(bleFlash, at, at + n))) {
                // the second pass checks what the first one wrote
                bleFault = true;
            }
            fee1 = bleFault ? FAULT : OK;
        } else if (op == 0x83) {
            if (bleFlash != null && !bleFault) {
                bleImage = bleFlash;
                bleVersion = versionIn(bleFlash, bleVersion);
            }
        }
    }
}
