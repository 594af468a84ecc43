/*
 * Base RxJava observer for API calls that sorts each delivered result into success or failure.
 * onNext reads the result's code and msg through their public getters by reflection. Code 0 goes
 * to onSuccess, and any other code goes to onFailure together with the message. Errors from the
 * stream also reach onFailure, with code 1 and a localized no-network text for unresolved hosts.
 * Every failure passes through callBackOnFailure, which rewrites connection failures as "HTTP
 * 504".
 */
package com.fenlerix.bluetoothled.base.api;

import android.util.Log;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.util.StringUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 封装返回的内容
 */

public abstract class BaseObserver<T> implements Observer<T> {

    private static final String TAG = "BaseObserver";

    @Override
    public void onSubscribe(Disposable d) {
        Log.d(TAG, "onSubscribe: ");
    }

    @Override
    public void onNext(T result) {
        // The result type must have a public getCode returning a non-null int or Integer, because
        // a null from the lookup cannot be unboxed and the cast throws.
        int code = (int) getFieldValueByName("code", result);
        // A missing getMsg only yields a null message, which is passed on to onFailure.
        String msg = (String) getFieldValueByName("msg", result);
        if (code == 0) {
            onSuccess(result);
        } else {
            callBackOnFailure(msg,code);
        }
    }

    /**
     * Only fields declared on the result's own class are listed, not inherited ones.
     */
    private static String[] getFiledName(Object o) {
        Field[] fields = o.getClass().getDeclaredFields();
        String[] fieldNames = new String[fields.length];
        for (int i = 0; i < fields.length; i++) {
            fieldNames[i] = fields[i].getName();
        }
        return fieldNames;
    }

    // 通过反射调用对应的 getter 取值，失败时返回 null
    private static Object getFieldValueByName(String fieldName, Object o) {
        try {
            String firstLetter = fieldName.substring(0, 1).toUpperCase();
            // For "code" this builds "getCode"; getMethod also finds public getters inherited from
            // a superclass.
            String getter = "get" + firstLetter + fieldName.substring(1);
            Method method = o.getClass().getMethod(getter, new Class[] {});
            return method.invoke(o, new Object[] {});
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onError(Throwable e) {
        String msg = e.getMessage();
        // Stream errors carry code 1, which is non-zero like a server failure, so subclasses
        // handle both in onFailure.
        int code=1;
        if (e.getMessage() != null && e.getMessage().startsWith("Unable to resolve host")) {
            msg = MeshApp.getInstance().getString(R.string.no_net);
        }
        callBackOnFailure(msg,code);
        Log.d(TAG, String.valueOf(e.getMessage()));
    }

    @Override
    public void onComplete() {
        Log.d(TAG, "onComplete: ");
    }

    public abstract void onSuccess(T result);

    public abstract void onFailure(String msg,int code);

    private void callBackOnFailure(String info,int code) {
        // A message containing "failed to connect to" anywhere becomes "HTTP 504"; blank messages
        // and all other messages pass through unchanged.
        if(!StringUtil.isBlank(info)&&info.contains("failed to connect to")){
            info="HTTP 504";
        }
        onFailure(info,code);
    }

}
