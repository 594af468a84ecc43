/*
 * Base view model that keeps only a weak reference to the context it was built with. It collects
 * Rx disposables handed to it through accept or addSubscribe into one CompositeDisposable, which
 * onCleared clears. Network observables run through doSubscribe so results arrive on the main
 * thread. getNoticeList fills two LiveData fields that the UI observes, and getFunctionBean
 * returns a function list for a light model by matching names against embedded JSON tables. The
 * lifecycle callbacks and bus hooks are empty, for subclasses to override.
 */
package com.fenlerix.bluetoothled.base.mvvm;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.fenlerix.bluetoothled.api.Api;
import com.fenlerix.bluetoothled.base.api.BaseObserver;
import com.fenlerix.bluetoothled.base.api.LoadingDialogObserver;
import com.fenlerix.bluetoothled.api.RxHelper;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.bean.FunctionBean;
import com.fenlerix.bluetoothled.bean.MessageNoticeListBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.function.Consumer;

/**
 * Implementing java.util.function.Consumer<Disposable> lets the instance itself serve as a sink
 * for disposables; each accepted one is tracked until onCleared.
 */
public class BaseMvvmViewModel extends ViewModel implements IBaseMvvmViewModel, Consumer<Disposable> {
    /**
     * Weak, so this object does not keep the context alive. get() can return null once the context
     * is collected, and that null is then passed on to RxHelper and LoadingDialogObserver.
     */
    protected final WeakReference<Context> mContext;

    public BaseMvvmViewModel(Context application) {
        mContext = new WeakReference<>(application);
        mCompositeDisposable = new CompositeDisposable();
    }

    private CompositeDisposable mCompositeDisposable;

    /**
     * Recreates the container if it is null. clear() in onCleared leaves the container usable, so
     * later additions are still tracked.
     */
    protected void addSubscribe(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    /**
     * The observable goes through the RxHelper transformer built with the current context.
     * observeOn then moves delivery to the main thread, so observers can call setValue on
     * LiveData.
     */
    public <T> void doSubscribe(Observable<T> observable, BaseObserver<T> observer) {
        observable.compose(RxHelper.observableIO2Main(mContext.get())) //线程调度
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Weak, so this view model does not keep the injected provider alive.
     */
    private WeakReference<LifecycleProvider> lifecycle;

    /**
     * 注入RxLifecycle生命周期
     *
     * @param lifecycle
     */
    public void injectLifecycleProvider(LifecycleProvider lifecycle) {
        this.lifecycle = new WeakReference<LifecycleProvider>(lifecycle);
    }

    /**
     * injectLifecycleProvider must be called first, since the field is null until then. Returns
     * null once the provider has been collected.
     */
    public LifecycleProvider getLifecycleProvider() {
        return lifecycle.get();
    }

    @Override
    public void accept(Disposable disposable) {
        addSubscribe(disposable);
    }

    @Override
    protected void onCleared() {//相当于Activity的onDestroy()稍晚一点
        super.onCleared();
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

    /**
     * The empty lifecycle callbacks below are hooks. They can run only when this object is
     * registered as a lifecycle observer, which BaseMvvmFragment does.
     */
    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onAny(LifecycleOwner owner, Lifecycle.Event event) {

    }

    /**
     * Bus hooks, empty by default for subclasses to fill.
     */
    @Override
    public void registerRxBus() {

    }

    @Override
    public void removeRxBus() {

    }

    /**
     * On success the notice bean goes into noticeListLiveData. On failure the message is shown as
     * a toast and the error code goes into netErre. Both setValue calls depend on doSubscribe
     * delivering on the main thread.
     */
    public void getNoticeList() {
        doSubscribe(Api.getDefault(1).getMessageNotice(), new LoadingDialogObserver<MessageNoticeListBean>(false, mContext.get()) {
            @Override
            public void onSuccess(MessageNoticeListBean messageNoticeListBean) {
                noticeListLiveData.setValue(messageNoticeListBean);
            }

            @Override
            public void onFailure(String msg, int errorCode) {
                ToastUitl.showShort(msg);
                netErre.setValue(errorCode);
            }
        });

    }

    /**
     * Typed as MutableLiveData but created as MediatorLiveData, so sources can also be added to
     * them. Views observe these public fields directly.
     */
    public MutableLiveData<Integer> netErre = new MediatorLiveData<>();
    public MutableLiveData<MessageNoticeListBean> noticeListLiveData = new MediatorLiveData<>();


    /**
     * Canned response with a code/msg envelope whose data array lists ten functions, each with id,
     * functionName, functionUrl, functionResource and functionState. It is used for names
     * containing RM75 and for names no other rule matches. The tables below have two functions
     * each: INT and FX for the D tables, CCT and FX for the B tables.
     */
    private String RM75 = "{\n" +
            "    \"code\": 0,\n" +
            "    \"msg\": \"成功\",\n" +
            "    \"data\": [\n" +
            "        {\n" +
            "            \"id\": \"1470607421541699586\",\n" +
            "            \"functionName\": \"CCT\",\n" +
            "            \"functionUrl\": \"/补光灯/RGB灯/RM75/CCT\",\n" +
            "            \"functionResource\": \"补光灯:CCT\",\n" +
            "            \"functionState\": 0\n" +
            "        },\n" +
            "        {\n" +
            "            \"id\": \"1470607644263436290\",\n" +
            "            \"functionName\": \"HSI\",\n" +
            "            \"functionUrl\": \"/补光灯/RGB灯/RM75/HSI\",\n" +
            "            \"functionResource\": \"补光灯:HSI\",\n" +
            "            \"functionState\": 0\n" +
            "        },\n" +
            "        {\n" +
            "            \"id\": \"1470607757593530370\",\n" +
            "            \"functionName\": \"RGBW\",\n" +
            "            \"functionUrl\": \"/补光灯/RGB灯/RM75/RGBW\",\n" +
            "            \"functionResource\": \"补光灯:RGBW\",\n" +
            "            \"functionState\": 0\n" +
            "        },\n" +
            "        {\n" +
            "            \"id\": \"1470607879480004609\",\n" +
            "            \"functionName\": \"FX\",\n" +
            "            \"functionUrl\": \"/补光灯/RGB灯/RM75/FX\",\n" +
            "            \"functionResource\": \"补光灯:FX\",\n" +
            "            \"functionState\": 0\n" +
            "        },\n" +
            "        {\n" +
            "            \"id\": \"1470607991082045442\",\n" +
            "            \"functionName\": \"色卡\",\n" +
            "            \"functionUrl\": \"/补光灯/RGB灯/RM75/色卡\",\n" +
            "            \"functionResource\": \"补光灯:色卡\",\n" +
            "            \"functionState\": 0\n" +
            "        },\n" +
            "        {\n" +
            "            \"id\": \"1470608091317522434\",\n" +
            "            \"functionName\": \"拾色器\",\n" +
            "            \"functionUrl\": \"/补光灯/RGB灯/RM75/拾色器\",\n" +
            "            \"functionResource\": \"补光灯:拾色器\",\n" +
            "            \"functionState\": 0\n" +
            "        },\n" +
            "        {\n" +
            "            \"id\": \"1470608196821045250\",\n" +
            "            \"functionName\": \"光效拾取\",\n" +
            "            \"functionUrl\": \"/补光灯/RGB灯/RM75/光效拾取\",\n" +
            "            \"functionResource\": \"补光灯:光效拾取\",\n" +
            "            \"functionState\": 0\n" +
            "        },\n" +
            "        {\n" +
            "            \"id\": \"1470608297379483649\",\n" +
            "            \"functionName\": \"专业手动\",\n" +
            "            \"functionUrl\": \"/补光灯/RGB灯/RM75/专业手动\",\n" +
            "            \"functionResource\": \"补光灯:专业手动\",\n" +
            "            \"functionState\": 0\n" +
            "        },\n" +
            "        {\n" +
            "            \"id\": \"1536265143011377154\",\n" +
            "            \"functionName\": \"2aaaaaaa\",\n" +
            "            \"functionUrl\": \"/Light/RGB LED/RM75/2aaaaaaa\",\n" +
            "            \"functionResource\": \"Light:2aaaaaaa\",\n" +
            "            \"functionState\": 0\n" +
            "        },\n" +
            "        {\n" +
            "            \"id\": \"1542706918949277698\",\n" +
            "            \"functionName\": \"aaaa\",\n" +
            "            \"functionUrl\": \"/Light/RGB LED/RM75/aaaa\",\n" +
            "            \"functionResource\": \"Light:aaaa\",\n" +
            "            \"functionState\": 0\n" +
            "        }\n" +
            "    ]\n" +
            "}";

    //120D
    private String D120D = "{\n" +
            "    \"code\": 0,\n" +
            "    \"msg\": \"成功\",\n" +
            "    \"data\": [\n" +
            "               {\n" +
            "            \"id\": \"1470609660637335553\",\n" +
            "            \"functionName\": \"INT\",\n" +
            "            \"functionUrl\": \"/补光灯/单色温灯/120D/INT\",\n" +
            "            \"functionResource\": \"补光灯:INT\",\n" +
            "            \"functionState\": 0\n" +
            "        },\n" +
            "        {\n" +
            "            \"id\": \"1470609778295951361\",\n" +
            "            \"functionName\": \"FX\",\n" +
            "            \"functionUrl\": \"/补光灯/单色温灯/120D/FX\",\n" +
            "            \"functionResource\": \"补光灯:FX\",\n" +
            "            \"functionState\": 0\n" +
            "        }\n" +
            "    ]\n" +
            "}";
    //220D
    private String D220D = "{\n" +
            "    \"code\": 0,\n" +
            "    \"msg\": \"成功\",\n" +
            "    \"data\": [\n" +
            "               {\n" +
            "            \"id\": \"1470609977487642625\",\n" +
            "            \"functionName\": \"INT\",\n" +
            "            \"functionUrl\": \"/补光灯/单色温灯/220D/INT\",\n" +
            "            \"functionResource\": \"补光灯:INT\",\n" +
            "            \"functionState\": 0\n" +
            "        },\n" +
            "        {\n" +
            "            \"id\": \"1470610052729262082\",\n" +
            "            \"functionName\": \"FX\",\n" +
            "            \"functionUrl\": \"/补光灯/单色温灯/220D/FX\",\n" +
            "            \"functionResource\": \"补光灯:FX\",\n" +
            "            \"functionState\": 0\n" +
            "        }\n" +
            "    ]\n" +
            "}";
    //120B
    private String B120B = "{\n" +
            "    \"code\": 0,\n" +
            "    \"msg\": \"成功\",\n" +
            "    \"data\": [\n" +
            "               {\n" +
            "            \"id\": \"1466327952177332226\",\n" +
            "            \"functionName\": \"CCT\",\n" +
            "            \"functionUrl\": \"/补光灯/双色温灯/120B/CCT\",\n" +
            "            \"functionResource\": \"补光灯:CCT\",\n" +
            "            \"functionState\": 0\n" +
            "        },\n" +
            "        {\n" +
            "            \"id\": \"1466328032250789889\",\n" +
            "            \"functionName\": \"FX\",\n" +
            "            \"functionUrl\": \"/补光灯/双色温灯/120B/FX\",\n" +
            "            \"functionResource\": \"补光灯:FX\",\n" +
            "            \"functionState\": 0\n" +
            "        }\n" +
            "    ]\n" +
            "}";
    //220B
    private String B220B = "{\n" +
            "    \"code\": 0,\n" +
            "    \"msg\": \"成功\",\n" +
            "    \"data\": [\n" +
            "               {\n" +
            "            \"id\": \"1466328129214709762\",\n" +
            "            \"functionName\": \"CCT\",\n" +
            "            \"functionUrl\": \"/补光灯/双色温灯/220B/CCT\",\n" +
            "            \"functionResource\": \"补光灯:CCT\",\n" +
            "            \"functionState\": 0\n" +
            "        },\n" +
            "        {\n" +
            "            \"id\": \"1470611256679059458\",\n" +
            "            \"functionName\": \"FX\",\n" +
            "            \"functionUrl\": \"/补光灯/双色温灯/220B/FX\",\n" +
            "            \"functionResource\": \"补光灯:FX\",\n" +
            "            \"functionState\": 0\n" +
            "        }\n" +
            "    ]\n" +
            "}";

    /**
     * Joins the names with no separator and tests the result in a fixed order, so the first match
     * wins: RM75, then 120B, then any B, then 220D, then any D, else RM75. Examples: [120B] gives
     * B120B, [350B] gives B220B, [220D] gives D220D, [350D] gives D120D, and an empty list gives
     * RM75. A name with both B and D gets B220B, because that test comes first.
     */
    public FunctionBean getFunctionBean(List<String> listName) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < listName.size(); i++) {
            sb.append(listName.get(i));
        }

        Log.i("xxx_onError", sb.toString());

        // Matching runs over the joined text, so a code split across two names still matches; for
        // example [12, 0B] reads as 120B.
        if (sb.toString().contains("RM75")) {
            // Each call parses with a new Gson and returns a fresh FunctionBean, so callers can
            // change the result without affecting later calls.
            return new Gson().fromJson(RM75, FunctionBean.class);
        } else if (sb.toString().contains("120B")) {
            return new Gson().fromJson(B120B, FunctionBean.class);
        } else if (sb.toString().contains("B") || sb.toString().contains("220B") || sb.toString().contains("350B") || sb.toString().contains("450B")) {
            return new Gson().fromJson(B220B, FunctionBean.class);
        } else if (sb.toString().contains("220D")) {
            return new Gson().fromJson(D220D, FunctionBean.class);
        } else if (sb.toString().contains("D") || sb.toString().contains("120D") || sb.toString().contains("350D") || sb.toString().contains("450D")) {
            return new Gson().fromJson(D120D, FunctionBean.class);
        } else {
            return new Gson().fromJson(RM75, FunctionBean.class);
        }

    }

}
