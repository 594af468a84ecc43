package com.drarebex.meshlib.rtk.configuration;

import android.util.SparseBooleanArray;

/**
 * Called with the online state of each node.
 */
public interface HeartBeatCallback {
    /**
     *  @param states
     *
     *  online-state map of the nodes
     */
    void onlineNodesUpdate(SparseBooleanArray states);
}
