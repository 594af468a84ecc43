/*
 * Reads and writes a whole MeshNetwork as one JSON document. The name, uuid and last group address
 * sit at the top level, the IV index and sequence number are nested under extra_info, and each
 * child type gets its own array, delegated through the Gson context. Reading builds the network
 * first and fills every list. It then stamps the network's uuid onto each child, since the child
 * adapters leave it unset.
 */
package com.drarebex.meshlib.rtk.data;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.UUID;

/**
 * The network as a mesh configuration database document.
 */
final class MeshNetworkTypeAdapter implements JsonSerializer<MeshNetwork>, JsonDeserializer<MeshNetwork> {
    @Override
    public JsonElement serialize(MeshNetwork src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject o = new JsonObject();
        o.addProperty("$schema", src.jsonSchema);
        o.addProperty("meshUUID", src.meshUuid);
        o.addProperty("meshName", src.meshName);
        // lastGroupAddress is written with the same address helper used for group and scene
        // addresses, and it is read back with 0 as its default.
        o.addProperty("lastgroup", CdbJson.address(src.lastGroupAddress));
        JsonObject extra = new JsonObject();
        extra.addProperty("ivIndex", src.ivIndex);
        extra.addProperty("sequenceNumber", src.sequenceNumber);
        o.add("extra_info", extra);
        o.add("provisioners", CdbJson.array(src.provisioners, Provisioner.class, context));
        o.add("netKeys", CdbJson.array(src.netKeys, MeshNetKey.class, context));
        o.add("appKeys", CdbJson.array(src.appKeys, MeshAppKey.class, context));
        o.add("nodes", CdbJson.array(src.nodes, ProvisionedNode.class, context));
        o.add("groups", CdbJson.array(src.groups, MeshGroup.class, context));
        o.add("scenes", CdbJson.array(src.scenes, MeshScene.class, context));
        o.add("schedulers", CdbJson.array(src.schedulers, MeshScheduler.class, context));
        return o;
    }

    @Override
    public MeshNetwork deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject o = json.getAsJsonObject();
        String uuid = CdbJson.string(o, "meshUUID");
        // A document without meshUUID gets a fresh random UUID with its hyphens removed and its
        // letters upper-cased, leaving 32 hex characters.
        MeshNetwork network = new MeshNetwork(uuid != null ? uuid : UUID.randomUUID().toString().replace("-", "").toUpperCase());
        network.meshName = CdbJson.string(o, "meshName");
        network.lastGroupAddress = CdbJson.address(o, "lastgroup", 0);
        JsonElement extra = o.get("extra_info");
        // When extra_info is missing or is not an object, ivIndex and the sequence number keep
        // what the constructor gave them.
        if (extra != null && extra.isJsonObject()) {
            network.ivIndex = CdbJson.integer(extra.getAsJsonObject(), "ivIndex", 0);
            network.setSeq(CdbJson.integer(extra.getAsJsonObject(), "sequenceNumber", 0));
        }
        network.provisioners = CdbJson.list(o, "provisioners", Provisioner.class, context);
        network.netKeys = CdbJson.list(o, "netKeys", MeshNetKey.class, context);
        network.appKeys = CdbJson.list(o, "appKeys", MeshAppKey.class, context);
        network.nodes = CdbJson.list(o, "nodes", ProvisionedNode.class, context);
        network.groups = CdbJson.list(o, "groups", MeshGroup.class, context);
        network.scenes = CdbJson.list(o, "scenes", MeshScene.class, context);
        network.schedulers = CdbJson.list(o, "schedulers", MeshScheduler.class, context);
        // children read without their network take its uuid
        for (Provisioner p : network.provisioners) p.meshUuid = network.meshUuid;
        for (MeshNetKey k : network.netKeys) k.meshUuid = network.meshUuid;
        for (MeshAppKey k : network.appKeys) k.meshUuid = network.meshUuid;
        for (ProvisionedNode n : network.nodes) n.meshUuid = network.meshUuid;
        // Groups and scenes are not given a field. Instead they are replaced with new objects
        // built with the uuid, which keep each group's localId and each scene's sceneId, name,
        // number and address lists.
        for (int i = 0; i < network.groups.size(); i++) {
            MeshGroup g = network.groups.get(i);
            network.groups.set(i, new MeshGroup(g.localId, g.getName(), g.getAddress(), g.getParentAddress(), network.meshUuid));
        }
        // Schedulers hold the network uuid in a field named uuid rather than meshUuid.
        for (MeshScheduler s : network.schedulers) s.uuid = network.meshUuid;
        for (int i = 0; i < network.scenes.size(); i++) {
            MeshScene s = network.scenes.get(i);
            network.scenes.set(i, new MeshScene(s.sceneId, s.name, s.number, network.meshUuid, s.groupAddresses, s.nodeAddresses));
        }
        return network;
    }
}
