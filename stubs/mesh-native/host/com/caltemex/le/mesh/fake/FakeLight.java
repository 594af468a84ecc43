// Stand-in for one light of the older mesh, a device (a test host; see the class comment).
package com.caltemex.le.mesh.fake;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * Stands in for one mesh light (a device). It keeps its state (provisioned address and keys,
 * group subscriptions, on/off, mode and values, battery, firmware version, name), takes the
 * commands FakeMeshStack puts on the mesh, decodes the LQ vendor frames the app built and answers
 * queries with the events the native core would pass on.
 */
public class FakeLight {
    public static final int MODE_HSI = 3;
    public static final int MODE_CCT = 4;
    public static final int MODE_FX = 5;
    public static final int MODE_RGBW = 6;

    public final String mac;
    public final UUID uuid;
    public String name;

    // provisioning and configuration
    public int unicast;
    public byte[] deviceKey;
    public byte[] appKey;
    public final Set<Integer> boundModels = new LinkedHashSet<>();
    public final Set<Integer> groups = new LinkedHashSet<>();
    public int publishAddress;

    // lamp state
    public boolean on = true;
    public int mode = MODE_CCT;
    public int cct = 5600;
    public int level = 50;
    public int tint = 0;
    public int hue;
    public int saturation;
    public int brightness = 50;
    public int[] rgbw = new int[4];
    public byte[] lastEffect;
    public int battery = 85;
    public int hoursLeft = 35;
    public int charge;
    public String firmware = "FakeLight_V1.0.3";
    /** Version of the Bluetooth module (vendor version query), apart from the MCU's above. */
    public String bleFirmware = "V301";
    public int voltageMv = 3900;

    /** Every LQ frame received through the vendor model (opcode 0x24), in order. */
    public final List<byte[]> frames = new ArrayList<>();

    public FakeLight(String mac, String name) {
        this.mac = mac;
        this.name = name;
        Random random = new Random(mac.hashCode());
        this.uuid = new UUID(random.nextLong(), random.nextLong());
    }

    public boolean isProvisioned() {
        return unicast != 0;
    }

    /** Last LQ frame received, or null. */
    public byte[] lastFrame() {
        return frames.isEmpty() ? null : frames.get(frames.size() - 1);
    }

    // ------------------------------------------------------------------ provisioning link

    /** A provisioning PDU from the app; returns the answer or null. */
    byte[] onProvisioningPdu(byte[] pdu) {
        switch (pdu[0]) {
            case 0x00: // invite
                return new byte[]{0x01, 1};
            case 0x02: { // start: the unicast address the provisioner gives
                unicast = (pdu[1] & 0xFF) | ((pdu[2] & 0xFF) << 8);
                deviceKey = new byte[16];
                new Random(uuid.getLeastSignificantBits()).nextBytes(deviceKey);
                byte[] done = new byte[17];
                done[0] = 0x08;
                System.arraycopy(deviceKey, 0, done, 1, 16);
                return done;
            }
            default:
                return null;
        }
    }

    // ------------------------------------------------------------------ mesh messages

    private boolean addressedTo(int dst) {
        return isProvisioned() && (dst == unicast || dst == 0xFFFF || (dst >= 0xC000 && groups.contains(dst)));
    }

    /**
     * A command put on the mesh by the core: [code lo, code hi, command bytes]. Returns the events
     * this light answers with, each [event lo, event hi, bytes...].
     */
    List<byte[]> onMeshCommand(int code, byte[] c) {
        List<byte[]> out = new ArrayList<>();
        if (c.length < 2 || !addressedTo(u16(c, 0))) {
            return out;
        }
        switch (code) {
            case 0x1683: // composition data get
                out.add(event(0x16E2, concat(src(), new byte[]{c.length > 2 ? c[2] : 0}, composition())));
                break;
            case 0x169D: // app key add: dst, net key index, app key index, key
                appKey = Arrays.copyOfRange(c, 6, 22);
                out.add(event(0x16EE, concat(src(), new byte[]{0, c[2], c[3], c[4], c[5]})));
                break;
            case 0x16A1: // model app bind: dst, element, model, app key index
                boundModels.add(i32(c, 4));
                out.add(event(0x16F0, concat(src(), new byte[]{0}, Arrays.copyOfRange(c, 2, 10))));
                break;
            case 0x1694: // subscription add: dst, element, model, group
            case 0x1695: // subscription delete
                if (code == 0x1694) {
                    groups.add(u16(c, 8));
                } else {
                    groups.remove(u16(c, 8));
                }
                out.add(event(0x16EA, concat(src(), new byte[]{0}, Arrays.copyOfRange(c, 2, 10))));
                break;
            case 0x1693: // publication set: dst, element, model, address..., app key index
                publishAddress = u16(c, 8);
                out.add(event(0x16E9, concat(src(), new byte[]{0}, Arrays.copyOfRange(c, 2, 10))));
                break;
            case 0x1680: // node reset
                out.add(event(0x16E1, src()));
                unicast = 0;
                deviceKey = null;
                appKey = null;
                groups.clear();
                boundModels.clear();
                break;
            case 0x1611: // generic on/off set: dst, app key, target, ack
                on = c[4] != 0;
                if (c[5] != 0) {
                    out.add(onOffStatus(c));
                }
                break;
            case 0x1610: // generic on/off get
                out.add(onOffStatus(c));
                break;
            case 0x16F0: // vendor model: dst, app key index, opcode, data
                out.addAll(onVendor(c[4] & 0xFF, c[2], Arrays.copyOfRange(c, 5, c.length)));
                break;
            default:
                break;
        }
        return out;
    }

    private byte[] onOffStatus(byte[] c) {
        return event(0x1609, concat(src(), new byte[]{c[0], c[1], (byte) (on ? 1 : 0), (byte) (on ? 1 : 0), 0, 0, 0, 0, 0}));
    }

    private List<byte[]> onVendor(int opcode, byte appKeyIndex, byte[] data) {
        List<byte[]> out = new ArrayList<>();
        switch (opcode) {
            case 0x24: {
                frames.add(data);
                byte[] reply = onLqFrame(data);
                if (reply != null) {
                    out.add(vendorEvent(0x24, appKeyIndex, reply));
                }
                break;
            }
            case 0x21:
            case 0x33:
                out.add(vendorEvent(opcode, appKeyIndex, bleFirmware.getBytes(StandardCharsets.US_ASCII)));
                break;
            case 0x30:
                out.add(vendorEvent(0x30, appKeyIndex, new byte[]{(byte) voltageMv, (byte) (voltageMv >> 8)}));
                break;
            default:
                break;
        }
        return out;
    }

    /**
     * Decodes one LQ frame: [opcode][length][xor of payload][payload], or a one-byte query.
     * Returns the reply frame for queries, null otherwise.
     */
    byte[] onLqFrame(byte[] f) {
        if (f.length == 0) {
            return null;
        }
        int op = f[0] & 0xFF;
        if (f.length == 1) {
            switch (op) {
                case 0x31:
                    return capacityFrame();
                case 0x32:
                    return versionFrame();
                case 0x43:
                    return statusFrame();
                default:
                    return null;
            }
        }
        if (f.length < 3 || f.length < 3 + (f[1] & 0xFF)) {
            return null;
        }
        byte[] p = Arrays.copyOfRange(f, 3, 3 + (f[1] & 0xFF));
        byte xor = 0;
        for (byte b : p) {
            xor ^= b;
        }
        if (xor != f[2]) {
            return null;
        }
        switch (op) {
            case 0x42: { // lum: FE00 on, FC00 off, else level
                int v = ((p[0] & 0xFF) << 8) | (p[1] & 0xFF);
                if (v == 0xFE00) {
                    on = true;
                } else if (v == 0xFC00) {
                    on = false;
                } else {
                    level = v;
                    brightness = v;
                }
                break;
            }
            case 0x34: // CCT: kelvin hi, lo, level, (tint + 10) * 5
                mode = MODE_CCT;
                on = true;
                cct = ((p[0] & 0xFF) << 8) | (p[1] & 0xFF);
                level = p[2] & 0xFF;
                tint = (p[3] & 0xFF) / 5 - 10;
                break;
            case 0x33: // HSI: hue hi, lo, saturation, brightness
                mode = MODE_HSI;
                on = true;
                hue = ((p[0] & 0xFF) << 8) | (p[1] & 0xFF);
                saturation = p[2] & 0xFF;
                brightness = p[3] & 0xFF;
                break;
            case 0x36: // RGBW
                mode = MODE_RGBW;
                on = true;
                for (int i = 0; i < 4 && i < p.length; i++) {
                    rgbw[i] = p[i] & 0xFF;
                }
                break;
            case 0x35: // FX and the manual and pick-up modes keep their bytes
            case 0x37:
            case 0x38:
            case 0x39:
                if (op == 0x35) {
                    mode = MODE_FX;
                }
                on = true;
                lastEffect = p;
                break;
            default:
                break;
        }
        return null;
    }

    /** '1', count, battery as 3 digits, hours left as 3 digits (tenths last), charge, on. */
    private byte[] capacityFrame() {
        String digits = String.format("%03d%03d%d%d", battery, hoursLeft * 10, charge, on ? 1 : 0);
        return concat(new byte[]{0x31, 8}, digits.getBytes(StandardCharsets.US_ASCII));
    }

    private byte[] versionFrame() {
        byte[] text = String.format("%-18s", firmware).getBytes(StandardCharsets.US_ASCII);
        return concat(new byte[]{0x32, (byte) text.length}, text);
    }

    /** 'C', count, then the mode as a digit and [length][xor][values]. */
    private byte[] statusFrame() {
        byte[] values;
        switch (mode) {
            case MODE_HSI:
                values = new byte[]{(byte) (hue >> 8), (byte) hue, (byte) saturation, (byte) brightness};
                break;
            case MODE_RGBW:
                values = new byte[]{(byte) rgbw[0], (byte) rgbw[1], (byte) rgbw[2], (byte) rgbw[3]};
                break;
            case MODE_FX:
                values = lastEffect != null && lastEffect.length >= 3 ? Arrays.copyOf(lastEffect, 3) : new byte[3];
                break;
            case MODE_CCT:
            default:
                values = new byte[]{(byte) (cct >> 8), (byte) cct, (byte) level, (byte) (tint + 10)};
                break;
        }
        byte xor = 0;
        for (byte b : values) {
            xor ^= b;
        }
        byte[] head = new byte[]{0x43, (byte) (values.length + 3), (byte) ('0' + mode), (byte) values.length, xor};
        return concat(head, values);
    }

    /** Composition page 0: one element with Generic OnOff server and client, HSL server, one vendor model. */
    private static byte[] composition() {
        return new byte[]{
                0x31, 0x01, 0x01, 0x00, 0x06, 0x30, 0x00, (byte) 0xC8, 0x03, 0x00,
                0x00, 0x00, 3, 1,
                0x00, 0x10, 0x01, 0x10, 0x07, 0x13,
                0x5D, 0x00, 0x05, 0x00};
    }

    private byte[] src() {
        return new byte[]{(byte) unicast, (byte) (unicast >> 8)};
    }

    private byte[] vendorEvent(int opcode, byte appKeyIndex, byte[] data) {
        return event(0x16FD, concat(src(), new byte[]{(byte) opcode, appKeyIndex}, data));
    }

    private static byte[] event(int code, byte[] data) {
        return concat(new byte[]{(byte) code, (byte) (code >> 8)}, data);
    }

    static byte[] concat(byte[]... parts) {
        int n = 0;
        for (byte[] p : parts) {
            n += p.length;
        }
        byte[] out = new byte[n];
        int pos = 0;
        for (byte[] p : parts) {
            System.arraycopy(p, 0, out, pos, p.length);
            pos += p.length;
        }
        return out;
    }

    static int u16(byte[] b, int i) {
        return (b[i] & 0xFF) | ((b[i + 1] & 0xFF) << 8);
    }

    static int i32(byte[] b, int i) {
        return u16(b, i) | (u16(b, i + 2) << 16);
    }
}
