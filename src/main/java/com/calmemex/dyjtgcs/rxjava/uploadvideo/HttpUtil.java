package com.calmemex.dyjtgcs.rxjava.uploadvideo;

import java.io.File;
import java.io.IOException;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/** Uploads files as multipart form data, reporting the bytes sent. */
public class HttpUtil {
    private static final OkHttpClient client = new OkHttpClient();

    public static void postFile2(String url, final ProgressListener listener, Callback callback, File file) {
        // Every file is sent as application/octet-stream under the form field "file".
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        final MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), fileBody)
                .build();
        RequestBody counted = new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // The full multipart length, headers included, so done becomes true only after the
                // last boundary.
                final long total = contentLength();
                BufferedSink progressSink = Okio.buffer(new ForwardingSink(sink) {
                    private long written;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        // Counted after the write, so bytes from a failing write are never
                        // reported.
                        super.write(source, byteCount);
                        written += byteCount;
                        // Runs on OkHttp's upload thread, not the main thread.
                        listener.onProgress(written, total, written == total);
                    }
                });
                body.writeTo(progressSink);
                // Pushes bytes still buffered in the wrapper to the real sink. Without it the tail
                // of the body may never be sent.
                progressSink.flush();
            }
        };
        // callback also runs on a background thread.
        client.newCall(new Request.Builder().url(url).post(counted).build()).enqueue(callback);
    }
}
