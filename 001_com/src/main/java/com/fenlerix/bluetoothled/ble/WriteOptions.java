/*
 * Immutable settings for sending a write, made through Builder. build copies the builder's current
 * values into final fields, so changing the builder afterwards leaves options already built
 * unchanged. Each field is package-private and read by package code. Only packageSize is
 * range-checked; every other value is kept exactly as set.
 */
package com.fenlerix.bluetoothled.ble;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * How a write request is sent: split into packages of packageSize bytes, each written with
 * writeType, waiting for the write callback (waitWriteResult) or packageWriteDelayMillis between
 * packages, and requestWriteDelayMillis before the next request.
 */
public class WriteOptions {
    final int packageSize;
    final int packageWriteDelayMillis;
    final int requestWriteDelayMillis;
    final boolean waitWriteResult;
    final int writeType;

    private WriteOptions(Builder builder) {
        packageSize = builder.packageSize;
        packageWriteDelayMillis = builder.packageWriteDelayMillis;
        requestWriteDelayMillis = builder.requestWriteDelayMillis;
        waitWriteResult = builder.waitWriteResult;
        writeType = builder.writeType;
    }

    public static class Builder {
        /**
         * The defaults are 20-byte packages, no delay between packages, waiting for each write
         * result, and the default write type.
         */
        private int packageSize = 20;
        private int packageWriteDelayMillis;
        private int requestWriteDelayMillis = -1;
        private boolean waitWriteResult = true;
        private int writeType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT;

        public Builder setPackageSize(int packageSize) {
            // Clamped to at least 1, so 0 or -8 becomes 1.
            this.packageSize = Math.max(1, packageSize);
            return this;
        }

        public Builder setPackageWriteDelayMillis(int packageWriteDelayMillis) {
            // The delays and writeType are stored as given, with no range checks.
            this.packageWriteDelayMillis = packageWriteDelayMillis;
            return this;
        }

        public Builder setRequestWriteDelayMillis(int requestWriteDelayMillis) {
            this.requestWriteDelayMillis = requestWriteDelayMillis;
            return this;
        }

        public Builder setWaitWriteResult(boolean waitWriteResult) {
            this.waitWriteResult = waitWriteResult;
            return this;
        }

        /**
         * Accepts any int, including values that are not one of the BluetoothGattCharacteristic
         * write type constants.
         */
        public Builder setWriteType(int writeType) {
            this.writeType = writeType;
            return this;
        }

        public WriteOptions build() {
            return new WriteOptions(this);
        }
    }
}
