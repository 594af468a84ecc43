/*
 * Wraps a network Observable with a cache in ACache keyed by cacheKey. Each network value is
 * stored with expireTime before it is passed on. Unless onlyNetwork is set, the cached value is
 * tried first, and the network is subscribed only when the cache holds nothing.
 */
package com.fenlerix.bluetoothled.base.baserx;

import android.content.Context;

import com.fenlerix.bluetoothled.base.commonutils.ACache;

import java.io.Serializable;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RxCache {


    public static <T> Observable<T> load(final Context context, final String cacheKey, final int expireTime, Observable<T> origin, boolean onlyNetwork) {
        Observable<T> cache = Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                Object object = ACache.get(context).getAsObject(cacheKey);
                if (object != null) {
                    subscriber.onNext((T) object);
                } else {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        origin = origin.map(new Func1<T, T>() {
            @Override
            public T call(T t) {
                // The value must be Serializable, or this cast throws ClassCastException inside
                // the stream.
                ACache.get(context).put(cacheKey, (Serializable) t, expireTime);
                return t;
            }
        });
        if (onlyNetwork) {
            return origin;
        } else {
            // concat subscribes to origin only after cache completes. On a hit the cached item is
            // emitted, first() ends the stream and the network is never called. On a miss cache
            // completes, first() takes the network's first item, and an empty network stream ends
            // in NoSuchElementException.
            return Observable.concat(cache, origin).first();
        }
    }
}
