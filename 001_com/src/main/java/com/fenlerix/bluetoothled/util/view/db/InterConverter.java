/*
 * Stores a List<Integer> entity property as a JSON array string in one column and parses that
 * string back through a single Gson instance.
 */
package com.fenlerix.bluetoothled.util.view.db;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class InterConverter implements PropertyConverter<List<Integer>, String> {

    private final Gson mGson;

    public InterConverter() {
        this.mGson = new Gson();
    }

    @Override
    public List<Integer> convertToEntityProperty(String databaseValue) {
        Type type = new TypeToken<ArrayList<Integer>>() {
        }.getType();
        // The TypeToken makes Gson build an ArrayList of Integer, so the stored JSON "[1,2]" comes
        // back as the list [1, 2].
        return mGson.fromJson(databaseValue, type);
    }

    @Override
    public String convertToDatabaseValue(List<Integer> entityProperty) {
        return mGson.toJson(entityProperty);
    }
}
