// Stand-in for the native mesh core of libmesh-lib (a test host; see the class comment).
package com.caltemex.le.mesh.meshcore;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stands in for the native mesh core of libmesh-lib. It takes the WICED commands the app's Java
 * code built and sends them over the GATT link the app keeps, in place of the encrypted mesh PDUs:
 * a proxy PDU here is [source lo, source hi, command lo, command hi, command bytes...] and a light
 * answers with [event lo, event hi, event bytes...], which is handed back to the app through
 * ProcessData, as the native core does. Provisioning PDUs are [type, data...] (FakeLight).
 * Every command is recorded for tests.
 */
public final class FakeMeshStack {
    public static final int PROV_INVITE = 0x00;
    public static final int PROV_CAPABILITIES = 0x01;
    public static final int PROV_START = 0x02;
    public static final int PROV_COMPLETE = 0x08;
    public static final int PROV_FAILED = 0x09;

    private static final FakeMeshStack INSTANCE = new FakeMeshStack();

    /** A command the app sent to the core. */
    public static final class Command {
        public final int code;
        public final byte[] data;

        Command(int code, byte[] data) {
            this.code = code;
            this.data = data;
        }

        @Override
        public String toString() {
            return String.format("%04X %s", code, hex(data));
        }
    }

    private final List<Command> commands = new ArrayList<>();
    private ByteBuffer eventBuffer;
    private int localAddress;
    private int sequence;
    private int ttl = 63;
    private int mtu = 23;
    private int provisionAddress;
    private boolean proxyLinkUp;

    public static FakeMeshStack get() {
        return INSTANCE;
    }

    public synchronized void reset() {
        commands.clear();
        localAddress = 0;
        sequence = 0;
        provisionAddress = 0;
        proxyLinkUp = false;
    }

    void init() {
    }

    void setEventBuffer(ByteBuffer buffer) {
        eventBuffer = buffer;
    }

    void setMtu(int mtu) {
        this.mtu = mtu;
    }

    int getSequenceNumber() {
        return sequence;
    }

    void setSequenceNumber(int num) {
        sequence = num;
    }

    void setTtl(int ttl) {
        this.ttl = ttl;
    }

    public synchronized List<Command> commands() {
        return new ArrayList<>(commands);
    }

    /** Commands of one code, e.g. 0x16F0 for the vendor model. */
    public synchronized List<Command> commands(int code) {
        List<Command> list = new ArrayList<>();
        for (Command c : commands) {
            if (c.code == code) {
                list.add(c);
            }
        }
        return list;
    }

    public int getLocalAddress() {
        return localAddress;
    }

    public boolean isProxyLinkUp() {
        return proxyLinkUp;
    }

    void onCommand(int code, byte[] data) {
        synchronized (this) {
            commands.add(new Command(code, data));
        }
        switch (code) {
            case 0x1606: // disconnect
                proxyLinkUp = false;
                break;
            case 0x16EC: // proxy connected
                proxyLinkUp = true;
                break;
            case 0x16E0: // local device set
                localAddress = u16(data, 0);
                break;
            case 0x1605: // provision connect: address, group, uuid, oob, bearer
                provisionAddress = u16(data, 0);
                sendProvisioning(new byte[]{PROV_INVITE});
                break;
            case 0x1607: // provision start
                sendProvisioning(new byte[]{PROV_START, (byte) provisionAddress, (byte) (provisionAddress >> 8)});
                break;
            case 0x1604: // scan unprovisioned (advertising bearer): the app scans over GATT instead
            case 0x16E1: // device key set
            case 0x160B:
            case 0x160E:
                break;
            default:
                sendProxy(code, data);
                break;
        }
    }

    /** A packet the light sent over GATT: code 0 from the proxy, 1 from the provisioning link. */
    void onGattPacket(int code, byte[] pdu) {
        if (pdu.length == 0) {
            return;
        }
        if (code == 1) {
            onProvisioningPdu(pdu);
        } else if (pdu.length >= 2) {
            int event = u16(pdu, 0);
            deliverEvent(event, Arrays.copyOfRange(pdu, 2, pdu.length));
        }
    }

    private void onProvisioningPdu(byte[] pdu) {
        switch (pdu[0]) {
            case PROV_CAPABILITIES: {
                // link id, elements, algorithms, public key, static oob, output size/action, input size/action
                byte[] e = new byte[15];
                e[4] = pdu.length > 1 ? pdu[1] : 1;
                e[5] = 1;
                deliverEvent(0x16D3, e);
                break;
            }
            case PROV_COMPLETE: {
                // link id, reason, status, device key
                byte[] e = new byte[23];
                System.arraycopy(pdu, 1, e, 7, Math.min(16, pdu.length - 1));
                deliverEvent(0x16D2, e);
                break;
            }
            case PROV_FAILED: {
                byte[] e = new byte[23];
                e[6] = 1;
                deliverEvent(0x16D2, e);
                break;
            }
            default:
                break;
        }
    }

    private void sendProvisioning(byte[] pdu) {
        emitGatt((short) 1, pdu);
    }

    private void sendProxy(int code, byte[] data) {
        sequence++;
        byte[] pdu = new byte[data.length + 4];
        pdu[0] = (byte) localAddress;
        pdu[1] = (byte) (localAddress >> 8);
        pdu[2] = (byte) code;
        pdu[3] = (byte) (code >> 8);
        System.arraycopy(data, 0, pdu, 4, data.length);
        emitGatt((short) 0, pdu);
    }

    /** As the native core does: the bytes go into the shared buffer, then the Java callback runs. */
    private synchronized void emitGatt(short code, byte[] pdu) {
        ByteBuffer buffer = MeshNativeHelper.data;
        buffer.clear();
        buffer.put(pdu);
        MeshNativeHelper.ProcessGattPacket(code, null, pdu.length);
    }

    private synchronized void deliverEvent(int event, byte[] bytes) {
        ByteBuffer buffer = MeshNativeHelper.data;
        buffer.clear();
        buffer.put(bytes);
        MeshNativeHelper.ProcessData((short) event, null, bytes.length);
    }

    static int u16(byte[] b, int i) {
        return (b[i] & 0xFF) | ((b[i + 1] & 0xFF) << 8);
    }

    public static String hex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }
}
