package com.fenlerix.bluetoothled.base;

import android.content.Context;

import com.fenlerix.bluetoothled.base.baserx.RxManager;

/**
 * MVP 中 Presenter 的基类：持有 View、Model 与订阅
 */
public abstract class BasePresenter<T, E> {
    public Context mContext;
    public E mModel;
    public T mView;
    public RxManager mRxManage = new RxManager();

    /** Cancels the presenter's subscriptions. */
    public void onDestroy() {
        mRxManage.clear();
    }
}
