package com.fenlerix.bluetoothled.base.commonutils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 按泛型参数创建实例（MVP 的 Presenter / Model）
 */
public class TUtil {

    /**
     * A new instance of the i-th type argument of the object's generic superclass, or null when
     * there is none or it can't be made.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getT(Object o, int i) {
        try {
            Type type = o.getClass().getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) {
                return null;
            }
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[i];
            if (arg instanceof ParameterizedType) {
                arg = ((ParameterizedType) arg).getRawType();
            }
            return ((Class<T>) arg).newInstance();
        } catch (Exception | LinkageError e) {
            return null;
        }
    }
}
