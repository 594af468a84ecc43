/*
 * Wraps a ResponseBody so that reading it reports progress. source() places a counting
 * ForwardingSource between the original source and the buffered one handed to the reader. Each
 * read passes the running total, the body's content length and an end flag to the listener. Type
 * and length are passed through from the wrapped body.
 */
package com.fenlerix.bluetoothled.util.okdownload;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 包装响应体，读取时报告已读字节数与总字节数
 */
public class ProgressResponseBody extends ResponseBody {

    private final ResponseBody responseBody;
    private final OkHttpDownLoadFileUtil.ProgressListener progressListener;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, OkHttpDownLoadFileUtil.ProgressListener progressListener) {
        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
            // The source is built once and cached, so repeated source() calls share one buffer and
            // one running count.
            bufferedSource = Okio.buffer(counting(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source counting(Source source) {
        return new ForwardingSource(source) {
            long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead;
                try {
                    bytesRead = super.read(sink, byteCount);
                } catch (IOException e) {
                    // The listener hears of the failure before the exception goes on to the
                    // reader.
                    progressListener.onError(e);
                    throw e;
                }
                // A result of -1 marks the end of the body and adds nothing. Reads of 8192, 8192
                // and 1000, then -1, report 8192, 16384, 17384 and 17384.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                // This is called on the reading thread for every read. isDone is true only on the
                // final end-of-body call, and totalBytes is -1 when the length is unknown.
                progressListener.onProgress(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                return bytesRead;
            }
        };
    }
}
