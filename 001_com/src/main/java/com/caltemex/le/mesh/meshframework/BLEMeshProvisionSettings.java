package com.caltemex.le.mesh.meshframework;

/**{@link BLEMeshProvisionSettings} settings to perform provision with the device.
**/
public class BLEMeshProvisionSettings {

    /**
     * Public key OOB Available
     */
    public static int PUBLIC_KEY_OOB_AVAILABLE = 0x01;
    /**
     * Public key OOB Not Available
     */
    public static int PUBLIC_KEY_OOB_NOT_AVAILABLE = 0x00;
    /**
     * FIPS P-256 Elliptic curve
     */
    public static int FIPS_P_256_ELLIPTIC_CURVE = 0x00;
    /**
     * No out-of-band
     */
    public static int AUTH_METHOD_NO_OOB = 0x00;
    /**
     * Static out-of-band
     */
    public static int AUTH_METHOD_STATIC_OOB = 0x01;
    /**
     * Output out-of-band
     */
    public static int AUTH_METHOD_OUTPUT_OOB = 0x02;
    /**
     * push
     */
    public static int AUTH_ACTION_PUSH = 0x00;
    /**
     * twist
     */
    public static int AUTH_ACTION_TWIST = 0x01;
    /**
     * input numeric on device
     */
    public static int AUTH_ACTION_INPUT_NUMERIC = 0x02;
    /**
     * input alphanumeric on device
     */
    public static int AUTH_ACTION_INPUT_ALPHANUMERIC = 0x03;


    /**
     * Stored as bytes while the constants are ints, so callers must cast, e.g. (byte)
     * AUTH_METHOD_STATIC_OOB. Values are kept as given and never checked against the constants.
     */
    byte algorithm;
    byte pubKeyType;
    byte authMethod;
    byte authAction;
    byte authSize;

    /**
     * Constructs {@link BLEMeshProvisionSettings} for provision a device
     *
     * @param algorithm  algorithm for provisioning  {@link #FIPS_P_256_ELLIPTIC_CURVE};
     * @param pubKeyType Provisioning pub key type {@link #PUBLIC_KEY_OOB_AVAILABLE} {@link #PUBLIC_KEY_OOB_NOT_AVAILABLE};
     * @param authMethod Authentication method {@link #AUTH_METHOD_STATIC_OOB} {@link #AUTH_METHOD_OUTPUT_OOB} {@link #AUTH_METHOD_NO_OOB};
     * @param authAction Authentication action {@link #AUTH_ACTION_INPUT_NUMERIC} {@link #AUTH_ACTION_INPUT_ALPHANUMERIC} {@link #AUTH_ACTION_PUSH} {@link #AUTH_ACTION_TWIST};
     * @param authSize   Authentication size.
     */
    public BLEMeshProvisionSettings(byte algorithm, byte pubKeyType, byte authMethod, byte authAction, byte authSize) {
        // No validation happens here. The constant groups reuse the same small numbers; 0x01 is
        // both PUBLIC_KEY_OOB_AVAILABLE and AUTH_METHOD_STATIC_OOB, so a value put in the wrong
        // slot goes unnoticed.
        this.algorithm = algorithm;
        this.pubKeyType = pubKeyType;
        this.authMethod = authMethod;
        this.authAction = authAction;
        this.authSize = authSize;
    }

    /**
     * Returns algorithm(as a byte) associated with the provisioning device.
     *
     * @return algorithm value
     */
    public byte getAlgorithm() {
        return algorithm;
    }

    /**
     * Sets algorithm for provisioning  {@link #FIPS_P_256_ELLIPTIC_CURVE};
     *
     * @param algorithm algorithm for provisioning
     */
    public void setAlgorithm(byte algorithm) {
        // The setters change this object in place, so every holder of the same settings object
        // sees the new value.
        this.algorithm = algorithm;
    }

    /**
     * Returns auth method as byte associated with the provisioning device.
     *
     * @return authMethod
     */
    public byte getAuthMethod() {
        return authMethod;
    }

    /**
     * Sets Authentication method {@link #AUTH_METHOD_STATIC_OOB} {@link #AUTH_METHOD_OUTPUT_OOB} {@link #AUTH_METHOD_NO_OOB};
     *
     * @param authMethod authMethod
     */
    public void setAuthMethod(byte authMethod) {
        this.authMethod = authMethod;
    }

    /**
     * Returns auth action as byte associated with the provisioning device.
     *
     * @return authAction
     */
    public byte getAuthAction() {
        return authAction;
    }

    /**
     * Sets Authentication action {@link #AUTH_ACTION_INPUT_NUMERIC} {@link #AUTH_ACTION_INPUT_ALPHANUMERIC} {@link #AUTH_ACTION_PUSH} {@link #AUTH_ACTION_TWIST};
     *
     * @param authAction authAction
     */
    public void setAuthAction(byte authAction) {
        this.authAction = authAction;
    }

    /**
     * Returns auth size as byte associated with the provisioning device.
     *
     * @return authSize
     */
    public byte getAuthSize() {
        return authSize;
    }

    /**
     * Sets authSize.
     *
     * @param authSize authSize
     */
    public void setAuthSize(byte authSize) {
        this.authSize = authSize;
    }

    /**
     * Returns pub key type associated with the provisioning device.
     *
     * @return pubKeyType
     */
    public byte getPubKeyType() {
        return pubKeyType;
    }

    /**
     * Sets Provisioning pub key type {@link #PUBLIC_KEY_OOB_AVAILABLE} {@link #PUBLIC_KEY_OOB_NOT_AVAILABLE};
     *
     * @param pubKeyType pubKeyType
     */
    public void setPubKeyType(byte pubKeyType) {
        this.pubKeyType = pubKeyType;
    }

    /**
     * Every field left unset defaults to 0. That matches FIPS_P_256_ELLIPTIC_CURVE,
     * PUBLIC_KEY_OOB_NOT_AVAILABLE, AUTH_METHOD_NO_OOB and AUTH_ACTION_PUSH, and authSize also
     * becomes 0.
     */
    public final static class Builder {

        byte algorithm;
        byte pubKeyType;
        byte authMethod;
        byte authAction;
        byte authSize;

        public BLEMeshProvisionSettings.Builder algorithm(byte algorithm) {
            this.algorithm = algorithm;
            return this;
        }

        public BLEMeshProvisionSettings.Builder pubKeyType(byte pubKeyType) {
            this.pubKeyType = pubKeyType;
            return this;
        }

        public BLEMeshProvisionSettings.Builder authMethod(byte authMethod) {
            this.authMethod = authMethod;
            return this;
        }

        public BLEMeshProvisionSettings.Builder authAction(byte authAction) {
            this.authAction = authAction;
            return this;
        }

        public BLEMeshProvisionSettings.Builder authSize(byte authSize) {
            this.authSize = authSize;
            return this;
        }

        /**
         * Each build() creates a new object, so one builder can produce several settings. Later
         * builder calls do not affect objects already built.
         */
        public BLEMeshProvisionSettings build() {
            return new BLEMeshProvisionSettings(algorithm, pubKeyType, authMethod, authAction, authSize);
        }
    }

}
