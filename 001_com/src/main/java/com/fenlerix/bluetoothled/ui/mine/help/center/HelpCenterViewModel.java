/*
 * Wraps the two help-center requests and publishes their results through LiveData for
 * HelpCenterActivity and ClassifyActivity to observe. Each method subscribes to an Api call
 * through a LoadingDialogObserver. On success the whole response bean is set on the matching
 * LiveData. On failure the message is shown as a toast and the code is set on netErre, where both
 * activities treat code 5 as a reason to return to login.
 */
package com.fenlerix.bluetoothled.ui.mine.help.center;

import android.content.Context;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.fenlerix.bluetoothled.api.Api;
import com.fenlerix.bluetoothled.base.api.LoadingDialogObserver;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmViewModel;
import com.fenlerix.bluetoothled.bean.ClassifyBean;
import com.fenlerix.bluetoothled.bean.ProblemClassBean;

public class HelpCenterViewModel extends BaseMvvmViewModel {
    public MutableLiveData<ProblemClassBean> getProblemClassLiveData = new MediatorLiveData<>();// 获取所有问题分类
    public MutableLiveData<ClassifyBean> getProblemListLiveData = new MediatorLiveData<>();// 获取所有问题

    public HelpCenterViewModel(Context application){super(application);}

    /*获取所有分类*/
    public void getProblemClass(int current, int size, String title) {
        doSubscribe(Api.getDefault(1).getProblemClass( current,  size,  title), new LoadingDialogObserver<ProblemClassBean>(true, mContext.get()) {

            @Override
            public void onSuccess(ProblemClassBean data) {
                getProblemClassLiveData.setValue(data);
            }

            @Override
            public void onFailure(String s, int code) {
                ToastUitl.showShort(s);
                netErre.setValue(code);
            }
        });
    }

    /*获取所有问题*/
    public void getProblemList(String classId, int current, int size, String title, int type, boolean showDialog) {
        doSubscribe(Api.getDefault(1).getProblemList(classId, current, size, title, type), new LoadingDialogObserver<ClassifyBean>(showDialog, mContext.get()) {

            @Override
            public void onSuccess(ClassifyBean data) {
                getProblemListLiveData.setValue(data);
            }

            @Override
            public void onFailure(String s, int code) {
                ToastUitl.showShort(s);
                netErre.setValue(code);
            }
        });
    }
}
