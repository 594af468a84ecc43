/*
 * Reports each node reset as it ends, then two final lists, which GenericClient fills with
 * succeeded and then failed nodes.
 */
package com.drarebex.meshlib.rtk.configuration;

import com.drarebex.meshlib.rtk.data.ProvisionedNode;

import java.util.List;

public interface ResetCallback {
    void resetProgress(ProvisionedNode node, boolean result);
    void resetResult(List<ProvisionedNode> nodes, List<ProvisionedNode> resetNodes);
}
