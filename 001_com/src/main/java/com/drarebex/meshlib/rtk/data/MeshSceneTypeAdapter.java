/*
 * Converts a MeshScene to JSON as a name, a number and two address arrays. It reads one back with
 * sceneId 0 and a null uuid, which MeshNetworkTypeAdapter later fills in by rebuilding the scene
 * with its network's uuid.
 */
package com.drarebex.meshlib.rtk.data;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.List;

/**
 * A scene: name, number and the group and node addresses it covers.
 */
final class MeshSceneTypeAdapter implements JsonSerializer<MeshScene>, JsonDeserializer<MeshScene> {
    @Override
    public JsonElement serialize(MeshScene src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject o = new JsonObject();
        o.addProperty("name", src.name);
        o.addProperty("number", CdbJson.address(src.number));
        o.add("groups", CdbJson.addresses(src.groupAddresses));
        o.add("nodes", CdbJson.addresses(src.nodeAddresses));
        return o;
    }

    @Override
    public MeshScene deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject o = json.getAsJsonObject();
        List<Integer> groups = CdbJson.addresses(o, "groups");
        List<Integer> nodes = CdbJson.addresses(o, "nodes");
        // The number is read as an address and narrowed to short, so values from 0x8000 up turn
        // negative; for example, 0x8001 becomes -32767.
        return new MeshScene(0, CdbJson.string(o, "name"), (short) CdbJson.address(o, "number", 0), null, groups, nodes);
    }
}
