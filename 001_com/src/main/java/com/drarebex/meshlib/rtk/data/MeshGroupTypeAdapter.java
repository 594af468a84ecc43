/*
 * Writes a MeshGroup as its name, address and parent address. It reads one back through the
 * four-argument constructor with a null last argument, since the group's local id and owning
 * network are not part of the JSON.
 */
package com.drarebex.meshlib.rtk.data;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * A group: name, address and parent address (0000 for a top-level group).
 */
final class MeshGroupTypeAdapter implements JsonSerializer<MeshGroup>, JsonDeserializer<MeshGroup> {
    @Override
    public JsonElement serialize(MeshGroup src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject o = new JsonObject();
        o.addProperty("name", src.getName());
        o.addProperty("address", CdbJson.address(src.getAddress()));
        o.addProperty("parentAddress", CdbJson.address(src.getParentAddress()));
        return o;
    }

    @Override
    public MeshGroup deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject o = json.getAsJsonObject();
        // MeshNetworkTypeAdapter later replaces each group read here with one built from its
        // localId and the network's uuid.
        return new MeshGroup(CdbJson.string(o, "name"), CdbJson.address(o, "address", 0),
                CdbJson.address(o, "parentAddress", 0), null);
    }
}
