/*
 * Converts a Provisioner to and from the JSON object used in a mesh configuration database.
 * serialize writes name, UUID, unicast address and scenes, and wraps rangesLow and rangesHigh in a
 * one-element allocatedUnicastRange array; every address passes through CdbJson.address.
 * deserialize reads only the first range and returns a Provisioner with no mesh uuid and an id of
 * 0.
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

/**
 * A provisioner with its unicast range, as the configuration database writes it.
 */
final class ProvisionerTypeAdapter implements JsonSerializer<Provisioner>, JsonDeserializer<Provisioner> {
    @Override
    public JsonElement serialize(Provisioner src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject o = new JsonObject();
        o.addProperty("provisionerName", src.name);
        o.addProperty("UUID", src.uuid);
        o.addProperty("unicastAddress", CdbJson.address(src.address));
        JsonObject range = new JsonObject();
        range.addProperty("lowAddress", CdbJson.address(src.rangesLow));
        range.addProperty("highAddress", CdbJson.address(src.rangesHigh));
        JsonArray ranges = new JsonArray();
        ranges.add(range);
        o.add("allocatedUnicastRange", ranges);
        o.addProperty("scenes", src.scenes);
        return o;
    }

    @Override
    public Provisioner deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject o = json.getAsJsonObject();
        // These are the defaults used when allocatedUnicastRange is missing, is not an array or is
        // empty: low 0x0001 (1) and high 0x7FFF (32767). Each default is also passed as the
        // fallback for its own key.
        int low = 0x0001, high = 0x7FFF;
        JsonElement ranges = o.get("allocatedUnicastRange");
        if (ranges != null && ranges.isJsonArray() && ranges.getAsJsonArray().size() > 0) {
            JsonObject range = ranges.getAsJsonArray().get(0).getAsJsonObject();
            low = CdbJson.address(range, "lowAddress", low);
            high = CdbJson.address(range, "highAddress", high);
        }
        Provisioner p = new Provisioner(null, CdbJson.string(o, "provisionerName"), CdbJson.string(o, "UUID"),
                CdbJson.address(o, "unicastAddress", low), low, high);
        String scenes = CdbJson.string(o, "scenes");
        // A missing scenes value becomes an empty string, which matches what the DAO stores for
        // null.
        p.scenes = scenes == null ? "" : scenes;
        return p;
    }
}
