/*
 * Converts a MeshNetKey to JSON and back. The key bytes travel as hex text, and the
 * minimum-security flag travels as the word "secure" or "insecure".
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
 * A network key: index, name, key as hex, phase and minimum security.
 */
final class MeshNetKeyTypeAdapter implements JsonSerializer<MeshNetKey>, JsonDeserializer<MeshNetKey> {
    @Override
    public JsonElement serialize(MeshNetKey src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject o = new JsonObject();
        o.addProperty("name", src.name);
        o.addProperty("index", src.index);
        o.addProperty("key", CdbJson.hex(src.key));
        o.addProperty("phase", src.phase);
        o.addProperty("minSecurity", src.minSecurity ? "secure" : "insecure");
        return o;
    }

    @Override
    public MeshNetKey deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject o = json.getAsJsonObject();
        // The last constructor argument is null; MeshNetworkTypeAdapter later sets each key's
        // meshUuid to its network's uuid.
        MeshNetKey key = new MeshNetKey(CdbJson.integer(o, "index", 0), CdbJson.bytes(o, "key"), null);
        String name = CdbJson.string(o, "name");
        // A missing or empty name keeps whatever name the constructor set.
        if (name != null && !name.isEmpty()) key.name = name;
        key.phase = CdbJson.integer(o, "phase", MeshNetKey.NORMAL_OPERATION);
        // Only the exact text "insecure" clears the flag. A missing value or any other text,
        // "Secure" included, reads as true.
        key.minSecurity = !"insecure".equals(CdbJson.string(o, "minSecurity"));
        return key;
    }
}
