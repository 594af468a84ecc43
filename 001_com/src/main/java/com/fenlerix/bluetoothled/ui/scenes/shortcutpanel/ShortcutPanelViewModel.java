/*
 * Fetches the main list from the API and hands it to observers through LiveData. getMainList
 * subscribes through doSubscribe with a loading-dialog observer. On success the bean is set on
 * getMainListLiveData. On failure the message is shown as a toast and the error code is pushed
 * into netErre, which this class uses without declaring.
 */
package com.fenlerix.bluetoothled.ui.scenes.shortcutpanel;

import android.content.Context;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.fenlerix.bluetoothled.api.Api;
import com.fenlerix.bluetoothled.base.api.LoadingDialogObserver;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmViewModel;
import com.fenlerix.bluetoothled.common.bean.MainLiseBean;

public class ShortcutPanelViewModel extends BaseMvvmViewModel {
    /**
     * Declared as MutableLiveData but built as a MediatorLiveData; screens observe it to receive
     * the fetched list.
     */
    public MutableLiveData<MainLiseBean> getMainListLiveData = new MediatorLiveData<>();

    public ShortcutPanelViewModel(Context context) {
        super(context);
    }

    public void getMainList() {
        doSubscribe(Api.getDefault(1).getMainList(), new LoadingDialogObserver<MainLiseBean>(true, mContext.get()) {
            @Override
            public void onSuccess(MainLiseBean mainLiseBeans) {
                // setValue is used rather than postValue, so this callback is expected to arrive
                // on the main thread.
                getMainListLiveData.setValue(mainLiseBeans);

            }

            @Override
            public void onFailure(String msg, int errorCode) {
                ToastUitl.showShort(msg);
                netErre.setValue(errorCode);
            }
        });
    }

}
