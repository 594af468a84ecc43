/*
 * Builds and checks groups of runtime permissions, keyed by the dialog type that explains each
 * group. getPermissionList adds one entry per true flag, in the fixed insertion order camera,
 * location, storage, Bluetooth, record audio, and picks the storage and Bluetooth permissions by
 * SDK level. isPermission then asks XXPermissions whether every group in such a map is granted.
 */
package com.fenlerix.bluetoothled.util.permission;

import android.content.Context;
import android.os.Build;

import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.fenlerix.bluetoothled.app.MeshApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

public class PermissionConstant {
    public static LinkedHashMap<PermissionShowDialog.PermissionShowDialogType,ArrayList<String>> getPermissionList(boolean isCamera,boolean isStorage,boolean isLocation,boolean isBluetooth,boolean isRecordAudio){
        LinkedHashMap<PermissionShowDialog.PermissionShowDialogType, ArrayList<String>> mPermissionMap = new LinkedHashMap<>();
        if (isCamera){
            ArrayList<String> cameraPermissions = new ArrayList<>(Arrays.asList(Permission.CAMERA));
            mPermissionMap.put(PermissionShowDialog.PermissionShowDialogType.CAMERA,cameraPermissions);
        }
        if (isLocation){
            ArrayList<String> locationPermissions = new ArrayList<>(Arrays.asList(Permission.ACCESS_FINE_LOCATION,
                    Permission.ACCESS_COARSE_LOCATION));
            mPermissionMap.put(PermissionShowDialog.PermissionShowDialogType.LOCATION,locationPermissions);
        }
        if (isStorage){
            ArrayList<String> storagePermissions = new ArrayList<>(Arrays.asList(Permission.WRITE_EXTERNAL_STORAGE));
            // This checks the app's targetSdkVersion, not the device level. Targeting 33 or higher
            // swaps READ_EXTERNAL_STORAGE for the three media permissions, and
            // WRITE_EXTERNAL_STORAGE is added in both cases.
            if (MeshApp.getContext().getApplicationInfo().targetSdkVersion >= 33) {
                storagePermissions.add(Permission.READ_MEDIA_IMAGES);
                storagePermissions.add(Permission.READ_MEDIA_AUDIO);
                storagePermissions.add(Permission.READ_MEDIA_VIDEO);
            } else {
                storagePermissions.add(Permission.READ_EXTERNAL_STORAGE);
            }
            mPermissionMap.put(PermissionShowDialog.PermissionShowDialogType.STORAGE,storagePermissions);
        }
        if (isBluetooth){
            ArrayList<String> bluetoothPermissions = new ArrayList<>();
            // From Android 12 (S), the scan and connect permissions are requested. Below that, the
            // location pair is used instead, so with isLocation also true the same two permissions
            // appear under both LOCATION and BLUETOOTH.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                bluetoothPermissions.add(Permission.BLUETOOTH_SCAN);
                bluetoothPermissions.add(Permission.BLUETOOTH_CONNECT);
            } else {
                bluetoothPermissions.add(Permission.ACCESS_FINE_LOCATION);
                bluetoothPermissions.add(Permission.ACCESS_COARSE_LOCATION);
            }
            mPermissionMap.put(PermissionShowDialog.PermissionShowDialogType.BLUETOOTH,bluetoothPermissions);
        }
        if (isRecordAudio){
            // The record-audio group holds only RECORD_AUDIO, despite the local variable's name.
            ArrayList<String> bluetoothPermissions = new ArrayList<>(Arrays.asList(Permission.RECORD_AUDIO));
            mPermissionMap.put(PermissionShowDialog.PermissionShowDialogType.RECORD_AUDIO,bluetoothPermissions);
        }
        return mPermissionMap;
    }
    // 判断权限是否授权
    public static boolean isPermission(Context context, LinkedHashMap<PermissionShowDialog.PermissionShowDialogType, ArrayList<String>> mPermissionMap){
        // An empty map counts as not granted, so a call with no groups returns false. The first
        // group XXPermissions reports as not granted ends the loop with false.
        if (mPermissionMap.size() > 0){
            for (PermissionShowDialog.PermissionShowDialogType dialogType : mPermissionMap.keySet()){
                if (!XXPermissions.isGranted(context, mPermissionMap.get(dialogType))){
                    return false;
                }
            }
            return true;
        }
        return false;
    }

}
