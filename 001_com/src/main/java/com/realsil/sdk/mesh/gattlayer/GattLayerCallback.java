/*
 * Empty default hook for connection changes; a subclass overrides it.
 */
package com.realsil.sdk.mesh.gattlayer;

public abstract class GattLayerCallback
{
    public void onConnectionStateChange(String address, String name, boolean connect, boolean active)
    {

    }
}
