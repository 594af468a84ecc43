/*
 * OkHttp interceptor that times each request and logs the final URL, the request headers and up to
 * 1 MiB of the response body, then returns the response unchanged.
 */
package com.fenlerix.bluetoothled.base.api;

import com.fenlerix.bluetoothled.util.LogUtils;

import java.io.IOException;
import java.net.URLDecoder;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpLoggingInterceptor implements Interceptor {
    private Request request;
    private String responseUrl = "";
    @Override
    public Response intercept(Chain chain) throws IOException {
        try {
            Request request = chain.request();
            long startTime = System.nanoTime();
            okhttp3.Response  response = chain.proceed(request);
            long t1 = System.nanoTime();
            // peekBody copies at most 1,048,576 bytes, so the response returned below still has
            // its full body for Retrofit to read.
            ResponseBody responseBody = response.peekBody((long) (1024.0 * 1024.0));
            responseUrl = response.request().url().toString();
            // Escapes stray percent signs so URLDecoder does not throw, e.g. "50%off" becomes
            // "50%25off" and decodes back to "50%off"; the next line keeps plus signs from
            // decoding into spaces.
            responseUrl = responseUrl.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
            responseUrl = responseUrl.replaceAll("\\+", "%2B");
            responseUrl = URLDecoder.decode(responseUrl,"utf-8");
            String data = responseBody.string();
            // Elapsed nanoseconds divided by 1e6 give milliseconds, e.g. 12,345,678 ns prints as
            // 12.3ms.
            String s = String.format("接收响应: [%s] %.1fms %s%nRequestHeader:%sRequestParams:%s\n返回json:",
                    responseUrl, (t1 - startTime) / 1e6d, "", chain.request().headers(), "无参");
            LogUtils.printJson(LogUtils.Type.W, "Http-Response", data,s);

            return response;
        } catch (Exception e) {
            LogUtils.log(LogUtils.Type.E, "Http->","Intercept error: "+ e.getMessage());

            // 包装后重新抛出异常
            if (e instanceof IOException) {
                // Failures from proceed and from the logging both land here; I/O errors stay
                // IOExceptions, so OkHttp still treats them as network failures, and other
                // exceptions become RuntimeExceptions.
                throw new IOException("网络请求失败: " + e.getMessage(), e);
            } else {
                throw new RuntimeException("网络请求异常", e);
            }
        }
    }
}
