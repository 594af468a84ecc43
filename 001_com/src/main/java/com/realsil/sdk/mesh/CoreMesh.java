package com.realsil.sdk.mesh;

import com.realsil.sdk.mesh.model.MeshNode;

import java.util.List;

/**
 * Static bindings to the native mesh stack. Every method is native, so the first call to any of
 * them initializes the class and loads the library.
 */
public class CoreMesh {
    //
    public static final byte MESH_MSG_STAT_INVALID_MODEL = 0x02;

    /**
     * Load library.
     */
    static {
        // Runs once per class loader. If the library cannot be found, loadLibrary throws
        // UnsatisfiedLinkError here, and later uses of CoreMesh fail with NoClassDefFoundError.
        System.loadLibrary("coreMesh");
    }

    /**
     * 开始mesh
     */
    public static native void meshStartQueueAndCustomer();

    /**
     * OsTimer cb.
     *
     * @param timerHandler the timer handler
     * @param timerEvents  the timer events
     */
    public static native void osTimerCallback(long timerHandler, int timerEvents);

    /**
     * Proxy receive.
     *
     * @param type        the type
     * @param pakcet      the pakcet
     * @param deviceIndex the device index
     * @return the boolean
     */
    public static native boolean proxyReceive(byte type, byte[] pakcet, short deviceIndex);

    /**
     * Mesh Fast provision encrypy key.
     *
     * @param static_key   the static key
     * @param Private_Data the Private_Data
     * @return the byte [ ]
     */
    public static native byte[] meshFastProvEncrypyKey(byte[] static_key, byte[] Private_Data);

    /**
     * Initializes the mesh stack.
     *
     * @param unicastAddress 16位的节点地址
     */
    public static native void meshStackInit(short unicastAddress, byte[][] netkey, byte[][] appkey, List<MeshNode> devices,
                                            long seqAutoIncreaseNum, long seqNumber);

    /**
     * Takes the same arguments as meshStackInit. Each row of netkey and appkey is one key held in
     * its own byte array.
     */
    public static native void MeshStackReInit(short unicastAddress, byte[][] netkey, byte[][] appkey, List<MeshNode> devices,
                                              long seqAutoIncreaseNum, long seqNumber);

    public static native void addDevKey(List<MeshNode> node);

    /**
     * Unlike meshStackInit and MeshStackReInit, this call takes no device list.
     */
    public static native void meshChangeNetwork(short unicastAddress, byte[][] netkey, byte[][] appKey,
                                                long seqAutoIncreaseNum, long seqNumber);

    public static native boolean meshModelRegister(short unicastAddress, int modelId);

    /**
     * Addresses are 16-bit values carried in a Java short, so any address of 0x8000 or above is
     * negative here, including every group address from 0xC000 to 0xFFFF. Pass them as (short)
     * 0xC001 and do not range-check them as signed numbers.
     */
    public static native boolean meshModelSub(short unicastAddress, int modelId, short GroupAddress);

    /**
     * The address and key index are int here while most other calls take short, so the Java side
     * does not limit them to the signed 16-bit range.
     */
    public static native byte sendModelData(int msgInfoAddr, short actionId, byte[] replayList,
                                            int networkAddress, int appkeyIndex);

    /*
     * Provision
     */
    public static native boolean provInvite(byte gattBearer, byte[] uuid, int networkIndex);

    public static native boolean ProvReject();

    public static native void bindNetKeyAndAppKey(short netKeyIndex, byte[] netkey, short appKeyIndex, byte[] appkey);

    public static native void cfgAppKeyAdd(short address, short netKeyIndex, short appKeyIndex, byte[] appkey);

    public static native void cfgAppKeyDelete(short address, short netKeyIndex, short appKeyIndex);

    public static native void getCfgRelay(short address);

    @Deprecated
    public static native void CfgClientSetNetKeyIndex(short netkeyindex);

    /**
     *
     * @param address
     * @param netkeyIndex
     * @param identity
     */
    public static native void cfgNodeIdentitySet(short address, short netkeyIndex, byte identity);

    /**
     *
     * @param address
     * @return
     */
    public static native byte cfgNodeReset(short address);

    /**
     * Sets cfg relay.
     *
     * @param address the address
     * @param relay   the relay
     */
    public static native void setCfgRelay(short address, byte relay, byte relayCount, byte relayInterval);

    /**
     * Get cfg proxy.
     *
     * @param address the address
     */
    public static native void getCfgProxy(short address);

    /**
     * Sets cfg proxy.
     *
     * @param address the address
     * @param Proxy   the proxy
     */
    public static native void setCfgProxy(short address, byte Proxy);

    public static native void setCfgNodeIdentity(short address, short netkeyIndex, byte identity);

    public static native byte sceneStore(short unicastAddress, short endpoint, short index, boolean response);

    public static native byte sceneRecall(short unicastAddress, short endpoint, short index, byte tid, boolean response);

    public static native byte sceneDelete(short unicastAddress, short endpoint, short index, boolean response);

    public static native byte genericOnOffSet(short unicastAddress, short endpoint, boolean onoff,
                                              byte time, boolean response);

    public static native byte genericOnOffGet(short unicastAddress, short endpoint);

    public static native byte schedulerGet(short unicastAddress, short endpoint);

    /**
     * year is a short, but month through repeat are signed bytes. Values above 127 must be cast,
     * so (byte) 200 passes as -56.
     */
    public static native byte schedulerActionSet(short unicastAddress, short endpoint, byte index, byte scheduleReg, short year,
                                                 byte month, byte day, byte hour, byte minute, byte second, byte week,
                                                 byte interval, byte repeat, short sceneCode, boolean response);

    public static native byte lightCwrgbGet(short unicastAddress, short endpoint);

    public static native byte lightCwrgbSet(short unicastAddress, short endpoint, byte[] value, boolean response);

    public static native void cfgModelAppBind(short unicastAddress, short endpoint, short appkeyIndex, int sigModeIndex);

    public static native byte cfgModelAppUnbind(short unicastAddress, short endpoint, short appkeyIndex, int sigModeIndex);

    /**
     * bind mesh model to group
     *
     * @param unicastAddress is element address
     * @param groupAddress   is the address of mesh model to subscribe
     * @param virtualGroup   yes: virtual group, no: group bt unicast address
     * @return error code
     */
    public static native byte cfgModelSubAdd(short unicastAddress, short groupAddress, boolean virtualGroup,
                                             short endpoint, int sigModelIndex);

    /**
     * remove the group subscription of a mesh model
     *
     * @param unicastAddress is element address
     * @param groupAddress   is the address of mesh model to unsubscribe
     * @param virtualGroup   yes: virtual group, no: group bt unicast address
     * @return error code
     */
    public static native byte cfgModelSubDelete(short unicastAddress, short groupAddress, boolean virtualGroup,
                                                short endpoint, int sigModelIndex);

    /**
     * Sets the ttl value.
     */
    public static native void setTtlValue(short unicastAddress);

    /**
     * Gets the ttl value.
     */
    public static native byte getTtlValue();
    public static native byte[] meshK3(byte[] netkey);

    /**
     * get mesh IdentityKey
     *
     * @param netkey the network key
     */
    public static native byte[] identityKeyGen(byte[] netkey);

    /**
     * get mesh IdentityHash
     *
     * @param identityKey    the identity key
     * @param random         the random value
     * @param unicastAddress the node address
     */
    public static native byte[] identityHashGen(byte[] identityKey, byte[] random, short unicastAddress);

    /**
     * register jni log
     *
     * @param enable yes: will print all the log
     * @param tag    the log tag
     */
    public static native void setMeshJniLog(boolean enable, String tag);

    /**
     * Gets cfg compo data.
     *
     * @param address the address
     * @param page    the page
     */
    public static native void cfgCompoDataGet(short address, byte page);

    /**
     * devIdx is a byte here, while proxyReceive takes the device index as a short.
     */
    public static native void noticeMeshProtocalConnected(byte devIdx);

    public static native void noticeMeshProtocalDisConnected(byte devIdx);

    /**
     * count is passed apart from addresses.length, so the native side is told how many entries to
     * use. Keep it no larger than the array.
     */
    public static native boolean proxyCfgAddRemoveAddr(short dstAddress, boolean add, short[] addresses, short count);

    public static native boolean proxyCfgSetFilterType(int index, int filterType);

    public static native byte proxyFilterAddAddr(int index, short address);

    public static native byte proxyFilterRemoveAddr(int index, short address);
}
