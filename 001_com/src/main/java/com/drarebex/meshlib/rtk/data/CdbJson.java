/*
 * Reads and writes single JSON fields for the CDB type adapters. Each reader treats an absent
 * field and a JSON null the same way, returning the given default, null or an empty list, so
 * adapters can read partial objects. Addresses are written as four upper-case hex digits and read
 * back from either that text or a plain number.
 */
package com.drarebex.meshlib.rtk.data;

import com.drarebex.meshlib.rtk.data.util.HexCodec;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Shared helpers of the mesh configuration database (CDB) JSON adapters: keys and uuids as hex
 * text, addresses as four hex digits.
 */
final class CdbJson {
    private CdbJson() {
    }

    static String address(int address) {
        // Masks to 16 bits first, so -1 gives FFFF, 0x10001 gives 0001 and 0xC000 gives C000.
        return String.format(Locale.US, "%04X", address & 0xFFFF);
    }

    static int address(JsonObject o, String name, int def) {
        JsonElement e = o.get(name);
        if (e == null || e.isJsonNull()) return def;
        // A numeric field is taken as it is. Text is parsed as hex, so "C000" gives 49152, and
        // text that is not hex throws NumberFormatException.
        if (e.getAsJsonPrimitive().isNumber()) return e.getAsInt();
        return Integer.parseInt(e.getAsString(), 16);
    }

    static String hex(byte[] data) {
        return data == null ? null : HexCodec.toHex(data);
    }

    static byte[] bytes(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : HexCodec.fromHex(e.getAsString());
    }

    static String string(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int integer(JsonObject o, String name, int def) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? def : e.getAsInt();
    }

    static boolean bool(JsonObject o, String name, boolean def) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? def : e.getAsBoolean();
    }

    static <T> JsonArray array(List<T> items, Type type, JsonSerializationContext context) {
        JsonArray array = new JsonArray();
        // A null list gives an empty array, and each item goes through the context so that its
        // registered adapter applies.
        if (items != null) for (T item : items) array.add(context.serialize(item, type));
        return array;
    }

    static <T> List<T> list(JsonObject o, String name, Type type, JsonDeserializationContext context) {
        List<T> list = new ArrayList<>();
        JsonElement e = o.get(name);
        // A missing field, or one that is not an array, gives an empty list, never null.
        if (e == null || !e.isJsonArray()) return list;
        for (JsonElement item : e.getAsJsonArray()) list.add(context.deserialize(item, type));
        return list;
    }

    static JsonArray addresses(List<Integer> addresses) {
        JsonArray array = new JsonArray();
        if (addresses != null) for (int a : addresses) array.add(address(a));
        return array;
    }

    static List<Integer> addresses(JsonObject o, String name) {
        List<Integer> list = new ArrayList<>();
        JsonElement e = o.get(name);
        if (e == null || !e.isJsonArray()) return list;
        for (JsonElement item : e.getAsJsonArray()) {
            // Each entry may be a number or hex text, read the same way as the single-address
            // reader above.
            list.add(item.getAsJsonPrimitive().isNumber() ? item.getAsInt() : Integer.parseInt(item.getAsString(), 16));
        }
        return list;
    }
}
