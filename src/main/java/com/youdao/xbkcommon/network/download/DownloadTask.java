/*
 * Downloads one URL into a "<name>.tmp" file under the info's file path and renames it to the
 * final name when complete. start() sends a plain GET whose response supplies only the content
 * length. downloadPrepare then sizes the temp file and sends one ranged GET per part;
 * writeCache2Disk streams that body into the temp file and keeps the offset reached in a per-part
 * ".cache" file so a later run can resume. Network callbacks run on OkHttp threads and report
 * through DownloadHandler on the main looper, which sums progress, resets the flags and calls the
 * listener and DownloadManager. pause() and cancel() only set flags that the copy loop checks
 * between reads.
 */
package com.youdao.xbkcommon.network.download;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.youdao.xbkcommon.log.LogUtils;
import com.youdao.xbkcommon.network.XbkNetworkManager;
import com.youdao.xbkcommon.network.module.HttpClientBuilder;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Description: 下载任务处理
 */
public class DownloadTask {

    /**
     * Public state values held in mDownloadState; any thread may set them and getDownloadState
     * returns the last one written.
     */
    public static final int PREPARE = 0;
    public static final int DOWN = 1;
    public static final int PAUSE = 2;
    public static final int CANCEL = 3;
    public static final int FINISH = 4;
    public static final int ERROR = 5;

    private static final String TAG = "DownloadTask";

    /**
     * Sizes mCacheFiles and mProgress, and DownloadHandler compares its completion counters
     * against it.
     */
    private static final int THREAD_COUNT = 1;

    /**
     * Codes posted from network threads to DownloadHandler; only MSG_ERROR carries a payload, the
     * error text in obj.
     */
    private static final int MSG_PROGRESS = 1001;
    private static final int MSG_FINISH = 1002;
    private static final int MSG_PAUSE = 1003;
    private static final int MSG_CANCEL = 1004;
    private static final int MSG_ERROR = 1005;

    private DownloadHandler mHandler;

    private int mDownloadState = PREPARE;
    /**
     * isDownloading keeps start() from sending a second request while one is running; isCancel and
     * isPause are polled by the copy loop once per buffer.
     */
    private boolean isDownloading = false;
    private boolean isCancel = false;
    private boolean isPause = false;

    private DownloadInfo mDownloadInfo;
    private DownloadListener mDownloadListener;

    private File mDownloadFile;
    private File mTmpFile;
    private File[] mCacheFiles = new File[THREAD_COUNT];

    /**
     * These counters are never reset, so each completion is decided by the count modulo
     * THREAD_COUNT; with one part, every message counts.
     */
    private int mChildFinshCount;
    private int mChildPauseCount;
    private int mChildCanleCount;

    /**
     * Bytes written per part, measured from that part's original range start rather than from the
     * resumed offset.
     */
    private long[] mProgress = new long[THREAD_COUNT];
    private long mFileLength;

    private XbkNetworkManager mNetworkManager;
    private HandlerThread mHandlerThread;

    public DownloadTask(DownloadInfo downloadInfo, File downloadFile, DownloadListener downloadListener) {
        this.mDownloadInfo = downloadInfo;
        this.mDownloadFile = downloadFile;
        this.mDownloadListener = downloadListener;
        this.mDownloadState = PREPARE;
        // The handler is bound to the main looper, so every listener callback it makes runs on the
        // main thread.
        this.mHandler = new DownloadHandler(Looper.getMainLooper(), this);
    }

    public DownloadInfo getDownloadInfo() {
        // A null info yields a fresh empty DownloadInfo that is not stored, so changes made to it
        // are lost.
        return mDownloadInfo == null ? new DownloadInfo() : mDownloadInfo;
    }

    /**
     * The state becomes DOWN even on a repeat call, but only the first call sends a request until
     * resetStatus clears isDownloading.
     */
    public synchronized void start() {
        setDownloadState(DOWN);
        if (isDownloading) {
            return;
        }
        isDownloading = true;
        requestData();
    }

    private void requestData() {
        if (LogUtils.logDebugAble()) {
            Log.d(TAG, "requestData, isDownloading: " + isDownloading + ", url: " + mDownloadInfo.getUrl());
        }
        // Asks for an unencoded body, so the reported content length matches the number of bytes
        // written to disk.
        Request request = new Request.Builder()
                .url(mDownloadInfo.getUrl())
                .addHeader("Accept-Encoding","identity")
                .build();
        if (LogUtils.logDebugAble()) {
            Log.d(TAG,"requestData, connectTimeoutMillis" + HttpClientBuilder.getHttpClientInstance().connectTimeoutMillis() +
                    ", readTimeoutMillis: " + HttpClientBuilder.getHttpClientInstance().readTimeoutMillis() +
                    ", writeTimeoutMillis: " + HttpClientBuilder.getHttpClientInstance().writeTimeoutMillis());
        }
        // enqueue returns at once; both callbacks run later on an OkHttp dispatcher thread.
        HttpClientBuilder.getHttpClientInstance().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (LogUtils.logDebugAble()) {
                    Log.d(TAG, "requestData failed，" + e.getMessage());
                }
                setDownloadState(ERROR);
                mHandler.obtainMessage(MSG_ERROR, e.getMessage()).sendToTarget();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.isSuccessful()) {
                        // Only the length header of this response is used; the body is closed
                        // unread once the ranged request has been queued.
                        try {
                            downloadPrepare(response);
                        } finally {
                            response.close();
                        }
                    } else {
                        // A non-2xx status becomes MSG_ERROR carrying the HTTP reason phrase.
                        response.close();
                        setDownloadState(ERROR);
                        if (LogUtils.logDebugAble()) {
                            Log.d(TAG, "requestData failed，" + response.message());
                        }
                        mHandler.obtainMessage(MSG_ERROR, response.message()).sendToTarget();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    setDownloadState(ERROR);
                    if (LogUtils.logDebugAble()) {
                        Log.d(TAG, "requestData failed，" + e.getMessage());
                    }
                    mHandler.obtainMessage(MSG_ERROR, e.getMessage()).sendToTarget();
                }
            }
        });
    }

    private void downloadPrepare(Response response) throws Exception {
        // contentLength() is -1 when the server sends no length: the temp file then starts empty
        // and the range below is left open ("bytes=0-").
        this.mFileLength = response.body().contentLength();
        this.mDownloadInfo.setTotalLength(mFileLength);
        if (LogUtils.logDebugAble()) {
            Log.d(TAG, "downloadPrepare, url: " + mDownloadInfo.getUrl() + ", fileLength: " + mFileLength);
        }
        // For example, a file name "a.zip" gives "a.zip.tmp" in the same directory as the final
        // file.
        this.mTmpFile = new File(mDownloadInfo.getFilePath(), mDownloadInfo.getFileName() + ".tmp");
        if (!mTmpFile.getParentFile().exists()) {
            mTmpFile.getParentFile().mkdirs();
        }
        RandomAccessFile randomAccessFile = new RandomAccessFile(mTmpFile, "rw");
        try {
            // Preallocates the temp file to the full length, so each part can write at its
            // absolute offset.
            randomAccessFile.setLength(Math.max(mFileLength, 0));
        } finally {
            close(randomAccessFile);
        }
        // For the single part, a length of 1000 gives startIndex 0 and endIndex 999, so the
        // request asks for "bytes=0-999".
        long size = mFileLength / 1;
        for (int i = 0; i < 1; i++) {
            long startIndex = i * size;
            long endIndex = (i + 1) * size - 1;
            if (i == 0) {
                endIndex = mFileLength - 1;
            }
            downloadForPart(startIndex, endIndex, i);
        }
    }

    private void downloadForPart(long startIndex, final long endIndex, final int threadId) throws IOException {
        if (LogUtils.logDebugAble()) {
            Log.d(TAG, "downloadForPart, startIndex: " + startIndex + ", endIndex: " + endIndex +
                    ", threadId: " + threadId + ", url: " + mDownloadInfo.getUrl());
        }
        setDownloadState(DOWN);
        mDownloadInfo.getFileName();
        // For example, part 0 of "a.zip" keeps its offset in "thread0_a.zip.cache".
        final File cacheFile = new File(mDownloadInfo.getFilePath(), "thread" + threadId + "_" + mDownloadInfo.getFileName() + ".cache");
        mCacheFiles[threadId] = cacheFile;
        // The part's original start, kept for progress math; startIndex may then move forward to
        // the resumed offset.
        final long seekStartIndex = startIndex;
        // Opening in "rwd" mode creates the file if it is absent, and each later write to it is
        // synchronously written through to storage.
        final RandomAccessFile cacheRandomAccessFile = new RandomAccessFile(cacheFile, "rwd");
        // the cache file holds the offset reached by an earlier run, so the download resumes from there
        if (cacheFile.exists()) {
            // A newly created file reads back null, which TextUtils.isEmpty treats as empty, so
            // the start stays unchanged.
            String startIndexStr = cacheRandomAccessFile.readLine();
            try {
                if (!TextUtils.isEmpty(startIndexStr)) {
                    startIndex = Long.parseLong(startIndexStr);
                }
            } catch (Exception e) {
                e.printStackTrace();
                setDownloadState(ERROR);
                if (LogUtils.logDebugAble()) {
                    Log.d(TAG, "downloadForPart failed，" + e.getMessage());
                }
                mHandler.obtainMessage(MSG_ERROR, e.getMessage()).sendToTarget();
            }
        }
        final long downloadStartIndex = startIndex;
        // With an offset of 400 read back from the cache and an end of 999, the header becomes
        // "bytes=400-999".
        Request request = new Request.Builder()
                .url(mDownloadInfo.getUrl())
                .addHeader("Range", "bytes=" + startIndex + "-" + (endIndex < 0 ? "" : endIndex))
                .build();
        HttpClientBuilder.getHttpClientInstance().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (LogUtils.logDebugAble()) {
                    Log.d(TAG, "downloadForPart failed，" + e.getMessage());
                }
                // Only this failure path clears isDownloading directly; the others leave that to
                // the handler's resetStatus on MSG_ERROR.
                isDownloading = false;
                setDownloadState(ERROR);
                mHandler.obtainMessage(MSG_ERROR, e.getMessage()).sendToTarget();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.isSuccessful()) {
                        ResponseBody responseBody = response.body();
                        // This branch sets ERROR but posts no message, so the listener is not
                        // told.
                        if (responseBody == null) {
                            if (LogUtils.logErrorAble()) {
                                Log.e(TAG, "onResponse, responseBody is null !!!");
                            }
                            setDownloadState(ERROR);
                            return;
                        }
                        InputStream inputStream = responseBody.byteStream();
                        if (LogUtils.logDebugAble()) {
                            Log.d(TAG, "downloadForPart get " + mDownloadInfo.getUrl() +
                                    ", response body content length: " + responseBody.contentLength());
                        }
                        // Passes the original start for progress and the resumed start for
                        // positioning the write.
                        writeCache2Disk(cacheFile, cacheRandomAccessFile, inputStream, seekStartIndex, downloadStartIndex, threadId);
                    } else {
                        response.close();
                        setDownloadState(ERROR);
                        if (LogUtils.logDebugAble()) {
                            Log.d(TAG, "downloadForPart failed，" + response.message());
                        }
                        mHandler.obtainMessage(MSG_ERROR, response.message()).sendToTarget();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    setDownloadState(ERROR);
                    if (LogUtils.logDebugAble()) {
                        Log.d(TAG, "downloadForPart failed，" + e.getMessage());
                    }
                    mHandler.obtainMessage(MSG_ERROR, e.getMessage()).sendToTarget();
                }
            }
        });
    }

    private void writeCache2Disk(File cacheFile,
                                 RandomAccessFile cacheRandomAccessFile,
                                 InputStream inputStream,
                                 long startIndex,
                                 long downloadStartIndex,
                                 int threadId) {
        if (LogUtils.logDebugAble()) {
            Log.d(TAG, "writeCache2Disk: startIndex: " + startIndex + ", downloadIndex: " + downloadStartIndex +
                    ", current thread name: " + Thread.currentThread().getName() + ", url: " + mDownloadInfo.getUrl());
        }
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(mTmpFile, "rw");
            // Moves to the resumed offset, so the resumed bytes land after the data already
            // written by an earlier run.
            randomAccessFile.seek(downloadStartIndex);
            byte[] bytes = new byte[1024 * 4];
            int length;
            int total = 0;
            int progressCount = 0;
            // Reads 4 KB at a time until read returns -1 at end of stream.
            while ((length = inputStream.read(bytes)) > 0) {
                // Checked after a read returns data and before it is written, so that buffer is
                // dropped; cancel deletes the cache file so the next run starts at the range
                // start.
                if (isCancel) {
                    if (LogUtils.logDebugAble()) {
                        Log.d(TAG, "writeCache2Disk, " + mDownloadInfo.getUrl() + " -- " + threadId + "isCancel");
                    }
                    close(cacheRandomAccessFile, inputStream);
                    cleanFile(cacheFile);
                    mHandler.sendEmptyMessage(MSG_CANCEL);
                    return;
                }
                // Pause keeps the cache file, so the next start() resumes from the last offset
                // written.
                if (isPause) {
                    if (LogUtils.logDebugAble()) {
                        Log.d(TAG, "writeCache2Disk, " + mDownloadInfo.getUrl() + " -- " + threadId + "isPause");
                    }
                    close(cacheRandomAccessFile, inputStream);
                    mHandler.sendEmptyMessage(MSG_PAUSE);
                    return;
                }
                randomAccessFile.write(bytes, 0, length);
                total += length;
                long currentIndex = downloadStartIndex + total;

                // Offsets only grow, so each decimal string is at least as long as the one before
                // it and overwrites it completely at position 0.
                cacheRandomAccessFile.seek(0);
                cacheRandomAccessFile.write((currentIndex + "").getBytes("UTF-8"));
                // For example, with an original start of 0, a resumed offset of 400 and 4096 bytes
                // written, progress is 4496.
                mProgress[threadId] = currentIndex - startIndex;

                // The post-increment makes the test true on every 12th buffer; removing the
                // pending progress message keeps at most one of them queued.
                if (progressCount++ > 10) {
                    mHandler.removeMessages(MSG_PROGRESS);
                    mHandler.sendEmptyMessage(MSG_PROGRESS);
                    progressCount = 0;
                }
            }

            // After a full read the temp file is complete, so the resume offset is no longer
            // needed and the cache file is deleted.
            close(cacheRandomAccessFile, inputStream);
            cleanFile(cacheFile);

            mHandler.sendEmptyMessage(MSG_FINISH);
        } catch (Exception e) {
            e.printStackTrace();
            if (LogUtils.logDebugAble()) {
                Log.d(TAG, "writeCache2Disk failed，" + e.getMessage());
            }
            setDownloadState(ERROR);
            mHandler.obtainMessage(MSG_ERROR, e.getMessage()).sendToTarget();
        } finally {
            // The temp file handle is closed on every path, including cancel, pause and error.
            close(randomAccessFile);
        }
    }

    /**
     * A single try wraps the loop, so an exception from one close skips the remaining entries and
     * is logged, not thrown.
     */
    private void close(Closeable... closeables) {
        try {
            for (Closeable closeable : closeables) {
                if (null != closeable) {
                    closeable.close();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (LogUtils.logDebugAble()) {
                Log.d(TAG, "close failed，" + e.getMessage());
            }
        } finally {
            for (int i = 0; i < closeables.length; i++) {
                closeables[i] = null;
            }
        }
    }

    /**
     * Null entries are skipped and delete results are ignored, so passing mCacheFiles before a
     * part has started is allowed.
     */
    private void cleanFile(File... files) {
        if (LogUtils.logDebugAble()) {
            Log.d(TAG, "cleanFile: files : " + files.toString());
        }
        for (File file : files) {
            if (file != null) {
                file.delete();
            }
        }
    }

    /**
     * Takes effect only when the copy loop reads its next buffer; if no loop is running, no
     * MSG_PAUSE follows and onPause is not called.
     */
    public void pause() {
        isPause = true;
        setDownloadState(PAUSE);
    }

    /**
     * The temp file is deleted at once. When nothing is in flight, cleanup and onCancel happen
     * here synchronously; otherwise the copy loop deletes its cache file and posts MSG_CANCEL.
     */
    public void cancel() {
        isCancel = true;
        setDownloadState(CANCEL);

        cleanFile(mTmpFile);
        if (!isDownloading && null != mDownloadListener) {
            cleanFile(mCacheFiles);
            resetStatus();
            mDownloadListener.onCancel(mDownloadInfo);
        }
    }

    /**
     * Clearing all three flags lets the next start() send a new request.
     */
    private void resetStatus() {
        isPause = false;
        isCancel = false;
        isDownloading = false;
    }

    public int getDownloadState() {
        return mDownloadState;
    }

    public void setDownloadState(int state) {
        this.mDownloadState = state;
    }

    public boolean isDownloading() {
        return isDownloading;
    }

    /**
     * Runs on the main looper; handleMessage uses the strong field downloadTask, which is taken
     * from the weak reference at construction.
     */
    private static class DownloadHandler extends Handler {
        WeakReference<DownloadTask> mTaskWeakReference;
        DownloadTask downloadTask;

        public DownloadHandler(Looper looper, DownloadTask downloadTask) {
            super(looper);
            mTaskWeakReference = new WeakReference<>(downloadTask);
            this.downloadTask = mTaskWeakReference.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Without a listener, every message is dropped, including the rename and the flag
            // resets.
            if (downloadTask.mDownloadListener == null) {
                return;
            }
            switch (msg.what) {
                case MSG_PROGRESS:
                    long progress = 0;
                    for (long l : downloadTask.mProgress) {
                        progress += l;
                    }
                    downloadTask.mDownloadInfo.setDownloadLength(progress);
                    // Percent is progress times 100 over the file length, truncated; for example,
                    // 4496 of 10000 bytes gives 44.
                    downloadTask.mDownloadListener.onProgress(downloadTask.mDownloadInfo, (int) ((progress * 1.0f * 100) / downloadTask.mFileLength));
                    break;
                case MSG_FINISH:
                    downloadTask.mChildFinshCount++;
                    if (downloadTask.mChildFinshCount % THREAD_COUNT != 0) {
                        return;
                    }
                    // The rename result is ignored; on success the temp file takes the final name
                    // from the download info.
                    downloadTask.mTmpFile.renameTo(new File(downloadTask.mDownloadInfo.getFilePath(),
                            downloadTask.mDownloadInfo.getFileName()));
                    downloadTask.resetStatus();
                    downloadTask.setDownloadState(DownloadTask.FINISH);
                    // DownloadManager is told before the listener; finish and error pass false and
                    // pause passes true.
                    DownloadManager.getInstance().downloadNextTask(downloadTask, false);
                    downloadTask.mDownloadListener.onFinished(downloadTask.mDownloadInfo);
                    break;
                case MSG_PAUSE:
                    downloadTask.mChildPauseCount++;
                    if (downloadTask.mChildPauseCount % THREAD_COUNT != 0) {
                        return;
                    }
                    downloadTask.resetStatus();
                    DownloadManager.getInstance().downloadNextTask(downloadTask, true);
                    downloadTask.mDownloadListener.onPause(downloadTask.mDownloadInfo);
                    break;
                case MSG_CANCEL:
                    downloadTask.mChildCanleCount++;
                    if (downloadTask.mChildCanleCount % THREAD_COUNT != 0) {
                        return;
                    }
                    downloadTask.resetStatus();
                    // A fresh array makes a later start() report progress from zero, matching the
                    // cache file deleted by the copy loop.
                    downloadTask.mProgress = new long[THREAD_COUNT];
                    downloadTask.mDownloadListener.onCancel(downloadTask.mDownloadInfo);
                    break;
                case MSG_ERROR:
                    // The text may be null when the exception carried no message.
                    String msgErrorStr = (String) msg.obj;
                    downloadTask.resetStatus();
                    DownloadManager.getInstance().downloadNextTask(downloadTask, false);
                    downloadTask.mDownloadListener.onFailed(downloadTask.mDownloadInfo, msgErrorStr);
                    break;
                default:
                    break;
            }
        }

    }
}
