package com.drarebex.meshlib.rtk.configuration;

/**
 * 厂商数据回调接口
 * 本接口用于接收Mesh设备厂商自定义数据及配置结果的回调通知
 */
public interface VendorCallback {

    /**
     * 当接收到设备上报的版本号时触发回调
     *
     * @param address Mesh源地址，标识上报版本号的设备
     * @param version 版本号字符串，具体格式由设备定义决定
     */
    void onVersionGet(int address, String version);

    /**
     * 当检测到设备电压状态时触发回调
     *
     * @param address Mesh源地址，标识上报电压的设备
     * @param voltage 电压值，单位为伏特(V)，精度由浮点型决定
     */
    void onVoltageGet(int address, float voltage);

    /**
     * 当设备发送自定义厂商数据时触发回调
     *
     * @param address Mesh源地址，标识发送数据的设备
     * @param data    厂商自定义数据，字节数组，具体含义由厂商define
     */
    void onReceiveVendorData(int address, byte[] data);
}
