/*
 * Collects RxJava 1 subscriptions in one CompositeSubscription, so that a screen can unsubscribe
 * from all of them with a single clear call.
 */
package com.fenlerix.bluetoothled.base.baserx;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 收集订阅，页面销毁时统一取消
 */
public class RxManager {

    private final CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public void add(Subscription subscription) {
        mCompositeSubscription.add(subscription);
    }

    public void clear() {
        // clear unsubscribes and removes every subscription but leaves the composite open, so
        // later adds still work.
        mCompositeSubscription.clear();
    }
}
