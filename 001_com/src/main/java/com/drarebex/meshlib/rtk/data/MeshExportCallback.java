package com.drarebex.meshlib.rtk.data;

/**
 * 网络描述文件导出回调接口
 */
public interface MeshExportCallback {

    /**
     * 网络描述文件导出回调
     *
     * @param meshNetwork 异步导出数据
     */
    void onMeshExport(MeshNetwork meshNetwork);
}
