package com.caltemex.le.mesh.meshframework;

/**
 * Configuration client events. No caller reads any, so it declares none.
 */
public interface IBLEMeshConfigurationCallback {
}
