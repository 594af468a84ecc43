package com.drarebex.meshlib.rtk.data;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络描述文件的导入导出
 */
public class ExportImportMesh implements MeshNetworkLoadListener {
    /**
     * A single thread, so stream and string imports run one at a time, in the order they were
     * submitted.
     */
    public static final ExecutorService executor = Executors.newFixedThreadPool(1);
    public MeshExportCallback callback;

    /**
     * 通过MeshNetwork对象获取描述文件
     *
     * @param meshNetwork 网络数据
     * @param callback    导出回调
     */
    public void exportMeshNetwork(MeshNetwork meshNetwork, MeshExportCallback callback) {
        // The latest export callback is kept in callback; each load reports to the callback
        // passed with its own export.
        this.callback = callback;
        MeshDb meshDb = MeshDataStore.getInstance().meshDb;
        // Runs on the database pool rather than on executor, so exports are not ordered against
        // imports.
        MeshDb.executor.execute(new MeshNetworkLoadTask(meshDb, meshNetwork, new MeshNetworkLoadListener() {
            @Override
            public void onMeshNetworkLoadFromDb(MeshNetwork network) {
                if (callback != null)
                    callback.onMeshExport(network);
            }
        }));
    }

    /**
     * 导入并覆盖相同网络
     *
     * @param network  网络数据
     * @param callback 导入回调
     */
    public void importCoverMeshNetwork(MeshNetwork network, MeshImportCallback callback) {
        MeshDb meshDb = MeshDataStore.getInstance().meshDb;
        MeshDb.executor.execute(new MeshCoverImportTask(meshDb, network, callback));
    }

    /**
     * 通过描述文件获取网络数据
     *
     * @param inputStream 数据流
     * @param callback    导入回调
     */
    public void importMeshNetwork(InputStream inputStream, MeshImportCallback callback) {
        executor.execute(new MeshImportStreamTask(this, inputStream, callback));
    }

    /**
     * 通过字符串获取网络数据
     *
     * @param str      网络数据字符串
     * @param callback 导入回调
     */
    public void importMeshNetwork(String str, MeshImportCallback callback) {
        executor.execute(new MeshImportStringTask(this, str, callback));
    }

    /**
     * Does nothing when the export was started with a null callback.
     */
    @Override
    public void onMeshNetworkLoadFromDb(MeshNetwork meshNetwork) {
        if (callback != null)
            callback.onMeshExport(meshNetwork);
    }
}
