// Stands in for one USB wireless-microphone receiver (RX) with its two transmitters (TX1, TX2): a
// USB HID device with an interrupt IN and an OUT endpoint that keeps the system's state (name, MAC,
// firmware versions, pairing and links, mute, noise reduction, gain, batteries, signal, monitor,
// track, sync, safety track, EQ, shutter, power saving) and answers the 64-byte reports the app
// sends (55 45 <type> <argument>) with reports 55 45 <length> <type> <data>. It also takes
// firmware over USB: 55 55 <target> starts, frames 41 <63 bytes> carry the image, whose first four
// bytes give its length (little endian) and fifth its version byte; 55 01 01 ends it.
package standin.mic;

import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.IUsbSerialReader;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class FakeMicReceiver {
    public static final int REPORT = 64;
    static final int OTA_RX = 0, OTA_TX1 = 1, OTA_TX2 = 2;

    public final String productName;
    public final int vendorId;
    public final int productId;
    public final String deviceName;
    public final byte[] mac;
    public String name;
    /** Version bytes: bits 7-6 major, 5-4 minor, 3-0 patch (0x52 is V1.1.2). */
    public int rxVersion = 0x51;
    public int tx1Version = 0x51;
    public int tx2Version = 0x51;
    public int pairing = 1;
    /** Links: 0 none, 1 TX1, 2 TX2, 3 both. */
    public int links = 3;
    public boolean tx1Muted, tx2Muted, tx1NoiseReduction, tx2NoiseReduction;
    public int noiseLevel = 1;
    public int gain = 2;
    /** Battery levels 0-4 and charging (4 when charging) of TX1, TX2 and RX. */
    public int tx1Battery = 3, tx2Battery = 4, rxBattery = 4;
    public int tx1Charge, tx2Charge, rxCharge;
    public int tx1Signal = 4, tx2Signal = 3;
    public boolean monitor, safetyTrack, sync, eqOn, shutter, powerSaving;
    public int track = 0;
    public int eq = 1;
    /** Every report the app sent, as its type byte (after 55 45) or 0x55 for a firmware start. */
    public final List<Integer> received = Collections.synchronizedList(new ArrayList<>());
    /** The last image taken in full, per target (RX, TX1, TX2). */
    public final byte[][] images = new byte[3][];

    private final LinkedBlockingQueue<byte[]> toHost = new LinkedBlockingQueue<>();
    private UsbDevice device;
    private int otaTarget = -1;
    private ByteArrayOutputStream otaData;

    public FakeMicReceiver(String productName, int vendorId, int productId, String deviceName, String name, byte[] mac) {
        this.productName = productName;
        this.vendorId = vendorId;
        this.productId = productId;
        this.deviceName = deviceName;
        this.name = name;
        this.mac = mac.clone();
    }

    /** The receiver as Android lists it: one HID interface, interrupt IN 0x82 and OUT 0x03. */
    public synchronized UsbDevice device() {
        if (device == null) {
            UsbInterface hid = new UsbInterface(0, 0, "HID", UsbConstants.USB_CLASS_HID, 0, 0);
            hid.setEndpoints(new UsbEndpoint[]{
                    new UsbEndpoint(0x82, UsbConstants.USB_ENDPOINT_XFER_INT, REPORT, 1),
                    new UsbEndpoint(0x03, UsbConstants.USB_ENDPOINT_XFER_INT, REPORT, 1)});
            UsbConfiguration configuration = new UsbConfiguration(1, "", 0x80, 50);
            configuration.setInterfaces(new UsbInterface[]{hid});
            device = new UsbDevice.Builder(deviceName, vendorId, productId, 0, 0, 0, "", productName, "1.00",
                    new UsbConfiguration[]{configuration}, "", false, true, false, false, false)
                    .build(new IUsbSerialReader.Stub() {
                        @Override
                        public String getSerial(String packageName) {
                            return "0001";
                        }
                    });
        }
        return device;
    }

    // ------------------------------------------------------------------ the cable

    /** The host reads the next report, waiting up to timeout ms; -1 when none came. */
    int read(byte[] buffer, int offset, int length, int timeout) {
        try {
            // A timeout of 0 or less waits only 1 ms here and then gives -1, unlike Android's
            // UsbDeviceConnection transfers, where a timeout of 0 waits without limit.
            byte[] report = toHost.poll(Math.max(timeout, 1), TimeUnit.MILLISECONDS);
            if (report == null) {
                return -1;
            }
            int n = Math.min(length, report.length);
            System.arraycopy(report, 0, buffer, offset, n);
            return n;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return -1;
        }
    }

    /** The host writes one report. */
    int write(byte[] buffer, int offset, int length) {
        onReport(Arrays.copyOfRange(buffer, offset, offset + length));
        return length;
    }

    private void send(int type, byte... data) {
        byte[] report = new byte[REPORT];
        report[0] = 0x55;
        report[1] = 0x45;
        report[2] = (byte) data.length;
        report[3] = (byte) type;
        System.arraycopy(data, 0, report, 4, Math.min(data.length, REPORT - 4));
        toHost.add(report);
    }

    private void sendRaw(byte... head) {
        toHost.add(Arrays.copyOf(head, REPORT));
    }

    /** Values the app reads as decimal digits are sent as two BCD digits. */
    private static byte bcd(int value) {
        return (byte) ((value / 10) << 4 | value % 10);
    }

    private static byte flag(boolean on) {
        return (byte) (on ? 1 : 0);
    }

    // ------------------------------------------------------------------ reports

    private synchronized void onReport(byte[] r) {
        if (r.length > 0 && (r[0] & 0xFF) == 0x41 && otaData != null) {
            onFirmwareFrame(r);
            return;
        }
        if (r.length < 3 || r[0] != 0x55) {
            return;
        }
        if (r[1] == 0x55) {
            received.add(0x55);
            otaTarget = r[2];
            otaData = new ByteArrayOutputStream();
            sendRaw((byte) 0x55, (byte) 0x60, (byte) 0x00);
            return;
        }
        if (r[1] != 0x45) {
            return;
        }
        int type = r[2] & 0xFF;
        int arg = r.length > 3 ? r[3] & 0xFF : 0;
        received.add(type);
        switch (type) {
            case 0x10:
                sendStatus();
                break;
            case 0x11:
                if (arg >= 1 && arg <= 3) {
                    gain = arg;
                }
                send(0x11, bcd(gain));
                break;
            case 0x13:
                if (arg >= 1 && arg <= 3) {
                    noiseLevel = arg;
                }
                send(0x13, bcd(noiseLevel));
                break;
            case 0x14:
                monitor = arg == 1;
                send(0x14, flag(monitor));
                break;
            case 0x15:
                send(0x15, (byte) rxVersion, (byte) (links == 0 || links == 2 ? 0 : tx1Version),
                        (byte) (links == 0 || links == 1 ? 0 : tx2Version));
                break;
            case 0x17:
                tx1Muted = arg == 1;
                send(0x17, flag(tx1Muted));
                break;
            case 0x18:
                tx2Muted = arg == 1;
                send(0x18, flag(tx2Muted));
                break;
            case 0x19:
                if (arg <= 2) {
                    track = arg;
                }
                send(0x19, bcd(track));
                break;
            case 0x21: {
                byte[] text = name.getBytes(StandardCharsets.UTF_8);
                send(0x21, text);
                break;
            }
            case 0x22: {
                int end = 3;
                while (end < r.length && r[end] != 0) {
                    end++;
                }
                String newName = new String(r, 3, end - 3, StandardCharsets.UTF_8);
                boolean ok = !newName.isEmpty() && end - 3 <= 24;
                if (ok) {
                    name = newName;
                }
                send(0x22, flag(ok));
                break;
            }
            case 0x23:
                safetyTrack = arg == 1;
                send(0x23, flag(safetyTrack));
                break;
            case 0x24:
                sync = arg == 1;
                send(0x24, flag(sync));
                break;
            case 0x25:
                tx1NoiseReduction = arg == 1;
                send(0x25, flag(tx1NoiseReduction));
                break;
            case 0x26:
                tx2NoiseReduction = arg == 1;
                send(0x26, flag(tx2NoiseReduction));
                break;
            case 0x27:
                send(0x27, mac);
                break;
            case 0x28:
                if (arg == 0) {
                    eqOn = false;
                } else if (arg <= 9) {
                    eqOn = true;
                    eq = arg;
                }
                send(0x28, eqOn ? bcd(eq) : 0);
                break;
            case 0x29:
                shutter = arg == 1;
                send(0x29, flag(shutter));
                break;
            case 0x2A:
                powerSaving = arg == 1;
                send(0x2A, flag(powerSaving));
                break;
            default:
                break;
        }
    }

    private void sendStatus() {
        send(0x10,
                (byte) (pairing << 4 | links),
                flag(tx1Muted), flag(tx2Muted), flag(tx1NoiseReduction), flag(tx2NoiseReduction),
                bcd(noiseLevel), bcd(gain),
                (byte) (tx1Charge << 4 | tx1Battery), (byte) (tx2Charge << 4 | tx2Battery), (byte) (rxCharge << 4 | rxBattery),
                (byte) (tx2Signal << 4 | tx1Signal),
                flag(monitor), bcd(track), flag(sync), flag(safetyTrack), flag(eqOn), bcd(eq), flag(shutter), flag(powerSaving));
    }

    private void onFirmwareFrame(byte[] frame) {
        otaData.write(frame, 1, frame.length - 1);
        byte[] data = otaData.toByteArray();
        if (data.length < 5) {
            return;
        }
        int size = (data[0] & 0xFF) | (data[1] & 0xFF) << 8 | (data[2] & 0xFF) << 16 | (data[3] & 0xFF) << 24;
        if (size < 5 || size > 0x100000) {
            otaData = null;
            sendRaw((byte) 0x55, (byte) 0x01, (byte) 0x00);
            return;
        }
        if (data.length >= size) {
            byte[] image = Arrays.copyOf(data, size);
            otaData = null;
            if (otaTarget < 0 || otaTarget > 2) {
                sendRaw((byte) 0x55, (byte) 0x02, (byte) 0x00);
                return;
            }
            images[otaTarget] = image;
            if (otaTarget == OTA_RX) {
                rxVersion = image[4] & 0xFF;
            } else if (otaTarget == OTA_TX1) {
                tx1Version = image[4] & 0xFF;
            } else {
                tx2Version = image[4] & 0xFF;
            }
            sendRaw((byte) 0x55, (byte) 0x01, (byte) 0x01);
        }
    }
}
