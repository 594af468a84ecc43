/*
 * Stores proxy device addresses. The disconnected and previous proxy devices are saved in the
 * private SharedPreferences file "rtk_mesh". The current proxy device is kept only in a static
 * field, so it lasts only as long as the process does.
 */
package com.realsil.sdk.mesh.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.realsil.sdk.core.logger.ZLogger;

public class MeshPreferences
{
    public static final String MESH_PREF_NAME = "rtk_mesh";
    public static String SP_KEY_PROXY_DEVICE = "proxy_device";
    public static String SP_KEY_PREVIOUS_PROXY_DEVICE = "preview_proxy_device";
    public static String SP_KEY_DISCONNECT_PROXY_DEVICE = "disconnect_proxy_device";
    public static String PROXY_DEVICE_ADDRESS = "";
    
    /**
     * Returns null if no value has been saved under the disconnected-proxy key.
     */
    public static String getDisconnectProxyDevice(Context context){
        return context.getSharedPreferences(MESH_PREF_NAME, Context.MODE_PRIVATE).getString(
                SP_KEY_DISCONNECT_PROXY_DEVICE, null);
    }
    
    /**
     * apply() writes to disk in the background, but a later get in the same process already sees
     * the new value.
     */
    public static void setDisconnectProxyDevice(Context context, String address){
        SharedPreferences.Editor editor = context.getSharedPreferences(MESH_PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(SP_KEY_DISCONNECT_PROXY_DEVICE, address);
        editor.apply();
    }
    
    /**
     * Returns null if no previous proxy device has been saved.
     */
    public static String getPreviousProxyDevice(Context context)
    {
        return context.getSharedPreferences(MESH_PREF_NAME, Context.MODE_PRIVATE).getString(
                SP_KEY_PREVIOUS_PROXY_DEVICE, null);
    }
    
    public static void setPreviousProxyDevice(Context context, String name)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(MESH_PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(SP_KEY_PREVIOUS_PROXY_DEVICE, name);
        editor.apply();
    }
    
    /**
     * Reads the static field set by setProxyDevice, not SharedPreferences.
     */
    public static String getProxyDevice()
    {
        return PROXY_DEVICE_ADDRESS;
    }
    
    /**
     * The context parameter is not used; the value goes only into the static field and is not
     * saved to disk.
     */
    public static void setProxyDevice(Context context, String name)
    {
        PROXY_DEVICE_ADDRESS = name;
        ZLogger.v("setProxyDevice:"+name);
    }
}
