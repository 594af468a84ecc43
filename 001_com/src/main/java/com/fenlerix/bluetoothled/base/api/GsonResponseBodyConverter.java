/*
 * Retrofit response converter that reads each body once as text, logs it, and checks its
 * returnCode before decoding. A returnCode other than 200 throws ResultException with the body's
 * error message, so the call fails and emits no value. Otherwise the same text is parsed again
 * into the declared return type.
 */
package com.fenlerix.bluetoothled.base.api;

import android.util.Log;

import com.google.gson.Gson;
import com.fenlerix.bluetoothled.base.basebean.BaseErrorBean;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * Json数据类型转换
 */
public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final Type type;

    GsonResponseBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        String response = value.string();
        Log.d("Network", "response>>" + response);
        BaseErrorBean baseBean = gson.fromJson(response, BaseErrorBean.class);
        if (baseBean.getReturnCode() != 200) {
            BaseErrorBean baseBean1 = gson.fromJson(response, BaseErrorBean.class);
            throw new ResultException(baseBean.getReturnCode(), baseBean1.getErrorMessage());
        }
        return gson.fromJson(response, type);
    }
}
