package net.zendezo;

import android.annotation.TargetApi;
import android.os.Build;

import java.io.IOException;

import l.a0;
import l.c0;
import l.d0;
import l.u;
import l.v;
import l.x;

import app.bytes.c_2;
import app.bytes.e_2;
import app.bytes.h_2;
import app.bytes.l_2;
import app.bytes.s;

/**
 * Fetches a URL synchronously on the calling thread and reports progress, success or error to the
 * callback.
 */
public final class Downloader {

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void download(String fileUrl, final DownloadCallback callback) {

        final a0.a requestBuilder = new a0.a();
        requestBuilder.b(fileUrl);

        final a0 request = requestBuilder.a();

        final x client = new x.b()
                .b(new u() {
                    @Override
                    public c0 a(u.a chain) throws IOException {
                        // The response is rebuilt around a ProgressResponseBody so that reading
                        // the body reports progress.
                        final c0 response = chain.a(chain.e());
                        final c0.a responseBuilder = response.p();
                        responseBuilder.a(new ProgressResponseBody(response.a(), callback));
                        return responseBuilder.a();
                    }
                })
                .a();

        try {
            final c0 response = client
                    .a(request)
                    .d();

            // A failed status reaches onError with the response's code and message.
            if (response.k()) {
                callback.onSuccess(response.a());
            } else {
                callback.onError(response.f(), response.l());
            }

        } catch (final Exception e) {
            // Any exception is reported as code -1 with the exception's message appended.
            callback.onError(-1, "Download Error: " + e.getMessage());
        }
    }

    public interface DownloadCallback {

        void onSuccess(d0 responseBody);

        void onProgress(long progress, long total, boolean done);

        void onError(int code, String message);
    }

    public static class ProgressResponseBody extends d0 {

        public final d0 responseBody;

        public final DownloadCallback callback;

        public e_2 bufferedSource;

        public ProgressResponseBody(final d0 responseBody, final DownloadCallback callback) {
            this.responseBody = responseBody;
            this.callback = callback;
        }

        @Override
        public long i() {
            return responseBody.i();
        }

        @Override
        public v k() {
            return responseBody.k();
        }

        @Override
        public e_2 l() {
            // Built once, so repeated calls share one wrapper and one running total.
            if (null == bufferedSource) {
                bufferedSource = l_2.a(wrapSource(responseBody.l()));
            }
            return bufferedSource;
        }

        // Reports the running byte count to the callback on every read.
        public final s wrapSource(final s source) {
            return new h_2(source) {

                public long totalRead = 0;

                @Override
                public long b(final c_2 sink, final long byteCount) throws IOException {
                    final long bytesRead = super.b(sink, byteCount);

                    // End of stream (-1) adds nothing to the total. Reads of 8192 and 4096 then -1
                    // report 8192, 12288, then 12288 with done true.
                    totalRead += bytesRead != -1 ? bytesRead : 0;

                    callback.onProgress(totalRead, responseBody.i(), bytesRead == -1);

                    return bytesRead;
                }
            };
        }
    }
}
