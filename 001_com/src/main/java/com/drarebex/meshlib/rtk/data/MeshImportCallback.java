package com.drarebex.meshlib.rtk.data;

/**
 * 网络描述文件导入回调接口
 */
public interface MeshImportCallback {

    /**
     * 网络描述文件导入回调
     *
     * @param meshNetwork 导入的网络数据
     */
    void onMeshImport(MeshNetwork meshNetwork);

    /**
     * 相同网络数据回调
     *
     * @param meshNetwork 导入的网络数据
     */
    void onSameMeshExists(MeshNetwork meshNetwork);
}
