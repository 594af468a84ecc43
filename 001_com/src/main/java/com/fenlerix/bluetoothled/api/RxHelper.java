/*
 * Supplies a transformer, applied with compose, that runs upstream work on the RxJava IO
 * scheduler.
 */
package com.fenlerix.bluetoothled.api;

import android.content.Context;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 线程调度：请求在 IO 线程，结果回到主线程
 */
public class RxHelper {

    public static <T> ObservableTransformer<T, T> observableIO2Main(Context context) {
        // subscribeOn chooses where the source runs, and observeOn moves each emission after it.
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
