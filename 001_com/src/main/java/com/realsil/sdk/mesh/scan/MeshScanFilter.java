/*
 * Carries one scan-type code, one of the four constants below, which RtkMeshScanner reads through
 * getScanType in setScanFilter to choose its service filter and result branch.
 */
package com.realsil.sdk.mesh.scan;

public final class MeshScanFilter {
    public static final int SCAN_PROXY = 0;
    public static final int SCAN_PROV = 1;
    public static final int SCAN_BROADCAST_FIRST = 2;
    public static final int SCAN_FAST_PROV = 3;

    public int scanType;

    public MeshScanFilter(int scanType) {
        this.scanType = scanType;
    }

    public int getScanType() {
        return scanType;
    }

    /**
     * A builder with no setScanType call yields type 0, which equals SCAN_PROXY.
     */
    public static final class Builder {
        public int scanType;

        public Builder setScanType(int scanType) {
            this.scanType = scanType;
            return this;
        }

        /**
         * Build {@link MeshScanFilter}.
         */
        public MeshScanFilter build() {
            return new MeshScanFilter(scanType);
        }
    }
}
