/*
 * Listener for a batch provisioning run: a per-device result with the assigned unicast address,
 * and at the end the node and device lists.
 */
package com.drarebex.meshlib.rtk.provision;

import com.drarebex.meshlib.rtk.data.ProvisionedNode;
import com.drarebex.meshlib.rtk.scanner.UnprovisionedDevice;

import java.util.List;

public interface BatchProvisionCallback {
    void onProvisionProgress(UnprovisionedDevice currentDevice, int processed, int total);

    void onProvisionCurrentDone(UnprovisionedDevice currentDevice, boolean success, int unicastAddress);

    void onProvisionAllDone(List<ProvisionedNode> success, List<UnprovisionedDevice> failed);
}
