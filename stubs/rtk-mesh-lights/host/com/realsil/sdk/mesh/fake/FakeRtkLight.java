// Stand-in for one light of the newer (Realtek) mesh: a device, as seen through FakeRtkMesh. It
// keeps its provisioning (address, keys, bound models, subscriptions), its lamp state (on/off,
// mode and values, battery, firmware versions) and answers the configuration, generic, scene,
// scheduler and LQ vendor messages the app's stack sends it.
package com.realsil.sdk.mesh.fake;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FakeRtkLight {
    /** C-status mode bytes, sent as ASCII digits. */
    public static final char MODE_HSI = '3';
    public static final char MODE_CCT = '4';
    public static final char MODE_FX = '5';
    public static final char MODE_RGBW = '6';
    public static final char MODE_MANUAL_CCT = '7';
    public static final char MODE_MANUAL_HSI = '8';
    public static final char MODE_PICKUP = '9';

    public final String mac;
    /** Device uuid: the model name in ASCII, zero-padded to 16 bytes. */
    public final byte[] uuid;
    public final String name;

    // provisioning and configuration
    public volatile int unicast;
    public byte[] netKey;
    public byte[] deviceKey;
    public final Map<Integer, byte[]> appKeys = new LinkedHashMap<>();
    public final Set<Integer> boundModels = new LinkedHashSet<>();
    public final Set<Integer> subscriptions = new LinkedHashSet<>();
    public int relay = 1;
    public int proxy = 1;
    public int nodeIdentity;
    public int filterType;
    public final Set<Integer> filterAddresses = new LinkedHashSet<>();

    // lamp state
    public boolean on = true;
    public char mode = MODE_CCT;
    public int cct = 5600;
    public int intensity = 50;
    public int gm;
    public int hue;
    public int saturation = 100;
    public final int[] rgbw = new int[4];
    public int fxMode = 1;
    public int fxEdge = 5;
    public int fxSpeed = 50;
    public byte[] lastParams = new byte[0];
    public final int[] color = new int[5];
    public int battery = 85;
    /** Hours left, one decimal. */
    public double availableTime = 3.5;
    /** 0 not charging, 1 charging, 2 full. */
    public int chargeState;
    public String mcuVersion;
    public String bleVersion = "V2.1.0";
    public int voltageMv = 3900;
    public int[] time = new int[0];
    public int currentScene;
    public final Map<Integer, byte[]> scenes = new LinkedHashMap<>();
    public final Map<Integer, byte[]> schedulers = new LinkedHashMap<>();
    public int otaVersion;
    public int otaBytes;
    public boolean otaComplete;

    /** Every LQ frame received through the vendor model (opcode 0x24), in order. */
    public final List<byte[]> frames = new ArrayList<>();
    /** Opcodes of every access message this light took, in order. */
    public final List<Integer> opcodes = new ArrayList<>();

    public FakeRtkLight(String mac, String name) {
        this.mac = mac;
        this.name = name;
        this.uuid = Arrays.copyOf(name.getBytes(StandardCharsets.US_ASCII), 16);
        this.mcuVersion = (name + "LIGHTMCU").substring(0, Math.max(name.length(), 10)) + "_V1.0.23";
    }

    public synchronized boolean isProvisioned() {
        return unicast != 0;
    }

    public synchronized byte[] lastFrame() {
        return frames.isEmpty() ? null : frames.get(frames.size() - 1);
    }

    private void unprovision() {
        unicast = 0;
        netKey = null;
        deviceKey = null;
        appKeys.clear();
        boundModels.clear();
        subscriptions.clear();
    }

    // ------------------------------------------------------------------ provisioning link

    synchronized byte[] onProvisioningPdu(byte[] pdu) {
        switch (pdu[0]) {
            case MeshWire.PROV_INVITE:
                // Capabilities here is just the opcode and an element count of 1; a Bluetooth mesh
                // Provisioning Capabilities PDU carries 11 parameter bytes, with algorithms,
                // public key type and OOB fields.
                return isProvisioned() ? new byte[]{MeshWire.PROV_FAILED, 0x08} : new byte[]{MeshWire.PROV_CAPABILITIES, 1};
            case MeshWire.PROV_DATA:
                // Provisioning data is read in the clear here, with the device key taken from
                // bytes 26 to 41; in Bluetooth mesh this PDU is encrypted with an 8-byte MIC and
                // holds no device key, which both sides derive from the ECDH secret.
                if (pdu.length < 42) return new byte[]{MeshWire.PROV_FAILED, 0x02};
                netKey = Arrays.copyOfRange(pdu, 1, 17);
                unicast = MeshWire.u16(pdu, 24);
                deviceKey = Arrays.copyOfRange(pdu, 26, 42);
                return new byte[]{MeshWire.PROV_COMPLETE};
            // Any other provisioning PDU gets no answer here, so there is no public key,
            // confirmation or random exchange as on a Bluetooth mesh device.
            default:
                return null;
        }
    }

    synchronized byte[] onProxyConfig(byte[] pdu) {
        int op = pdu[1];
        if (op == MeshWire.PROXY_SET_FILTER_TYPE) {
            filterType = pdu[2] & 0xFF;
            filterAddresses.clear();
        } else {
            for (int i = 2; i + 1 < pdu.length; i += 2) {
                int address = (pdu[i] & 0xFF) << 8 | (pdu[i + 1] & 0xFF);
                if (op == MeshWire.PROXY_ADD_ADDRESSES) filterAddresses.add(address);
                else filterAddresses.remove(address);
            }
        }
        return MeshWire.concat(new byte[]{MeshWire.TYPE_PROXY_CONFIG, MeshWire.PROXY_FILTER_STATUS},
                MeshWire.le16(unicast), new byte[]{(byte) filterType}, MeshWire.le16(filterAddresses.size()));
    }

    // ------------------------------------------------------------------ mesh messages

    /** Whether a network PDU on this light's network is addressed to it. */
    synchronized boolean accepts(MeshWire.Network pdu) {
        if (!isProvisioned()) return false;
        if (pdu.keyIndex == MeshWire.DEVICE_KEY) return pdu.dst == unicast;
        if (!appKeys.containsKey(pdu.keyIndex)) return false;
        return pdu.dst == unicast || pdu.dst == 0xFFFF || subscriptions.contains(pdu.dst);
    }

    /** Takes an addressed message; returns the answers as network PDUs. */
    synchronized List<byte[]> onNetworkPdu(MeshWire.Network pdu) {
        List<byte[]> replies = new ArrayList<>();
        int opcode = MeshWire.opcodeOf(pdu.access);
        byte[] p = MeshWire.paramsOf(pdu.access);
        opcodes.add(opcode);
        int self = unicast;
        List<byte[]> access = new ArrayList<>();
        boolean reset = false;
        switch (opcode) {
            case MeshWire.COMPOSITION_GET:
                access.add(MeshWire.concat(MeshWire.opcode(MeshWire.COMPOSITION_STATUS), new byte[]{0}, composition()));
                break;
            case MeshWire.APPKEY_ADD: {
                int packed = (p[0] & 0xFF) | (p[1] & 0xFF) << 8 | (p[2] & 0xFF) << 16;
                // The status is always 0 here; a Bluetooth mesh node answers Invalid NetKey Index
                // for an unknown NetKey and Key Index Already Stored when the index holds a
                // different key.
                appKeys.put(packed >> 12, Arrays.copyOfRange(p, 3, 19));
                access.add(MeshWire.concat(MeshWire.opcode(MeshWire.APPKEY_STATUS), new byte[]{0}, Arrays.copyOfRange(p, 0, 3)));
                break;
            }
            case MeshWire.APPKEY_DELETE: {
                int packed = (p[0] & 0xFF) | (p[1] & 0xFF) << 8 | (p[2] & 0xFF) << 16;
                appKeys.remove(packed >> 12);
                access.add(MeshWire.concat(MeshWire.opcode(MeshWire.APPKEY_STATUS), new byte[]{0}, Arrays.copyOfRange(p, 0, 3)));
                break;
            }
            case MeshWire.APP_BIND:
            case MeshWire.APP_UNBIND: {
                // Only the AppKey index is checked: the element address in p[0..1] is ignored and
                // any model id is bound, where a Bluetooth mesh node answers Invalid Address or
                // Invalid Model.
                int model = MeshWire.appModelId(p, 4, p.length - 4);
                byte status = appKeys.containsKey(MeshWire.u16(p, 2)) ? (byte) 0 : (byte) 0x03;
                if (status == 0) {
                    if (opcode == MeshWire.APP_BIND) boundModels.add(model);
                    else boundModels.remove(model);
                }
                access.add(MeshWire.concat(MeshWire.opcode(MeshWire.APP_BIND_STATUS), new byte[]{status}, p));
                break;
            }
            case MeshWire.SUB_ADD:
            case MeshWire.SUB_DELETE: {
                // Any address is added or removed with status 0 whatever element and model p
                // names; a Bluetooth mesh node checks both and takes only group or virtual
                // addresses.
                int group = MeshWire.u16(p, 2);
                if (opcode == MeshWire.SUB_ADD) subscriptions.add(group);
                else subscriptions.remove(group);
                access.add(MeshWire.concat(MeshWire.opcode(MeshWire.SUB_STATUS), new byte[]{0}, p));
                break;
            }
            case MeshWire.NODE_RESET:
                access.add(MeshWire.opcode(MeshWire.NODE_RESET_STATUS));
                reset = true;
                break;
            case MeshWire.RELAY_SET:
                relay = p[0];
                // fall through
            case MeshWire.RELAY_GET:
                // The retransmit byte is always 0, and the one in a Relay Set is dropped; a
                // Bluetooth mesh node stores Relay Retransmit and echoes it in Relay Status.
                access.add(MeshWire.concat(MeshWire.opcode(MeshWire.RELAY_STATUS), new byte[]{(byte) relay, 0x00}));
                break;
            case MeshWire.PROXY_SET:
                proxy = p[0];
                // fall through
            case MeshWire.PROXY_GET:
                access.add(MeshWire.concat(MeshWire.opcode(MeshWire.PROXY_STATUS), new byte[]{(byte) proxy}));
                break;
            case MeshWire.NODE_IDENTITY_SET:
                nodeIdentity = p[2];
                access.add(MeshWire.concat(MeshWire.opcode(MeshWire.NODE_IDENTITY_STATUS), new byte[]{0}, p));
                break;
            case MeshWire.ONOFF_SET:
            case MeshWire.ONOFF_SET_UNACK:
                // Only p[0] is used: the TID and any transition are ignored and the change is
                // instant, unlike a Bluetooth mesh Generic OnOff server.
                on = p[0] != 0;
                if (opcode == MeshWire.ONOFF_SET) access.add(onOffStatus());
                break;
            case MeshWire.ONOFF_GET:
                access.add(onOffStatus());
                break;
            case MeshWire.SCENE_STORE:
            case MeshWire.SCENE_STORE_UNACK:
                currentScene = MeshWire.u16(p, 0);
                scenes.put(currentScene, snapshot());
                if (opcode == MeshWire.SCENE_STORE) access.add(sceneRegister());
                break;
            case MeshWire.SCENE_DELETE:
            case MeshWire.SCENE_DELETE_UNACK:
                scenes.remove(MeshWire.u16(p, 0));
                if (currentScene == MeshWire.u16(p, 0)) currentScene = 0;
                if (opcode == MeshWire.SCENE_DELETE) access.add(sceneRegister());
                break;
            case MeshWire.SCENE_RECALL:
            case MeshWire.SCENE_RECALL_UNACK: {
                int scene = MeshWire.u16(p, 0);
                byte status = 2; // not found
                if (scenes.containsKey(scene)) {
                    restore(scenes.get(scene));
                    currentScene = scene;
                    status = 0;
                }
                if (opcode == MeshWire.SCENE_RECALL) {
                    // The target scene is sent without the Remaining Time byte that Bluetooth mesh
                    // Scene Status requires alongside it.
                    access.add(MeshWire.concat(MeshWire.opcode(MeshWire.SCENE_STATUS), new byte[]{status},
                            MeshWire.le16(currentScene), MeshWire.le16(scene)));
                }
                break;
            }
            case MeshWire.SCHEDULER_GET: {
                int bits = 0;
                for (int index : schedulers.keySet()) bits |= 1 << index;
                access.add(MeshWire.concat(MeshWire.opcode(MeshWire.SCHEDULER_STATUS), MeshWire.le16(bits)));
                break;
            }
            case MeshWire.SCHEDULER_ACTION_SET:
            case MeshWire.SCHEDULER_ACTION_SET_UNACK:
                if ((p[9] & 0xFF) == 15) schedulers.remove(p[0] & 0xFF);
                else schedulers.put(p[0] & 0xFF, p.clone());
                if (opcode == MeshWire.SCHEDULER_ACTION_SET) {
                    access.add(MeshWire.concat(MeshWire.opcode(MeshWire.SCHEDULER_ACTION_STATUS), p));
                }
                break;
            default:
                if (opcode >= 0xC00000) onVendor(opcode, p, access);
                break;
        }
        for (byte[] a : access) replies.add(MeshWire.network(self, pdu.src, pdu.keyIndex, 0, a));
        if (reset) unprovision();
        return replies;
    }

    private byte[] onOffStatus() {
        return MeshWire.concat(MeshWire.opcode(MeshWire.ONOFF_STATUS), new byte[]{(byte) (on ? 1 : 0)});
    }

    private byte[] sceneRegister() {
        byte[] list = new byte[0];
        for (int scene : scenes.keySet()) list = MeshWire.concat(list, MeshWire.le16(scene));
        return MeshWire.concat(MeshWire.opcode(MeshWire.SCENE_REGISTER_STATUS), new byte[]{0},
                MeshWire.le16(currentScene), list);
    }

    private byte[] snapshot() {
        return new byte[]{(byte) (on ? 1 : 0), (byte) mode, (byte) (cct >> 8), (byte) cct, (byte) intensity,
                (byte) (gm + 10), (byte) (hue >> 8), (byte) hue, (byte) saturation};
    }

    private void restore(byte[] s) {
        on = s[0] != 0;
        mode = (char) s[1];
        cct = (s[2] & 0xFF) << 8 | (s[3] & 0xFF);
        intensity = s[4] & 0xFF;
        gm = (s[5] & 0xFF) - 10;
        hue = (s[6] & 0xFF) << 8 | (s[7] & 0xFF);
        saturation = s[8] & 0xFF;
    }

    /** Page 0: Realtek, one element with config/onoff/scene/scheduler servers and two vendor models. */
    private byte[] composition() {
        int features = (relay != 2 ? 1 : 0) | (proxy != 2 ? 2 : 0);
        // No Health Server model is listed, though Bluetooth mesh requires one on a node's primary
        // element.
        return MeshWire.concat(MeshWire.le16(MeshWire.COMPANY), MeshWire.le16(0x0001), MeshWire.le16(0x0001),
                MeshWire.le16(0x0008), MeshWire.le16(features),
                MeshWire.le16(0x0000), new byte[]{4, 2},
                MeshWire.le16(0x0000), MeshWire.le16(0x1000), MeshWire.le16(0x1203), MeshWire.le16(0x1206),
                MeshWire.le16(MeshWire.COMPANY), MeshWire.le16(0x0005),
                MeshWire.le16(MeshWire.COMPANY), MeshWire.le16(0x0002));
    }

    // ------------------------------------------------------------------ vendor model

    private static byte[] vendor(int op, byte[] params) {
        return MeshWire.concat(MeshWire.opcode(MeshWire.vendorOpcode(op)), params);
    }

    private void onVendor(int opcode, byte[] p, List<byte[]> access) {
        int op = opcode >> 16 & 0xFF;
        switch (op) {
            case MeshWire.VENDOR_LIGHT_SET:
                for (int i = 0; i < Math.min(5, p.length); i++) color[i] = p[i] & 0xFF;
                return;
            case MeshWire.VENDOR_LIGHT_GET: {
                byte[] state = new byte[5];
                for (int i = 0; i < 5; i++) state[i] = (byte) color[i];
                access.add(MeshWire.concat(MeshWire.opcode(((MeshWire.VENDOR_LIGHT_STATUS << 16) | 0x5D00)), state));
                return;
            }
            default:
                break;
        }
        switch (op & 0x3F) {
            case 0x24: {
                byte[] reply = onFrame(p);
                if (reply != null) access.add(vendor(0x24, reply));
                break;
            }
            case 0x2A:
                time = new int[]{MeshWire.u16(p, 0), p[2], p[3], p[4], p[5], p[6]};
                break;
            case 0x30:
                access.add(vendor(0x31, MeshWire.concat(new byte[]{0x30}, MeshWire.le16(voltageMv))));
                break;
            case 0x33:
                access.add(vendor(0x31, MeshWire.concat(new byte[]{0x33}, bleVersion.getBytes(StandardCharsets.US_ASCII))));
                break;
            default:
                break;
        }
    }

    /**
     * An LQ frame: [op] for a query, [op][length][XOR of params][params] for a setting. A setting
     * whose length or checksum does not match is dropped.
     */
    private byte[] onFrame(byte[] frame) {
        if (frame.length == 0) return null;
        frames.add(frame.clone());
        int op = frame[0] & 0xFF;
        if (frame.length == 1) {
            switch (op) {
                case 0x31: return capacity();
                case 0x32: return version();
                case 0x43: return cStatus();
                default: return null;
            }
        }
        if (frame.length < 3 || (frame[1] & 0xFF) != frame.length - 3) return null;
        byte[] p = Arrays.copyOfRange(frame, 3, frame.length);
        byte xor = 0;
        for (byte b : p) xor ^= b;
        if (xor != frame[2]) return null;
        switch (op) {
            case 0x33:
                mode = MODE_HSI;
                hue = (p[0] & 0xFF) << 8 | (p[1] & 0xFF);
                saturation = p[2] & 0xFF;
                intensity = p[3] & 0xFF;
                break;
            case 0x34:
                mode = MODE_CCT;
                cct = (p[0] & 0xFF) << 8 | (p[1] & 0xFF);
                intensity = p[2] & 0xFF;
                gm = (p[3] & 0xFF) / 5 - 10;
                break;
            case 0x35:
                mode = MODE_FX;
                fxMode = p[0] & 0xFF;
                fxEdge = p[1] & 0xFF;
                fxSpeed = p[2] & 0xFF;
                if (p.length >= 4) intensity = p[p.length - 1] & 0xFF;
                break;
            case 0x36:
                mode = MODE_RGBW;
                for (int i = 0; i < 4; i++) rgbw[i] = p[i] & 0xFF;
                break;
            case 0x37:
                mode = MODE_MANUAL_CCT;
                lastParams = p;
                break;
            case 0x38:
                mode = MODE_MANUAL_HSI;
                lastParams = p;
                break;
            case 0x39:
                mode = MODE_PICKUP;
                lastParams = p;
                break;
            case 0x42: {
                int level = (p[0] & 0xFF) << 8 | (p[1] & 0xFF);
                if (level == 0xFE00) on = true;
                else if (level == 0xFC00) on = false;
                else intensity = level;
                return capacity();
            }
            default:
                break;
        }
        return null;
    }

    /** [0x31][8][battery hundreds, tens, units][hours tens, units, tenths][charge state][on]. */
    private byte[] capacity() {
        int tenths = (int) Math.round(availableTime * 10);
        return new byte[]{0x31, 8, (byte) (battery / 100), (byte) (battery / 10 % 10), (byte) (battery % 10),
                (byte) (tenths / 100 % 10), (byte) (tenths / 10 % 10), (byte) (tenths % 10), (byte) chargeState,
                (byte) (on ? 1 : 0)};
    }

    private byte[] version() {
        byte[] text = mcuVersion.getBytes(StandardCharsets.US_ASCII);
        return MeshWire.concat(new byte[]{0x32, (byte) text.length}, text);
    }

    /** [0x43][length][mode digit][4][XOR][four values of the mode]. */
    private byte[] cStatus() {
        byte[] v;
        switch (mode) {
            case MODE_HSI:
                v = new byte[]{(byte) (hue >> 8), (byte) hue, (byte) saturation, (byte) intensity};
                break;
            case MODE_FX:
                v = new byte[]{(byte) fxMode, (byte) fxSpeed, (byte) intensity, 0};
                break;
            case MODE_RGBW:
                v = new byte[]{(byte) rgbw[0], (byte) rgbw[1], (byte) rgbw[2], (byte) rgbw[3]};
                break;
            case MODE_CCT:
                v = new byte[]{(byte) (cct >> 8), (byte) cct, (byte) intensity, (byte) (gm + 10)};
                break;
            default:
                v = Arrays.copyOf(lastParams, 4);
                break;
        }
        byte xor = 0;
        for (byte b : v) xor ^= b;
        return MeshWire.concat(new byte[]{0x43, 7, (byte) mode, 4, xor}, v);
    }

    // ------------------------------------------------------------------ firmware update

    /** Frames of the DFU stand-in: [0x01 size version], [0x02 data...], [0x03 CRC32]. */
    synchronized void onOtaFrame(byte[] frame) {
        switch (frame[0]) {
            case 0x01:
                otaBytes = 0;
                otaComplete = false;
                otaVersion = frame.length >= 9 ? (frame[5] & 0xFF) | (frame[6] & 0xFF) << 8
                        | (frame[7] & 0xFF) << 16 | (frame[8] & 0xFF) << 24 : 0;
                break;
            case 0x02:
                otaBytes += frame.length - 1;
                break;
            case 0x03:
                otaComplete = true;
                break;
            default:
                break;
        }
    }
}
