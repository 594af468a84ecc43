/*
 * Sends the app's diagram (group) requests to the server: list, properties, sub-properties,
 * favorite and unfavorite, custom info, add, edit, delete, file upload and the home list. Each
 * public method passes an Api call and a LoadingDialogObserver to the inherited doSubscribe. On
 * success it writes the result into that operation's own LiveData field, which screens observe. On
 * failure it shows the message as a toast and, in every method except uploadFile, posts the error
 * code to the inherited netErre. Custom info can also be read first from
 * DiagramControlRequestCache, so observers may get a cached value before the fresh one.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.fenlerix.bluetoothled.base.api.Api;
import com.fenlerix.bluetoothled.base.api.LoadingDialogObserver;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.base.mvvm.BaseMvvmViewModel;
import com.fenlerix.bluetoothled.bean.BaseBean;
import com.fenlerix.bluetoothled.common.bean.MainLiseBean;
import com.fenlerix.bluetoothled.bean.UploadBean;
import com.fenlerix.bluetoothled.common.bean.diagram.DiagramListBean;
import com.fenlerix.bluetoothled.common.bean.diagram.DiagramPropsBean;
import com.fenlerix.bluetoothled.common.bean.diagram.DiagramPropsChildBean;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.device.control.util.DiagramControlRequestCache;
import com.fenlerix.bluetoothled.util.LogUtils;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 组
 *
 */
public class DiagramViewModel extends BaseMvvmViewModel {


    /**
     * Declared as MutableLiveData but created as MediatorLiveData; no sources are added here, so
     * each acts as a plain mutable holder. Only the matching request's callbacks write to it,
     * through setValue, which LiveData only accepts on the main thread.
     */
    public MutableLiveData<DiagramListBean> diagramListLiveData = new MediatorLiveData<>();//组列表
    public MutableLiveData<BaseBean> diagramDeleteLiveData = new MediatorLiveData<>();//删除组
    public MutableLiveData<BaseBean> diagramCustomInfoLiveData = new MediatorLiveData<>();//组自定义信息
    public MutableLiveData<DiagramPropsBean> diagramPropsLiveData = new MediatorLiveData<>();//属性列表
    public MutableLiveData<DiagramPropsChildBean> diagramPropsChildLiveData = new MediatorLiveData<>();//更多属性列表
    public MutableLiveData<UploadBean> uploadFileLiveData = new MediatorLiveData<>();//上传文件
    public MutableLiveData<BaseBean> diagramAddLiveData = new MediatorLiveData<>();//添加组
    public MutableLiveData<BaseBean> diagramEditLiveData = new MediatorLiveData<>();//编辑组
    public MutableLiveData<BaseBean> diagramCollectLiveData = new MediatorLiveData<>();//收藏组
    public MutableLiveData<BaseBean> diagramCancelCollectLiveData = new MediatorLiveData<>();//取消收藏组
    public MutableLiveData<MainLiseBean> getMainListLiveData = new MediatorLiveData<>();//首页列表


    public DiagramViewModel(Context context) {
        super(context);
    }

    /**
     * Shows the loading dialog, since the first observer argument is the show-loading flag.
     * callback and onFailure may both be null. On failure the error code is not posted to netErre;
     * the caller learns of it only through the Runnable.
     */
    public void uploadFile(MultipartBody.Part part, UploadFileCallback callback, Runnable onFailure) {

        doSubscribe(Api.getDefault(1).uploadFile(part), new LoadingDialogObserver<UploadBean>(true, mContext.get()) {
            @Override
            public void onSuccess(UploadBean data) {
                // The LiveData is set before the callback runs, so LiveData observers see the
                // upload result no later than the callback does.
                uploadFileLiveData.setValue(data);
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onFailure(String str, int errorCode) {
                ToastUitl.showShort(str);
                if (onFailure != null) {
                    onFailure.run();
                }
            }
        });
    }

    public void getMainList() {

        // The only request here that passes false for the loading flag, so the home list loads
        // without a dialog.
        doSubscribe(Api.getDefault(1).getMainList(), new LoadingDialogObserver<MainLiseBean>(false, mContext.get()) {
            @Override
            public void onSuccess(MainLiseBean data) {

                getMainListLiveData.setValue(data);
            }

            @Override
            public void onFailure(String str, int errorCode) {
                ToastUitl.showShort(str);
                netErre.setValue(errorCode);
            }
        });

    }

    /**
     * 绘图列表
     *
     * @param name
     * @param color
     * @param propNames
     * @param page
     */
    public void getDiagramList(String name, String color, String propNames, int page) {

        // The page size is fixed at 10 and page is passed through unchanged, so page 3 asks for
        // items 21 to 30 if the server pages from 1. The filter strings go to the API as given,
        // null or empty included.
        doSubscribe(Api.getDefault(1).getDiagramList(name, color, propNames, page, 10),
                new LoadingDialogObserver<DiagramListBean>(true, mContext.get()) {
                    @Override
                    public void onSuccess(DiagramListBean data) {

                        diagramListLiveData.setValue(data);
                    }

                    @Override
                    public void onFailure(String str, int errorCode) {
                        ToastUitl.showShort(str);
                        netErre.setValue(errorCode);
                    }
                });
    }

    /**
     * 绘图属性列表
     */
    public void getDiagramPropsList() {

        // Takes no arguments; the full property list arrives as one DiagramPropsBean in
        // diagramPropsLiveData.
        doSubscribe(Api.getDefault(1).getDiagramPropList(),
                new LoadingDialogObserver<DiagramPropsBean>(true, mContext.get()) {
                    @Override
                    public void onSuccess(DiagramPropsBean data) {

                        diagramPropsLiveData.setValue(data);
                    }

                    @Override
                    public void onFailure(String str, int errorCode) {
                        ToastUitl.showShort(str);
                        netErre.setValue(errorCode);
                    }
                });
    }

    /**
     * 绘图属性下的子属性列表
     *
     * @param propType
     */
    public void getDiagramPropsChildList(String propType) {

        // propType selects which property's children are fetched; it is not checked here, so an
        // empty value still sends a request.
        doSubscribe(Api.getDefault(1).getDiagramPropChildList(propType),
                new LoadingDialogObserver<DiagramPropsChildBean>(true, mContext.get()) {
                    @Override
                    public void onSuccess(DiagramPropsChildBean data) {

                        diagramPropsChildLiveData.setValue(data);
                    }

                    @Override
                    public void onFailure(String str, int errorCode) {
                        ToastUitl.showShort(str);
                        netErre.setValue(errorCode);
                    }
                });
    }

    /**
     * 收藏组
     *
     * @param name
     */
    public void getDiagramCollect(String name) {

        doSubscribe(Api.getDefault(1).getDiagramCollect(name),
                new LoadingDialogObserver<BaseBean>(true, mContext.get()) {
                    @Override
                    public void onSuccess(BaseBean data) {
                        // Logs the response through string concatenation, which calls the bean's
                        // toString, at debug level with the tag "Test->".
                        LogUtils.log(LogUtils.Type.D, "Test->", "收藏：" + data);
                        diagramCollectLiveData.setValue(data);
                    }

                    @Override
                    public void onFailure(String str, int errorCode) {
                        ToastUitl.showShort(str);
                        netErre.setValue(errorCode);
                    }
                });
    }

    /**
     * 取消收藏
     *
     * @param name
     */
    public void getDiagramCancelCollect(String name) {

        // Mirrors getDiagramCollect but writes to a separate LiveData, so one screen can observe
        // favoriting and unfavoriting independently.
        doSubscribe(Api.getDefault(1).getDiagramCancelCollect(name),
                new LoadingDialogObserver<BaseBean>(true, mContext.get()) {
                    @Override
                    public void onSuccess(BaseBean data) {
                        LogUtils.log(LogUtils.Type.D, "Test->", "取消收藏：" + data);
                        diagramCancelCollectLiveData.setValue(data);
                    }

                    @Override
                    public void onFailure(String str, int errorCode) {
                        ToastUitl.showShort(str);
                        netErre.setValue(errorCode);
                    }
                });
    }

    /**
     * 获取组自定义属性
     *
     * @param name
     */
    public void getDiagramCustomInfo(String name) {

        // The plain path: no cache read or write, always with the loading dialog, and the result
        // is delivered only after the network call.
        getDiagramCustomInfoInternal(name, true, false);
    }

    /**
     * 图案控制页面使用。
     * <p>
     * 若已有磁盘缓存，会先通过 {@link #diagramCustomInfoLiveData} 返回缓存，
     * 再请求接口，成功后用最新数据覆盖缓存与 LiveData。
     */
    public void getDiagramCustomInfoForDiagramControl(String name) {

        // Same request with the cache turned on; the observer of diagramCustomInfoLiveData may
        // therefore fire twice for one call.
        getDiagramCustomInfoInternal(name, true, true);
    }

    /**
     * @param showLoading         是否展示 LoadingDialog
     * @param useDiagramControlHw 是否读写图案控制请求缓存（DiagramControlRequestCache）
     */
    private void getDiagramCustomInfoInternal(String name, boolean showLoading, boolean useDiagramControlHw) {

        // A null or empty name returns at once, with no request, no toast, no netErre update and
        // no LiveData change.
        if (TextUtils.isEmpty(name)) return;

        // The key is built only when the cache is used; otherwise it stays null and is never read,
        // because both cache branches also check useDiagramControlHw.
        final String cacheKey = useDiagramControlHw
                ? DiagramControlRequestCache.buildDiagramCustomInfoKey(name)
                : null;
        BaseBean cached = null;
        // If mContext.get() yields null the cache read is skipped, but the network request below
        // still goes out.
        if (useDiagramControlHw && mContext.get() != null) {
            cached = DiagramControlRequestCache.read(mContext.get(), cacheKey, BaseBean.class);
        }
        // Publishing the cache first lets the control screen show the last known data at once. If
        // the request then fails, that cached value stays the latest one in the LiveData.
        if (cached != null) {
            diagramCustomInfoLiveData.setValue(cached);
        }

        // showLoading is true from both current callers; the flag exists so the cached path could
        // run without a dialog.
        doSubscribe(Api.getDefault(1).getDiagramCustomInfo(name),
                new LoadingDialogObserver<BaseBean>(showLoading, mContext.get()) {
                    @Override
                    public void onSuccess(BaseBean data) {

                        LogUtils.log(LogUtils.Type.D, "Test->", "自定义信息：" + data);
                        // The cache is overwritten only on success with non-null data and a live
                        // context, so a failed request leaves the stored copy untouched.
                        if (useDiagramControlHw
                                && mContext.get() != null
                                && data != null) {
                            DiagramControlRequestCache.save(mContext.get(), cacheKey, data);
                        }
                        // Runs even when data is null or was not cached, so observers must handle
                        // a null value.
                        diagramCustomInfoLiveData.setValue(data);
                    }

                    @Override
                    public void onFailure(String str, int errorCode) {
                        ToastUitl.showShort(str);
                        netErre.setValue(errorCode);
                    }
                });
    }

    /**
     * 删除组
     *
     * @param name
     */
    public void getDeleteDiagram(String name) {

        // name identifies the group to delete; the reply is forwarded as a BaseBean, and success
        // or failure inside it is left to the observer.
        doSubscribe(Api.getDefault(1).getDeleteDiagram(name),
                new LoadingDialogObserver<BaseBean>(true, mContext.get()) {
                    @Override
                    public void onSuccess(BaseBean data) {
                        LogUtils.log(LogUtils.Type.D, "Test->", "删除：" + data);
                        diagramDeleteLiveData.setValue(data);
                    }

                    @Override
                    public void onFailure(String str, int errorCode) {
                        ToastUitl.showShort(str);
                        netErre.setValue(errorCode);
                    }
                });
    }

    /**
     * 新增组
     *
     * @param name
     */
    public void getAddDiagram(RequestBody name) {

        // The request body is built by the caller and sent as is; this method only routes the
        // reply to diagramAddLiveData.
        doSubscribe(Api.getDefault(1).getAddDiagram(name),
                new LoadingDialogObserver<BaseBean>(true, mContext.get()) {
                    @Override
                    public void onSuccess(BaseBean data) {

                        diagramAddLiveData.setValue(data);
                    }

                    @Override
                    public void onFailure(String str, int errorCode) {
                        ToastUitl.showShort(str);
                        netErre.setValue(errorCode);
                    }
                });
    }

    /**
     * 编辑组
     *
     * @param name
     */
    public void getEditDiagram(RequestBody name) {

        // Same flow as getAddDiagram, but the reply goes to diagramEditLiveData, so add and edit
        // screens do not see each other's results.
        doSubscribe(Api.getDefault(1).getEditDiagram(name),
                new LoadingDialogObserver<BaseBean>(true, mContext.get()) {
                    @Override
                    public void onSuccess(BaseBean data) {

                        diagramEditLiveData.setValue(data);
                    }

                    @Override
                    public void onFailure(String str, int errorCode) {
                        ToastUitl.showShort(str);
                        netErre.setValue(errorCode);
                    }
                });
    }

    /**
     * Passed to uploadFile, whose onSuccess receives the uploaded file's result after
     * uploadFileLiveData has been set.
     */
    public interface UploadFileCallback {
        void onSuccess(UploadBean data);

        void onFailure();
    }
}
