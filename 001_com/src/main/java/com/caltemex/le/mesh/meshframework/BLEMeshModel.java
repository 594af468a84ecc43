/*
 * Holds one mesh model's identity (model type, element address, company id, SIG flag) together
 * with locally tracked subscription and publish state, and forwards subscription configuration
 * requests to the mesh service. The constructor is private, so instances come only from the nested
 * Builder. Each request first re-reads the service from BLEMeshManager into a static field shared
 * by every model instance, and it only logs an error when no service is bound. The local
 * subscription list is kept separately by the package-private add, remove and set methods and is
 * not changed by the request methods.
 */
package com.caltemex.le.mesh.meshframework;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class BLEMeshModel {

    public static final int MODEL_ID_GENERIC_ONOFF_SRV = 0x1000;
    public static final int MODEL_ID_GENERIC_ONOFF_CLIENT = 0x1001;
    public static final int MODEL_ID_GENERIC_LEVEL_SRV = 0x1002;
    public static final int MODEL_ID_GENERIC_LEVEL_CLIENT = 0x1003;
    public static final int MODEL_ID_LIGHT_LIGHTNESS_SRV = 0x1300;
    public static final int MODEL_ID_LIGHT_LIGHTNESS_CLIENT = 0x1302;
    public static final int MODEL_ID_LIGHT_LIGHTNESS_SETUP_SRV = 0x1301;

    public static final int MODEL_ID_SCENE_SEVER = 0x1203;
    public static final int MODEL_ID_SCENE_SETUP_SEVER = 0x1204;
    public static final int MODEL_ID_SCHEDULER_SEVER = 0x1206;
    public static final int MODEL_ID_SCHEDULERSCENE_SETUP_SEVER = 0x1207;


    public static final int MODEL_ID_LIGHT_HSL_SRV = 0x1307;
    public static final int MODEL_ID_LIGHT_HSL_SETUP_SRV = 0x1308;
    public static final int MODEL_ID_LIGHT_HSL_CLIENT = 0x1309;

    private boolean enabled = false;
    /**
     * Stays null until addSubscription or setSubscriptions runs, so getSubscriptions can return
     * null.
     */
    private List<Integer> subscriptions = null;
    private int publish;
    /**
     * Only the value 1 makes isSigModel return true; any other value, including the Builder
     * default 0, means not a SIG model.
     */
    private int sigFlag;

    private String name;
    private int companyId;
    private int elementAddress;
    private int modelType;

    private static MeshService meshService;

    private BLEMeshModel(
            String name, int companyId, int elementAddress, int modelType, int sigFlag) {
        this.sigFlag = sigFlag;
        this.name = name;
        this.companyId = companyId;
        this.elementAddress = elementAddress;
        this.modelType = modelType;
    }

    private void logError(String msg) {
        Log.e("BLEMeshModel", msg);
    }


    private boolean isServiceConnected() {
        // The assignment inside the condition refreshes the shared static field, which the request
        // methods then use directly.
        if ((meshService = BLEMeshManager.getMeshService()) != null) {
            return true;
        }

        logError("Mesh Service Disconnected!!");
        return false;
    }

    /**
     * Returns the id of the model
     *
     * @return model id
     */
    public int getModelType() {
        return modelType;
    }

    /**
     * Gets element address the model belongs to
     *
     * @return element address
     */
    public int getElementAddress() {
        return elementAddress;
    }

    public boolean isSigModel() {
        return sigFlag == 1;
    }

    /**
     * Gets the list of subscriptions associated with the model
     *
     * @return list of subscriptions
     */
    List<Integer> getSubscriptions() {
        // Returns the stored list itself, not a copy, so changes made by the caller show up in
        // this model.
        return subscriptions;
    }

    /**
     * Adds a subscription address to the model
     *
     * @param value subscription address
     */
    void addSubscription(int value) {
        if (subscriptions == null)
            subscriptions = new ArrayList<>();

        // The contains check means addSubscription never adds a duplicate: adding 0xC000 twice
        // leaves one entry.
        if (!subscriptions.contains(value))
            subscriptions.add(value);
    }

    /**
     * Removes a subscription address from the model
     *
     * @param value subscription address
     */
    void removeSubscription(int value) {
        List<Integer> current = this.subscriptions;
        if (current != null && !current.isEmpty())
            this.subscriptions.remove(Integer.valueOf(value));
    }

    /**
     * Sets the subscriptions associated with the model
     *
     * @param subscriptions Subscriptions
     */
    void setSubscriptions(List<Integer> subscriptions) {
        // Keeps the caller's list reference, so later add and remove calls change that same list.
        this.subscriptions = subscriptions;
    }

    /**
     * Sets the publish associated with the model
     *
     * @param publish publish address
     */
    void setPublish(int publish) {
        this.publish = publish;
    }

    public int getPublish() {
        return publish;
    }

    void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    boolean isEnabled() {
        return enabled;
    }

    @Override
    public int hashCode() {
        // The sum can collide, for example type 0x1000 at address 1 and type 0x0FFF at address 2
        // both give 0x1001, but equal models always share a hash, which keeps it consistent with
        // equals.
        return modelType + elementAddress;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof BLEMeshModel))
            return false;

        BLEMeshModel model = (BLEMeshModel) obj;
        // Name, company id, SIG flag, publish and subscriptions play no part in equality.
        return model.elementAddress == elementAddress && model.modelType == modelType;
    }

    @Override
    public String toString() {
        return "ModelType: " + Integer.toHexString(modelType) + "  ElementAddr: " + elementAddress;
    }


    /**
     * subscribe a model
     * @param value address
     */
    public void addConfigSubscribe(int value) {
        // Sends the request only; the local subscription list is not updated here.
        if (isServiceConnected())
            meshService.addModelSubscription(companyId, elementAddress, modelType, value);
    }


    /**
     * Deletes a subscribed group address from model
     * @param value subscribe address
     */
    public void deleteConfigSubscribe(int value){
        if (isServiceConnected())
            meshService.removeModelSubscription(companyId, elementAddress, modelType, value);
    }

    /**
     * gets the subscription address of a model
     */
    public void getConfigSubscribe() {
        if (isServiceConnected())
            meshService.getModelSubscription((short) companyId, (short) elementAddress, modelType);
    }


    /**
     * Unset fields keep their defaults, 0 for the numbers and null for name, so build works with
     * any subset of setters called.
     */
    final static class Builder {

        int modelType = 0;
        int elementAddress = 0;
        int companyId = 0;
        String name;
        int sigFlag = 0;


        public Builder companyId(int companyId) {
            this.companyId = companyId;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public BLEMeshModel build() {
            return new BLEMeshModel(name, companyId, elementAddress, modelType, sigFlag);
        }

        public Builder sigFlag(int sigFlag) {
            this.sigFlag = sigFlag;
            return this;
        }

        public Builder elementAddress(int elementAddress) {
            this.elementAddress = elementAddress;
            return this;
        }

        public Builder modelType(int modelType) {
            this.modelType = modelType;
            return this;
        }
    }
}
