/*
 * Holds the PermissionUtils that a queued task starts; MyPermissionExecutor reads it via
 * getPermissionUtils when the task runs, and the no-arg constructor leaves it null until set.
 */
package com.fenlerix.bluetoothled.util.permission.queue;

import com.fenlerix.bluetoothled.util.permission.PermissionUtils;

public class MyPermissionQueueDataBean {
    private PermissionUtils permissionUtils;

    public MyPermissionQueueDataBean() {

    }

    public MyPermissionQueueDataBean(PermissionUtils permissionUtils) {
        this.permissionUtils = permissionUtils;
    }

    public PermissionUtils getPermissionUtils() {
        return permissionUtils;
    }

    public void setPermissionUtils(PermissionUtils permissionUtils) {
        this.permissionUtils = permissionUtils;
    }


}
