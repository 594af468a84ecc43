/*
 * Lets greenDAO store a list of integers in one text column as a JSON array. A list of 1, 2, 3 is
 * saved as "[1,2,3]" and read back as an ArrayList of Integer.
 */
package com.fenlerix.bluetoothled.view.db;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 整数列表转换器，通过该转换器可以将该类型的对象以JSON字符串的方法进行存取
 */
public class InterConverter implements PropertyConverter<List<Integer>, String> {

    private final Gson mGson = new Gson();

    @Override
    public List<Integer> convertToEntityProperty(String databaseValue) {
        // The full generic type tells Gson to build Integer elements; with a raw list the numbers
        // would come back as Double.
        Type listType = new TypeToken<ArrayList<Integer>>() {
        }.getType();
        return mGson.fromJson(databaseValue, listType);
    }

    @Override
    public String convertToDatabaseValue(List<Integer> entityProperty) {
        return mGson.toJson(entityProperty);
    }
}
