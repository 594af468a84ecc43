/*
 * Supplies a transformer for compose that subscribes upstream work on the IO scheduler and
 * delivers each result on the Android main thread.
 */
package com.fenlerix.bluetoothled.base.baserx;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * RxJava 1 线程调度：IO 线程执行，主线程回调
 */
public class RxSchedulers {

    public static <T> Observable.Transformer<T, T> io_main() {
        return observable -> observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
