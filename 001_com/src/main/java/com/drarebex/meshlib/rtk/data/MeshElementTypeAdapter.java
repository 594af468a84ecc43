/*
 * Converts a MeshElement to and from a JSON object holding its name, index, location and model
 * list. Models are not written here: they go through the Gson context, so whatever adapter Gson
 * has registered for MeshModel shapes each entry.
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
 * An element: index, name, location and its models.
 */
final class MeshElementTypeAdapter implements JsonSerializer<MeshElement>, JsonDeserializer<MeshElement> {
    @Override
    public JsonElement serialize(MeshElement src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject o = new JsonObject();
        o.addProperty("name", src.name);
        o.addProperty("index", src.index);
        o.addProperty("location", CdbJson.address(src.location));
        o.add("models", CdbJson.array(src.models, MeshModel.class, context));
        return o;
    }

    @Override
    public MeshElement deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject o = json.getAsJsonObject();
        // The models list is filled with addAll rather than assigned, so this relies on the
        // no-argument constructor leaving a non-null list. Index and location are read with 0 as
        // their default argument.
        MeshElement element = new MeshElement();
        element.name = CdbJson.string(o, "name");
        element.index = CdbJson.integer(o, "index", 0);
        element.location = CdbJson.address(o, "location", 0);
        element.models.addAll(CdbJson.<MeshModel>list(o, "models", MeshModel.class, context));
        return element;
    }
}
