/*
 * Converts MeshAppKey to and from a JSON object with Gson. The mesh uuid is not written, so keys
 * read back carry null until the owner sets it, as MeshDataStore.insertAll does. A missing index
 * or boundNetKey reads as 0. A missing or empty name leaves whatever name the constructor gave.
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
 * An application key: index, name, the net key it is bound to and the key as hex.
 */
final class MeshAppKeyTypeAdapter implements JsonSerializer<MeshAppKey>, JsonDeserializer<MeshAppKey> {
    @Override
    public JsonElement serialize(MeshAppKey src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject o = new JsonObject();
        o.addProperty("name", src.name);
        o.addProperty("index", src.index);
        o.addProperty("boundNetKey", src.boundNetKey);
        o.addProperty("key", CdbJson.hex(src.key));
        return o;
    }

    @Override
    public MeshAppKey deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject o = json.getAsJsonObject();
        MeshAppKey key = new MeshAppKey(CdbJson.integer(o, "index", 0), CdbJson.bytes(o, "key"), null);
        String name = CdbJson.string(o, "name");
        if (name != null && !name.isEmpty()) key.name = name;
        key.boundNetKey = CdbJson.integer(o, "boundNetKey", 0);
        return key;
    }
}
