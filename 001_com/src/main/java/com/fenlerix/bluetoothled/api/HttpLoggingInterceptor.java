/*
 * Builds log-style descriptions of each HTTP request and response, then forwards the request
 * unchanged. POST and PUT form fields are decoded into a JSON object, other bodies are read as
 * UTF-8, and URLs are percent-decoded. An exception while describing the request produces a local
 * 500 response and the server is never called. If forwarding throws before a response exists, the
 * exception is rethrown. A failure after the response arrives is swallowed and the response is
 * still returned.
 */
package com.fenlerix.bluetoothled.api;

import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.json.JSONObject;

public class HttpLoggingInterceptor implements Interceptor {

    private static final Charset UTF8 = StandardCharsets.UTF_8;
    private static final Charset GBK = Charset.forName("GBK");


    @Override
    public Response intercept(Chain chain) {

        Request request;
        Response response = null;


        try {
            request = chain.request();

            String method = request.method();
            String params = "";
            long t1 = System.nanoTime();
            // Only POST and PUT bodies are inspected. Every other method takes the URL-decoding
            // branch.
            if ("POST".equals(method) || "PUT".equals(method)) {

                RequestBody requestBody = request.body();

                JSONObject jsonObject = null;
                if (requestBody instanceof FormBody) {
                    FormBody formBody = (FormBody) requestBody;
                    MediaType mediaType = formBody.contentType();

                    // A null content type would throw here, outside the inner try, and end in the
                    // local 500 response.
                    params = String.format("<type=\"%s\",subtype=\"%s\",charset=\"%s\">", mediaType.type(), mediaType.subtype(), mediaType.charset());
                    jsonObject = new JSONObject();
                    try {
                        for (int i = 0; i < formBody.size(); i++) {
                            String encodeValue = formBody.encodedValue(i);
                            // A "%" not followed by two hex digits becomes "%25" so that
                            // URLDecoder does not throw: "50%off" becomes "50%25off" and decodes
                            // back to "50%off". "+" becomes "%2B" so it decodes as a literal plus
                            // instead of a space.
                            encodeValue = encodeValue.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
                            encodeValue = encodeValue.replaceAll("\\+", "%2B");
                            // A decode failure leaves the loop, so fields from that point on are
                            // missing from the JSON, but the request still proceeds.
                            jsonObject.put(formBody.encodedName(i), URLDecoder.decode(encodeValue, "utf-8"));
                        }
                    } catch (Exception e) {
                    }
                } else {
                    try {
                        Buffer buffer = new Buffer();
                        // The body is written into a separate local buffer and read as UTF-8.
                        // Failures, including a null body, are ignored here.
                        requestBody.writeTo(buffer);
                        buffer.readUtf8();
                    } catch (Exception e) {
                    }
                }
                if (jsonObject != null) {
                    jsonObject.toString();
                }
                String body = String.format("POST-发送请求 [%s] %s%nRequestHeader:%sRequestParams:", request.url(), params, request.headers());

            } else {


                String url = request.url().toString();
                url = url.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
                url = url.replaceAll("\\+", "%2B");
                url = URLDecoder.decode(url, "utf-8");
                String body = String.format("GET-发送请求 [%s]%n%s", url, request.headers());
            }
            long t2 = System.nanoTime();
        } catch (Exception ex) {
            // Reached when describing the request throws, for example when a GET URL still fails
            // to decode. The caller gets a 500 with a fixed body and no network call is made.
            return new Response.Builder()
                    .code(500)
                    .message("Fu Internal Server Error")
                    .request(chain.request())
                    .protocol(Protocol.HTTP_1_1)
                    .body(ResponseBody.create(null, "Error occurred"))
                    .build();
        }
        try {
            response = chain.proceed(request);
            // peekBody copies up to 1 MiB without consuming the body, so the caller can still read
            // the full response.
            ResponseBody responseBody = response.peekBody(1024 * 1024);
            String url = response.request().url().toString();
            url = url.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
            url = url.replaceAll("\\+", "%2B");
            url = URLDecoder.decode(url, "utf-8");
        } catch (Exception ex) {
            // A non-null response means the failure came after the server replied, so that
            // response is kept and returned.
            if (response == null) {
                HttpLoggingInterceptor.<RuntimeException>rethrow(ex);
            }
        }

        return response;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void rethrow(Throwable t) throws T {
        throw (T) t;
    }

}
