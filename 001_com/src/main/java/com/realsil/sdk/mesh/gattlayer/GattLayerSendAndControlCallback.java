/*
 * Empty default hooks for GATT send results, incoming prov, fast prov and proxy packets, and data
 * length changes.
 */
package com.realsil.sdk.mesh.gattlayer;

public abstract class GattLayerSendAndControlCallback
{
    public void onProvOut(boolean sucess) {
    }

    public void onFastProvOut(boolean sucess)
    {
    }

    public void onProxyOut(boolean sucess) {
    }

    public void onDataLengthChanged(int length)
    {
    }

    public void onProvIn(byte[] packet)
    {
    }

    public void onFastProvIn(byte[] packet)
    {
    }

    public void onProxyIn(byte[] packet)
    {
    }
}
