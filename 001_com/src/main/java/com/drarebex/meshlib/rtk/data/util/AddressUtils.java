package com.drarebex.meshlib.rtk.data.util;

import com.drarebex.meshlib.rtk.data.MeshElement;
import com.drarebex.meshlib.rtk.data.MeshModel;
import com.drarebex.meshlib.rtk.data.ProvisionedNode;

/**
 * Address and model checks on provisioned nodes.
 */
public final class AddressUtils {
    /** Realtek's company identifier. */
    public static final int COMPANY_ID = 0x005D;

    private AddressUtils() {
    }

    /**
     * Whether any element of the node holds a Realtek vendor model. Vendor model ids are kept with
     * the company identifier in the high 16 bits (see ProvisionedNode.setCompositionData).
     */
    public static boolean supportsVendorModel(ProvisionedNode node) {
        if (node == null || node.getElements() == null) return false;
        for (MeshElement element : node.getElements().values()) {
            for (MeshModel model : element.getModels()) {
                if (((model.getModelId() >>> 16) & 0xFFFF) == COMPANY_ID) return true;
            }
        }
        return false;
    }
}
