/*
 * Reports whether deleting a group and its memberships succeeded.
 */
package com.drarebex.meshlib.rtk.configuration;

import com.drarebex.meshlib.rtk.data.MeshGroup;

public interface DeleteGroupCallback {
    void onGroupDeleted(MeshGroup group, boolean success);
}
