/*
 * Builds one Retrofit client per host type and caches it, created on first use by getDefault or
 * getOkHttpClient, and gives back the ApiService (or the raw OkHttpClient) for all backend calls.
 * Each request passes through a cache-control rewriter, a header interceptor and a logger. The
 * header interceptor adds the JSON content type, an Authorization header built from the stored
 * token_type and access_token, and Accept-Language taken from the system locale or the stored
 * languageType. These values live in EasySP preferences, which getLogin and the interceptor both
 * read and write. While the noNetWordLogin flag is set, a permission-denied reply makes the
 * interceptor log in again as a visitor through getLogin, which stores fresh tokens, and then
 * resend the request with them.
 */
package com.fenlerix.bluetoothled.api;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.hjq.language.MultiLanguages;
import com.realsil.sdk.support.utilities.NetworkHelper;
import com.fenlerix.bluetoothled.app.MeshApp;
import com.fenlerix.bluetoothled.base.EasySP;
import com.fenlerix.bluetoothled.base.baseapp.BaseApplication;
import com.fenlerix.bluetoothled.base.basebean.BaseRespose;
import com.fenlerix.bluetoothled.base.commonutils.NetWorkUtils;
import com.fenlerix.bluetoothled.base.commonutils.ToastUitl;
import com.fenlerix.bluetoothled.bean.LoginBean;
import com.fenlerix.bluetoothled.bean.PhoneBean;
import com.fenlerix.bluetoothled.util.VisitroUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;
import okio.BufferedSource;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class Api {

    //超时时长：单位：毫秒
    public static final int READ_TIME_OUT = 30 * 1000;
    public static final int CONNECT_TIME_OUT = 30 * 1000;
    /**
     * Result codes: 0 is the same success code that getLogin tests with a literal.
     */
    public static final int HTTP_OK = 0;
    public static final int HTTP_ERRE = 1;
    public static final int HTTP_TOKEN_ERRE = 5;
    public static final String HTTP_ERROR ="failed to connect to";

    /**
     * Keyed by host type; each entry holds one fully built Api, so every call with the same host
     * type shares its client, cache and service.
     */
    public static SparseArray<Api> sRetrofitManager = new SparseArray<>(3);//用以存放Retrofit

    /**
     * Set once in the constructor; getOkHttpClient hands it out so other callers reuse the same
     * interceptors and disk cache.
     */
    public OkHttpClient okHttpClient;
    public Retrofit retrofit;

    public ApiService movieService;

    /**
     * Lazy lookup. The first call for a host type builds the Api and stores it, and later calls
     * return the stored service. Host types other than 1 and 3 map to an empty base URL in
     * ApiConstants.getHost.
     */
    public static ApiService getDefault(int hostType) {
        Api retrofitManager = sRetrofitManager.get(hostType);
        if (retrofitManager == null) {
            retrofitManager = new Api(hostType);
            sRetrofitManager.put(hostType, retrofitManager);
        }
        return retrofitManager.movieService;
    }

    /**
     * Always uses host type 1, so it returns the same client that backs getDefault(1) and creates
     * it if neither method has been called yet.
     */
    public static OkHttpClient getOkHttpClient(){
        Api retrofitManager = sRetrofitManager.get(1);
        if (retrofitManager == null) {
            retrofitManager = new Api(1);
            sRetrofitManager.put(1, retrofitManager);

        }
        return retrofitManager.okHttpClient;
    }




    /**
     * construct
     * 1，定制OkHttp
     * 2，设置OkHttp缓存目录
     * 3，设置Cache interceptor
     * 4，设置OkHttp缓存
     * 5，设置Retrofit Gson
     * 6，设置RxJava
     *
     */

    private Api(int hostType) {
        //log 拦截器
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();

        // BASIC logs only the request and response lines with body sizes, not headers or bodies,
        // so the Authorization value does not reach this log.
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        //缓存
        File cacheFile = new File(BaseApplication.getAppContext().getCacheDir(), "cache");
        // 1024 * 1024 * 100 = 104857600 bytes of disk cache under the app cache directory.
        Cache cache = new Cache(cacheFile, 1024 * 1024 * 100); //100Mb

        Interceptor headerInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain)throws IOException {
                  // Read before the branch, but only used when the user has picked a language in
                  // the app rather than following the system.
                  int type = EasySP.init(MeshApp.getContext()).getInt("languageType");

                String tokenType = EasySP.init(MeshApp.getContext()).getString("token_type");
                Request.Builder builder = chain.request().newBuilder();
                builder.addHeader("Content-Type", "application/json");

                // With no stored token_type the request goes out without authorization. Otherwise
                // the header is "<token_type> <access_token>", for example "Bearer abc".
                if (!TextUtils.isEmpty(tokenType)){
                    Log.e("22", "===token_type====="+tokenType);
                    String token = EasySP.init(MeshApp.getContext()).getString("access_token");
                    Log.e("22", "===access_token====="+(TextUtils.isEmpty(token) ? "" : "***"));
                    builder.addHeader("Authorization", tokenType+" "+token);
                }
               boolean systemLanguage = MultiLanguages.isSystemLanguage();
                Log.e("TAG", "onCreate: =======systemLanguage=========="+systemLanguage);
                if(systemLanguage){
                    Locale locale = MultiLanguages.getSystemLanguage();
                    Log.e("TAG", "intercept: ======systemLanguage1======"+locale.toString() );
                    Log.e("TAG", "intercept: ======systemLanguage1======"+locale.getLanguage() );
                    // Order matters because the checks use contains. A simplified-Chinese locale
                    // prints as "zh_CN_#Hans", which also contains "zh_CN", so the script-specific
                    // tests must come before the plain "zh_CN" test. Each match also stores
                    // languageType as 0 for zh, 1 for tw or 2 for en.
                    if(locale.toString().contains("en_CN")){
                        builder.addHeader("Accept-Language", "en");
                        EasySP.init(MeshApp.getContext()).putInt("languageType", 2);
                    }else if(locale.toString().contains("zh_CN_#Hans")){
                        builder.addHeader("Accept-Language", "zh");
                        EasySP.init(MeshApp.getContext()).putInt("languageType", 0);
                    }else if(locale.toString().contains("zh_CN_#Hant")){
                        builder.addHeader("Accept-Language", "tw");
                        EasySP.init(MeshApp.getContext()).putInt("languageType", 1);
                    }else if(locale.toString().contains("zh_CN")){
                        builder.addHeader("Accept-Language", "zh");
                        EasySP.init(MeshApp.getContext()).putInt("languageType", 0);
                    }else if(locale.toString().contains("zh_TW")){
                        builder.addHeader("Accept-Language", "tw");
                        EasySP.init(MeshApp.getContext()).putInt("languageType", 1);
                    }else {
                        builder.addHeader("Accept-Language", "en");
                        EasySP.init(MeshApp.getContext()).putInt("languageType", 2);
                    }
                }else {
                    Log.e("22", "======type======="+type);
                    // A stored languageType outside 0 to 2 sends no Accept-Language header at all.
                    if(type == 0){ //zh
                        builder.addHeader("Accept-Language", "zh");
                    }else if(type == 1){ //tw
                        builder.addHeader("Accept-Language", "tw");
                    }else if(type == 2){ //en
                        builder.addHeader("Accept-Language", "en");
                    }
                }
                // Offline, FORCE_CACHE makes OkHttp answer only from the disk cache; with nothing
                // cached it returns an unsatisfiable 504 response instead of touching the network.
                if (!NetworkHelper.isNetworkConnected(MeshApp.getContext())) {
                    builder.cacheControl(CacheControl.FORCE_CACHE);
                }
                Request request = builder.build();
                Response response = chain.proceed(request);
                if (NetworkHelper.isNetworkConnected(MeshApp.getContext())) {
                    response.newBuilder()
                            .header("Cache-Control", "public, max-age=" + 0)
                            .removeHeader("Pragma")
                            .build();
                    // The permission check below only runs while this preference flag is true; it
                    // is cleared by getLogin on success or once a login path has been answered.
                    boolean isNewToken = EasySP.init(MeshApp.getContext()).getBoolean("noNetWordLogin");
                    if(isNewToken){
                        ResponseBody body = response.body();
                        BufferedSource source = body.source();
                        // Buffering the whole body and reading a clone of the buffer leaves the
                        // original bytes unread, so Retrofit's converter can still parse the same
                        // body later.
                        source.request(Long.MAX_VALUE); // Buffer the entire body.
                        Buffer buffer = source.buffer();

                        Charset charset = Charset.forName("UTF-8");
                        String json = buffer.clone().readString(charset);
                        Gson mGson = new Gson();

                        BaseRespose baseRespose = null;
                        try {
                            // A body that is not JSON leaves baseRespose null, which skips the
                            // re-login branch.
                            baseRespose = mGson.fromJson(json, BaseRespose.class);
                        } catch (JsonSyntaxException e) {
                            Log.e("222", "response body is not json");
                        }
                        // Only code 1 together with exactly this fixed message text triggers the
                        // visitor re-login.
                        if(baseRespose != null&&baseRespose.code==1&&"无权限访问".equals(baseRespose.msg)){
                            Log.i("222","无权限登录"+baseRespose.msg);
                            // 以游客身份重新登录，成功后带新令牌重发请求
                            boolean isTrue = getLogin();
                            if(isTrue){
                                Log.e("22", "===token_type====="+tokenType);
                                String token = EasySP.init(MeshApp.getContext()).getString("access_token");
                                Log.e("22", "===access_token====="+(TextUtils.isEmpty(token) ? "" : "***"));
                                String tokenType2 = EasySP.init(MeshApp.getContext()).getString("token_type");
                                // header replaces the Authorization added earlier instead of
                                // adding a second one, and the request is rebuilt and proceeded
                                // again with the new token.
                                builder.header("Authorization", tokenType2+" "+token);
                                request = builder.build();
                                 response = chain.proceed(request);
                            }

                        }
                        // Uses the request that was sent last, so after a retry this is the
                        // retried URL. A path such as "/login" contains "login" and clears the
                        // flag.
                        String url = request.url().encodedPath();
                        if(url.contains("login")){
                            EasySP.init(MeshApp.getContext()).putBoolean("noNetWordLogin", false);
                        }
                    }

                } else {
                    response.newBuilder()
                            .header("Cache-Control", "public, only-if-cached, max-stale=" + 60 * 60 * 24 * 28)
                            .removeHeader("Pragma")
                            .build();
                }
                return response;
            }
        };

        // Application interceptors run in the order added: cache rewriter, header interceptor,
        // then logger. The cache rewriter also runs as a network interceptor, after the cache
        // lookup, so the Cache-Control it writes there is what the disk cache stores.
        // mRewriteCacheControlInterceptor is an instance field initializer, so it is already set
        // when this constructor body runs.
        okHttpClient = new OkHttpClient.Builder()
                .readTimeout(READ_TIME_OUT, TimeUnit.MILLISECONDS)
                .connectTimeout(CONNECT_TIME_OUT, TimeUnit.MILLISECONDS)
                .addInterceptor(mRewriteCacheControlInterceptor)
                .addNetworkInterceptor(mRewriteCacheControlInterceptor)
                .addInterceptor(headerInterceptor)
                .addInterceptor(logging)
                .cache(cache)
                .build();

        // serializeNulls keeps null fields as JSON null in request bodies; the date pattern
        // applies to Date fields both ways.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .serializeNulls()
                .create();

        // The RxJava2 adapter lets ApiService methods return Observable; the Gson converter
        // handles both request bodies and responses.
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(ApiConstants.getHost(hostType))
                .build();
        movieService = retrofit.create(ApiService.class);
    }

    /**
     * 根据网络状况获取缓存的策略
     */
    public static String getCacheControl() {
        // Connected gives "max-age=0"; offline gives "only-if-cached, max-stale=172800", which is
        // two days in seconds.
        return NetWorkUtils.isNetConnected(BaseApplication.getAppContext()) ? CACHE_CONTROL_AGE : CACHE_CONTROL_CACHE;
    }
    //设置缓存有效期为两天
    private static final long CACHE_STALE_SEC = 60 * 60 * 24 * 2;
    //查询网络的Cache-Control设置，有网络的情况下，不在乎多长时间进行默认的缓存设置
    private static final String CACHE_CONTROL_AGE = "max-age=0";
    //查询缓存的Cache-Control设置
    private static final String CACHE_CONTROL_CACHE = "only-if-cached, max-stale=" + CACHE_STALE_SEC;//两天

    /**
     * 云端响应头拦截器，用来配置缓存策略
     */
    private final Interceptor mRewriteCacheControlInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // The request's own Cache-Control, e.g. "no-cache" from the login endpoint's @Headers,
            // or an empty string when the request has none.
            Request request = chain.request();
            String cacheControl = request.cacheControl().toString();
            // Offline, a request with no Cache-Control is forced to the network and one with a
            // directive is forced to the cache.
            if (!NetWorkUtils.isNetConnected(BaseApplication.getAppContext())) {
                request = request.newBuilder()
                        .cacheControl(TextUtils.isEmpty(cacheControl) ? CacheControl.FORCE_NETWORK : CacheControl.FORCE_CACHE)
                        .build();
            }
            Response originalResponse = chain.proceed(request);
            // Online, the response carries the request's directive, so "no-cache" on the request
            // becomes "no-cache" on the stored response and cannot be served from the cache
            // without revalidation.
            if (NetWorkUtils.isNetConnected(BaseApplication.getAppContext())) {
                return originalResponse.newBuilder()
                        .header("Cache-Control", cacheControl)
                        .removeHeader("Pragma")
                        .build();
            } else {
                // Offline, the response is marked usable from the cache for up to CACHE_STALE_SEC,
                // 172800 seconds.
                return originalResponse.newBuilder()
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + CACHE_STALE_SEC)
                        .removeHeader("Pragma")
                        .build();
            }
        }
    };
    /**
     * Logs in again as a visitor on the calling interceptor thread. It uses a fresh OkHttpClient
     * without this class's interceptors, so the login call cannot re-enter the header interceptor.
     * Principal is "VISITOR&" plus the device UUID and the credential is the UUID itself. A null
     * body (for example an unsuccessful HTTP status) returns false. Code 0 stores the new user id,
     * token type and access token and clears noNetWordLogin. Any other code empties both tokens,
     * shows the server message and returns false. It is synchronized on this Api, so concurrent
     * retries log in one after another.
     */
    private synchronized boolean getLogin() throws IOException {
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .serializeNulls()
                .create();

        OkHttpClient okHttpClient1 = new OkHttpClient();

        Retrofit retrofit1 = new Retrofit.Builder()
                .client(okHttpClient1)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(ApiConstants.getHost(1))
                .build();
        ApiService movieService1 = retrofit1.create(ApiService.class);

        PhoneBean bean = new PhoneBean();
        bean.setPrincipal("VISITOR&" + VisitroUtils.getMyUUID(MeshApp.getContext()));
        bean.setCredentials(VisitroUtils.getMyUUID(MeshApp.getContext()));
        String json = gson.toJson(bean);
        retrofit2.Response<LoginBean> response = movieService1.loginSync("app",
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)).execute();
        LoginBean loginBean = response.body();
        if (loginBean == null) {
            return false;
        }
        if (loginBean.getCode() == 0) {
            EasySP.init(MeshApp.getContext()).putString("userId", loginBean.getData().getUserId());
            EasySP.init(MeshApp.getContext()).putBoolean("needSetPwd", false);
            EasySP.init(MeshApp.getContext()).putBoolean("visitor", true);
            EasySP.init(MeshApp.getContext()).putBoolean("noNetWordLogin", false);
            EasySP.init(MeshApp.getContext()).putString("token_type", loginBean.getData().getToken_type());
            EasySP.init(MeshApp.getContext()).putString("access_token", loginBean.getData().getAccess_token());

            return true;
        } else {
            EasySP.init(MeshApp.getContext()).putString("token_type", "");
            EasySP.init(MeshApp.getContext()).putString("access_token", "");

            ToastUitl.showShort(loginBean.getMsg());
            return false;
        }
    }

}
