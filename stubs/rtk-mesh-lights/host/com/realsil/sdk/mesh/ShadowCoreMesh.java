// Robolectric shadow of CoreMesh's native methods (libcoreMesh): each call goes to
// FakeCoreMeshStack, the Java stand-in of the native mesh stack. Registered in
// robolectric.properties.
package com.realsil.sdk.mesh;

import com.realsil.sdk.mesh.fake.MeshWire;
import com.realsil.sdk.mesh.model.MeshNode;

import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CoreMesh.class)
public class ShadowCoreMesh {
    private static FakeCoreMeshStack stack() {
        return FakeCoreMeshStack.get();
    }

    /** Skips System.loadLibrary("coreMesh"). */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static void meshStartQueueAndCustomer() {
        stack().runSendLoop();
    }

    @Implementation
    protected static void osTimerCallback(long timerHandler, int timerEvents) {
    }

    @Implementation
    protected static boolean proxyReceive(byte type, byte[] packet, short deviceIndex) {
        return stack().proxyReceive(type, packet);
    }

    @Implementation
    protected static byte[] meshFastProvEncrypyKey(byte[] staticKey, byte[] privateData) {
        return stack().fastProvEncrypt(staticKey, privateData);
    }

    @Implementation
    protected static void meshStackInit(short unicastAddress, byte[][] netkey, byte[][] appkey, List<MeshNode> devices,
                                        long ivIndex, long seqNumber) {
        stack().stackInit(unicastAddress, netkey, appkey, devices, ivIndex, seqNumber);
    }

    @Implementation
    protected static void MeshStackReInit(short unicastAddress, byte[][] netkey, byte[][] appkey, List<MeshNode> devices,
                                          long ivIndex, long seqNumber) {
        stack().stackInit(unicastAddress, netkey, appkey, devices, ivIndex, seqNumber);
    }

    @Implementation
    protected static void addDevKey(List<MeshNode> nodes) {
        stack().addDeviceKeys(nodes);
    }

    @Implementation
    protected static void meshChangeNetwork(short unicastAddress, byte[][] netkey, byte[][] appKey, long ivIndex,
                                            long seqNumber) {
        stack().changeNetwork(unicastAddress, netkey, appKey, ivIndex, seqNumber);
    }

    @Implementation
    protected static boolean meshModelRegister(short elementAddress, int modelId) {
        return true;
    }

    @Implementation
    protected static boolean meshModelSub(short elementAddress, int modelId, short groupAddress) {
        return true;
    }

    /** Called as (destination, app key index, data, length, model id); see VendorClient. */
    @Implementation
    protected static byte sendModelData(int dst, short appKeyIndex, byte[] data, int length, int modelId) {
        return stack().sendModelData(dst, appKeyIndex, data, length, modelId);
    }

    /** Called as (attention, OOB value, address to give); see BatchProvisionClient. */
    @Implementation
    protected static boolean provInvite(byte attention, byte[] oob, int address) {
        return stack().provInvite(attention, oob, address);
    }

    @Implementation
    protected static boolean ProvReject() {
        stack().provReject();
        return true;
    }

    @Implementation
    protected static void bindNetKeyAndAppKey(short netKeyIndex, byte[] netkey, short appKeyIndex, byte[] appkey) {
        stack().bindKeys(netKeyIndex, netkey, appKeyIndex, appkey);
    }

    @Implementation
    protected static void cfgAppKeyAdd(short address, short netKeyIndex, short appKeyIndex, byte[] appkey) {
        stack().cfgAppKeyAdd(address, netKeyIndex, appKeyIndex, appkey);
    }

    @Implementation
    protected static void cfgAppKeyDelete(short address, short netKeyIndex, short appKeyIndex) {
        stack().cfgAppKeyDelete(address, netKeyIndex, appKeyIndex);
    }

    @Implementation
    protected static void getCfgRelay(short address) {
        stack().relay(address, null, (byte) 0, (byte) 0);
    }

    @Implementation
    protected static void CfgClientSetNetKeyIndex(short netKeyIndex) {
    }

    @Implementation
    protected static void cfgNodeIdentitySet(short address, short netKeyIndex, byte identity) {
        stack().nodeIdentity(address, netKeyIndex, identity);
    }

    @Implementation
    protected static byte cfgNodeReset(short address) {
        return stack().nodeReset(address);
    }

    @Implementation
    protected static void setCfgRelay(short address, byte relay, byte count, byte interval) {
        stack().relay(address, relay, count, interval);
    }

    @Implementation
    protected static void getCfgProxy(short address) {
        stack().proxy(address, null);
    }

    @Implementation
    protected static void setCfgProxy(short address, byte proxy) {
        stack().proxy(address, proxy);
    }

    @Implementation
    protected static void setCfgNodeIdentity(short address, short netKeyIndex, byte identity) {
        stack().nodeIdentity(address, netKeyIndex, identity);
    }

    @Implementation
    protected static byte sceneStore(short dst, short appKeyIndex, short scene, boolean ack) {
        return stack().scene(dst, appKeyIndex, ack ? MeshWire.SCENE_STORE : MeshWire.SCENE_STORE_UNACK, scene, new byte[0]);
    }

    @Implementation
    protected static byte sceneRecall(short dst, short appKeyIndex, short scene, byte tid, boolean ack) {
        return stack().scene(dst, appKeyIndex, ack ? MeshWire.SCENE_RECALL : MeshWire.SCENE_RECALL_UNACK, scene, new byte[]{tid});
    }

    @Implementation
    protected static byte sceneDelete(short dst, short appKeyIndex, short scene, boolean ack) {
        return stack().scene(dst, appKeyIndex, ack ? MeshWire.SCENE_DELETE : MeshWire.SCENE_DELETE_UNACK, scene, new byte[0]);
    }

    /** Called as (destination, app key index, on, tid, acknowledged); see CoreMeshAdapter. */
    @Implementation
    protected static byte genericOnOffSet(short dst, short appKeyIndex, boolean on, byte tid, boolean ack) {
        return stack().onOffSet(dst, appKeyIndex, on, tid, ack);
    }

    @Implementation
    protected static byte genericOnOffGet(short dst, short appKeyIndex) {
        return stack().onOffGet(dst, appKeyIndex);
    }

    @Implementation
    protected static byte schedulerGet(short dst, short appKeyIndex) {
        return stack().schedulerGet(dst, appKeyIndex);
    }

    /** Called as (destination, app key, index, year, month, day, ..., scene, acknowledged); see TimeSceneClient. */
    @Implementation
    protected static byte schedulerActionSet(short dst, short appKeyIndex, byte index, byte year, short month,
                                             byte day, byte hour, byte minute, byte second, byte week,
                                             byte action, byte transition, byte steps, short scene, boolean ack) {
        return stack().schedulerActionSet(dst, appKeyIndex, index, year, month, day, hour, minute, second, week,
                action, transition, steps, scene, ack);
    }

    @Implementation
    protected static byte lightCwrgbGet(short dst, short appKeyIndex) {
        return stack().lightGet(dst, appKeyIndex);
    }

    @Implementation
    protected static byte lightCwrgbSet(short dst, short appKeyIndex, byte[] value, boolean ack) {
        return stack().lightSet(dst, appKeyIndex, value);
    }

    @Implementation
    protected static void cfgModelAppBind(short dst, short element, short appKeyIndex, int modelId) {
        stack().modelAppBind(dst, element, appKeyIndex, modelId, true);
    }

    @Implementation
    protected static byte cfgModelAppUnbind(short dst, short element, short appKeyIndex, int modelId) {
        stack().modelAppBind(dst, element, appKeyIndex, modelId, false);
        return 0;
    }

    /** Called as (node, element address, virtual, group address, model id); see CoreMeshAdapter. */
    @Implementation
    protected static byte cfgModelSubAdd(short dst, short element, boolean virtual, short group, int modelId) {
        stack().modelSub(dst, element, group, modelId, true);
        return 0;
    }

    @Implementation
    protected static byte cfgModelSubDelete(short dst, short element, boolean virtual, short group, int modelId) {
        stack().modelSub(dst, element, group, modelId, false);
        return 0;
    }

    @Implementation
    protected static void setTtlValue(short ttl) {
        // The value is only stored, read back and reported with received vendor messages;
        // FakeCoreMeshStack builds its network PDUs without it. In a mesh stack, the default TTL
        // sets the TTL field of the messages it sends.
        stack().ttl = ttl;
    }

    @Implementation
    protected static byte getTtlValue() {
        return (byte) stack().ttl;
    }

    @Implementation
    protected static byte[] meshK3(byte[] netkey) {
        return stack().k3(netkey);
    }

    @Implementation
    protected static byte[] identityKeyGen(byte[] netkey) {
        return stack().identityKey(netkey);
    }

    @Implementation
    protected static byte[] identityHashGen(byte[] identityKey, byte[] random, short unicastAddress) {
        return stack().identityHash(identityKey, random, unicastAddress & 0xFFFF);
    }

    @Implementation
    protected static void setMeshJniLog(boolean enable, String tag) {
        stack().logEnabled = enable;
    }

    @Implementation
    protected static void cfgCompoDataGet(short address, byte page) {
        stack().compositionGet(address, page);
    }

    @Implementation
    protected static void noticeMeshProtocalConnected(byte devIdx) {
        stack().linkState(true);
    }

    @Implementation
    protected static void noticeMeshProtocalDisConnected(byte devIdx) {
        stack().linkState(false);
    }

    @Implementation
    protected static boolean proxyCfgAddRemoveAddr(short dst, boolean add, short[] addresses, short count) {
        byte[] params = new byte[count * 2];
        for (int i = 0; i < count; i++) {
            params[2 * i] = (byte) (addresses[i] >> 8);
            params[2 * i + 1] = (byte) addresses[i];
        }
        return stack().proxyConfig(add ? MeshWire.PROXY_ADD_ADDRESSES : MeshWire.PROXY_REMOVE_ADDRESSES, params);
    }

    @Implementation
    protected static boolean proxyCfgSetFilterType(int index, int filterType) {
        return stack().proxyConfig(MeshWire.PROXY_SET_FILTER_TYPE, new byte[]{(byte) filterType});
    }

    @Implementation
    protected static byte proxyFilterAddAddr(int index, short address) {
        return (byte) (stack().proxyConfig(MeshWire.PROXY_ADD_ADDRESSES, new byte[]{(byte) (address >> 8), (byte) address}) ? 0 : 1);
    }

    @Implementation
    protected static byte proxyFilterRemoveAddr(int index, short address) {
        return (byte) (stack().proxyConfig(MeshWire.PROXY_REMOVE_ADDRESSES, new byte[]{(byte) (address >> 8), (byte) address}) ? 0 : 1);
    }
}
