package com.caltemex.le.mesh.meshframework;

/**
 * Receives the default TTL a node reports; Java delivers it as a signed byte.
 */
public interface IMeshDefaultTtlStatusCallback {
    /**
     * Callback to notify default ttl value
     *
     * @param src        source address
     * @param defaultTtl default ttl value
     */
    void defaultTtlStatus(int src, byte defaultTtl);
}
