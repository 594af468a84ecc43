/*
 * Runs a Bluetooth LE firmware update on one device. Firmware comes from an Intel HEX stream or
 * file, or from a raw .bin file, and is held as a hex string. The manager then connects, requests
 * an MTU, finds the OTA characteristic pair, reads the firmware revision and enables
 * notifications. One state field holds both connection and transfer states. handleResponse moves
 * it forward on each acknowledgement, and processState issues the write for the new state. The
 * device receives, in order: an init command, a length command, the image blocks, and a CRC verify
 * command. Any error goes through reportError, which disconnects; the disconnect callback then
 * tears everything down through finishOta.
 */
package com.caltemex.le.mesh.meshframework;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;

class OtaManager {
    private static final String TAG = "OTA";
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothGatt gatt;
    /**
     * When true, the init command is "01" instead of "014D", and loadFile accepts only .hex files.
     */
    private boolean binaryMode;
    /**
     * The firmware image as a hex string, two characters per byte; this is why lengths below are
     * halved or doubled.
     */
    private StringBuffer dataBuffer = new StringBuffer();
    // 状态: 1 连接中, 2 已断开, 3 已连接, 4 连接关闭, 5 初始化, 6 传输数据, 7 校验, 8 完成, 9 校验失败, 10 中止
    private int state = 0;
    /**
     * Holds two commands built by prepareTransfer: the init command, then "02" followed by the
     * image length in little-endian order. Both are sent in state 5.
     */
    private ArrayList<String> commandList = new ArrayList<>();
    /**
     * Image chunks of at most chunkSize bytes each, filled by buildBlocks when the transfer state
     * begins.
     */
    private ArrayList<String> dataBlocks = new ArrayList<>();
    private ArrayList<String> extraList = new ArrayList<>();
    /**
     * The verify command built by beginVerify from the finished CRC.
     */
    private String pendingCommand = null;
    private String abortCommand = null;
    /**
     * Indexes commandList in state 5 and dataBlocks in state 6; it is reset to 0 at the start of
     * each phase.
     */
    private int blockIndex;
    /**
     * prepareTransfer seeds this with -1, and buildBlocks updates it per block and finalizes it;
     * its reversed bytes form the verify command.
     */
    private int crc;
    /**
     * Expected number of acknowledgements for the whole transfer. While it is 0, meaning nothing
     * is loaded yet, handleResponse ignores every response.
     */
    private int totalPackets;
    private int ackCount;
    private int progress;
    private int revisionStep;
    /**
     * Time allowed between a write and its processed response before ackTimeoutTask reports
     * "timeout error".
     */
    private long timeoutMs = 20000;
    /**
     * Milliseconds sendCommand waits before each write; it stays 0 unless setDelay is called.
     */
    private long delay;
    /**
     * MTU requested after connecting: maxBytesPer plus 3 plus 5, so 120 gives 128.
     */
    private int requestMtu;
    /**
     * -1 means the type is unknown; 0 and 1 select the V0 or V1 characteristic pair.
     */
    private int fileType = -1;

    /**
     * Static, so it is shared by all instances. It gives the block size in bytes.
     */
    private static int chunkSize = 120;
    /**
     * Resolved by discoverOtaService. Notifications are enabled only on dataCharacteristic, and
     * only its changes are treated as device responses.
     */
    private BluetoothGattCharacteristic commandCharacteristic;
    private BluetoothGattCharacteristic dataCharacteristic;
    private IOtaCallback callback;
    /**
     * Payload handed to the next handleResponse: either the last notification, or {0} filled in by
     * flushPending for control writes.
     */
    private byte[] pendingData;
    /**
     * dataNotified and writeAcked record which half of a data-path exchange has arrived;
     * isDataWrite records which characteristic the last write used.
     */
    private boolean dataNotified = false;
    private boolean writeAcked = false;
    private boolean isDataWrite = false;

    /**
     * Every delay below, including both timeouts, is posted to the main looper.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted for 10 s by connectGatt and removed once a connection callback reports status 0.
     */
    private Runnable connectTimeoutTask = new Runnable() {
        @Override
        public void run() {
            // Sets state directly instead of calling setConnectState, so onBluetoothConnectState
            // is not called for this case.
            state = 2;
            reportError("connect time out");
            // Once gatt is null, later callbacks for this connection stop at their gatt-null
            // checks.
            closeGatt();
        }
    };

    private boolean finishOtaPending = false;
    /**
     * Last negotiated MTU; finishOta restores 28.
     */
    private int mtuSize = 28;
    /**
     * Set in onMtuChanged so the MTU is requested once per connection; loadFile and loadStream
     * clear it.
     */
    private boolean mtuChanged;

    OtaManager(boolean binaryMode) {
        this.binaryMode = binaryMode;
    }

    /**
     * 获取文件扩展名
     *
     * @param fileName 文件名字
     */
    private String getFileExtension(String fileName) {
        // With no dot, lastIndexOf returns -1 and the whole name is returned; "fw.HEX" gives
        // "HEX", which loadFile rejects because its comparisons are case-sensitive.
        return fileName.substring(fileName.lastIndexOf(".") + 1);
    }

    /**
     * 断开后清理连接状态
     */
    private void finishOta() {
        // Both timers are removed first so neither can report an error after teardown.
        handler.removeCallbacks(ackTimeoutTask);
        handler.removeCallbacks(connectTimeoutTask);
        setConnectState(4);
        closeGatt();
        requestMtu = 0;
        mtuSize = 28;
    }

    /**
     * Must run after dataBuffer holds the image, because the packet count and the length command
     * are derived from its length.
     */
    private void prepareTransfer(int value) {
        crc = -1;
        blockIndex = 0;
        ackCount = 0;
        commandList.clear();
        dataBlocks.clear();
        extraList.clear();
        pendingCommand = null;
        revisionStep = 0;
        dataNotified = false;
        writeAcked = false;
        state = 0;
        chunkSize = value;
        // For example, 100 falls back to 120, while 60 is kept.
        if (value <= 0 || (value % 20) != 0) {
            chunkSize = 120;
        }
        // Number of progress steps: block count (rounded up), plus 4 for the descriptor, two init
        // and verify acks. With 1000 bytes and a chunkSize of 120: 2239 / 240 = 9, + 4 = 13.
        totalPackets = ((dataBuffer.toString().length() + chunkSize * 2 - 1) / (chunkSize * 2)) + 4;
        // The byte count as 8 hex digits: 1000 bytes gives "000003E8".
        String dataLengthString = String.format("%08X", dataBuffer.toString().length() / 2);
        if (binaryMode) {
            commandList.add("01");
        } else {
            commandList.add("014D");
        }
        // Reversing to little-endian gives "02E8030000" for the 1000-byte example.
        commandList.add("02" + reverseByteOrder(dataLengthString));
    }

    private void notifyStateChanged(int current, int message) {
        IOtaCallback callback = this.callback;
        if (callback != null) {
            callback.onOtaStateChanged(current, message);
        }
    }

    private void notifyProgress(int progress, int doneBlocks, int totalBlocks) {
        IOtaCallback callback = this.callback;
        if (callback != null) {
            callback.onOtaProgressChanged(progress, doneBlocks, totalBlocks);
        }
    }

    private void writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] value) {
        // With no connection the write is skipped silently, and no timeout is armed.
        if (gatt == null) {
            return;
        }
        if (characteristic == null) {
            reportError("ota not support");
            return;
        }
        // The timeout is armed before every write, so a write that never gets a processed response
        // ends in "timeout error".
        handler.postDelayed(ackTimeoutTask, timeoutMs);
        characteristic.setValue(value);
        gatt.writeCharacteristic(characteristic);
    }

    /**
     * 连接GATT
     */
    private void connect(Context context, String address) {
        connectGatt(context, address, gattCallback);
    }

    /**
     * 连接BLE
     */
    private void connectGatt(Context context, String address, BluetoothGattCallback callback) {
        // One connection per instance; gatt becomes null again only through closeGatt.
        if (gatt != null) {
            logInfo("connecting or connected.");
            return;
        }
        initAdapter();
        BluetoothDevice device;
        try {
            // getRemoteDevice throws on a malformed address, which is reported as an error instead
            // of being propagated.
            device = bluetoothAdapter.getRemoteDevice(address);
        } catch (Exception e) {
            reportError("Illegal mac address");
            return;
        }
        // autoConnect is false and the transport is forced to LE.
        gatt = device.connectGatt(context, false, callback, BluetoothDevice.TRANSPORT_LE);
        handler.postDelayed(connectTimeoutTask, 10000L);
        setConnectState(1);
    }

    /**
     * With isDataSend true the bytes go to dataCharacteristic, and the exchange completes only
     * after a notification. With false they go to commandCharacteristic, and the write callback
     * alone completes it.
     */
    private void sendCommand(final String command, final boolean isDataSend) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                byte[] data = MeshUtils.hexToBytes(command);
                if (isDataSend) {
                    logInfo("write data " + command);
                    writeData(data);
                } else {
                    writeControl(data);
                }
            }
        }, delay);
    }

    /**
     * The first line fixes the format and fileType. A ":" line is kept as a record, while "#"
     * header lines are dropped. All remaining lines are joined without separators and handed to
     * parseIntelHex.
     */
    private boolean parseHexStream(InputStream inputStream) {
        try {
            BufferedReader dis = new BufferedReader(new InputStreamReader(inputStream));
            String line = dis.readLine();
            StringBuilder parsed = new StringBuilder();
            if (line.startsWith(":")) {
                fileType = 0;
                parsed.append(line);
            } else if (line.startsWith("#20735B1")) {
                fileType = 1;
            } else if (line.startsWith("#20735B0")) {
                fileType = 0;
            } else {
                // Any other first line rejects the stream.
                return false;
            }

            while (true) {
                line = dis.readLine();
                if (line == null) {
                    break;
                }
                parsed.append(line);
            }
            dis.close();
            inputStream.close();
            parseIntelHex(parsed.toString());
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
        }
        return true;
    }

    private boolean loadStream(InputStream inputStream, int maxBytesPer) {
        mtuChanged = false;
        // Computed from the raw maxBytesPer, before prepareTransfer applies its fallback chunk
        // size.
        requestMtu = maxBytesPer + 3 + 5;
        if (parseHexStream(inputStream)) {
            prepareTransfer(maxBytesPer);
            return true;
        } else {
            reportError("incorrect ota file!");
            return false;
        }
    }

    private boolean loadFile(String filePath, int maxBytesPer) {
        // Reset so that a .bin image, which never sets fileType, makes discoverOtaService try V0
        // and then V1.
        fileType = -1;
        mtuChanged = false;
        requestMtu = maxBytesPer + 3 + 5;
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        String extension = getFileExtension(filePath);
        if (extension.equals("hex")) {
            if (loadHexFile(filePath)) {
                prepareTransfer(maxBytesPer);
                return true;
            }
        } else if (!binaryMode && extension.equals("bin")) {
            if (readFileContent(filePath)) {
                prepareTransfer(maxBytesPer);
                return true;
            }
        }
        return false;
    }

    /**
     * The whole response must match, so only the single byte {0x00} equals "00", and {0x00, 0x00}
     * does not.
     */
    private boolean checkResult(byte[] value, String expected) {
        return MeshUtils.bytesToHex(value).equals(expected);
    }

    private void closeGatt() {
        if (gatt != null) {
            gatt.close();
        }
        gatt = null;
    }

    /**
     * A repeated state is logged and does not reach the callback.
     */
    private void setConnectState(int newState) {
        if (state == newState) {
            Log.i(TAG, "already :" + newState);
            return;
        }
        state = newState;
        if (callback != null) {
            callback.onBluetoothConnectState(newState);
        }
    }

    private void logInfo(String msg) {
        Log.i(TAG, msg);
    }

    /**
     * blockIndex is cleared before either outcome. Success moves on to state 8, where processState
     * only logs.
     */
    private void onVerifyResult(boolean isOk) {
        blockIndex = 0;
        if (isOk) {
            state = 8;
            notifyStateChanged(7, 8);
            processState();
        } else {
            state = 9;
            reportError("ota verify error");
        }
    }

    /**
     * Setup runs as a chain of callbacks, each step waiting 100 ms: connect, then MTU request,
     * then service discovery, then firmware revision read, then notification enable, then the
     * first handleResponse.
     */
    private BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // The payload is stored and marked. If the write callback has already arrived, the
            // exchange completes here; otherwise onCharacteristicWrite completes it.
            if (OtaManager.this.gatt == null || dataCharacteristic == null) {
                return;
            }
            if (!characteristic.getUuid().equals(dataCharacteristic.getUuid())) {
                logInfo("not ota data");
                return;
            }
            byte[] data = characteristic.getValue();
            logInfo("onCharacteristicChanged data = " + MeshUtils.bytesToHex(data) + " , " + characteristic.getUuid());
            setPendingData(data);
            markNotified();
            if (writeAcked) {
                flushPending();
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (OtaManager.this.gatt == null) {
                return;
            }
            logInfo("onCharacteristicRead status = " + status + "data = " + MeshUtils.bytesToHex(characteristic.getValue()));
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Only a successful firmware revision read leads on to enabling notifications;
                // other reads stop the chain.
                if (characteristic.getUuid().equals(OtaConstants.firmwareRevisionUuid)) {
                    String version = characteristic.getStringValue(0);
                    onRevisionRead(version);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            enableNotify();
                        }
                    }, 100);
                }
            } else {
                reportError("get firmware fail");
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (OtaManager.this.gatt == null || commandCharacteristic == null || dataCharacteristic == null) {
                return;
            }
            // A write on either OTA characteristic is marked as acknowledged, and flushPending
            // decides whether it must still wait for a notification.
            if (characteristic.getUuid().equals(commandCharacteristic.getUuid()) || characteristic.getUuid().equals(dataCharacteristic.getUuid())) {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    markWriteAcked();
                    flushPending();
                } else {
                    reportError("write ota data failed");
                }
            } else {
                logInfo("not ota data");
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (OtaManager.this.gatt == null) {
                logInfo("gatt null");
                return;
            }
            logInfo("onConnectionStateChange status = " + status + " state = " + newState);
            // Status 0 is GATT_SUCCESS; on this path the connect timeout is cancelled.
            if (status == 0) {
                handler.removeCallbacks(connectTimeoutTask);
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    setConnectState(3);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The MTU is requested only once per connection, and service discovery
                            // starts from onMtuChanged.
                            if (!mtuChanged) {
                                logInfo("requestMtu");
                                gatt.requestMtu(requestMtu);
                            }
                        }
                    }, 100);
                    return;
                }
                if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    finishOta();
                    return;
                }
            } else {
                // On failure the link is disconnected, and teardown happens in the later
                // disconnected callback.
                if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    finishOta();
                    return;
                }
                gatt.disconnect();
                setConnectState(2);
            }
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorRead(gatt, descriptor, status);
            logInfo("onDescriptorRead");
            // Reached when enableNotify could not start the descriptor write. Notifications that
            // are already enabled count as the descriptor acknowledgement.
            if (status == BluetoothGatt.GATT_SUCCESS && Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
                byte[] data = {0};
                handleResponse(data);
            } else {
                reportError("ota (notify) error");
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            logInfo("onDescriptorWrite status = " + status + " descriptor = " + descriptor.getCharacteristic().getUuid().toString());
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // A synthetic {0} response: with state still 3 it starts the init phase and counts
                // as one progress step.
                byte[] data = {0};
                handleResponse(data);
            } else {
                reportError("ota (notify) error");
            }
        }

        @Override
        public void onMtuChanged(final BluetoothGatt gatt, int mtu, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Records the MTU the peer granted, which may differ from requestMtu.
                mtuChanged = true;
                mtuSize = mtu;
                logInfo("onMtuChanged " + mtu);
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        gatt.discoverServices();
                    }
                }, 100);
            } else {
                gatt.disconnect();
                setConnectState(2);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (OtaManager.this.gatt == null) {
                return;
            }
            if (status == BluetoothGatt.GATT_SUCCESS) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        discoverOtaService();
                        readFirmwareRevision();
                    }
                }, 100);
            } else {
                gatt.disconnect();
                setConnectState(2);
            }
        }
    };

    /**
     * Armed by each write and cancelled by flushPending or finishOta.
     */
    private Runnable ackTimeoutTask = new Runnable() {
        @Override
        public void run() {
            reportError("timeout error");
        }
    };

    private void enableNotify() {
        if (gatt == null) {
            logInfo("notify canceled for gatt is null");
            reportError("ota (notify) error");
            return;
        }
        if (dataCharacteristic == null) {
            reportError("ota not support");
            return;
        }
        BluetoothGattDescriptor descriptor = dataCharacteristic.getDescriptor(OtaConstants.cccdUuid);
        if (descriptor == null) {
            reportError("ota not support");
            return;
        }
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        // If the descriptor write cannot be started, the descriptor is read instead;
        // onDescriptorRead accepts it when notifications are already enabled.
        if (!gatt.writeDescriptor(descriptor)) {
            gatt.readDescriptor(descriptor);
        }
        // Turns on local delivery of notifications to onCharacteristicChanged.
        gatt.setCharacteristicNotification(dataCharacteristic, true);
    }

    private void writeControl(byte[] value) {
        isDataWrite = false;
        writeCharacteristic(commandCharacteristic, value);
    }

    private boolean readFileContent(String filePath) {
        try {
            byte[] temp = new byte[256];
            InputStream inputStream = new FileInputStream(filePath);
            dataBuffer.setLength(0);
            // The file is read 256 bytes at a time. A short read is copied to its exact length so
            // that bytes left over from the previous read are not appended.
            for (int n; (n = inputStream.read(temp)) > 0; ) {
                String sr;
                if (n == temp.length) {
                    sr = MeshUtils.bytesToHex(temp);
                } else {
                    byte[] right = new byte[n];
                    System.arraycopy(temp, 0, right, 0, n);
                    sr = MeshUtils.bytesToHex(right);
                }
                dataBuffer.append(sr);
            }
            inputStream.close();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 查找OTA服务及其特征
     */
    private void discoverOtaService() {
        if (gatt == null) {
            return;
        }
        BluetoothGattService otaService = gatt.getService(OtaConstants.otaServiceUuid);
        if (otaService == null) {
            reportError("Not support ota");
            return;
        }
        dataCharacteristic = null;
        commandCharacteristic = null;
        // A known fileType binds its own pair with no fallback; an unknown type tries V0 first and
        // uses V1 only when neither V0 characteristic exists.
        if (fileType != -1) {
            if (fileType == 0) {
                dataCharacteristic = otaService.getCharacteristic(OtaConstants.otaDataUuidV0);
                commandCharacteristic = otaService.getCharacteristic(OtaConstants.otaControlUuidV0);
            } else if (fileType == 1) {
                dataCharacteristic = otaService.getCharacteristic(OtaConstants.otaDataUuidV1);
                commandCharacteristic = otaService.getCharacteristic(OtaConstants.otaControlUuidV1);
            }
        } else {//如果是未知的文件类型
            dataCharacteristic = otaService.getCharacteristic(OtaConstants.otaDataUuidV0);
            commandCharacteristic = otaService.getCharacteristic(OtaConstants.otaControlUuidV0);
            if (dataCharacteristic == null && commandCharacteristic == null) {
                dataCharacteristic = otaService.getCharacteristic(OtaConstants.otaDataUuidV1);
                commandCharacteristic = otaService.getCharacteristic(OtaConstants.otaControlUuidV1);
            }
        }
        // A partial pair also fails here.
        if (dataCharacteristic == null || commandCharacteristic == null) {
            reportError("The file does not match the Device !");
        }
    }

    private void writeData(byte[] value) {
        isDataWrite = true;
        writeCharacteristic(dataCharacteristic, value);
    }

    private boolean loadHexFile(String filePath) {
        try {
            File file = new File(filePath);
            return parseHexStream(new FileInputStream(file));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void readFirmwareRevision() {
        if (gatt == null) {
            return;
        }
        BluetoothGattService dis = gatt.getService(OtaConstants.deviceInfoService);
        if (dis == null) {
            reportError("ota not support");
            return;
        }
        BluetoothGattCharacteristic revision = dis.getCharacteristic(OtaConstants.firmwareRevisionUuid);
        if (revision == null) {
            reportError("ota not support");
            return;
        }
        gatt.readCharacteristic(revision);
    }

    private void initAdapter() {
        if (bluetoothAdapter == null) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
    }

    /**
     * Splits the image into blocks of chunkSize*2 hex characters and updates the CRC in block
     * order. A 300-byte image with chunkSize 120 gives blocks of 120, 120 and 60 bytes.
     */
    private void buildBlocks() {
        String remaining = dataBuffer.toString();
        while (remaining.length() > 0) {
            StringBuffer block = new StringBuffer();
            block.append(remaining.substring(0, remaining.length() < chunkSize * 2 ? remaining.length() : chunkSize * 2));
            crc = MeshUtils.updateCrc(crc, MeshUtils.hexToBytes(block.toString()), block.length() / 2);
            remaining = remaining.substring(remaining.length() < chunkSize * 2 ? remaining.length() : chunkSize * 2);
            dataBlocks.add(block.toString());
        }
        crc = MeshUtils.finalizeCrc(crc);
    }

    private void parseIntelHex(String rawData) {
        // Colons and whitespace are removed, so records follow each other in one string.
        String value = rawData.replaceAll(":", "").replaceAll("\\s", "");
        // Drops the first 14 hex characters, the length of a record carrying two data bytes: 8
        // header characters, 4 data characters and 2 checksum characters.
        value = value.substring(14);
        dataBuffer.setLength(0);
        while (value.length() > 0) {
            // Each record is: byte count (2 characters), address (4), type (2), data (2n),
            // checksum (2). For n = 16 the reader advances 8 + 32 + 2 = 42 characters.
            int n = Integer.valueOf(value.substring(0, 2), 16);
            String type = value.substring(6, 8);
            // The end-of-file record type stops parsing.
            if ("01".equals(type)) {
                break;
            }
            String data = value.substring(8, 8 + 2 * n);
            boolean isExtended = "04".equals(value.substring(6, 8));
            value = value.substring(8 + n * 2 + 2);
            // Type 04 records are skipped, and data from every other type is appended. Addresses
            // are ignored, so the image is the data concatenated in file order.
            if (isExtended) {
                continue;
            }
            dataBuffer.append(data);
        }
    }

    /**
     * Expects exactly 8 hex digits and reverses their four bytes, so "000003E8" becomes
     * "E8030000"; an empty input returns null.
     */
    private String reverseByteOrder(String value) {
        String result = null;
        if (value.length() == 0) {
            return result;
        }
        result = value.substring(6, 8);
        result += value.substring(4, 6);
        result += value.substring(2, 4);
        result += value.substring(0, 2);
        return result;
    }

    //根据OTA传输的状态机制，状态设置
    private void processState() {
        // Issues the write for the current state; the reply comes back through flushPending into
        // handleResponse, which advances the state.
        switch (state) {
            case 5: {
                logInfo("ota init" + blockIndex);
                // Init and length commands use the notifying data path, so each waits for a device
                // notification.
                String command = commandList.get(blockIndex);
                sendCommand(command, true);
                break;
            }
            case 6: {
                String block = dataBlocks.get(blockIndex);
                // Blocks use the command characteristic, so the write callback alone completes
                // them with a {0} response.
                sendCommand(block, false);
                break;
            }
            case 7:
                sendCommand(pendingCommand, true);
                break;
            case 8:
                logInfo("success ");
                break;
            // The abort command waits an extra 10 ms on top of delay.
            case 10: {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        logInfo("abort ota");
                        sendCommand(abortCommand, true);
                    }
                }, 10);
                break;
            }
            // States 0 to 4 and 9 send nothing.
            default:
                logInfo("processState unknown state = " + state);
                break;
        }
    }

    private void beginInit() {
        state = 5;
        notifyStateChanged(0, 5);
        processState();
    }

    private void beginVerify() {
        blockIndex = 0;
        state = 7;
        notifyStateChanged(6, 7);
        // A crc of 0x12345678 formats as "12345678", so the command becomes "0378563412".
        String checks = String.format("%08x", crc & 0xFFFFFFFF);
        pendingCommand = "03" + checks.substring(6, 8) + checks.substring(4, 6) + checks.substring(2, 4) + checks.substring(0, 2);
        processState();
    }

    private void beginTransfer() {
        blockIndex = 0;
        // Blocks and the CRC are built here, only when the transfer phase begins.
        buildBlocks();
        state = 6;
        notifyStateChanged(5, 6);
        processState();
    }

    void setDelay(long msDelay) {
        this.delay = msDelay;
    }

    void startOta(Context context, String address, InputStream stream, int maxBytesPer) {
        // A connection is attempted only when the stream parses; loadStream reports the error
        // otherwise.
        if (loadStream(stream, maxBytesPer)) {
            connect(context, address);
        }
    }

    void startOtaFromFile(Context context, String address, String path, int maxBytesPer) {
        if (loadFile(path, maxBytesPer)) {
            connect(context, address);
        } else {
            reportError("incorrect ota file");
        }
    }

    void setCallback(IOtaCallback otaCallback) {
        this.callback = otaCallback;
    }

    void setBinaryMode(boolean setBinaryMode) {
        this.binaryMode = setBinaryMode;
    }

    //Set ota pending data
    void setPendingData(byte[] data) {
        this.pendingData = data;
    }

    void setTimeout(long timeout) {
        this.timeoutMs = timeout;
    }

    /**
     * Every call counts one acknowledgement, including a failed one, before its content is
     * checked. With totalPackets 13, three acknowledgements give 3*100/13 = 23 percent.
     */
    void handleResponse(byte[] value) {
        if (totalPackets == 0) {
            return;
        }
        if (value == null) {
            reportError("ota verify error");
            return;
        }
        String result = MeshUtils.bytesToHex(value);
        ackCount++;
        progress = ackCount * 100 / totalPackets;
        notifyProgress(progress, ackCount, totalPackets);
        switch (state) {
            case 3:
                beginInit();
                break;
            case 5: {
                if (checkResult(value, "00")) {
                    // The first "00" in state 5 acknowledges the init command and sends the length
                    // command; the second starts the transfer.
                    if (blockIndex >= 1) {
                        beginTransfer();
                    } else {
                        blockIndex++;
                        processState();
                    }
                } else if (checkResult(value, "08")) {
                    reportError("Memory in target is too small");
                } else {
                    reportError("ota init error :" + result);
                }
                break;
            }
            case 6:
                // Each block must be acknowledged with "00"; after the last one the verify command
                // is sent.
                if (checkResult(value, "00")) {
                    blockIndex++;
                    if (blockIndex >= dataBlocks.size()) {
                        beginVerify();
                    } else {
                        processState();
                    }
                } else {
                    reportError("ota write error :" + result);
                }
                break;
            // Any reply other than "00" fails verification.
            case 7:
                logInfo("verifyData state = " + state + " ,data = " + result);
                onVerifyResult(checkResult(value, "00"));
                break;
            default:
                break;
        }
    }

    void onRevisionRead(String rev) {
        revisionStep = 0;
        if (callback != null) {
            callback.onFirmwareRevisionRead(rev);
        }
    }

    /**
     * The callback is notified first; the disconnected callback that follows runs finishOta.
     */
    void reportError(String msg) {
        if (callback != null) {
            callback.otaError(msg);
        }
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    void flushPending() {
        // Control writes complete on the write callback alone, with {0} standing in for a missing
        // notification.
        if (!isDataWrite && pendingData == null) {
            pendingData = new byte[]{0};
        }
        // Data-path writes wait until a notification has also arrived; onCharacteristicChanged
        // then calls this again.
        if (isDataWrite && !dataNotified) {
            return;
        }
        // Both flags are cleared before handleResponse, which may issue the next write at once.
        handler.removeCallbacks(ackTimeoutTask);
        dataNotified = false;
        writeAcked = false;
        handleResponse(pendingData);
        pendingData = null;
    }

    void markNotified() {
        dataNotified = true;
    }

    void markWriteAcked() {
        writeAcked = true;
    }

    void abortOta() {
        blockIndex = 0;
        // The callback is notified before state changes, so it receives the previous state and 10.
        notifyStateChanged(state, 10);
        state = 10;
        // Sent through the data path; its response, handled while state is 10, only counts
        // progress.
        abortCommand = "07";
        processState();
    }
}
