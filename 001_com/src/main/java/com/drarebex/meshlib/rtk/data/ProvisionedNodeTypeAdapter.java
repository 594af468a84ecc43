/*
 * Converts a ProvisionedNode to and from the JSON object that NodeInfo stores in mesh_node.
 * serialize writes identity, keys, composition values, features, transmit settings and elements,
 * and hands nested objects to the Gson context. deserialize starts from a new ProvisionedNode and
 * overwrites only what the JSON supplies, so absent optional fields keep the node's own defaults.
 * The node's row id and mesh uuid are not written here, so the DAO fills them in after loading.
 */
package com.drarebex.meshlib.rtk.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A provisioned node with its keys, features and elements; the elements map is written as an
 * array ordered by element index.
 */
final class ProvisionedNodeTypeAdapter implements JsonSerializer<ProvisionedNode>, JsonDeserializer<ProvisionedNode> {
    @Override
    public JsonElement serialize(ProvisionedNode src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject o = new JsonObject();
        o.addProperty("UUID", src.uuid);
        o.addProperty("MAC", src.mac);
        o.addProperty("name", src.name);
        o.addProperty("unicastAddress", CdbJson.address(src.unicastAddress));
        o.addProperty("deviceKey", CdbJson.hex(src.deviceKey));
        o.addProperty("security", src.security);
        o.add("netKeys", CdbJson.array(src.netKeys, NodeKey.class, context));
        o.add("appKeys", CdbJson.array(src.appKeys, NodeKey.class, context));
        o.addProperty("cid", CdbJson.address(src.companyIdentifier));
        o.addProperty("pid", CdbJson.address(src.productIdentifier));
        o.addProperty("vid", CdbJson.address(src.versionIdentifier));
        o.addProperty("crpl", CdbJson.address(src.crpl));
        o.add("features", context.serialize(src.features, NodeFeatures.class));
        o.addProperty("secureNetworkBeacon", src.secureNetworkBeacon);
        o.addProperty("defaultTTL", src.ttl);
        o.add("networkTransmit", context.serialize(src.networkTransmit, NetworkTransmit.class));
        JsonArray elements = new JsonArray();
        // A null elements map is written as an empty array. The array follows the map's iteration
        // order, which after a load is the order of the stored array.
        if (src.elements != null) {
            for (MeshElement element : src.elements.values()) elements.add(context.serialize(element, MeshElement.class));
        }
        o.add("elements", elements);
        o.addProperty("configComplete", src.configComplete);
        o.addProperty("blacklisted", src.blacklisted);
        return o;
    }

    @Override
    public ProvisionedNode deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject o = json.getAsJsonObject();
        ProvisionedNode node = new ProvisionedNode();
        node.uuid = CdbJson.string(o, "UUID");
        node.mac = CdbJson.string(o, "MAC");
        node.name = CdbJson.string(o, "name");
        node.unicastAddress = CdbJson.address(o, "unicastAddress", 0);
        node.deviceKey = CdbJson.bytes(o, "deviceKey");
        String security = CdbJson.string(o, "security");
        // security is replaced only when the JSON has it, so otherwise the node keeps its default.
        if (security != null) node.security = security;
        node.netKeys = CdbJson.list(o, "netKeys", NodeKey.class, context);
        node.appKeys = CdbJson.list(o, "appKeys", NodeKey.class, context);
        // For cid, pid, vid, crpl, the beacon flag and TTL, the current field value is passed as
        // the fallback, so a missing key leaves the constructor's default in place.
        node.companyIdentifier = CdbJson.address(o, "cid", node.companyIdentifier);
        node.productIdentifier = CdbJson.address(o, "pid", node.productIdentifier);
        node.versionIdentifier = CdbJson.address(o, "vid", node.versionIdentifier);
        node.crpl = CdbJson.address(o, "crpl", node.crpl);
        if (o.has("features")) node.features = context.deserialize(o.get("features"), NodeFeatures.class);
        node.secureNetworkBeacon = CdbJson.bool(o, "secureNetworkBeacon", node.secureNetworkBeacon);
        node.ttl = CdbJson.integer(o, "defaultTTL", node.ttl);
        if (o.has("networkTransmit")) node.networkTransmit = context.deserialize(o.get("networkTransmit"), NetworkTransmit.class);
        List<MeshElement> elements = CdbJson.list(o, "elements", MeshElement.class, context);
        Map<Integer, MeshElement> map = new LinkedHashMap<>();
        // Elements are keyed by their own index in a LinkedHashMap that keeps array order. If two
        // elements share an index, one entry remains: it holds the later element, at the earlier
        // element's position.
        for (MeshElement element : elements) map.put(element.index, element);
        node.elements = map;
        // Unlike the fields above, configComplete and blacklisted fall back to a fixed false
        // rather than to the node's current value.
        node.configComplete = CdbJson.bool(o, "configComplete", false);
        node.blacklisted = CdbJson.bool(o, "blacklisted", false);
        return node;
    }
}
