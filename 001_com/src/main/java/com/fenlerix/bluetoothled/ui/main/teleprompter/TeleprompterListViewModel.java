/*
 * Wraps the server calls behind the teleprompter script and archive screens. Each public method
 * sends one request built by Api.getDefault(1) through doSubscribe with a LoadingDialogObserver.
 * On success it posts the reply body to a LiveData field of its own. On failure it shows the
 * message as a toast and posts the error code to the shared netErre, which ScriptsListActivity
 * turns into a return to login when the code is 5. Calls keep no state between them, so several
 * can run at once and each reports separately.
 */
package com.fenlerix.bluetoothled.ui.main.teleprompter;

import android.content.Context;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.fenlerix.bluetoothled.api.Api;
import com.fenlerix.bluetoothled.base.api.LoadingDialogObserver;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmViewModel;
import com.fenlerix.bluetoothled.bean.ArchiveBean;
import com.fenlerix.bluetoothled.bean.BaseBean;
import com.fenlerix.bluetoothled.bean.TeleprompterListBean;

import java.util.Map;

public class TeleprompterListViewModel extends BaseMvvmViewModel {

    /**
     * Each field is created as a MediatorLiveData but is set only through setValue. Since
     * LiveData.setValue must run on the main thread, the success callbacks below depend on being
     * delivered there.
     */
    public MutableLiveData<TeleprompterListBean> getTeleprompterListLiveData = new MediatorLiveData<>();
    public MutableLiveData<BaseBean> scriptArchiveLiveData = new MediatorLiveData<>();
    public MutableLiveData<TeleprompterListBean> scriptArchiveListLiveData = new MediatorLiveData<>();
    public MutableLiveData<ArchiveBean> getArchivePageLiveData = new MediatorLiveData<>();
    public MutableLiveData<TeleprompterListBean.DataBean.TeleprompterBean> scriptDetailLiveData = new MediatorLiveData<>();
    public MutableLiveData<BaseBean> deleteScriptLiveData = new MediatorLiveData<>();
    public MutableLiveData<BaseBean> deleteArchiveLiveData = new MediatorLiveData<>();
    public MutableLiveData<BaseBean> putArchiveLiveData = new MediatorLiveData<>();

    public TeleprompterListViewModel(Context context) {
        super(context);
    }

    /**
     * Requests one page of scripts, passing type and scriptType on as given; the result goes to
     * getTeleprompterListLiveData.
     */
    public void getTeleprompterList(int current, int pageSize, int type, String scriptType) {
        doSubscribe(Api.getDefault(1).scriptPage(current, pageSize, type, scriptType), new LoadingDialogObserver<TeleprompterListBean>(true, mContext.get()) {
            @Override
            public void onSuccess(TeleprompterListBean bean) {
                getTeleprompterListLiveData.setValue(bean);
            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUitl.showShort(msg);
                netErre.setValue(code);
            }
        });
    }

    /**
     * Sends the map as built by ScriptsListActivity.setArchive: scriptId, archiveId and
     * archiveName.
     */
    public void scriptArchive(Map<String,Object> map) {
        doSubscribe(Api.getDefault(1).scriptArchive(map), new LoadingDialogObserver<BaseBean>(true, mContext.get()) {
            @Override
            public void onSuccess(BaseBean bean) {
                scriptArchiveLiveData.setValue(bean);
            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUitl.showShort(msg);
                netErre.setValue(code);
            }
        });
    }

    /**
     * An empty keyword is how ScriptsListActivity asks for the unfiltered list; the page number it
     * passes is echoed only through its own current field, not in the reply.
     */
    public void scriptArchiveList(String archiveId, int current, int pageSize, String keyword) {
        doSubscribe(Api.getDefault(1).scriptArchiveList(archiveId, current, pageSize, keyword), new LoadingDialogObserver<TeleprompterListBean>(true, mContext.get()) {
            @Override
            public void onSuccess(TeleprompterListBean bean) {
                scriptArchiveListLiveData.setValue(bean);
            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUitl.showShort(msg);
                netErre.setValue(code);
            }
        });
    }

    /**
     * ScriptsListActivity calls this with page 1 and size 999 to fill the archive dialog.
     */
    public void getArchivePage(int current, int pageSize) {
        doSubscribe(Api.getDefault(1).getArchivePage(current, pageSize), new LoadingDialogObserver<ArchiveBean>(true, mContext.get()) {
            @Override
            public void onSuccess(ArchiveBean bean) {
                getArchivePageLiveData.setValue(bean);
            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUitl.showShort(msg);
                netErre.setValue(code);
            }
        });
    }

    /**
     * Fetches one script by id into scriptDetailLiveData.
     */
    public void scriptDetail(String id) {
        doSubscribe(Api.getDefault(1).scriptDetail(id), new LoadingDialogObserver<TeleprompterListBean.DataBean.TeleprompterBean>(true, mContext.get()) {
            @Override
            public void onSuccess(TeleprompterListBean.DataBean.TeleprompterBean bean) {
                scriptDetailLiveData.setValue(bean);
            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUitl.showShort(msg);
                netErre.setValue(code);
            }
        });
    }

    /**
     * Deletes one script by id. Its success has a LiveData separate from deleteArchive, so an
     * observer can tell which delete finished.
     */
    public void deleteScript(String id) {
        doSubscribe(Api.getDefault(1).deleteScript(id), new LoadingDialogObserver<BaseBean>(true, mContext.get()) {
            @Override
            public void onSuccess(BaseBean bean) {
                deleteScriptLiveData.setValue(bean);
            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUitl.showShort(msg);
                netErre.setValue(code);
            }
        });
    }

    public void deleteArchive(String id) {
        doSubscribe(Api.getDefault(1).deleteArchive(id), new LoadingDialogObserver<BaseBean>(true, mContext.get()) {
            @Override
            public void onSuccess(BaseBean bean) {
                deleteArchiveLiveData.setValue(bean);
            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUitl.showShort(msg);
                netErre.setValue(code);
            }
        });
    }

    /**
     * Takes a map of id and name; ScriptsListActivity uses it for renames.
     */
    public void putArchive(Map<String,Object> map) {
        doSubscribe(Api.getDefault(1).putArchive(map), new LoadingDialogObserver<BaseBean>(true, mContext.get()) {
            @Override
            public void onSuccess(BaseBean bean) {
                putArchiveLiveData.setValue(bean);
            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUitl.showShort(msg);
                netErre.setValue(code);
            }
        });
    }

}
