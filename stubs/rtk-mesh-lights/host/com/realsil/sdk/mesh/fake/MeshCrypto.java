// Part of the stand-in for Realtek's native mesh library (libcoreMesh): the Bluetooth mesh key
// functions the library exports (k1, k3, s1 on AES-CMAC, RFC 4493), shared by the fake stack and
// the fake lights so that network ids and identity hashes match on both sides.
package com.realsil.sdk.mesh.fake;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class MeshCrypto {
    private MeshCrypto() {
    }

    public static byte[] aes(byte[] key, byte[] block) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(block);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] shiftLeft(byte[] in) {
        byte[] out = new byte[16];
        int carry = 0;
        for (int i = 15; i >= 0; i--) {
            int b = in[i] & 0xFF;
            out[i] = (byte) ((b << 1) | carry);
            carry = b >>> 7;
        }
        if ((in[0] & 0x80) != 0) out[15] ^= (byte) 0x87;
        return out;
    }

    public static byte[] cmac(byte[] key, byte[] message) {
        byte[] k1 = shiftLeft(aes(key, new byte[16]));
        byte[] k2 = shiftLeft(k1);
        int n = Math.max(1, (message.length + 15) / 16);
        boolean complete = message.length > 0 && message.length % 16 == 0;
        byte[] x = new byte[16];
        for (int i = 0; i < n; i++) {
            byte[] block = new byte[16];
            int from = i * 16;
            int len = Math.min(16, message.length - from);
            if (len > 0) System.arraycopy(message, from, block, 0, len);
            if (i == n - 1) {
                byte[] sub = complete ? k1 : k2;
                if (!complete) block[Math.max(len, 0)] = (byte) 0x80;
                for (int j = 0; j < 16; j++) block[j] ^= sub[j];
            }
            for (int j = 0; j < 16; j++) block[j] ^= x[j];
            x = aes(key, block);
        }
        return x;
    }

    public static byte[] s1(String m) {
        return cmac(new byte[16], m.getBytes(StandardCharsets.US_ASCII));
    }

    public static byte[] k1(byte[] n, byte[] salt, byte[] p) {
        return cmac(cmac(salt, n), p);
    }

    /** Network id of a net key: k3(N) = AES-CMAC_T("id64" || 0x01) mod 2^64, T = AES-CMAC_s1("smk3")(N). */
    public static byte[] k3(byte[] netKey) {
        byte[] t = cmac(s1("smk3"), netKey);
        byte[] id64 = {'i', 'd', '6', '4', 0x01};
        byte[] full = cmac(t, id64);
        return Arrays.copyOfRange(full, 8, 16);
    }

    /** IdentityKey = k1(NetKey, s1("nkik"), "id128" || 0x01). */
    public static byte[] identityKey(byte[] netKey) {
        return k1(netKey, s1("nkik"), new byte[]{'i', 'd', '1', '2', '8', 0x01});
    }

    /** Hash = e(IdentityKey, 0x000000000000 || Random || Address) mod 2^64. */
    public static byte[] identityHash(byte[] identityKey, byte[] random, int address) {
        byte[] block = new byte[16];
        System.arraycopy(random, 0, block, 6, Math.min(8, random.length));
        block[14] = (byte) (address >> 8);
        block[15] = (byte) address;
        return Arrays.copyOfRange(aes(identityKey, block), 8, 16);
    }
}
