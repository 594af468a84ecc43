/*
 * A lifecycle observer contract: once an implementation is added to a host's Lifecycle, each
 * annotated method runs on its matching event. onAny runs on every event and receives the owner
 * and the event.
 */
package com.fenlerix.bluetoothled.base.mvvm;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * ViewModel 跟随宿主生命周期的回调
 */
public interface IBaseMvvmViewModel extends LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    void onAny(LifecycleOwner owner, Lifecycle.Event event);

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate();

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy();

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void onStart();

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void onStop();

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume();

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onPause();

    /**
     * registerRxBus and removeRxBus carry no lifecycle annotation, so implementers must call them
     * at the right points themselves.
     */
    void registerRxBus();

    void removeRxBus();
}
