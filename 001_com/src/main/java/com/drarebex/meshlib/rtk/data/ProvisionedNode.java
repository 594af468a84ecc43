package com.drarebex.meshlib.rtk.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.drarebex.meshlib.rtk.Result;
import com.drarebex.meshlib.rtk.data.util.AddressFormatter;
import com.drarebex.meshlib.rtk.data.util.DataFormatter;
import com.drarebex.meshlib.rtk.scanner.UnprovisionedDevice;
import com.realsil.sdk.core.logger.ZLogger;
import com.realsil.sdk.mesh.model.MeshCompositionData;
import com.realsil.sdk.mesh.model.MeshModeData;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * A mesh node's record: its keys, identifiers, settings and elements, keyed by element index
 * starting at 0. The constructors fill defaults, and setCompositionData or setElementNum later
 * build the element map from the unicast address and name.
 */
public class ProvisionedNode {
    @Expose(serialize = false, deserialize = false)
    String id;
    @SerializedName("UUID")
    String uuid;
    @SerializedName("MAC")
    String mac;

    @SerializedName("name")
    String name;
    @SerializedName("unicastAddress")
    int unicastAddress;
    @SerializedName("netKeys")
    List<NodeKey> netKeys;
    @SerializedName("appKeys")
    List<NodeKey> appKeys;
    @SerializedName("deviceKey")
    byte[] deviceKey;
    @SerializedName("security")
    String security;
    @SerializedName("cid")
    int companyIdentifier;
    @SerializedName("pid")
    int productIdentifier;
    @SerializedName("vid")
    int versionIdentifier;
    @SerializedName("crpl")
    int crpl;
    @SerializedName("features")
    NodeFeatures features;
    @SerializedName("secureNetworkBeacon")
    boolean secureNetworkBeacon;
    @SerializedName("defaultTTL")
    int ttl;
    @SerializedName("networkTransmit")
    NetworkTransmit networkTransmit;
    /**
     * Element index (0 is the primary element) to element. The default constructor uses a
     * LinkedHashMap so iteration follows insertion order; the ProvisioningInfo constructor
     * replaces it with a HashMap.
     */
    @SerializedName("elements")
    Map<Integer, MeshElement> elements;
    @SerializedName("configComplete")
    boolean configComplete;
    @SerializedName("blacklisted")
    boolean blacklisted;
    /** Uuid of the network the node belongs to. */
    @Expose(serialize = false, deserialize = false)
    String meshUuid;
    /** Removed from the network but still listed (getAllNodes shows it, the lookups skip it). */
    @Expose(serialize = false, deserialize = false)
    boolean deleted;

    /**
     * Defaults that the other constructors start from through this(); they then override ttl (7
     * here, 63 there) and some of the other fields.
     */
    public ProvisionedNode() {
        this.security = "high";
        this.netKeys = new ArrayList<>();
        this.appKeys = new ArrayList<>();
        this.companyIdentifier = 0x131;
        this.productIdentifier = 1;
        this.versionIdentifier = 0x3006;
        this.crpl = 0x3800;
        this.features = new NodeFeatures();
        this.secureNetworkBeacon = true;
        this.ttl = 7;
        this.networkTransmit = new NetworkTransmit();
        this.elements = new LinkedHashMap<>();
        this.blacklisted = false;
    }

    /**
     * Identity is unicast address, id, uuid and mac only, so two records differing just in name,
     * keys or elements are equal; hashCode uses the same four fields to stay consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ProvisionedNode that = (ProvisionedNode) o;
        return unicastAddress == that.unicastAddress && Objects.equals(id, that.id) && Objects.equals(uuid, that.uuid) && Objects.equals(mac, that.mac);
    }

    public List<NodeKey> getAppKeys() {
        return appKeys;
    }

    public int getCompanyIdentifier() {
        return companyIdentifier;
    }

    public int getCrpl() {
        return crpl;
    }

    public byte[] getDeviceKey() {
        return deviceKey;
    }

    public Map<Integer, MeshElement> getElements() {
        return elements;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public List<NodeKey> getNetKeys() {
        return netKeys;
    }

    public int getProductIdentifier() {
        return productIdentifier;
    }

    public int getUnicastAddress() {
        return unicastAddress;
    }

    public String getUuid() {
        return uuid;
    }

    public int getVersionIdentifier() {
        return versionIdentifier;
    }

    @Override
    public int hashCode() {
        return Objects.hash(unicastAddress, id, uuid, mac);
    }

    /**
     * Only the element at index 0 is checked, so a subscription held by a secondary element is not
     * found. A node with no element 0 yields false after logging.
     */
    public boolean isInGroup(int group) {
        MeshElement element = elements.get(0);
        if (element == null) {
            ZLogger.i("is in group element null");
            return false;
        }
        for (MeshModel model : element.models) {
            if (model.subscribedAddresses.contains(group)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Delegates to the MeshDataStore singleton, which decides the outcome returned as
     * Result.Rename.
     */
    public Result.Rename rename(String name) {
        return MeshDataStore.getInstance().renameNode(this, name);
    }

    public void setAppKeys(List<NodeKey> appKeys) {
        this.appKeys = appKeys;
    }

    public void setCompanyIdentifier(int companyIdentifier) {
        this.companyIdentifier = companyIdentifier;
    }

    /**
     * Unpacks the low four bits of the features mask into one NodeFeatures argument each, bit 0
     * first. For example, 5 (binary 0101) gives (1, 0, 1, 0).
     */
    public void setCompositionData(MeshCompositionData compositionData) {
        int features = compositionData.features;
        this.features = new NodeFeatures(features & 1, (features & 2) >> 1, (features & 4) >> 2, (features & 8) >> 3);
        List<MeshModeData> list = compositionData.meshModeDatas;

        // Each entry overwrites the element at its index and leaves other indices in place. Names
        // are built from this.name and unicastAddress as they are now, so set those first.
        for (MeshModeData meshModeData : list) {
            byte element = meshModeData.elementIndex;
            List<MeshModel> models = new ArrayList<>();
            for (short sigModelId : meshModeData.sigModelIds) {
                models.add(new MeshModel(sigModelId));
            }
            // vendor model ids: swap the low and high 16-bit halves
            for (int vendorModelId : meshModeData.vendorModelIds) {
                // Example: 0x00010002 gives id 0x0002 and the upper half 0x0001, so the stored
                // model id is 0x00020001.
                int id = vendorModelId & 0xFFFF;
                int getCompanyIdentifier = vendorModelId >> 16;
                int modelId = (id << 16) + getCompanyIdentifier;
                models.add(new MeshModel(modelId));
            }
            // The element's own address is the node's unicast address plus its index, e.g. base
            // 0x0005 with element 2 is labelled with 0x0007.
            String elementName = this.name + "(" + AddressFormatter.format(unicastAddress + element) + ")";
            elements.put((int) element, new MeshElement(element, models, elementName));
        }
    }

    public boolean isConfigComplete() {
        return configComplete;
    }

    public void setConfigComplete(boolean configComplete) {
        this.configComplete = configComplete;
    }

    public void setCrpl(int crpl) {
        this.crpl = crpl;
    }

    public void setDeviceKey(byte[] deviceKey) {
        this.deviceKey = deviceKey;
    }

    /**
     * Creates elements 0 to elementNum-1 and replaces any at those indices. Every element created
     * in one call is given the same model list instance, which starts empty. Names use the current
     * name and unicastAddress, so assign those before calling.
     */
    public void setElementNum(int elementNum) {
        List<MeshModel> model = new ArrayList<>();
        for (int i = 0; i < elementNum; i++) {
            String elementName = this.name + "(" + AddressFormatter.format(unicastAddress + i) + ")";
            elements.put(i, new MeshElement(i, model, elementName));
        }
    }

    public void setElements(Map<Integer, MeshElement> elements) {
        this.elements = elements;
    }

    public void setNetKeys(List<NodeKey> netKeys) {
        this.netKeys = netKeys;
    }

    public void setProductIdentifier(int productIdentifier) {
        this.productIdentifier = productIdentifier;
    }

    public void setTtl(int ttl) {
        this.ttl = ttl;
    }

    public void setUnicastAddress(int unicastAddress) {
        this.unicastAddress = unicastAddress;
    }

    public void setVersionIdentifier(int versionIdentifier) {
        this.versionIdentifier = versionIdentifier;
    }

    /*
    provision device
     */
    public ProvisionedNode(ProvisioningInfo info, List<MeshNetKey> netKeys, List<MeshAppKey> appKeys) {
        // Runs the defaults first so the key lists and the features and networkTransmit objects
        // exist before being filled or replaced.
        this();
        this.id = info.id;
        this.uuid = info.uuid;
        // No MAC is known on this path, so an all-zero placeholder is stored.
        this.mac = "00:00:00:00:00:00";
        this.name = info.name;
        // Stores only each key's index, one NodeKey per key passed, added after the default empty
        // lists.
        for (MeshNetKey netKey : netKeys) {
            this.netKeys.add(new NodeKey(netKey.getKeyIndex()));
        }
        for (MeshAppKey appKey : appKeys) {
            this.appKeys.add(new NodeKey(appKey.getKeyIndex()));
        }
        // unicastAddress is boxed in the info, so when it is null the node keeps 0 from the field
        // default.
        if (info.unicastAddress != null) {
            this.unicastAddress = info.unicastAddress;
        }
        // Each node gets its own 16-byte device key from SecureRandom, created here rather than
        // supplied by the caller.
        SecureRandom random = new SecureRandom();
        byte[] deviceKey = new byte[16];
        random.nextBytes(deviceKey);
        this.deviceKey = deviceKey;

        this.ttl = 63;
        //添加默认element
        MeshModel primary_element_model = new MeshModel(1);
        List<MeshModel> models = new ArrayList<>();

        models.add(primary_element_model);
        // Must follow the unicast address assignment above, or the label would use 0.
        String elementName = this.name + "(" + AddressFormatter.format(unicastAddress) + ")";
        MeshElement element = new MeshElement(0, models, elementName);
        Map<Integer, MeshElement> map = new HashMap<>();
        map.put(0, element);
        this.elements = map;

        // Each feature argument is 2 here, unlike the 0/1 values that setCompositionData derives
        // from the feature bits.
        this.features = new NodeFeatures(2, 2, 2, 2);
    }


    /**
     * Builds a node from a scanned device with exactly one net key and one app key index. The
     * unicast address stays 0 and no device key is generated, and the record is marked as fully
     * configured at once.
     */
    public ProvisionedNode(UnprovisionedDevice unprovisionedDevice, MeshNetKey currNetKey, MeshAppKey currAppK) {
        this();

        // The device's UUID is converted to a string by DataFormatter.format, with 16 passed as
        // its first argument.
        this.uuid = DataFormatter.format(16, unprovisionedDevice.getUuid());
        this.name = unprovisionedDevice.getDefaultName();
        this.mac = unprovisionedDevice.getMac();
        this.netKeys.add(new NodeKey(currNetKey.index));
        this.appKeys.add(new NodeKey(currAppK.index));
        this.ttl = 63;
        this.configComplete = true;

    }

}
