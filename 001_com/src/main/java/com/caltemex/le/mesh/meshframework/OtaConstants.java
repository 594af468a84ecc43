/*
 * Holds shared constants and mutable static buffers for the mesh and OTA code. The UUID groups are
 * the GATT services and characteristics looked up over Bluetooth LE: mesh provisioning and proxy,
 * device information, and a custom OTA service with two versions of its data and control
 * characteristics. OtaManager uses the CCCD, the device information and firmware revision UUIDs,
 * and the OTA service with both characteristic pairs. The remaining byte, short, Boolean and array
 * fields are plain statics without final, so any class in the package can reassign or overwrite
 * them.
 */
package com.caltemex.le.mesh.meshframework;

import java.util.UUID;

class OtaConstants {
    /**
     * Boxed Boolean fields that are not final, so unlike Boolean.TRUE and Boolean.FALSE themselves
     * they can be reassigned.
     */
    public static Boolean falseFlag = Boolean.FALSE;
    public static Boolean trueFlag = Boolean.TRUE;
    public static short negativeShort = -16383;
    /**
     * Signed byte values; prefixC0 and prefixC0Alt hold the same value, -64.
     */
    static byte prefixC0 = -64;
    static byte zeroByte = 0;
    static byte prefix40 = 64;
    static byte prefix80 = -128;
    static byte prefixC0Alt = -64;
    /**
     * Fixed-size buffers of 32 and 64 bytes that are shared by every user of this class and can be
     * written in place.
     */
    static byte[] privateKeyBytes = new byte[32];
    static byte[] publicKeyBytes = new byte[64];

    /**
     * The 16-bit Bluetooth SIG assigned numbers are expanded onto the standard Bluetooth base
     * UUID, as are the other SIG values below.
     */
    public static final UUID meshProvisioningService = UUID.fromString("00001827-0000-1000-8000-00805f9b34fb");
    public static final UUID provisioningDataInUuid = UUID.fromString("00002ADB-0000-1000-8000-00805f9b34fb");
    public static final UUID provisioningDataOutUuid = UUID.fromString("00002ADC-0000-1000-8000-00805f9b34fb");
    /**
     * The Client Characteristic Configuration descriptor, which OtaManager.enableNotify writes on
     * the OTA data characteristic to turn on notifications.
     */
    public static final UUID cccdUuid = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");


    public static final UUID meshProxyService = UUID.fromString("00001828-0000-1000-8000-00805f9b34fb");
    public static final UUID proxyDataInUuid = UUID.fromString("00002ADD-0000-1000-8000-00805f9b34fb");
    public static final UUID proxyDataOutUuid = UUID.fromString("00002ADE-0000-1000-8000-00805f9b34fb");

    public static final UUID deviceInfoService = UUID.fromString("0000180A-0000-1000-8000-00805F9B34FB");
    public static final UUID firmwareRevisionUuid = UUID.fromString("00002A26-0000-1000-8000-00805F9B34FB");
    public static final UUID modelNumberUuid = UUID.fromString("00002A24-0000-1000-8000-00805F9B34FB");
    /**
     * A vendor 128-bit service; OtaManager.discoverOtaService reports "Not support ota" when the
     * device lacks it.
     */
    public static final UUID otaServiceUuid = UUID.fromString("9E5D1E47-5C13-43A0-8635-82AD38A1386F");
    /**
     * The V0 and V1 pairs are picked by OtaManager.discoverOtaService according to the file type
     * found when the image was parsed.
     */
    public static final UUID otaDataUuidV0 = UUID.fromString("E3DD50BF-F7A7-4E99-838E-570A086C666B");
    public static final UUID otaControlUuidV0 = UUID.fromString("92E86C7A-D961-4091-B74F-2409E72EFE36");
    public static final UUID otaDataUuidV1 = UUID.fromString("E3DD50BF-F7A7-4E99-838E-570A086C66B1");
    public static final UUID otaControlUuidV1 = UUID.fromString("92E86C7A-D961-4091-B74F-2409E72EFEB1");
    static final UUID legacyServiceUuid = UUID.fromString("0000d0ff-3c17-d293-8e48-14fe2e4da212");

    //16个字节 密钥
    public static byte[] keyBytesA = new byte[16];
    //16个字节 密钥
    public static byte[] keyBytesB = new byte[16];
    //16个字节 密钥
    public static byte[] keyBytesC = new byte[16];
    //16个字节 密钥
    public static byte[] keyBytesD = new byte[16];


    public static byte codeNone = 0;
    /**
     * The start codes run from Byte.MIN_VALUE (-128) up to -122.
     */
    public static byte codeStart = Byte.MIN_VALUE;
    public static byte codeStart1 = Byte.MIN_VALUE + 1;
    public static byte codeStart2 = Byte.MIN_VALUE + 2;
    public static byte codeStart3 = Byte.MIN_VALUE + 3;
    public static byte codeStart4 = Byte.MIN_VALUE + 4;
    public static byte codeStart5 = Byte.MIN_VALUE + 5;
    public static byte codeStart6 = Byte.MIN_VALUE + 6;
    public static byte codeMinusOne = -1;
    public static byte codeZero = 0;
    public static byte codeOne = 1;
    public static byte codeTwo = 2;

    /**
     * Matches the 16-byte length of the four key arrays above.
     */
    public static int keyLength = 16;
}
