/*
 * Drives a mesh node's configuration and group subscriptions by sending native configuration
 * messages and moving one step on each status callback. startConfiguration requests composition
 * data. notifyModelList sorts the models into app-bind, subscribe and publish queues and adds the
 * app key. notifyConfig and notifyModelState bind the models one at a time, then notifyVendorData
 * and notifyExtendedData work through the subscribe and publish queues until IConfigurationCb
 * reports the result. Group add and delete reuse the subscription status path, with the state
 * field choosing the branch. Timeouts are Handler messages on the main looper, re-armed at each
 * step.
 */
package com.caltemex.le.mesh.meshframework;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.caltemex.le.mesh.meshcore.MeshNativeHelper;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

class ConfigurationHelper implements MeshModelCallback {
    /**
     * Constants
     */
    private static final int STATE_CONFIGURING_APP_BIND = 1;
    private static final int STATE_CONFIGURING_SUBSCRIPTION_ADD = 2;
    private static final int STATE_CONFIGURING_SUBSCRIPTION_REMOVE = 3;
    private static final int STATE_CONFIGURING_PUBLISH = 4;
    private static final int STATE_NORMAL = 0;
    private static final int STATE_CONFIGURING_ADD_GROUP_NODES = 6;
    /**
     * Message codes handled by handlerCallback. MSG_COMPOSITION_TIMEOUT_TIMEOUT is the watchdog
     * for every step of node configuration, not only the composition request.
     */
    private static final int MSG_COMPOSITION_TIMEOUT_TIMEOUT = 0x1;
    private static final int MSG_ADD_TO_GROUP_TIMEOUT = 0x2;
    private static final int MSG_CONFIGURE_DONE_DELETE_NODE = 0x4;
    /**
     * Each configuration step re-arms an 8000 ms watchdog. The whole sequence can therefore take
     * longer than 8 s, as long as each reply arrives within 8 s of the previous send.
     */
    private static final int CONFIGURATION_TIMEOUT_NORMAL = 8 * 1000;
    /**
     * Reply window for each group subscription step, used when adding to a group and when deleting
     * group nodes.
     */
    private static final int CONFIGURATION_TIMEOUT_PER_MODEL = 3 * 1000;

    /**
     * The application we sending to the device.
     */
    BLEMeshApplication application;

    /**
     * Models waiting for app key binding. notifyConfig and notifyModelState each take one per bind
     * status.
     */
    private Queue<BLEMeshModel> appBindModels = new LinkedList<>();
    /**
     * Type 4096 models that get a subscription to address after all binds are done.
     */
    private Queue<BLEMeshModel> subscribeModels = new LinkedList<>();
    /**
     * Type 4097 models that get a publication to address after the subscriptions.
     */
    private Queue<BLEMeshModel> publishModels = new LinkedList<>();

    Queue<BLEMeshGroup> groups;

    /**
     * Type 4096 models of the device being added to a group. startSubscriptionAdd replaces this
     * queue, and each subscription status takes one.
     */
    private Queue<BLEMeshModel> subscriptionAddModels = new LinkedList<>();
    /**
     * Type 4096 models of the current device that still have to leave the group.
     */
    private Queue<BLEMeshModel> deleteModels = new LinkedList<>();
    /**
     * Devices queued by addGroupNodes. Each one is taken only after the previous device has no
     * models left to remove.
     */
    private Queue<BLEMeshDevice> deleteDevices = new LinkedList<>();

    /**
     * Group address shared by all steps. It is the target of every subscription change and
     * publication, and the constructor, startSubscriptionAdd, startSubscriptionRemove and
     * addGroupNodes set it.
     */
    private int address;
    private IConfigurationCb callback = null;
    BLEMeshDevice device;
    /**
     * Tells notifyVendorData which operation a subscription status belongs to. It returns to
     * STATE_NORMAL when an operation finishes.
     */
    private int state = STATE_NORMAL;
    private Handler handler;
    /**
     * Set once composition data has been handled; after that, startConfiguration does nothing.
     */
    private boolean compositionReceived = false;
    private MeshNativeHelper nativeHelper;

    private Handler.Callback handlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ADD_TO_GROUP_TIMEOUT:
                    // Only the add-to-group timeout resets state before it reports failure.
                    state = STATE_NORMAL;
                    notifyAddToGroupComplete(false);
                    break;

                case MSG_COMPOSITION_TIMEOUT_TIMEOUT:
                    log("configure complete false ->  MSG_CONFIGURE_TIMEOUT");
                    notifyConfigurationComplete(false);
                    break;
                case MSG_CONFIGURE_DONE_DELETE_NODE:
                    if (callback != null) {
                        // This timer has no device or address to report, so it passes null and 0.
                        callback.onDeleteFromGroupComplete(null, 0);
                    }
                    break;
            }

            return true;
        }
    };

    ConfigurationHelper() {
        groups = new LinkedList<>();
        // The handler is bound to the main looper, so timeout messages and the delayed composition
        // runnable run on the main thread.
        handler = new Handler(Looper.getMainLooper(), handlerCallback);
        nativeHelper = MeshNativeHelper.getInstance();
    }

    /**
     * Configures newDevice for application. groupElementAddress becomes the subscription and
     * publication target.
     */
    public ConfigurationHelper(BLEMeshDevice newDevice, BLEMeshApplication application, int groupElementAddress) {
        this();
        device = newDevice;
        this.application = application;
        address = groupElementAddress;
    }

    private static void log(String s) {
        Log.d("ConfigurationHelper", s);
    }

    /**
     * Fetched again on every call from the MeshNetworkManager2 singleton's current network.
     */
    private MeshNetworkRecord getMeshManager() {
        return MeshNetworkManager2.getInstance().getCurrentNetworkData();
    }

    /**
     * Keeps only models of type 4096, in device order. Both group add and group remove use this
     * list.
     */
    private Queue<BLEMeshModel> getBindableModels(BLEMeshDevice device) {
        Queue<BLEMeshModel> queue = new LinkedList<>();

        List<BLEMeshModel> modelList = device.getModels();
        log("model size " + modelList.size());
        for (BLEMeshModel model : modelList) {
            if (model.getModelType() == 4096) {
                queue.add(model);
            }
        }
        return queue;
    }

    /**
     * Blocks the calling thread. If the thread is interrupted, the stack trace is printed and the
     * wait ends early.
     */
    private void sleep(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records a confirmed subscription locally. The model gains the group address, then the device
     * gets the model and the group and is stored back in the network record. The model is still
     * updated when device is null.
     */
    private void configureModel(BLEMeshModel model,
                                int src, int groupElementAddress) {

        if (model != null) {
            model.addSubscription(groupElementAddress);
        }

        if (device == null) {
            Log.e("ConfigurationHelper", "config device null ");
            return;
        }

        // The group is looked up by address in the current network record before it is attached to
        // the device.
        BLEMeshGroup group = getMeshManager().getGroup(groupElementAddress);
        device.addModel(model);
        device.addGroup(group);
        getMeshManager().addDevice(device);
    }

    /**
     * Sorts composition models into work queues. Type 4096 goes to app-bind and subscribe, 4097 to
     * app-bind and publish, and 4871 to app-bind only. Any other type is stored on the device and
     * in the network record but gets no further configuration.
     */
    private void classifyModels(List<BLEMeshModel> models) {
        subscribeModels.clear();
        publishModels.clear();
        appBindModels.clear();

        // With no models all queues stay empty, so the next app key status reports failure from
        // notifyConfig.
        if (models == null || models.isEmpty()) {
            Log.e("ConfigurationHelper", "config failed because of empty models !!");
        } else {
            for (BLEMeshModel model : models) {
                getMeshManager().addModel(model);
                device.addModel(model);
                int modelId = model.getModelType();

                Queue<BLEMeshModel> currentQueue = null;

                if (modelId == 4096) {
                    appBindModels.add(model);
                    currentQueue = subscribeModels;
                } else if (modelId == 4871) {
                    // For type 4871 the shared add below is the app-bind add, so the model is
                    // queued only once.
                    currentQueue = appBindModels;
                } else if (modelId == 4097) {
                    appBindModels.add(model);
                    currentQueue = publishModels;
                }

                if (currentQueue == null) continue;

                currentQueue.add(model);
            }
        }
    }

    /**
     * Cancels both timers before reporting. callback must already be set, because it is not
     * null-checked here.
     */
    private void notifyAddToGroupComplete(boolean success) {
        handler.removeMessages(MSG_ADD_TO_GROUP_TIMEOUT);
        handler.removeMessages(MSG_COMPOSITION_TIMEOUT_TIMEOUT);

        callback.onAddToGroupComplete(device, address, success);
    }

    /**
     * Sends a subscription change for one model to the group in address; callers pass 0 to add and
     * 1 to remove. A null model sends nothing and returns false. The values are cast to short, so
     * group 0xC001 goes out as the same 16 bits, which read as -16383 when signed.
     */
    private boolean changeSubscription(BLEMeshModel element, int operation) {
        if (element != null) {
            nativeHelper.modelSubscriptionChange(operation, (short) device.getId(),
                    (short) element.getElementAddress(), (short) element.getModelType(),
                    (short) address);
            return true;
        } else {
            Log.e("ConfigurationHelper", "subscription change error : MODEL is null");
        }

        return false;
    }

    /**
     * Records the confirmed subscription, then sends the next queued add. When none is left, it
     * sets STATE_NORMAL and reports success.
     */
    private void advanceAfterSubscription(BLEMeshModel model, int src, int groupElementAddress) {
        configureModel(model, src, groupElementAddress);

        if (!subscriptionAddModels.isEmpty()) {
            BLEMeshModel subModel = subscriptionAddModels.remove();
            log("ConfigurationHelper calling subscription add");
            changeSubscription(subModel, 0);
        } else {
            state = STATE_NORMAL;
            notifyAddToGroupComplete(true);
        }
    }

    /**
     * Sets the model's publication to the group address, low byte first: 0xC001 gives 0x01,
     * 0xC0. The remaining 14 bytes stay zero.
     */
    private void setPublication(BLEMeshModel pubModel, int address) {
        // The device id and element address pick the target model. The remaining arguments are the
        // same for every publication.
        nativeHelper.modelPublicationSet((short) device.getId(),
                (short) pubModel.getElementAddress(), pubModel.getModelType(),
                new byte[]{
                        (byte) address, (byte) (address >> 8), 0, 0, 0,
                        0, 0, 0, 0, 0, 0,
                        0, 0, 0, 0, 0
                },
                (short) application.getId(),
                (byte) 0x0, (byte) 0x07, 0, (byte) 0x03, (short) 200);
    }

    /**
     * Cancels only the configuration watchdog and then calls callback, which must be set.
     */
    private void notifyConfigurationComplete(boolean success) {
        handler.removeMessages(MSG_COMPOSITION_TIMEOUT_TIMEOUT);
        callback.onConfigurationComplete(device, success);
    }

    /**
     * Sets the shared device and address, then sends the add for the first type 4096 model.
     * Returns false without sending when the device has no such model.
     */
    private boolean startSubscriptionAdd(int groupElementAddress, BLEMeshDevice deviceToConfigure) {
        address = groupElementAddress;
        device = deviceToConfigure;
        subscriptionAddModels.clear();
        // The clear above empties only the old instance; this line replaces the queue with a new
        // one.
        subscriptionAddModels = getBindableModels(device);
        if (subscriptionAddModels.isEmpty()) {
            Log.e("ConfigurationHelper", " model queue empty");
            return false;
        }

        BLEMeshModel model = subscriptionAddModels.remove();

        log("calling subscription add");

        return changeSubscription(model, 0);
    }

    /**
     * Undoes configureModel for a removed subscription. It fetches the device by src from the
     * network record instead of using the device field.
     */
    private void unbindModelFromGroup(BLEMeshModel model,
                                      int src,
                                      int groupElementAddress) {

        if (model != null) {
            model.removeSubscription(groupElementAddress);
        }

        BLEMeshDevice device = getMeshManager().getDevice(src);
        if (device == null) {
            Log.e("ConfigurationHelper", "NOT found device " + src);

            return;
        }

        device.removeGroup(getMeshManager().getGroup(groupElementAddress));
        getMeshManager().addDevice(device);
    }

    /**
     * Sends the remove for the first type 4096 model of newDevice. The device needs at least one
     * such model, since remove on an empty queue throws NoSuchElementException.
     */
    private void startSubscriptionRemove(int groupElementAddress, BLEMeshDevice newDevice) {
        address = groupElementAddress;
        device = newDevice;
        deleteModels = getBindableModels(device);
        BLEMeshModel model = deleteModels.remove();
        log("calling subscription change");

        changeSubscription(model, 1 /* Remove */);
    }

    @Override
    public void notifyStatus(int src, int status) {
        // Reset status is only logged.
        log("onNodeResetStatus");
    }

    @Override
    public void notifyVendorData(int src,
                                 int status,
                                 byte ttl,
                                 int appKeyIndex,
                                 int address,
                                 int elementAddress) {
        log("onModelSubscriptionStatus" + state + " ,address = " + Integer.toHexString(address));

        // The model is found on the device first, then in the network record.
        BLEMeshModel model = device.findModel(appKeyIndex, elementAddress);

        if (model == null) {
            model = getMeshManager().getModel(appKeyIndex, address);
        }

        log("onModelSubscriptionStatus " + model);

        // This address is the parameter, which shadows the field. Masking keeps the low 16 bits,
        // so a sign-extended 0xFFFFC001 (-16383) becomes 0xC001. The shared field is left as it
        // was.
        address = ((0xFFFF) & address);
        switch (state) {
            case STATE_CONFIGURING_SUBSCRIPTION_ADD:
                // Re-arms the 3 s add-to-group window before the next add is sent.
                handler.removeMessages(MSG_ADD_TO_GROUP_TIMEOUT);
                handler.sendEmptyMessageDelayed(MSG_ADD_TO_GROUP_TIMEOUT, CONFIGURATION_TIMEOUT_PER_MODEL);
                advanceAfterSubscription(model, status, address);
                break;

            case STATE_CONFIGURING_PUBLISH:
                handler.removeMessages(MSG_COMPOSITION_TIMEOUT_TIMEOUT);
                handler.sendEmptyMessageDelayed(MSG_COMPOSITION_TIMEOUT_TIMEOUT, CONFIGURATION_TIMEOUT_NORMAL);
                advanceAfterSubscription(model, status, address);
                break;

            case STATE_CONFIGURING_SUBSCRIPTION_REMOVE:
                // Removes the next model of this device; when none is left, reports this device
                // and moves on to the next queued device.
                unbindModelFromGroup(model, src, address);
                if (!deleteModels.isEmpty()) {
                    Log.i("ConfigurationHelper", "delete model not empty");
                    BLEMeshModel subModel = deleteModels.remove();
                    changeSubscription(subModel, 1);
                } else {
                    Log.i("ConfigurationHelper", "delete model is empty " + address);
                    callback.onDeleteFromGroupComplete(device, address);

                    if (!deleteDevices.isEmpty()) {
                        BLEMeshDevice newDevice = deleteDevices.remove();
                        // The next device is asked to leave the same group while state stays
                        // STATE_CONFIGURING_SUBSCRIPTION_REMOVE.
                        newDevice.removeFromGroup(address);
                    } else {
                        state = STATE_NORMAL;
                    }
                }

                break;

            case STATE_CONFIGURING_ADD_GROUP_NODES:
                handler.removeMessages(MSG_CONFIGURE_DONE_DELETE_NODE);
                handler.sendEmptyMessageDelayed(MSG_CONFIGURE_DONE_DELETE_NODE, CONFIGURATION_TIMEOUT_PER_MODEL);
                unbindModelFromGroup(model, src, address);
                if (!deleteDevices.isEmpty()) {
                    BLEMeshDevice newDevice = deleteDevices.remove();
                    startSubscriptionRemove(address, newDevice);
                } else {
                    state = STATE_NORMAL;
                    callback.onDeleteFromGroupComplete(device, address);
                }
                break;

            // Subscription status during node configuration. It records the subscription, then
            // sends the next subscribe, else the next publication, else reports success.
            case STATE_CONFIGURING_APP_BIND:
                handler.removeMessages(MSG_COMPOSITION_TIMEOUT_TIMEOUT);
                handler.sendEmptyMessageDelayed(MSG_COMPOSITION_TIMEOUT_TIMEOUT, CONFIGURATION_TIMEOUT_NORMAL);
                configureModel(model, status, address);
                if (!subscribeModels.isEmpty()) {
                    log("subsQueue not empty size " + subscribeModels.size());

                    /**
                     * Check if there are models that require group address subscription.
                     */
                    BLEMeshModel subModel = subscribeModels.poll();
                    if (subModel != null) {
                        changeSubscription(subModel, 0);
                    } else {
                        log("subModel");
                        notifyConfigurationComplete(false);
                    }
                } else if (!publishModels.isEmpty()) {
                    /**
                     * Check if there are next models setting publish address
                     */
                    BLEMeshModel pubModel = publishModels.poll();
                    if (pubModel != null) {
                        // The publication status arrives in notifyExtendedData, which sends the
                        // rest of publishModels.
                        setPublication(pubModel, address);
                    } else {
                        state = STATE_NORMAL;
                        notifyConfigurationComplete(true);
                        return;
                    }
                } else {
                    /**
                     * Configuration complete. If no more models needs to pick up groups.
                     */
                    state = STATE_NORMAL;
                    notifyConfigurationComplete(true);
                }
                break;

            default:
                break;
        }

        // In every branch, a model that was found is written back to the network record.
        if (null != model)
            getMeshManager().addModel(model);
    }

    @Override
    public void notifyConfig(int status, int src, int netKeyIndex, int netId, int appKeyIndex) {
        log("onAppKeyStatus src->" + src);

        // device must be set. Replies from other nodes are ignored so that they cannot advance
        // this configuration.
        if (src != device.getId()) {
            return;
        }

        if (appBindModels.isEmpty()) {
            Log.e("ConfigurationHelper", "no model found to bind app");
        } else {
            BLEMeshModel model = appBindModels.remove();

            if (model != null) {
                // Re-arms the watchdog just before each bind is sent.
                handler.removeMessages(MSG_COMPOSITION_TIMEOUT_TIMEOUT);
                handler.sendEmptyMessageDelayed(MSG_COMPOSITION_TIMEOUT_TIMEOUT, CONFIGURATION_TIMEOUT_NORMAL);
                nativeHelper.modelAppBindMsg((short) device.getId(),
                        (short) model.getElementAddress(),
                        model.getModelType(),
                        (short) application.getId());
                return;
            }
            log("configure complete false ->  model app queue empty");
        }
        notifyConfigurationComplete(false);
    }

    @Override
    public void notifyModelState(int status, int src, int appKeyIndex, int elementAddress,
                                 int state, int modelId) {
        log("onModelAppStatus src->" + src);

        BLEMeshModel model = device.findModel(elementAddress, modelId);

        if (model != null) {
            model.setEnabled(true);
            getMeshManager().addModel(model);
        }

        handler.removeMessages(MSG_COMPOSITION_TIMEOUT_TIMEOUT);
        handler.sendEmptyMessageDelayed(MSG_COMPOSITION_TIMEOUT_TIMEOUT, CONFIGURATION_TIMEOUT_NORMAL);

        if (!appBindModels.isEmpty()) {
            BLEMeshModel appModel = appBindModels.remove();
            log("calling model app bind");
            nativeHelper.modelAppBindMsg((short) device.getId(), (short) appModel.getElementAddress(),
                    appModel.getModelType(), (short) application.getId());
        } else {
            // All binds are done, so subscriptions begin, and the APP_BIND state routes their
            // status to the subscription step. With no subscribe model, publications start
            // directly, or success is reported when none are queued either.
            this.state = STATE_CONFIGURING_APP_BIND;
            BLEMeshModel subModel = subscribeModels.poll();
            if (subModel == null) {
                BLEMeshModel pubModel = publishModels.poll();
                if (pubModel == null) {
                    this.state = STATE_NORMAL;
                    notifyConfigurationComplete(true);
                    return;
                }
                setPublication(pubModel, address);
                return;
            }
            changeSubscription(subModel, 0);
        }
    }

    @Override
    public void notifyExtendedData(int result, int src, int elementAddr, int publishAddress,
                                   int publish, int appKeyIndex,
                                   int periodStatus, byte ttl,
                                   int modelId, int period) {
        log("onModelPublicationStatus src" + src + " ,publish = " + publish);

        BLEMeshModel pubModel = getMeshManager().getModel(src, modelId);
        if (null != pubModel) {
            // Masked to 16 bits, as with subscription addresses.
            pubModel.setPublish(publishAddress & 0xFFFF);
            getMeshManager().addModel(pubModel);
        } else {
            log("pubModel null");
        }
        if (!publishModels.isEmpty()) {
            BLEMeshModel shadowModel = publishModels.poll();
            if (shadowModel != null) {
                setPublication(shadowModel, this.address);
                return;
            }
        } else {
            this.state = STATE_NORMAL;
        }

        notifyConfigurationComplete(true);
    }

    @Override
    public void notifyModelList(int netId, int lastAddress,
                                List<BLEMeshModel> meshModelList, int compositionStatus) {
        log("onDeviceCompositionStatus");

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                compositionReceived = true;

                // A null list with status 0 counts as nothing to configure, so success is reported
                // without binding.
                if (meshModelList == null && compositionStatus == 0) {
                    notifyConfigurationComplete(true);
                    return;
                }

                if (null == application) {
                    log("configure complete false -> application null");
                    notifyConfigurationComplete(false);

                } else {
                    classifyModels(meshModelList);
                    // Re-arms the watchdog before the app key add that starts the binding chain.
                    handler.removeMessages(MSG_COMPOSITION_TIMEOUT_TIMEOUT);
                    handler.sendEmptyMessageDelayed(MSG_COMPOSITION_TIMEOUT_TIMEOUT, CONFIGURATION_TIMEOUT_NORMAL);

                    // lastAddress from the composition report is the node that receives the app
                    // key.
                    nativeHelper.AppkeyAddMsg((short) lastAddress, (short) netId,
                            (short) application.getId(), application.getAppKey());
                }
            }
        }, 300);
    }

    /**
     * Removes the devices from group one after another: the first is started here and the rest
     * from the subscription remove branch. An empty list does nothing.
     */
    void addGroupNodes(BLEMeshGroup group, List<BLEMeshDevice> devices) {
        Log.i("ConfigurationHelper", "deleteGroup " + group);

        if (devices.isEmpty()) return;

        state = STATE_CONFIGURING_SUBSCRIPTION_REMOVE;
        address = group.getId();
        deleteDevices.addAll(devices);
        BLEMeshDevice del = deleteDevices.remove();
        del.removeFromGroup(address);
    }

    void setCallback(IConfigurationCb callback) {
        this.callback = callback;
    }

    /**
     * Arms the 3 s window before sending. If startSubscriptionAdd returns false, that timer still
     * fires and reports failure to the callback.
     */
    boolean addNodeToGroup(int groupElementAddress, BLEMeshDevice deviceToConfig) {
        log("addNodeToGroup");
        state = STATE_CONFIGURING_SUBSCRIPTION_ADD;
        handler.sendEmptyMessageDelayed(MSG_ADD_TO_GROUP_TIMEOUT, CONFIGURATION_TIMEOUT_PER_MODEL);
        return startSubscriptionAdd(groupElementAddress, deviceToConfig);
    }

    /**
     * Stops only the configuration watchdog; the add-to-group timer keeps running.
     */
    void cancelConfigurationTimeout() {
        handler.removeMessages(MSG_COMPOSITION_TIMEOUT_TIMEOUT);
    }

    /**
     * Resets the transport layer, waits 100 ms on the calling thread, arms the watchdog and
     * requests composition data from device. Once composition has been handled, later calls do
     * nothing.
     */
    void startConfiguration() {
        log("startConfiguration");

        if (compositionReceived) return;

        MeshNativeHelper.resetTransportLayer();

        sleep(100);

        handler.sendEmptyMessageDelayed(MSG_COMPOSITION_TIMEOUT_TIMEOUT, CONFIGURATION_TIMEOUT_NORMAL);

        nativeHelper.composDataGetMsg((short) device.getId(), (byte) 0);
    }

    /**
     * Removes one device's type 4096 models from the group. Completion arrives through
     * onDeleteFromGroupComplete.
     */
    void deleteFromGroup(int groupElementAddress, BLEMeshDevice deviceToConfig) {
        log("deleteFromGroup");
        state = STATE_CONFIGURING_SUBSCRIPTION_REMOVE;
        startSubscriptionRemove(groupElementAddress, deviceToConfig);
    }

    public interface IConfigurationCb {
        /**
         * Apprise the registered callback of the progress
         *
         * @param device  device
         * @param success if complete properly
         */
        void onConfigurationComplete(BLEMeshDevice device,
                                     boolean success);

        void onAddToGroupComplete(BLEMeshDevice node, int address, boolean success);

        /**
         * Called for each device once its removals finish, and with null and 0 when the
         * MSG_CONFIGURE_DONE_DELETE_NODE timer fires.
         */
        void onDeleteFromGroupComplete(BLEMeshDevice node, int address);
    }
}
