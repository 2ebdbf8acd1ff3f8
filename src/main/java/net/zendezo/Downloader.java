/*
 * Downloads one URL synchronously with OkHttp and reports the outcome and read progress through a
 * DownloadCallback. download builds a new client per call, and its network interceptor swaps each
 * response body for a ProgressResponseBody. That wrapper counts bytes only as the body given to
 * onSuccess is read, so onProgress fires during the caller's reads rather than inside download.
 * Non-success responses report their HTTP code, and any exception reports -1.
 */
package net.zendezo;

import android.annotation.TargetApi;
import android.os.Build;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public final class Downloader {

    /**
     * execute() blocks the calling thread until headers arrive, and callbacks run on that same
     * thread.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void download(String fileUrl, final DownloadCallback callback) {

        final Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(fileUrl);

        final Request request = requestBuilder.build();

        final OkHttpClient client = new OkHttpClient.Builder()
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        final Response response = chain.proceed(chain.request());
                        final Response.Builder responseBuilder = response.newBuilder();
                        // The wrapper is installed before the response reaches execute(), so the
                        // body passed to onSuccess is already the counting one.
                        responseBuilder.body(new ProgressResponseBody(response.body(), callback));
                        return responseBuilder.build();
                    }
                })
                .build();

        try {
            final Response response = client
                    .newCall(request)
                    .execute();

            if (response.isSuccessful()) {
                // The body is left open here; onSuccess takes ownership and is responsible for
                // reading and closing it.
                callback.onSuccess(response.body());
            } else {
                // Closing releases the connection; the code and message read next remain available
                // after close.
                response.close();
                callback.onError(response.code(), response.message());
            }

        } catch (final Exception e) {
            // This also catches exceptions thrown by onSuccess or onError itself, which then end
            // up here as code -1.
            callback.onError(-1, "Download Error: " + e.getMessage());
        }
    }

    public interface DownloadCallback {

        void onSuccess(ResponseBody responseBody);

        void onProgress(long progress, long total, boolean done);

        void onError(int code, String message);
    }

    /**
     * Forwards length and type to the wrapped body and adds progress reporting to its source.
     */
    public static class ProgressResponseBody extends ResponseBody {

        public final ResponseBody responseBody;

        public final DownloadCallback callback;

        public BufferedSource bufferedSource;

        public ProgressResponseBody(final ResponseBody responseBody, final DownloadCallback callback) {
            this.responseBody = responseBody;
            this.callback = callback;
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public BufferedSource source() {
            // Created once and cached, so repeated source() calls share one buffer and one running
            // total.
            if (null == bufferedSource) {
                bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
            }
            return bufferedSource;
        }

        // Reports the running byte count to the callback on every read.
        public final Source wrapSource(final Source source) {
            return new ForwardingSource(source) {

                // Total per wrapped source; it is never reset.
                public long totalRead = 0;

                @Override
                public long read(final Buffer sink, final long byteCount) throws IOException {
                    final long bytesRead = super.read(sink, byteCount);

                    // A read of -1 marks end of stream and must not be added, or the total would
                    // drop by one.
                    totalRead += bytesRead != -1 ? bytesRead : 0;

                    // For a 1000-byte body read as 400, 400, 200 then -1, the calls are (400,
                    // 1000, false), (800, 1000, false), (1000, 1000, false) and (1000, 1000,
                    // true); total is -1 when the length is unknown.
                    callback.onProgress(totalRead, responseBody.contentLength(), bytesRead == -1);

                    return bytesRead;
                }
            };
        }
    }
}
