/*
 * Converts a MeshScheduler to and from a flat JSON object with one property per scheduler field,
 * using Gson's serializer and deserializer callbacks. serialize writes every field and puts the
 * target address in CdbJson's address form. deserialize reads the fields back through CdbJson
 * helpers, so a missing number becomes 0 and a missing "valid" becomes true.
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
 * A scheduler entry: register index, name, time fields, action, scene and target address.
 */
final class MeshSchedulerTypeAdapter implements JsonSerializer<MeshScheduler>, JsonDeserializer<MeshScheduler> {
    @Override
    public JsonElement serialize(MeshScheduler src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject o = new JsonObject();
        o.addProperty("index", src.schedulerIndex);
        o.addProperty("name", src.name);
        o.addProperty("year", src.year);
        o.addProperty("month", src.month);
        o.addProperty("day", src.day);
        o.addProperty("hour", src.hour);
        o.addProperty("minute", src.minute);
        o.addProperty("second", src.second);
        o.addProperty("week", src.week);
        o.addProperty("action", src.action);
        o.addProperty("sceneNumber", src.sceneNumber);
        o.addProperty("transition", src.transition);
        o.addProperty("valid", src.valid);
        o.addProperty("address", CdbJson.address(src.address));
        return o;
    }

    @Override
    public MeshScheduler deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject o = json.getAsJsonObject();
        // The first two constructor arguments are always null and 0, because the JSON carries no
        // value for them. The remaining arguments must follow the constructor's order, so adding a
        // scheduler field means changing serialize and this call together.
        return new MeshScheduler(null, 0, CdbJson.integer(o, "index", 0), CdbJson.string(o, "name"),
                CdbJson.integer(o, "year", 0), CdbJson.integer(o, "month", 0), CdbJson.integer(o, "day", 0),
                CdbJson.integer(o, "hour", 0), CdbJson.integer(o, "minute", 0), CdbJson.integer(o, "second", 0),
                CdbJson.integer(o, "week", 0), CdbJson.integer(o, "action", 0), CdbJson.integer(o, "sceneNumber", 0),
                CdbJson.integer(o, "transition", 0), CdbJson.bool(o, "valid", true), CdbJson.address(o, "address", 0));
    }
}
