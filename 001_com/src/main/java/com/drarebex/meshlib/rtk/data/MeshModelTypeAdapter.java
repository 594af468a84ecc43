/*
 * Maps a MeshModel to JSON and back: the id as hex text, the bound app key indexes as a number
 * array, and the subscriptions through CdbJson's address helpers.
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
import java.util.Locale;

/**
 * A model: id (four hex digits for SIG models, eight for vendor models), bound app key indexes
 * and subscribed addresses.
 */
final class MeshModelTypeAdapter implements JsonSerializer<MeshModel>, JsonDeserializer<MeshModel> {
    @Override
    public JsonElement serialize(MeshModel src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject o = new JsonObject();
        // The width depends on the upper 16 bits. For example, 0x1000 becomes "1000", while
        // 0x005D0001 has upper bits set and becomes "005D0001".
        o.addProperty("modelId", (src.modelId & 0xFFFF0000) == 0
                ? String.format(Locale.US, "%04X", src.modelId) : String.format(Locale.US, "%08X", src.modelId));
        JsonArray bind = new JsonArray();
        for (int index : src.boundAppKeyIndexes) bind.add(index);
        o.add("bind", bind);
        o.add("subscribe", CdbJson.addresses(src.subscribedAddresses));
        return o;
    }

    @Override
    public MeshModel deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject o = json.getAsJsonObject();
        JsonElement id = o.get("modelId");
        // A numeric id is taken as it is, and text is parsed as hex. Parsing through long lets ids
        // at or above 0x80000000 come back with the same bits as a negative int, so "FFFF0001"
        // gives -65535. A missing id gives 0.
        int modelId = id == null ? 0 : id.getAsJsonPrimitive().isNumber()
                ? id.getAsInt() : (int) Long.parseLong(id.getAsString(), 16);
        MeshModel model = new MeshModel(modelId);
        JsonElement bind = o.get("bind");
        // A missing or non-array bind leaves the index list empty.
        if (bind != null && bind.isJsonArray()) {
            for (JsonElement index : bind.getAsJsonArray()) model.boundAppKeyIndexes.add(index.getAsInt());
        }
        model.subscribedAddresses.addAll(CdbJson.addresses(o, "subscribe"));
        return model;
    }
}
