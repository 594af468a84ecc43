// Stand-in for libmesh-lib's native methods: a Robolectric shadow (a test host; see the class comment).
package com.caltemex.le.mesh.meshcore;

import java.nio.ByteBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native methods of libmesh-lib (MeshNativeHelper's JNI side). They are handed
 * to FakeMeshStack, the Java stand-in of the native mesh core; the class's own Java code (command
 * builders, event parsers) runs unchanged.
 */
@Implements(MeshNativeHelper.class)
public class ShadowMeshNativeHelper {

    /** Skips System.loadLibrary("mesh-lib"); the shared buffer is array-backed as on Android. */
    @Implementation
    protected static void __staticInitializer__() {
        MeshNativeHelper.data = ByteBuffer.allocate(128);
    }

    @Implementation
    protected static void MeshAppInit() {
        FakeMeshStack.get().init();
    }

    @Implementation
    protected static void setByteBuffer(ByteBuffer b, int length) {
        FakeMeshStack.get().setEventBuffer(b);
    }

    @Implementation
    protected static void SendGattPacket(short code, ByteBuffer data, int len) {
        FakeMeshStack.get().onGattPacket(code, read(data, len));
    }

    @Implementation
    protected static void meshSetMtu(int mtu) {
        FakeMeshStack.get().setMtu(mtu);
    }

    @Implementation
    protected static void resetTransportLayer() {
    }

    @Implementation
    protected static boolean CheckNetworkIdentity(ByteBuffer key, int subnetId) {
        return true;
    }

    @Implementation
    protected static boolean CheckNodeIdentity(int subnetID, ByteBuffer key, int uint16) {
        return true;
    }

    @Implementation
    protected static int getSequenceNumber() {
        return FakeMeshStack.get().getSequenceNumber();
    }

    @Implementation
    protected static void setSequenceNumber(int num) {
        FakeMeshStack.get().setSequenceNumber(num);
    }

    @Implementation
    protected static void setNetworkTtl(int num) {
        FakeMeshStack.get().setTtl(num);
    }

    @Implementation
    protected static void SendWicedCommandToStack(short code, ByteBuffer data, int len) {
        FakeMeshStack.get().onCommand(code & 0xFFFF, read(data, len));
    }

    /** The native side reads len bytes from the start of the (direct) buffer. */
    private static byte[] read(ByteBuffer data, int len) {
        int n = data == null ? 0 : Math.min(Math.max(len, 0), data.capacity());
        byte[] bytes = new byte[n];
        for (int i = 0; i < n; i++) {
            bytes[i] = data.get(i);
        }
        return bytes;
    }
}
