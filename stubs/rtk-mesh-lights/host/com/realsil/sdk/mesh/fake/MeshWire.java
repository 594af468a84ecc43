// Part of the stand-in for Realtek's native mesh library (libcoreMesh) and the lights it talks
// to: the over-the-air format between the fake stack and the fake lights. Real mesh PDUs are
// encrypted and segmented by the native code; here they travel in clear, one GATT write each:
//   network PDU  [0x00][src LE16][dst LE16][key index LE16, 0x7FFF = device key][seq LE24][access...]
//   proxy config [0x02][opcode][params...]
//   provisioning [type][params...]
// The access messages use Bluetooth mesh opcodes; vendor messages carry 3-byte opcodes
// [0xC0 | op][company LE16].
package com.realsil.sdk.mesh.fake;

import java.util.Arrays;

public final class MeshWire {
    public static final int DEVICE_KEY = 0x7FFF;
    public static final int COMPANY = 0x005D;

    public static final int TYPE_NETWORK = 0x00;
    public static final int TYPE_PROXY_CONFIG = 0x02;

    public static final int PROV_INVITE = 0x00;
    public static final int PROV_CAPABILITIES = 0x01;
    public static final int PROV_DATA = 0x07;
    public static final int PROV_COMPLETE = 0x08;
    public static final int PROV_FAILED = 0x09;

    public static final int PROXY_SET_FILTER_TYPE = 0x00;
    public static final int PROXY_ADD_ADDRESSES = 0x01;
    public static final int PROXY_REMOVE_ADDRESSES = 0x02;
    public static final int PROXY_FILTER_STATUS = 0x03;

    public static final int APPKEY_ADD = 0x00;
    public static final int APPKEY_DELETE = 0x8000;
    public static final int APPKEY_STATUS = 0x8003;
    public static final int COMPOSITION_GET = 0x8008;
    public static final int COMPOSITION_STATUS = 0x02;
    public static final int PROXY_GET = 0x8012;
    public static final int PROXY_SET = 0x8013;
    public static final int PROXY_STATUS = 0x8014;
    public static final int RELAY_GET = 0x8026;
    public static final int RELAY_SET = 0x8027;
    public static final int RELAY_STATUS = 0x8028;
    public static final int SUB_ADD = 0x801B;
    public static final int SUB_DELETE = 0x801C;
    public static final int SUB_STATUS = 0x801F;
    public static final int APP_BIND = 0x803D;
    public static final int APP_BIND_STATUS = 0x803E;
    public static final int APP_UNBIND = 0x803F;
    public static final int NODE_IDENTITY_SET = 0x8047;
    public static final int NODE_IDENTITY_STATUS = 0x8048;
    public static final int NODE_RESET = 0x8049;
    public static final int NODE_RESET_STATUS = 0x804A;
    public static final int ONOFF_GET = 0x8201;
    public static final int ONOFF_SET = 0x8202;
    public static final int ONOFF_SET_UNACK = 0x8203;
    public static final int ONOFF_STATUS = 0x8204;
    public static final int SCENE_RECALL = 0x8242;
    public static final int SCENE_RECALL_UNACK = 0x8243;
    public static final int SCENE_STATUS = 0x5E;
    public static final int SCENE_REGISTER_STATUS = 0x8245;
    public static final int SCENE_STORE = 0x8246;
    public static final int SCENE_STORE_UNACK = 0x8247;
    public static final int SCENE_DELETE = 0x829E;
    public static final int SCENE_DELETE_UNACK = 0x829F;
    public static final int SCHEDULER_GET = 0x8249;
    public static final int SCHEDULER_STATUS = 0x824A;
    public static final int SCHEDULER_ACTION_STATUS = 0x5F;
    public static final int SCHEDULER_ACTION_SET = 0x60;
    public static final int SCHEDULER_ACTION_SET_UNACK = 0x61;
    /** Realtek light colour: get, set and status on vendor model 0x0002. */
    public static final int VENDOR_LIGHT_GET = 0xC4;
    public static final int VENDOR_LIGHT_SET = 0xC5;
    public static final int VENDOR_LIGHT_STATUS = 0xC7;

    private MeshWire() {
    }

    public static int u16(byte[] b, int i) {
        return (b[i] & 0xFF) | (b[i + 1] & 0xFF) << 8;
    }

    public static byte[] concat(byte[]... parts) {
        int n = 0;
        for (byte[] p : parts) n += p.length;
        byte[] out = new byte[n];
        int at = 0;
        for (byte[] p : parts) {
            System.arraycopy(p, 0, out, at, p.length);
            at += p.length;
        }
        return out;
    }

    public static byte[] le16(int v) {
        return new byte[]{(byte) v, (byte) (v >> 8)};
    }

    /** Opcode bytes: one for 0x00..0x7E, two for 0x8000..0xBFFF, three for vendor opcodes. */
    public static byte[] opcode(int opcode) {
        if (opcode >= 0xC00000) return new byte[]{(byte) (opcode >> 16), (byte) (opcode >> 8), (byte) opcode};
        if (opcode >= 0x8000) return new byte[]{(byte) (opcode >> 8), (byte) opcode};
        return new byte[]{(byte) opcode};
    }

    public static int opcodeLength(byte[] access) {
        int b = access[0] & 0xFF;
        return b >= 0xC0 ? 3 : b >= 0x80 ? 2 : 1;
    }

    public static int opcodeOf(byte[] access) {
        int n = opcodeLength(access);
        int op = 0;
        for (int i = 0; i < n; i++) op = (op << 8) | (access[i] & 0xFF);
        return op;
    }

    public static byte[] paramsOf(byte[] access) {
        return Arrays.copyOfRange(access, opcodeLength(access), access.length);
    }

    /** Vendor opcode of a Realtek message: [0xC0 | op][0x5D][0x00]. */
    public static int vendorOpcode(int op) {
        return ((0xC0 | (op & 0x3F)) << 16) | ((COMPANY & 0xFF) << 8) | (COMPANY >> 8);
    }

    /**
     * A model id as the app gives it, (model << 16) | company with company 0xFFFF for SIG models,
     * in the wire form: two bytes for a SIG model, company then model for a vendor model.
     */
    public static byte[] modelBytes(int appModelId) {
        int company = appModelId & 0xFFFF;
        int model = appModelId >>> 16;
        if (company == 0xFFFF) return le16(model);
        return concat(le16(company), le16(model));
    }

    public static int appModelId(byte[] b, int offset, int length) {
        if (length == 2) return (u16(b, offset) << 16) | 0xFFFF;
        return (u16(b, offset + 2) << 16) | u16(b, offset);
    }

    public static byte[] network(int src, int dst, int keyIndex, int seq, byte[] access) {
        return concat(new byte[]{TYPE_NETWORK}, le16(src), le16(dst), le16(keyIndex),
                new byte[]{(byte) seq, (byte) (seq >> 8), (byte) (seq >> 16)}, access);
    }

    public static final class Network {
        public final int src;
        public final int dst;
        public final int keyIndex;
        public final int seq;
        public final byte[] access;

        Network(byte[] pdu) {
            src = u16(pdu, 1);
            dst = u16(pdu, 3);
            keyIndex = u16(pdu, 5);
            seq = (pdu[7] & 0xFF) | (pdu[8] & 0xFF) << 8 | (pdu[9] & 0xFF) << 16;
            access = Arrays.copyOfRange(pdu, 10, pdu.length);
        }
    }

    /** Null unless the bytes are a network PDU with an access message. */
    public static Network parseNetwork(byte[] pdu) {
        if (pdu == null || pdu.length < 11 || pdu[0] != TYPE_NETWORK) return null;
        return new Network(pdu);
    }
}
