package com.caltemex.le.mesh.meshframework;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Entry point that binds MeshService. It keeps the service in static state shared by every client
 * class, which reads it through getMeshService().
 */
public class BLEMeshManager {

    public interface IMeshServiceConnectionCallback {
        void onMeshServiceConnected();

        void onMeshServiceDisconnected();
    }

    private static MeshService meshService;
    private static MeshNetworkManager2 networkHelper = MeshNetworkManager2.getInstance();
    private static Context context = null;
    private static IMeshServiceConnectionCallback connectionCallback = null;

    /**
     * Runs on bind and when the service is lost unexpectedly. Clearing meshService on loss makes
     * every service check fail until the service is bound again.
     */
    private static ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            MeshService.LocalBinder binder = (MeshService.LocalBinder) service;
            meshService = binder.getService();
            if (connectionCallback != null) {
                connectionCallback.onMeshServiceConnected();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            meshService = null;
            Log.e("BLEMeshManager", "mesh onServiceDisconnected");
            if (connectionCallback != null) {
                connectionCallback.onMeshServiceDisconnected();
            }
        }
    };
    private static BLEMeshManager instance = new BLEMeshManager();

    private BLEMeshManager() {
    }

    private void logError(String msg) {
        Log.e("BLEMeshManager", msg);
    }


    /**
     * Null until onServiceConnected has run, and again after the service is lost.
     */
    static MeshService getMeshService() {
        return meshService;
    }


    private static void logInfo(String message) {
        Log.i("BLEMeshManager", message);
    }


    private boolean isServiceConnected() {
        meshService = getMeshService();
        if (meshService != null) {
            return true;
        }

        logError("Mesh Service Disconnected!!");
        return false;
    }

    /**
     * Factory method to get an instance of <code>BLEMeshManager</code>
     * <br>
     * To initialize the <code>BLEMeshManager</code> you need provide the Application context as first parameter and a callback {@link IMeshServiceConnectionCallback} to know when provider is connected
     *
     * @param context  Application context
     * @param callback Service connection events
     * @return Instance of <code>BLEMeshManager</code>
     */
    public static BLEMeshManager initialize(Context context, IMeshServiceConnectionCallback callback) {
        // Kept in a static field for the later unbindService call. Pass the Application context as
        // documented, since the field holds it for as long as the class is loaded.
        BLEMeshManager.context = context;

        Intent intent = new Intent(BLEMeshManager.context, MeshService.class);
        BLEMeshManager.context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        // The connection callback is delivered asynchronously after bindService returns. When
        // initialize runs on the main thread, this assignment therefore still comes before
        // onMeshServiceConnected.
        connectionCallback = callback;
        return instance;
    }


    /**
     * 创建自定义mesh网络
     *
     * @param networkName mesh网络名称
     * @return 成功创建的网络对象
     */
    public BLEMeshNetwork createNetwork(String networkName) {
        // Null means either the service is not bound or no name was given.
        if (!isServiceConnected() || networkName == null) {
            return null;
        }

        return meshService.createNetwork(networkName);
    }


    /**
     * 删除mesh网络
     *
     * @param networkName mesh网络名称
     * @return 是否删除网络成功
     */
    public boolean deleteNetwork(String networkName) {
        boolean result = false;
        if (isServiceConnected() && networkName != null) {
            result = meshService.deleteNetwork(networkName);
        }
        logInfo("deleteNetwork ?" + result);
        return result;
    }


    /**
     * Deletes a node in a network.
     *
     * @param networkName    name of the network
     * @param bleAddress     Bluetooth address of the node
     * @return returns true if the node was deleted
     */
    public boolean deleteNodeInNetwork(String networkName, String bleAddress) {
        if (isServiceConnected())
            return meshService.deleteNodeInNetwork(networkName, bleAddress);

        return false;
    }

    /**
     * Deletes nodes in other networks
     *
     * @param bleAddress     Bluetooth address of the nodes, deleted from every network but the current one
     * @return returns true if the nodes have been deleted
     */
    public boolean deleteNodesInOtherNetwork(String bleAddress) {
        if (isServiceConnected())
            return NetworkStore.getInstance().deleteNodesInOtherNetworks(bleAddress);

        return false;
    }

    /**
     * Exports a mesh network.
     *
     * @param networkName    name of the network
     * @return network data
     */
    public MeshNetworkData exportMeshNetwork(String networkName) {
        // Calls through networkHelper do not check the service, so they work before the service is
        // bound.
        return networkHelper.getNetworkData(networkName);
    }

    /**
     * 获取所有mesh网络名称
     *
     * @return 当前mesh网络所有的名称
     */
    public List<String> getAllNetworkNames() {
        if (isServiceConnected()) {
            return meshService.getAllNetworkNames();
        }
        // Returns an empty list, never null, when the service is unbound.
        return new ArrayList<String>();
    }

    /**
     * Returns an instance of {@link BLEMeshNetwork} that store generic information about a mesh network.
     *
     * @return mesh network
     */
    public BLEMeshNetwork getCurrentNetwork() {
        return networkHelper.getNetwork();
    }

    /**
     * 根据名称获取mesh网络
     *
     * @param meshName 传入名称
     * @return 当前mesh网络
     */
    public BLEMeshNetwork getMeshNetwork(String meshName) {
        return networkHelper.getNetworkByName(meshName);
    }


    /**
     * get network uuid
     *
     * @param networkName network name
     * @return uuid
     */
    public String getNetworkUuid(String networkName) {
        return networkHelper.exportNetwork(networkName);
    }


    /**
     * Imports a mesh network.
     *
     * @param stream InputStream with the import data.
     * @return return true if the network was import correctly
     */
    public boolean importMeshNetwork(InputStream stream) {
        return networkHelper.importNetwork(stream);
    }


    public boolean importMeshNetwork(String  jsonFilePath) {
        return networkHelper.importNetworkJson(jsonFilePath);
    }


    /**
     * 判断网络是否为空
     *
     * @param networkName 网络名称
     * @return 网络是否为空
     */
    public boolean isNetworkEmpty(String networkName) {
        return networkHelper.isNetworkEmpty(networkName);
    }

    /**
     * 打开mesh网络
     *
     * @param networkName     网络名称
     * @param networkCallback 传输数据到应用层
     * @return mesh网络
     */
    public BLEMeshNetwork openNetwork(String networkName, IBLEMeshNetworkCallback networkCallback) {
        logInfo("openNetwork " + networkName);
        if (isServiceConnected()) {
            return meshService.openNetwork(networkName, networkCallback);
        }
        return null;

    }

    /**
     * 刷新网络
     */
    public void refreshMeshNetworks() {
        if (isServiceConnected()) {
            meshService.refreshNetworks();
        }
    }

    /**
     * 重命名指定网络
     *
     * @param oldName 要重命名的名称
     * @param newName 更新网络名称
     * @return 是否重命名成功
     */
    public boolean renameNetwork(String oldName, String newName) {
        if (isServiceConnected())
            return meshService.renameNetwork(oldName, newName);
        return false;
    }

    /**
     * Sets the default TTL value.
     *
     * @param ttl Default TTL
     */
    public void setNetworkTtl(int ttl) {
        // Values are clamped into 0..127, so 200 becomes 127 and -5 becomes 0. Nothing is sent
        // while the service is unbound.
        if (isServiceConnected()) {
            if (ttl < 0)
                ttl = 0;
            if (ttl > 127)
                ttl = 127;
            meshService.setNetworkTtl(ttl);
        }
    }


    /**
     * 取消注册服务
     */
    public void unInitialize() {
        Log.i("BLEMeshManager", "unInitialize");

        // Without a binding there is nothing to unbind.
        if (context == null) {
            logError("service not registered");
            return;
        }

        // unbindService throws if the connection is not registered. The exception is printed and
        // swallowed, so this method never fails.
        try {
            context.unbindService(serviceConnection);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        meshService = null;
    }


}
