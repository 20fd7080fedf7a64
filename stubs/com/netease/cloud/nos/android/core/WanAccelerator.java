// Stand-in for the NetEase NOS upload SDK (com.netease.cloud.nos.android), which no registry
// serves: the whole file goes in one HTTP PUT to uploadBaseUrl + object name, with the upload
// token and bucket as headers; progress is counted as the body is written. No resumable parts.
// The system property upload.server ("scheme://host:port", a stand-in server) replaces that base.
package com.netease.cloud.nos.android.core;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class WanAccelerator {
    /** Where objects are uploaded to (the NOS CDN host the app reads them back from). */
    public static String uploadBaseUrl = "http://upload-cdn.example/";

    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * The uploadContext and context arguments go unused here, and nothing ever calls
     * onUploadContextCreate, unlike the NOS SDK, which uploads in parts, resumes from a given
     * upload context and reports the new one through that callback.
     */
    public static UploadTaskExecutor putFileByHttp(Context context, File file, final Object fileParam,
            String uploadContext, WanNOSObject object, final Callback callback) {
        String contentType = object.getContentType() != null ? object.getContentType() : "application/octet-stream";
        RequestBody body = new ProgressBody(RequestBody.create(MediaType.parse(contentType), file),
                (current, total) -> callback.onProcess(fileParam, current, total));
        String server = System.getProperty("upload.server");
        Request request = new Request.Builder()
                .url((server == null || server.isEmpty() ? uploadBaseUrl : server + "/") + object.getNosObjectName())
                .header("x-nos-token", String.valueOf(object.getUploadToken()))
                .header("x-nos-bucket", String.valueOf(object.getNosBucketName()))
                .put(body)
                .build();
        final Call call = CLIENT.newCall(request);
        final UploadTaskExecutor[] executor = new UploadTaskExecutor[1];
        executor[0] = new UploadTaskExecutor(call, () -> {
            CallRet ret;
            try (Response response = call.execute()) {
                ResponseBody responseBody = response.body();
                String text = responseBody == null ? "" : responseBody.string();
                ret = new CallRet(response.code(), text, response.isSuccessful() ? text : response.message());
                executor[0].setResult(ret);
                if (response.isSuccessful()) {
                    callback.onSuccess(ret);
                } else {
                    callback.onFailure(ret);
                }
            } catch (IOException e) {
                ret = new CallRet(-1, null, String.valueOf(e.getMessage()));
                executor[0].setResult(ret);
                if (call.isCanceled()) {
                    callback.onCanceled(ret);
                } else {
                    callback.onFailure(ret);
                }
            }
        });
        executor[0].start();
        return executor[0];
    }

    interface Progress {
        void onProgress(long current, long total);
    }

    /** Reports the bytes written so far as the request body goes out. */
    static class ProgressBody extends RequestBody {
        private final RequestBody delegate;
        private final Progress progress;

        ProgressBody(RequestBody delegate, Progress progress) {
            this.delegate = delegate;
            this.progress = progress;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    progress.onProgress(written, total);
                }
            });
            delegate.writeTo(counting);
            counting.flush();
        }
    }
}
