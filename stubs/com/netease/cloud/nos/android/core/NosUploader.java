// Stand-in for the NetEase NOS upload SDK (com.netease.cloud.nos.android), which no registry serves: sends a file to a bucket in one HTTP POST.
package com.netease.cloud.nos.android.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * POST {UPLOAD_HOST}/{bucket}/{object}?offset=0&amp;complete=true&amp;version=1.0 with the token in
 * the x-nos-token header and the file as the body. The provider's upload host is not part of the
 * project: {@link #UPLOAD_HOST} is a placeholder in the project's sanitised host form.
 */
public final class NosUploader {
    public static String UPLOAD_HOST = "https://nos-upload.service.example";
    private static final int TIMEOUT_MS = 30000;
    private static final int CHUNK = 64 * 1024;

    public interface Progress {
        void onProcess(long current, long total);
    }

    private NosUploader() {
    }

    public static CallRet upload(Object fileParam, File file, String uploadContext, String bucket, String object,
                                 String token, String contentType, Progress progress) {
        HttpURLConnection connection = null;
        try {
            String url = UPLOAD_HOST + "/" + URLEncoder.encode(bucket, "UTF-8") + "/" + URLEncoder.encode(object, "UTF-8")
                    + "?offset=0&complete=true&version=1.0";
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("x-nos-token", token == null ? "" : token);
            connection.setRequestProperty("Content-Type", contentType == null ? "application/octet-stream" : contentType);
            long total = file.length();
            connection.setFixedLengthStreamingMode(total);
            long sent = 0;
            try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                byte[] buffer = new byte[CHUNK];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (Thread.currentThread().isInterrupted()) {
                        throw new InterruptedException("upload canceled");
                    }
                    out.write(buffer, 0, n);
                    sent += n;
                    if (progress != null) {
                        progress.onProcess(sent, total);
                    }
                }
            }
            int code = connection.getResponseCode();
            InputStream body = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String text = body == null ? "" : read(body);
            return new CallRet(fileParam, uploadContext, code, connection.getHeaderField("x-nos-request-id"), text, text, null);
        } catch (Exception e) {
            return new CallRet(fileParam, uploadContext, -1, null, null, String.valueOf(e.getMessage()), e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws Exception {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
