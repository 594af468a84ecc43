/*
 * Callback that receives the id and display label of a chosen group.
 */
package com.meiqia.meiqiasdk.callback;

public interface GroupChooseCallback {

    void onGroupChooseMessage(String groupId, String groupName);
}
