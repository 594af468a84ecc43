/*
 * Holds the settings for one fast-provisioning run: a unicast address, a device key, a secure key
 * and an element count. Builder setters may be called in any order and return the builder for
 * chaining. build passes the collected values to the constructor, so any field never set arrives
 * as 0 or null. Key arrays are stored as the given references without copying.
 */
package com.realsil.sdk.mesh.provision;

public class FastProvisionConfigure {
    public int unicast;
    public byte[] deviceKey;
    public byte[] secureKey;
    public int nodeElementNumber;

    public FastProvisionConfigure(int unicast, byte[] deviceKey, byte[] secureKey, int nodeElementNumber) {
        this.unicast = unicast;
        this.deviceKey = deviceKey;
        this.secureKey = secureKey;
        this.nodeElementNumber = nodeElementNumber;
    }

    public byte[] getDeviceKey() {
        return deviceKey;
    }

    public int getNodeElementNumber() {
        return nodeElementNumber;
    }

    public byte[] getSecureKey() {
        return secureKey;
    }

    public int getUnicast() {
        return unicast;
    }

    public static class Builder {
        public int unicast;
        public byte[] deviceKey;
        public byte[] secureKey;
        public int nodeElementNumber;

        public Builder deviceKey(byte[] deviceKey) {
            this.deviceKey = deviceKey;
            return this;
        }

        public Builder nodeElementNumber(int nodeElementNumber) {
            this.nodeElementNumber = nodeElementNumber;
            return this;
        }

        public Builder secureKey(byte[] secureKey) {
            this.secureKey = secureKey;
            return this;
        }

        public Builder unicast(int unicast) {
            this.unicast = unicast;
            return this;
        }

        public FastProvisionConfigure build() {
            return new FastProvisionConfigure(unicast, deviceKey, secureKey, nodeElementNumber);
        }
    }

}
