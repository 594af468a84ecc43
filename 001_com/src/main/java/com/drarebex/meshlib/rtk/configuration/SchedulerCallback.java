/*
 * Receives scheduler events: an action for an address and index, a status list, and a deletion by
 * index.
 */
package com.drarebex.meshlib.rtk.configuration;

import com.drarebex.meshlib.rtk.data.MeshScheduler;

import java.util.List;

public interface SchedulerCallback {

    void onSchedulerAction(int address, byte index, MeshScheduler scheduler);

    void onSchedulerStatus(byte index, List<MeshScheduler> list);

    void onSchedulerDelete(byte index, MeshScheduler meshScheduler);

}
