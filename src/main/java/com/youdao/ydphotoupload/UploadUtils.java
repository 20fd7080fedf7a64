/*
 * Uploads user content to remote storage in three ways: form posts through an OkHttp client, audio
 * files through the NOS accelerator using a per-file token from a token service, and videos
 * through a caller-supplied NOSUpload on a background thread. Form and audio uploads run on the
 * caller's thread. uploadVideo returns at once and reports back through an OnVideoUploadListener.
 * Every host passes through address, so one system property can redirect them all. The running
 * video upload is held in a single static executor field, so only the most recent one is tracked.
 */
package com.youdao.ydphotoupload;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.cloud.nos.android.core.CallRet;
import com.netease.cloud.nos.android.core.Callback;
import com.netease.cloud.nos.android.core.WanAccelerator;
import com.netease.cloud.nos.android.core.WanNOSObject;
import com.netease.cloud.nos.android.utils.Util;
import com.netease.vcloudnosupload.NOSUpload;
import com.netease.vcloudnosupload.NOSUploadHandler;
import com.youdao.ydphotoupload.UploadToNosUtil.NosToken;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadUtils {
    private static final String TAG = "CommunityUploadUtils";
    private static final int TIME_OUT = 30000;

    /**
     * Executor of the video upload in progress. It is set when putFileByHttps returns and reset to
     * null by every terminal callback. Because it is static, a second concurrent uploadVideo
     * overwrites it.
     */
    private static NOSUpload.UploadExecutor videoUploadExecutor;

    /**
     * The address, or the same path on the server the system property upload.server names
     * ("scheme://host:port", a stand-in server for the token, NOS and picture upload hosts).
     */
    static String address(String url) {
        String server = System.getProperty("upload.server");
        return TextUtils.isEmpty(server) ? url : url.replaceFirst("^\\w+://[^/]+", server);
    }

    /**
     * Posts the map as a url-encoded form and returns the raw response body, or null if executing
     * or reading the request fails. A null or empty map posts an empty form.
     */
    public static String uploadContent(OkHttpClient httpClient, String url, Map<String, String> map, String tag) throws Exception {
        FormBody.Builder builder = new FormBody.Builder();
        if (map != null && map.size() > 0) {
            Set<Map.Entry<String, String>> entries = map.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                // An entry the builder rejects, such as one with a null key or value, is logged
                // and skipped so the remaining fields are still sent.
                try {
                    builder.add(entry.getKey(), entry.getValue());
                } catch (Exception e) {
                    Log.w(TAG, e);
                }
            }
        }

        String response;
        try {
            Request request = new Request.Builder().url(url).post(builder.build()).tag(tag).build();
            Call call = httpClient.newCall(request);
            Response executed = call.execute();
            // The body is read in full whatever the HTTP status, so an error page is returned like
            // a normal response.
            response = executed.body().string();
            return response;
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            return null;
        }
    }

    /**
     * Asks the token service for upload credentials for the given object name with a GET and
     * parses the JSON body into NosToken. Returns null on a non-2xx status, a non-zero code in the
     * body or an I/O failure; uploadAudio turns that null into an exception.
     */
    private static NosToken fetchNosToken(OkHttpClient httpClient, String key, String tag) {
        Request request = new Request.Builder().url(address("http://token-service.example/token?name=") + key).get().tag(tag).build();
        Response response;
        try {
            response = httpClient.newCall(request).execute();
            if (response.isSuccessful() && response.request() != null) {
                TypeToken<NosToken> typeToken = new TypeToken<NosToken>() {};
                Gson gson = new Gson();
                NosToken token = gson.fromJson(response.body().string(), typeToken.getType());
                if (token.getCode() == 0) {
                    return token;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Uploads an audio file and returns its public URL, built from the CDN base and the object
     * name the token service assigned. Any failure is logged and rethrown to the caller.
     */
    public static String uploadAudio(final Context context, OkHttpClient httpClient, final File file, String tag) throws Exception {
        NosToken nosToken = fetchNosToken(httpClient, file.getName(), tag);
        if (nosToken == null || nosToken.getData() == null) {
            throw new IllegalArgumentException("NosToken not allow null");
        }

        try {
            WanNOSObject nosObject = new WanNOSObject();
            nosObject.setNosBucketName(nosToken.getData().getBucket());
            nosObject.setUploadToken(nosToken.getData().getToken());
            nosObject.setNosObjectName(nosToken.getData().getObject());
            // Only files whose name contains .ydat get a content type set here; other files are
            // sent without one.
            if (file.getName().contains(".ydat")) {
                nosObject.setContentType("audio/x-aac");
            }

            CallRet ret;
            String location = null;
            // A non-empty value stored for the file's absolute path is passed on as the location.
            // Null or empty means no stored value, and the upload gets null.
            if (Util.getData(context, file.getAbsolutePath()) != null && !Util.getData(context, file.getAbsolutePath()).equals("")) {
                location = Util.getData(context, file.getAbsolutePath());
            }

            // The callbacks stay empty because the outcome is taken from get() on the returned
            // handle and checked below.
            ret = WanAccelerator.putFileByHttp(context, file, file.getAbsoluteFile(), location, nosObject, new Callback() {
                @Override
                public void onSuccess(CallRet ret) {

                }

                @Override
                public void onUploadContextCreate(Object o, String ctx, String s2) {

                }

                @Override
                public void onProcess(Object o, long total, long current) {

                }

                @Override
                public void onFailure(CallRet ret) {

                }

                @Override
                public void onCanceled(CallRet ret) {

                }
            }).get();

            // Any status other than exactly 200 counts as a failure, including other 2xx codes.
            if (ret.getHttpCode() != 200) {
                throw new Exception("Response not correct and HttpCode = " + ret.getHttpCode());
            }

            return address("http://upload-cdn.example/") + nosToken.getData().getObject();
        } catch (Exception e) {
            Log.e(TAG, "http get method error: " + e.getMessage());
            throw e;
        }

    }

    /**
     * Starts a video upload on a new thread and returns immediately, using the bucket, object and
     * token the caller supplies. A null path calls onFail at once on the caller's thread and
     * starts no thread.
     */
    public static void uploadVideo(Context context, final NOSUpload nosUpload, String filePath, final String mBucket, final String mObject, final String mNosToken, final OnVideoUploadListener onVideoUploadListener) {
        if (filePath == null) {
            onVideoUploadListener.onFail();
            return;
        }

        final File videoFile = new File(filePath);
        Thread runnable = new Thread(new Runnable() {
            @Override
            public void run() {
                //初始化上传任务
                String uploadContext = nosUpload.getUploadContext(videoFile);
                //断点续传
                if (uploadContext != null && uploadContext.equals("")) {
                    // An empty stored context, which is written after a finished upload, is
                    // treated as none so the upload starts from the beginning. A non-empty context
                    // resumes the earlier upload.
                    uploadContext = null;
                }

                try {
                    videoUploadExecutor = nosUpload.putFileByHttps(videoFile, uploadContext, mBucket, mObject, mNosToken, new NOSUploadHandler.UploadCallback() {
                        @Override
                        public void onUploadContextCreate(String bucketName, String uploadContext) {
                            // Saving the context against the file lets a later call for the same
                            // file resume where this one stopped.
                            nosUpload.setUploadContext(videoFile, uploadContext);
                        }

                        @Override
                        public void onProcess(long uploadSize, long totalSize) {
                            // Maps upload progress into the 60 to 100 band of a 100-step scale.
                            // For example, 25 of 100 bytes gives 60 + 25 * 40 / 100 = 70, and a
                            // complete upload gives 100.
                            int progress = (int) (60 + uploadSize * 1.0f * 40 / totalSize);

                            onVideoUploadListener.onProgress(progress, 100);
                        }

                        @Override
                        public void onSuccess(CallRet callRet) {
                            videoUploadExecutor = null;

                            // Clearing the stored context marks the file as finished, so the next
                            // upload of it starts fresh.
                            nosUpload.setUploadContext(videoFile, "");

                            try {
                                // The callback message is JSON whose ret field is itself a JSON
                                // string, so it is parsed a second time to read vid. A missing
                                // field or bad JSON at either level reports onFail.
                                JSONObject jsonObject = new JSONObject(callRet.getCallbackRetMsg());
                                String ret = jsonObject.get("ret").toString();

                                JSONObject vidJson = new JSONObject(ret);
                                String vid = vidJson.get("vid").toString();

                                onVideoUploadListener.onSuccess(vid);

                            } catch (JSONException exp) {
                                onVideoUploadListener.onFail();
                                exp.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(CallRet callRet) {
                            videoUploadExecutor = null;
                            onVideoUploadListener.onFail();
                        }

                        @Override
                        public void onCanceled(CallRet callRet) {
                            videoUploadExecutor = null;
                            onVideoUploadListener.onCanceled();
                        }
                    });
                    // Exceptions from starting the upload or from waiting on it are only printed,
                    // and no listener method is called for them.
                    videoUploadExecutor.join(); //join, 等待回调执行完成
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        runnable.start();
    }

    /**
     * Receives the outcome of uploadVideo. onProgress is given a value in the 60 to 100 range,
     * with num set to 100.
     */
    public interface OnVideoUploadListener {
        public void onCanceled();

        public void onFail();

        public void onProgress(int now, int num);

        public void onSuccess(String vid);
    }

}
