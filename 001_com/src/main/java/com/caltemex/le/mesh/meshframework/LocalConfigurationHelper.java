/*
 * Configures the local node in three steps: request composition data, add the application key,
 * then bind each model from the composition to the application one at a time. Composition and bind
 * replies from nodes other than deviceId are ignored, and so are app key replies. Once no model is
 * left, success is reported through IConfigurationCb with a null device. Each accepted app key
 * reply records the application as bound. Subscription and publication status callbacks only log.
 */
package com.caltemex.le.mesh.meshframework;

import android.util.Log;

import com.caltemex.le.mesh.meshcore.MeshNativeHelper;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * Local configuration's helper class.
 */
class LocalConfigurationHelper implements MeshModelCallback {
    /**
     * Models from the composition. One is removed per bind request, and an empty queue means
     * configuration is done.
     */
    Queue<BLEMeshModel> pendingModels;
    Queue subscribeModels;
    Queue publishModels;
    IConfigurationCb callback;
    /**
     * Gains the application on every app key status from deviceId, so it can hold duplicates.
     */
    Queue boundApplications;
    int deviceId;
    BLEMeshApplication application;
    private MeshNativeHelper nativeHelper;

    public LocalConfigurationHelper(BLEMeshDevice device, BLEMeshApplication app) {
        pendingModels = new LinkedList<>();
        subscribeModels = new LinkedList();
        publishModels = new LinkedList();
        callback = null;
        boundApplications = new LinkedList();
        deviceId = device.getId();
        application = app;
        nativeHelper = MeshNativeHelper.getInstance();
    }

    /**
     * Starts the chain. The callback must be set before replies arrive, because it is called
     * without a null check.
     */
    void startConfiguration() {
        Log.d("LocalCfgHelper", "start configuration sending composDataGetMsg");
        nativeHelper.composDataGetMsg((short) deviceId, (byte) 0);
    }

    @Override
    public void notifyStatus(int src, int status) {
        Log.d("LocalCfgHelper", "onNodeResetStatus");
    }

    @Override
    public void notifyVendorData(int src, int status, byte ttl, int appKeyIndex,
                                 int address, int elementAddress) {
        Log.d("LocalCfgHelper", "onModelSubscriptionStatus");
    }

    @Override
    public void notifyConfig(int status, int src, int netKeyIndex, int netId, int appKeyIndex) {
        Log.d("LocalCfgHelper", "onAppKeyStatus");

        if (src != deviceId) {
            return;
        }

        // Recorded before any bind and without checking status, so isApplicationBound turns true
        // as soon as a key reply arrives.
        boundApplications.add(application);
        if (!pendingModels.isEmpty()) {
            BLEMeshModel model1 = pendingModels.remove();
            int modelId = model1.getModelType();
            Log.d("LocalCfgHelper", "model app bind");
            // The first bind passes deviceId as the element address.
            nativeHelper.modelAppBindMsg((short) deviceId, (short) deviceId, modelId,
                    (short) application.getId());
        } else {
            Log.d("LocalCfgHelper", "calling app cb");
            // With an empty composition, the key add alone completes configuration.
            callback.onConfigurationComplete(null, true);
        }
    }

    @Override
    public void notifyModelState(int status, int src, int appKeyIndex, int elementAddress,
                                 int modelId, int state) {
        Log.d("LocalCfgHelper", "onModelAppStatus");

        if (src != deviceId) {
            return;
        }

        // Each bind reply sends the next bind after blocking the callback thread for 100 ms. These
        // later binds pass 0 as the element address.
        if (!pendingModels.isEmpty()) {
            BLEMeshModel model = pendingModels.remove();
            int modelID = model.getModelType();

            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Log.d("LocalCfgHelper", "calling model app bind");
            nativeHelper.modelAppBindMsg((short) deviceId, (short) 0, modelID, (short) application.getId());
        } else {

            Log.d("LocalCfgHelper", "calling app cb");
            callback.onConfigurationComplete(null, true);
        }
    }

    @Override
    public void notifyExtendedData(int src, int result, int elementAddr, int appKeyIndex,
                                   int index, int address,
                                   int periodStatus, byte modelId,
                                   int state, int period) {
        Log.d("LocalCfgHelper", "onModelPublicationStatus");
    }

    @Override
    public void notifyModelList(int netId, int lastAddress,
                                List<BLEMeshModel> meshModelList, int compositionStatus) {
        Log.d("LocalCfgHelper", "onDeviceCompositionStatus net id->" + netId + " src->" + lastAddress);

        if (lastAddress != deviceId) {
            return;
        }

        pendingModels.addAll(meshModelList);
        Log.d("LocalCfgHelper", " compos calling appkeyadd");
        nativeHelper.AppkeyAddMsg((short) deviceId, (short) netId, (short) application.getId(),
                application.getAppKey());
    }

    void setCallback(IConfigurationCb cb) {
        callback = cb;
    }

    /**
     * Checks app against the applications recorded by notifyConfig.
     */
    public boolean isApplicationBound(BLEMeshApplication app) {
        return boundApplications.contains(app);
    }

    public interface IConfigurationCb {
        void onConfigurationComplete(BLEMeshDevice device, boolean success);
    }

    /**
     * Named client model ids with their numeric values; for example, the OnOff client is 0x1001.
     */
    enum CoreModelId {
        /**
         * OnOff Client Model ID
         */
        WICED_BT_MESH_CORE_MODEL_ID_GENERIC_ONOFF_CLNT(0x1001),

        /**
         * Level Client Model ID
         */
        WICED_BT_MESH_CORE_MODEL_ID_GENERIC_LEVEL_CLNT(0x1003),

        /**
         * Default Transition Time Client Model ID
         */
        WICED_BT_MESH_CORE_MODEL_ID_GENERIC_DEFTT_CLNT(0x1005),

        /**
         * Power OnOff Client Model ID
         */
        WICED_BT_MESH_CORE_MODEL_ID_GENERIC_ONPOWERUP_CLNT(0x1008),

        /**
         * Lightness Client Model ID
         */
        WICED_BT_MESH_CORE_MODEL_ID_LIGHT_LIGHTNESS_CLNT(0x1302),

        /**
         * HSL Client Model ID
         */
        WICED_BT_MESH_CORE_MODEL_ID_LIGHT_HSL_CLNT(0x1309);

        final int modelId;

        CoreModelId(int id) {
            this.modelId = id;
        }
    }
}
