/*
 * Builds vendor-model messages for time sync, heartbeat setup, voltage and version queries, raw
 * vendor data and light color, and sends them through CoreMeshAdapter. It also decodes incoming
 * vendor messages into VendorCallback calls. Every instance send uses appKeyIndex, taken from the
 * network's first app key by changeMeshNetwork, while the static time methods take the index as a
 * parameter. Replies to voltage and version queries are decoded under opcode 0x31, with the
 * query's own opcode as the second byte.
 */
package com.drarebex.meshlib.rtk.configuration;

import com.drarebex.meshlib.rtk.data.MeshAppKey;
import com.drarebex.meshlib.rtk.data.MeshNetwork;
import com.drarebex.meshlib.rtk.data.util.HexCodec;
import com.realsil.sdk.core.logger.ZLogger;
import com.realsil.sdk.core.utility.DataConverter;
import com.realsil.sdk.mesh.CoreMeshAdapter;

import java.nio.charset.Charset;
import java.util.Calendar;
import java.util.List;

public class VendorClient {

    public static final VendorClient INSTANCE = new VendorClient();

    // 基础协议指令集
    private static final byte[] OP_TIME_SYNC = {0x2A};      // 时间同步
    private static final byte[] OP_HEARTBEAT_PUB = {0x28};  // 心跳配置
    private static final byte[] OP_VENDOR_DATA = {0x24};    // 厂商数据
    private static final byte[] OP_GET_VOLTAGE = {0x30};     // 电压获取
    private static final byte[] OP_GET_VERSION = {0x33};     // 版本获取

    // 灯控专用指令头
    public final byte[] lightColorHeader = {(byte) 0xC5, 0x5D, 0x00};

    public VendorCallback callback;
    /**
     * The instance's own key index, separate from TimeSceneClient's static one. It is 0 until
     * changeMeshNetwork runs.
     */
    public int appKeyIndex;

    public static VendorClient getInstance() {
        return INSTANCE;
    }


    public VendorClient() {
        VendorMeshCallback meshCallback = new VendorMeshCallback(this);
        CoreMeshAdapter.getInstance().registerCallback(meshCallback);
    }

    /**
     * 更改当前网络信息
     *
     * @param meshNetwork 网络信息
     */
    public void changeMeshNetwork(MeshNetwork meshNetwork) {
        // An empty key list makes get(0) throw IndexOutOfBoundsException.
        List<MeshAppKey> ayKeyList = meshNetwork.getAppKeys();
        appKeyIndex = ayKeyList.get(0).getKeyIndex();
    }

    public void setVendorHeartBeatPub(short groupId, byte period, byte count, byte ttl, short features) {
        // 构建心跳配置数据包
        byte[] heartbeat = new byte[20];
        heartbeat[0] = (byte) 0xFEFF;
        heartbeat[1] = (byte) 0xFE;
        heartbeat[2] = period;              // 发布周期
        heartbeat[3] = count;               // 发送次数
        heartbeat[4] = ttl;                 // 生存时间
        heartbeat[5] = (byte) features;     // 特征标志
        heartbeat[6] = (byte) (features >> 8);
        heartbeat[7] = (byte) 0x00;         // 保留字段
        heartbeat[8] = (byte) 0x00;

        CoreMeshAdapter.getInstance().meshSendVendorModelData(heartbeat, OP_HEARTBEAT_PUB,
                groupId, appKeyIndex, 0x05005D);
    }


    public static void vendorTimeSync(int appKeyIndex, int destination) {
        // Calendar.getInstance reads the local clock in the device's default time zone, so that is
        // the time sent.
        Calendar calendar = Calendar.getInstance();
        setTime(appKeyIndex,
                (short) destination,
                (short) calendar.get(Calendar.YEAR),
                (byte) (calendar.get(Calendar.MONTH) + 1), // 月份从0开始
                (byte) calendar.get(Calendar.DAY_OF_MONTH),
                (byte) calendar.get(Calendar.HOUR_OF_DAY),
                (byte) calendar.get(Calendar.MINUTE),
                (byte) calendar.get(Calendar.SECOND));
    }

    public static void setTime(int appKeyIndex, int destination, short year, byte month, byte day, byte hour, byte minute, byte second) {


        // 构建时间同步数据包
        byte[] timeData = new byte[20];
        // The year is little-endian, so 0x1234 is sent as 0x34 then 0x12. Bytes 7 to 19 stay 0.
        timeData[0] = (byte) (year & 0xFF);         // 年低字节
        timeData[1] = (byte) ((year >> 8) & 0xFF);  // 年高字节
        timeData[2] = month;                        // 月 (1-12)
        timeData[3] = day;                          // 日 (1-31)
        timeData[4] = hour;                         // 时 (0-23)
        timeData[5] = minute;                       // 分 (0-59)
        timeData[6] = second;                       // 秒 (0-59)

        CoreMeshAdapter.getInstance().meshSendVendorModelData(timeData, OP_TIME_SYNC,
                destination, appKeyIndex, 0x05005D);
    }

    /**
     * Same packet as the static setTime, but sent with this instance's appKeyIndex.
     */
    public void setTime(int groupId, short year, byte month, byte day, byte hour, byte minute, byte second) {
        // 构建时间同步数据包
        byte[] timeData = new byte[20];
        timeData[0] = (byte) (year & 0xFF);         // 年低字节
        timeData[1] = (byte) ((year >> 8) & 0xFF);  // 年高字节
        timeData[2] = month;                        // 月 (1-12)
        timeData[3] = day;                          // 日 (1-31)
        timeData[4] = hour;                         // 时 (0-23)
        timeData[5] = minute;                       // 分 (0-59)
        timeData[6] = second;                       // 秒 (0-59)

        CoreMeshAdapter.getInstance().meshSendVendorModelData(timeData, OP_TIME_SYNC,
                groupId, appKeyIndex, 0x05005D);
    }


    public void getVersion(int destination) {
        // An empty payload, so the opcode alone makes the request. A reply is decoded in
        // onVendorDataReceived under sub code 0x33.
        byte[] data = new byte[0]; // 无参数

        CoreMeshAdapter.getInstance().meshSendVendorModelData(data, OP_GET_VERSION,
                destination, appKeyIndex, 0x05005D);
    }


    public void getVoltage(int destination) {
        byte[] data = new byte[0]; // 无参数
        ZLogger.w(DataConverter.bytes2HexWithSeparate(data) + "groupId = " + destination);
        CoreMeshAdapter.getInstance().meshSendVendorModelData(data, OP_GET_VOLTAGE,
                destination, appKeyIndex, 0x05005D);
    }


    public void sendVendorData(int destination, byte[] data) {
        // A null payload is sent as an empty one instead of failing.
        byte[] payload = data != null ? data : new byte[0];
        CoreMeshAdapter.getInstance().meshSendVendorModelData(payload, OP_VENDOR_DATA,
                destination, appKeyIndex, 0x05005D);
    }


    public void setLightColor(int groupId, int red, int green, int blue, int cc, int wc) {
        // Each value is cut to its low byte by the cast, so 300 goes out as 44 (300 − 256). Values
        // should be in 0–255.
        byte[] data = {
                (byte) red,
                (byte) green,
                (byte) blue,
                (byte) cc,
                (byte) wc
        };

        // Unlike the other sends, the opcode here is the 3-byte lightColorHeader, and the last
        // argument is 0x02005D instead of 0x05005D.
        CoreMeshAdapter.getInstance().meshSendVendorModelData(data, lightColorHeader,
                groupId, appKeyIndex, 0x02005D);

    }

    public void startHeartBeat(int groupId) {
        setVendorHeartBeatPub((short) groupId, (byte) 0x07, (byte) 0x04, (byte) 0x05, (short) 0x0007);
    }

    public void setVendorCallback(VendorCallback callback) {
        this.callback = callback;
    }

    public final void onVendorDataReceived(int srcAddress, byte[] data) {
        ZLogger.i(srcAddress + " onVendorDataRecv " + HexCodec.toHexString(data));

        // Messages shorter than 2 bytes are dropped, since the code reads both an opcode and a sub
        // code.
        if (data == null || data.length < 2) return;

        byte opCode = data[0];
        byte subCode = data[1];

        if (data[0] == (byte) 0xC7) {
        }

        // Other opcodes and sub codes are ignored, and so is every message while callback is null.
        switch (opCode) {
            case 0x24: // 厂商数据响应
                if (callback != null) {
                    // Drops only the opcode byte, so the callback gets byte 1 onward, including
                    // the byte read here as subCode.
                    byte[] vendorData = new byte[data.length - 1];
                    System.arraycopy(data, 1, vendorData, 0, vendorData.length);
                    ZLogger.i("vendor data " + HexCodec.toHexString(vendorData));
                    callback.onReceiveVendorData(srcAddress, vendorData);
                }
                break;
            case 0x31: // 状态响应
                if (subCode == 0x30) { // 电压状态

                    if (callback != null && data.length >= 4) {
                        // 解析电压值（小端字节序）
                        int voltage = (data[2] & 0xFF) | ((data[3] & 0xFF) << 8);
                        callback.onVoltageGet(srcAddress, voltage / 1000f); // 单位转换mV->V
                    }
                } else if (subCode == 0x33) { // 版本信息
                    // At least one version byte is required. Bytes from index 2 on are decoded
                    // with the platform default charset.
                    if (callback != null && data.length >= 3) {
                        // 提取版本字符串（从第3字节开始）
                        byte[] versionBytes = new byte[data.length - 2];
                        System.arraycopy(data, 2, versionBytes, 0, versionBytes.length);
                        String version = new String(versionBytes, Charset.defaultCharset());
                        callback.onVersionGet(srcAddress, version);
                    }
                }
                break;
        }
    }

}
