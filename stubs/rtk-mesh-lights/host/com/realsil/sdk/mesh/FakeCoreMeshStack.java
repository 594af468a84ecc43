// Stand-in for Realtek's native mesh library (libcoreMesh, loaded by CoreMesh): keeps the keys,
// nodes and sequence number the app hands it, turns each native call into a mesh message for the
// lights (com.realsil.sdk.mesh.fake.MeshWire, sent in clear), queues it for the send loop that
// CoreMeshAdapter's MeshThread runs (meshSend -> GATT), and turns the lights' answers that
// arrive through proxyReceive into the CoreMeshAdapter callbacks the native code makes.
package com.realsil.sdk.mesh;

import com.realsil.sdk.mesh.dao.MeshPreferences;
import com.realsil.sdk.mesh.fake.MeshCrypto;
import com.realsil.sdk.mesh.fake.MeshWire;
import com.realsil.sdk.mesh.model.MeshNode;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class FakeCoreMeshStack {
    private static final FakeCoreMeshStack INSTANCE = new FakeCoreMeshStack();

    public static FakeCoreMeshStack get() {
        return INSTANCE;
    }

    private static final class Out {
        final byte[] pdu;
        final boolean prov;

        Out(byte[] pdu, boolean prov) {
            this.pdu = pdu;
            this.prov = prov;
        }
    }

    private final BlockingQueue<Out> queue = new LinkedBlockingQueue<>();
    private final AtomicInteger pending = new AtomicInteger();
    private final SecureRandom random = new SecureRandom();

    volatile int src;
    final List<byte[]> netKeys = new ArrayList<>();
    final Map<Integer, byte[]> appKeys = new HashMap<>();
    final Map<Integer, byte[]> deviceKeys = new HashMap<>();
    final Map<Integer, Integer> elementCounts = new HashMap<>();
    volatile long seq;
    volatile long ivIndex;
    volatile int ttl = 5;
    volatile boolean linkUp;
    volatile boolean logEnabled;

    // provisioning session
    private volatile int provAddress;
    private volatile byte[] provDeviceKey;
    private volatile int provElements;

    /** Forgets the network and any queued sends. */
    public synchronized void reset() {
        queue.clear();
        pending.set(0);
        src = 0;
        netKeys.clear();
        appKeys.clear();
        deviceKeys.clear();
        elementCounts.clear();
        seq = 0;
        ivIndex = 0;
        linkUp = false;
        provAddress = 0;
        provDeviceKey = null;
    }

    /** True while sends are queued or being written. */
    public boolean isBusy() {
        return pending.get() > 0;
    }

    public long getSequenceNumber() {
        return seq;
    }

    // ------------------------------------------------------------------ send loop

    /** The native customer loop: runs on CoreMeshAdapter's MeshThread for the life of the process. */
    void runSendLoop() {
        while (true) {
            Out out;
            try {
                out = queue.poll(1, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                return;
            }
            if (out == null) continue;
            try {
                CoreMeshAdapter adapter = CoreMeshAdapter.getInstance();
                if (adapter != null) adapter.meshSend(out.pdu, out.prov);
            } finally {
                pending.decrementAndGet();
            }
        }
    }

    private void enqueue(byte[] pdu, boolean prov) {
        pending.incrementAndGet();
        queue.add(new Out(pdu, prov));
    }

    /** 0 when queued, 1 when there is no link or no key for the message. */
    private synchronized byte sendAccess(int dst, int keyIndex, byte[] access) {
        if (!linkUp || netKeys.isEmpty()) return 1;
        if (keyIndex == MeshWire.DEVICE_KEY ? !deviceKeys.containsKey(dst) : !appKeys.containsKey(keyIndex)) return 1;
        seq++;
        enqueue(MeshWire.network(src, dst, keyIndex, (int) seq, access), false);
        if (seq % 16 == 0 && CoreMeshAdapter.getInstance() != null) {
            CoreMeshAdapter.getInstance().seqNumberNotification((int) seq);
        }
        return 0;
    }

    private byte config(int dst, int opcode, byte[]... params) {
        return sendAccess(dst & 0xFFFF, MeshWire.DEVICE_KEY, MeshWire.concat(MeshWire.opcode(opcode), MeshWire.concat(params)));
    }

    private byte app(int dst, int appKeyIndex, int opcode, byte[]... params) {
        return sendAccess(dst & 0xFFFF, appKeyIndex & 0xFFFF, MeshWire.concat(MeshWire.opcode(opcode), MeshWire.concat(params)));
    }

    // ------------------------------------------------------------------ stack set-up

    synchronized void stackInit(short unicastAddress, byte[][] netKey, byte[][] appKey, List<MeshNode> devices,
                                long ivIndex, long seqNumber) {
        src = unicastAddress & 0xFFFF;
        netKeys.clear();
        netKeys.addAll(Arrays.asList(netKey));
        appKeys.clear();
        for (int i = 0; i < appKey.length; i++) appKeys.put(i, appKey[i]);
        deviceKeys.clear();
        elementCounts.clear();
        if (devices != null) addDeviceKeys(devices);
        this.ivIndex = ivIndex;
        this.seq = seqNumber;
    }

    synchronized void changeNetwork(short unicastAddress, byte[][] netKey, byte[][] appKey, long ivIndex, long seqNumber) {
        stackInit(unicastAddress, netKey, appKey, null, ivIndex, seqNumber);
    }

    synchronized void addDeviceKeys(List<MeshNode> nodes) {
        for (MeshNode node : nodes) {
            if (node.deviceKey != null) deviceKeys.put(node.unicastAddress & 0xFFFF, node.deviceKey);
            elementCounts.put(node.unicastAddress & 0xFFFF, node.elementNum);
        }
    }

    synchronized void bindKeys(short netKeyIndex, byte[] netKey, short appKeyIndex, byte[] appKey) {
        if (netKeys.isEmpty()) netKeys.add(netKey);
        appKeys.put(appKeyIndex & 0xFFFF, appKey);
    }

    void linkState(boolean up) {
        linkUp = up;
        if (!up) {
            // sends still queued for a closed link are lost with it
            int dropped = 0;
            while (queue.poll() != null) dropped++;
            pending.addAndGet(-dropped);
        }
    }

    // ------------------------------------------------------------------ provisioning

    /** networkIndex carries the unicast address to give the device (BatchProvisionClient passes it). */
    synchronized boolean provInvite(byte attention, byte[] oob, int networkIndex) {
        provAddress = networkIndex > 0 && networkIndex <= 0x7FFF ? networkIndex : 0;
        provDeviceKey = null;
        enqueue(new byte[]{MeshWire.PROV_INVITE, attention}, true);
        return true;
    }

    synchronized void provReject() {
        provAddress = 0;
        provDeviceKey = null;
    }

    private void onProvisioningPdu(byte[] pdu) {
        CoreMeshAdapter adapter = CoreMeshAdapter.getInstance();
        switch (pdu[0]) {
            case MeshWire.PROV_CAPABILITIES: {
                provElements = pdu.length > 1 ? Math.max(1, pdu[1] & 0xFF) : 1;
                if (provAddress == 0) provAddress = nextFreeAddress();
                // The device key is drawn at random here and sent to the device in the
                // provisioning data, straight after its capabilities arrive. Under the Bluetooth
                // Mesh provisioning protocol, which the native library speaks to real lights, the
                // Start, Public Key, Confirmation and Random steps come first, the Data PDU is
                // encrypted with the session key, and both sides derive the device key from the
                // ECDH secret rather than sending it.
                byte[] deviceKey = new byte[16];
                random.nextBytes(deviceKey);
                provDeviceKey = deviceKey;
                byte[] netKey = netKeys.isEmpty() ? new byte[16] : netKeys.get(0);
                enqueue(MeshWire.concat(new byte[]{MeshWire.PROV_DATA}, netKey, MeshWire.le16(0), new byte[]{0},
                        new byte[]{(byte) ivIndex, (byte) (ivIndex >> 8), (byte) (ivIndex >> 16), (byte) (ivIndex >> 24)},
                        MeshWire.le16(provAddress), deviceKey), true);
                break;
            }
            case MeshWire.PROV_COMPLETE: {
                int address = provAddress;
                byte[] deviceKey = provDeviceKey;
                synchronized (this) {
                    deviceKeys.put(address, deviceKey);
                    elementCounts.put(address, provElements);
                }
                provAddress = 0;
                adapter.meshProvisionComplete((byte) 0, (byte) 0, deviceKey, (short) address, (byte) provElements,
                        MeshPreferences.getProxyDevice());
                break;
            }
            case MeshWire.PROV_FAILED:
                provAddress = 0;
                adapter.meshProvisionComplete((byte) 1, pdu.length > 1 ? pdu[1] : 0, null, (short) 0, (byte) 0, null);
                break;
            default:
                break;
        }
    }

    private int nextFreeAddress() {
        int next = Math.max(2, src + 1);
        for (Map.Entry<Integer, Integer> e : elementCounts.entrySet()) {
            next = Math.max(next, e.getKey() + Math.max(1, e.getValue()));
        }
        return next;
    }

    // ------------------------------------------------------------------ receiving

    boolean proxyReceive(byte type, byte[] packet) {
        if (packet == null || packet.length == 0) return false;
        if (type == 0x00) {
            onProvisioningPdu(packet);
            return true;
        }
        if (packet[0] == MeshWire.TYPE_PROXY_CONFIG) {
            if (packet.length >= 5 && packet[1] == MeshWire.PROXY_FILTER_STATUS) {
                CoreMeshAdapter.getInstance().receiveProxyConfigurationMessage(
                        MeshWire.u16(packet, 2), packet[4] & 0xFF, (short) (packet.length >= 7 ? MeshWire.u16(packet, 5) : 0));
            }
            return true;
        }
        MeshWire.Network pdu = MeshWire.parseNetwork(packet);
        if (pdu == null || (pdu.dst != src && pdu.dst < 0xC000)) return false;
        dispatch(pdu);
        return true;
    }

    private void dispatch(MeshWire.Network pdu) {
        CoreMeshAdapter a = CoreMeshAdapter.getInstance();
        int opcode = MeshWire.opcodeOf(pdu.access);
        byte[] p = MeshWire.paramsOf(pdu.access);
        short from = (short) pdu.src;
        switch (opcode) {
            case MeshWire.COMPOSITION_STATUS: {
                byte[] data = Arrays.copyOfRange(p, 1, p.length);
                a.meshCfgCompoDataGetComplete(from, (short) MeshWire.u16(data, 0), (short) MeshWire.u16(data, 2),
                        (short) MeshWire.u16(data, 4), (short) MeshWire.u16(data, 6), (short) MeshWire.u16(data, 8),
                        data, (byte) data.length);
                break;
            }
            case MeshWire.APPKEY_STATUS: {
                int packed = (p[1] & 0xFF) | (p[2] & 0xFF) << 8 | (p[3] & 0xFF) << 16;
                a.meshCfgAppKeyAddComplete(p[0], packed & 0xFFF, packed >> 12);
                break;
            }
            case MeshWire.APP_BIND_STATUS:
                a.meshCfgBindModelToAppComplete(p[0], MeshWire.appModelId(p, 5, p.length - 5), MeshWire.u16(p, 3),
                        MeshWire.u16(p, 1));
                break;
            case MeshWire.SUB_STATUS:
                a.meshCfgBindModelToGroupComplete(p[0] & 0xFF, MeshWire.u16(p, 3), MeshWire.u16(p, 1),
                        MeshWire.appModelId(p, 5, p.length - 5));
                break;
            case MeshWire.NODE_RESET_STATUS:
                synchronized (this) {
                    deviceKeys.remove(pdu.src);
                    elementCounts.remove(pdu.src);
                }
                a.meshCfgNodeResetSuccess();
                break;
            case MeshWire.RELAY_STATUS:
                a.meshCfgRelayStatComplete(pdu.src, (byte) 0, p[0], (byte) ((p[1] & 0xFF) >> 3), (byte) (p[1] & 0x07));
                break;
            case MeshWire.PROXY_STATUS:
                a.meshCfgProxyStatComplete(pdu.src, (byte) 0, p[0]);
                break;
            case MeshWire.NODE_IDENTITY_STATUS:
                a.meshCfgNodeIdentityStatusComplete(p[0], p[3] & 0xFF, MeshWire.u16(p, 1));
                break;
            case MeshWire.ONOFF_STATUS:
                a.meshLightOnOffState(p[0], from);
                break;
            case MeshWire.SCENE_STATUS:
                a.meshSceneState(from, p[0], (short) MeshWire.u16(p, 1), (short) (p.length >= 5 ? MeshWire.u16(p, 3) : 0));
                break;
            case MeshWire.SCENE_REGISTER_STATUS: {
                int count = (p.length - 3) / 2;
                short[] scenes = new short[count];
                for (int i = 0; i < count; i++) scenes[i] = (short) MeshWire.u16(p, 3 + 2 * i);
                a.meshSceneRegisterState(p[0], (short) MeshWire.u16(p, 1), (byte) count, scenes);
                break;
            }
            case MeshWire.SCHEDULER_STATUS:
                a.meshSchedulerState((short) MeshWire.u16(p, 0));
                break;
            case MeshWire.SCHEDULER_ACTION_STATUS:
                a.meshSchedulerStateAction(from, (short) (p[0] & 0xFF), (short) (p[1] & 0xFF), (short) MeshWire.u16(p, 2),
                        (short) (p[4] & 0xFF), (short) (p[5] & 0xFF), (short) (p[6] & 0xFF), (short) (p[7] & 0xFF),
                        (short) (p[8] & 0xFF), (short) (p[9] & 0xFF), (short) (p[10] & 0xFF), (short) MeshWire.u16(p, 11), 0);
                break;
            default:
                if (opcode >= 0xC00000) {
                    int op = (opcode >> 16) & 0xFF;
                    if (op == MeshWire.VENDOR_LIGHT_STATUS) {
                        a.meshLightCwrgbState(p);
                    } else {
                        // the vendor message as the app's vendor client reads it: 6-bit opcode first
                        byte[] data = MeshWire.concat(new byte[]{(byte) (op & 0x3F)}, p);
                        a.onVendorModelData(0x0005005D, pdu.dst, pdu.src, 0, ttl, 0, pdu.seq, (int) ivIndex,
                                pdu.keyIndex, 0, opcode, data);
                    }
                }
                break;
        }
    }

    // ------------------------------------------------------------------ messages

    byte sendModelData(int dst, short appKeyIndex, byte[] data, int length, int modelId) {
        if (data == null || length <= 0) return 1;
        byte[] payload = Arrays.copyOf(data, Math.min(length, data.length));
        byte[] access;
        if ((payload[0] & 0xFF) >= 0xC0) {
            access = payload;
        } else {
            int vendor = MeshWire.vendorOpcode(payload[0]);
            access = MeshWire.concat(MeshWire.opcode(vendor), Arrays.copyOfRange(payload, 1, payload.length));
        }
        return sendAccess(dst & 0xFFFF, appKeyIndex & 0xFFFF, access);
    }

    void cfgAppKeyAdd(short dst, short netKeyIndex, short appKeyIndex, byte[] appKey) {
        int packed = (netKeyIndex & 0xFFF) | (appKeyIndex & 0xFFF) << 12;
        config(dst, MeshWire.APPKEY_ADD, new byte[]{(byte) packed, (byte) (packed >> 8), (byte) (packed >> 16)}, appKey);
    }

    void cfgAppKeyDelete(short dst, short netKeyIndex, short appKeyIndex) {
        int packed = (netKeyIndex & 0xFFF) | (appKeyIndex & 0xFFF) << 12;
        config(dst, MeshWire.APPKEY_DELETE, new byte[]{(byte) packed, (byte) (packed >> 8), (byte) (packed >> 16)});
    }

    void compositionGet(short dst, byte page) {
        config(dst, MeshWire.COMPOSITION_GET, new byte[]{page});
    }

    void modelAppBind(short dst, short element, short appKeyIndex, int modelId, boolean bind) {
        config(dst, bind ? MeshWire.APP_BIND : MeshWire.APP_UNBIND, MeshWire.le16(element), MeshWire.le16(appKeyIndex),
                MeshWire.modelBytes(modelId));
    }

    void modelSub(short dst, short element, short group, int modelId, boolean add) {
        config(dst, add ? MeshWire.SUB_ADD : MeshWire.SUB_DELETE, MeshWire.le16(element), MeshWire.le16(group),
                MeshWire.modelBytes(modelId));
    }

    byte nodeReset(short dst) {
        return config(dst, MeshWire.NODE_RESET);
    }

    void relay(short dst, Byte relay, byte count, byte interval) {
        if (relay == null) config(dst, MeshWire.RELAY_GET);
        else config(dst, MeshWire.RELAY_SET, new byte[]{relay, (byte) ((interval & 0x1F) << 3 | (count & 0x07))});
    }

    void proxy(short dst, Byte state) {
        if (state == null) config(dst, MeshWire.PROXY_GET);
        else config(dst, MeshWire.PROXY_SET, new byte[]{state});
    }

    void nodeIdentity(short dst, short netKeyIndex, byte identity) {
        config(dst, MeshWire.NODE_IDENTITY_SET, MeshWire.le16(netKeyIndex), new byte[]{identity});
    }

    byte onOffSet(short dst, short appKeyIndex, boolean on, byte tid, boolean ack) {
        return app(dst, appKeyIndex, ack ? MeshWire.ONOFF_SET : MeshWire.ONOFF_SET_UNACK, new byte[]{(byte) (on ? 1 : 0), tid});
    }

    byte onOffGet(short dst, short appKeyIndex) {
        return app(dst, appKeyIndex, MeshWire.ONOFF_GET);
    }

    byte scene(short dst, short appKeyIndex, int opcode, short scene, byte[] extra) {
        return app(dst, appKeyIndex, opcode, MeshWire.le16(scene), extra);
    }

    byte schedulerGet(short dst, short appKeyIndex) {
        return app(dst, appKeyIndex, MeshWire.SCHEDULER_GET);
    }

    byte schedulerActionSet(short dst, short appKeyIndex, byte index, byte year, short month, byte day, byte hour,
                            byte minute, byte second, byte week, byte action, byte transition, byte steps,
                            short scene, boolean ack) {
        return app(dst, appKeyIndex, ack ? MeshWire.SCHEDULER_ACTION_SET : MeshWire.SCHEDULER_ACTION_SET_UNACK,
                new byte[]{index, year}, MeshWire.le16(month),
                new byte[]{day, hour, minute, second, week, action, transition}, MeshWire.le16(scene));
    }

    byte lightGet(short dst, short appKeyIndex) {
        return app(dst, appKeyIndex, MeshWire.vendorOpcode(MeshWire.VENDOR_LIGHT_GET));
    }

    byte lightSet(short dst, short appKeyIndex, byte[] value) {
        return app(dst, appKeyIndex, MeshWire.vendorOpcode(MeshWire.VENDOR_LIGHT_SET), value);
    }

    boolean proxyConfig(int opcode, byte[] params) {
        if (!linkUp) return false;
        enqueue(MeshWire.concat(new byte[]{MeshWire.TYPE_PROXY_CONFIG, (byte) opcode}, params), false);
        return true;
    }

    // ------------------------------------------------------------------ key functions

    byte[] k3(byte[] netKey) {
        return MeshCrypto.k3(netKey);
    }

    byte[] identityKey(byte[] netKey) {
        return MeshCrypto.identityKey(netKey);
    }

    byte[] identityHash(byte[] identityKey, byte[] random, int address) {
        return MeshCrypto.identityHash(identityKey, random, address);
    }

    /** The device key for fast provisioning, encrypted with the device's static key. */
    byte[] fastProvEncrypt(byte[] staticKey, byte[] privateData) {
        return MeshCrypto.aes(Arrays.copyOf(staticKey, 16), Arrays.copyOf(privateData, 16));
    }
}
