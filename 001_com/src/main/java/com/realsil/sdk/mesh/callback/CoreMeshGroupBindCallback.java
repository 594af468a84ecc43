/*
 * Empty default hook for group bind completion; a subclass overrides it.
 */
package com.realsil.sdk.mesh.callback;

public abstract class CoreMeshGroupBindCallback {
    public void meshCfgBindModelToGroupComplete(boolean exceptCnt) {
    }
}
