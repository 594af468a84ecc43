package com.fenlerix.bluetoothled.app.track;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.fenlerix.bluetoothled.api.Api;
import com.fenlerix.bluetoothled.bean.TrackPointBean;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Calendar;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 埋点上报：进入页面、点击（setBase），离开页面（setQuit），错误（setError）。
 * 第一次进入页面时服务端返回的记录 ID 作为之后各条记录的关联 ID。
 */
public class TrackingHelper {

    static final int TYPE_PAGE = 1;
    static final int TYPE_CLICK = 2;
    /** Android */
    private static final int TERMINAL_ANDROID = 1;

    private static volatile TrackingHelper instance;
    private final Context mContext;
    private final Gson mGson = new Gson();
    private volatile Long currentId;

    private TrackingHelper(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static TrackingHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (TrackingHelper.class) {
                if (instance == null) {
                    instance = new TrackingHelper(context);
                }
            }
        }
        return instance;
    }

    /** The id of the record that later records are linked to, or null before the first answer. */
    public Long getCurrentId() {
        return currentId;
    }

    /**
     * Starts a new linked series: reports the start page, whose record id becomes the current id
     * when the server answers. Returns the current id (the old one until then).
     */
    public Long getNewCurrentId() {
        currentId = null;
        TrackPointBean bean = getUploadPageBean(PageConstants.LAUNCH, PageConstants.LAUNCH, null);
        bean.setStartTime(Calendar.getInstance().getTimeInMillis());
        uploadPageBean(bean);
        return currentId;
    }

    /**
     * A page record from page baseUrl to buttonName, filled with the app, phone and network
     * facts; the caller sets the times and the link.
     */
    public TrackPointBean getUploadPageBean(String baseUrl, String buttonName, String failureCause) {
        TrackPointBean bean = new TrackPointBean();
        bean.setBaseType(TYPE_PAGE);
        bean.setBaseUrl(baseUrl);
        bean.setButtonName(buttonName);
        bean.setButtonUrl(buttonName);
        bean.setFailureCause(failureCause);
        bean.setTerminalType(TERMINAL_ANDROID);
        bean.setPhoneModel(Build.MODEL);
        bean.setNetwork(networkType());
        try {
            PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            bean.setAppVersion(info.versionName);
            bean.setVersion(info.versionCode);
        } catch (Exception ignored) {
            // no package facts
        }
        return bean;
    }

    /** Reports entering a page (or a click); the first answer's record id becomes the current id. */
    public void uploadPageBean(TrackPointBean bean) {
        upload(Api.getDefault(1).setBase(body(bean)), true);
    }

    /** Reports leaving a page. */
    public void uploadQuitPageBean(TrackPointBean bean) {
        upload(Api.getDefault(1).setQuit(body(bean)), false);
    }

    void uploadErrorBean(TrackPointBean bean) {
        upload(Api.getDefault(1).setError(body(bean)), false);
    }

    public void onFragmentShowHide(Fragment fragment, boolean show) {
        onFragmentShowHide(fragment, show, false);
    }

    /**
     * Reports a fragment becoming visible (entering its page) or hidden (leaving it). With
     * withParams the page params set for it are put in front of its page name.
     */
    public void onFragmentShowHide(Fragment fragment, boolean show, boolean withParams) {
        if (fragment == null) {
            return;
        }
        String pageId = withParams ? TrackTools.pageIdWithParams(fragment) : TrackTools.getPageId(fragment);
        TrackPointBean bean = getUploadPageBean(pageId, pageId, null);
        if (currentId != null) {
            bean.setRelevanceId(currentId);
        }
        if (show) {
            bean.setStartTime(Calendar.getInstance().getTimeInMillis());
            uploadPageBean(bean);
        } else {
            bean.setEndTime(Calendar.getInstance().getTimeInMillis());
            uploadQuitPageBean(bean);
        }
    }

    private RequestBody body(TrackPointBean bean) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mGson.toJson(bean));
    }

    /** Sends in the background; a failed report is dropped. */
    private <T> void upload(Observable<T> call, boolean keepId) {
        call.subscribeOn(Schedulers.io()).subscribe(response -> {
            if (keepId && currentId == null) {
                currentId = recordId(response);
            }
        }, error -> {
        });
    }

    /** The "data" of a {code,msg,data} answer with code 0, as a record id; else null. */
    private Long recordId(Object response) {
        try {
            JsonObject json = mGson.toJsonTree(response).getAsJsonObject();
            JsonElement code = json.get("code");
            JsonElement data = json.get("data");
            if (code != null && code.getAsInt() == 0 && data != null && data.isJsonPrimitive()
                    && !TextUtils.isEmpty(data.getAsString())) {
                return Long.parseLong(data.getAsString());
            }
        } catch (RuntimeException ignored) {
            // an answer without an id
        }
        return null;
    }

    /** 0 none, 1 Wi-Fi, 2 mobile, 3 other. */
    private int networkType() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 3;
    }
}
