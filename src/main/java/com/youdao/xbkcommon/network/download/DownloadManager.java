/*
 * Keeps download tasks keyed by URL in two concurrent maps: an active map capped at three tasks,
 * and a waiting map for the rest. add only queues a task, putting it in the active map if there is
 * room, and nothing starts until downloadAll or download is called. pause, cancel and
 * downloadNextTask move tasks between the maps. When an active slot frees up, the first waiting
 * task the map yields that is not paused is promoted and started. downloadNextTask takes a stopped
 * task out of the active map, and puts it back into the waiting map when it was paused.
 */
package com.youdao.xbkcommon.network.download;

import android.text.TextUtils;
import android.util.Log;

import com.youdao.xbkcommon.log.LogUtils;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 下载管理类
 */
public class DownloadManager {
    private static final String DEFAULT_FILE_PATH = "mnt/sdcard"; // 默认放置下载文件目录
    private static String TAG = "DownloadManager";// LogTag
    /**
     * add, download, downloadAll and downloadNextTask check this cap; cancel refills the slot it
     * frees without checking it again.
     */
    private static final int MAX_DOWNLOAD_COUNT = 3; // 同时下载的任务数量上限，其余的放到等待队列
    private static DownloadManager sDownloadManager; // 单例
    private Map<String, DownloadTask> mDownloadWaitMap = null; // 下载等待任务列表
    private Map<String, DownloadTask> mDownLoadingMap = null; // 正在下载的任务列表 （Urlkey  分割）

    // 初始化对象和下载队列集合
    public DownloadManager() {
        mDownLoadingMap = new ConcurrentHashMap<>();
        mDownloadWaitMap = new ConcurrentHashMap<>();
    }

    // 获取单例下载对象
    public static DownloadManager getInstance() {
        if (sDownloadManager == null) {
            sDownloadManager = new DownloadManager();
        }
        return sDownloadManager;
    }

    /**
     * Passing a null file name makes the name come from the URL.
     */
    public void add(String url, String filePath, DownloadListener listener) {
        add(url, filePath, null, listener);
    }

    // 设置文件下载路径
    public void add(String url, String filePath, String fileName, DownloadListener listener) {
        // Without a file name the name comes from the URL; an empty filePath uses the default
        // directory.
        if (TextUtils.isEmpty(fileName)) {
            fileName = getFileName(url);
        }
        if (TextUtils.isEmpty(filePath)) {
            filePath = DEFAULT_FILE_PATH;
        }

        // new File(dir, name) joins the parts; e.g. ("/data/dl", "b.zip") gives "/data/dl/b.zip".
        add(url, new File(filePath, fileName), listener);
    }

    /**
     * 添加下载任务，下载队列未满时放入下载队列，否则放入等待队列
     */
    public void add(String url, File file, DownloadListener listener) {
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.setUrl(url);
        downloadInfo.setFilePath(getFilePath(file));
        downloadInfo.setFileName(file.getName());
        // The task is built before the duplicate check, so for a URL already queued the new file
        // and listener are dropped and the existing task is kept.
        DownloadTask mDownloadTaskCreator = new DownloadTask(downloadInfo, file, listener);
        // 添加任务
        if (!mDownLoadingMap.containsKey(url) && !mDownloadWaitMap.containsKey(url)) {
            // Room is judged by the active map's size alone, and tasks placed here are not started
            // yet.
            if (mDownLoadingMap.size() < MAX_DOWNLOAD_COUNT) {
                mDownLoadingMap.put(url, mDownloadTaskCreator);
            } else {
                mDownloadWaitMap.put(url, mDownloadTaskCreator);
            }
        }
    }

    /**
     * 开始下载全部
     */
    public void downloadAll() {
        if (LogUtils.logDebugAble()) {
            Log.d(TAG, "downloadAll enter: download list: " + mDownLoadingMap.toString() + ", wait list: " + mDownloadWaitMap.toString());
        }

        for (Map.Entry<String, DownloadTask> items : mDownloadWaitMap.entrySet()) {
            DownloadTask item = items.getValue();
            // Every waiting task is reset to state 0, which download() also treats as startable,
            // whether or not it moves to the active map.
            item.setDownloadState(0);
            // 下载队列未满时从等待队列取任务放入
            if (mDownLoadingMap.size() < MAX_DOWNLOAD_COUNT) {
                // Promoted entries stay in the waiting map until the next loop removes them, so
                // for a moment a URL is in both maps.
                mDownLoadingMap.put(items.getKey(), item);
            }
        }

        // start is called on every active task, whatever its current state.
        for (Map.Entry<String, DownloadTask> items : mDownLoadingMap.entrySet()) {
            // 已进入下载队列的任务从等待队列移除并开始下载
            mDownloadWaitMap.remove(items.getKey());
            items.getValue().start();
        }

        if (LogUtils.logDebugAble()) {
            Log.d(TAG, "downloadAll end: download list: " + mDownLoadingMap.toString() + ", wait list: " + mDownloadWaitMap.toString());
        }
    }

    /**
     * 下载
     */
    public void download(String... urls) {
        for (String url : urls) {
            // An active task is started again only from state 0 or 2; any other state is left
            // alone.
            if (mDownLoadingMap.containsKey(url)) {
                int state = mDownLoadingMap.get(url).getDownloadState();
                if (state == 0 || state == 2) {
                    mDownLoadingMap.get(url).start();
                }
            } else if (mDownLoadingMap.size() < MAX_DOWNLOAD_COUNT
                    && mDownloadWaitMap.containsKey(url)) {
                DownloadTask task = mDownloadWaitMap.get(url);
                mDownLoadingMap.put(url, task);
                task.start();
                mDownloadWaitMap.remove(url);
            } else {
                if (LogUtils.logDebugAble()) {
                    Log.d(TAG, "download: download list is full !!！");
                }
            }
        }
    }

    /**
     * 暂停下载
     */
    public void pause(String... urls) {
        for (String url : urls) {
            // Pausing leaves the task in its map; an active slot is freed only when
            // downloadNextTask is called with that task.
            if (mDownLoadingMap.size() > 0 && mDownLoadingMap.containsKey(url)) {
                mDownLoadingMap.get(url).pause();
            } else if (mDownloadWaitMap.size() > 0 && mDownloadWaitMap.containsKey(url)) {
                mDownloadWaitMap.get(url).pause();
            }
        }

        if (LogUtils.logDebugAble()) {
            Log.d(TAG, "pause: download list: " + mDownLoadingMap.toString() + ", wait list: " + mDownloadWaitMap.toString());
        }
    }

    /**
     * 暂停下载全部
     */
    public void pauseAll() {
        for (Map.Entry<String, DownloadTask> items : mDownLoadingMap.entrySet()) {
            items.getValue().pause();
        }

        for (Map.Entry<String, DownloadTask> items : mDownloadWaitMap.entrySet()) {
            items.getValue().pause();
        }

        if (LogUtils.logDebugAble()) {
            Log.d(TAG, "pauseAll: download list: " + mDownLoadingMap.toString() + ", wait list: " + mDownloadWaitMap.toString());
        }
    }

    /**
     * 取消下载
     */
    public void cancel(String... urls) {
        for (String url : urls) {
            if (mDownLoadingMap.size() > 0 && mDownLoadingMap.containsKey(url)) {
                // The cancelled task is removed at once, so one waiting task can take its slot.
                mDownLoadingMap.get(url).cancel();
                mDownLoadingMap.remove(url);
                // 处于等待状态中的任务取一个去下载
                DownloadTask task = null;
                // Takes the first non-paused entry the map yields, which is not insertion order for a
                // ConcurrentHashMap, and removes it from the waiting map.
                for (Map.Entry<String, DownloadTask> entry : mDownloadWaitMap.entrySet()) {
                    if (entry != null && entry.getValue().getDownloadState() != DownloadTask.PAUSE) {
                        task = entry.getValue();
                        break;
                    }
                }

                if (task != null) {
                    mDownLoadingMap.put(task.getDownloadInfo().getUrl(), task);
                    mDownloadWaitMap.remove(task.getDownloadInfo().getUrl());
                    task.start();
                }
            } else if (mDownloadWaitMap.size() > 0 && mDownloadWaitMap.containsKey(url)) {
                // A waiting task is cancelled and dropped without promoting anything, since no
                // active slot changes.
                mDownloadWaitMap.get(url).cancel();
                mDownloadWaitMap.remove(url);
            }
            if (LogUtils.logDebugAble()) {
                Log.d(TAG, "cancel, url: " + url + ", download list: " + mDownLoadingMap.toString() + ", waitlist: " + mDownloadWaitMap.toString());
            }
        }
    }

    /**
     * 取消下载全部
     */
    public void cancelAll() {
        if (mDownLoadingMap.size() > 0) {
            for (Map.Entry<String, DownloadTask> items : mDownLoadingMap.entrySet()) {
                items.getValue().cancel();
            }
        }

        if (mDownloadWaitMap.size() > 0) {
            for (Map.Entry<String, DownloadTask> items : mDownloadWaitMap.entrySet()) {
                items.getValue().cancel();
            }
        }

        // Both maps are emptied after cancelling, so a cancelled task cannot be resumed by URL and
        // has to be added again.
        clear();
    }


    /**
     * 清空任务
     */
    public void clear() {
        mDownLoadingMap.clear();
        mDownloadWaitMap.clear();
    }

    /**
     * 根据下载地址,获取当前文件的文件名
     */
    private String getFileName(String url) {
        return url.substring(url.lastIndexOf("/") + 1);
    }

    /**
     * 获取文件所在的目录
     */
    private String getFilePath(File file) {
        String filePath = file.getPath();
        // Keeps everything before the last "/", so "/data/dl/b.zip" gives "/data/dl"; a path with
        // no "/" makes substring throw, because its end index would be -1.
        return filePath.substring(0, filePath.lastIndexOf(("/")));
    }

    /**
     * 获取当前下载状态
     */
    private int getDownloadState(String url) {
        // Returns 0 for any URL not in the active map, including one that is only waiting.
        if (!mDownLoadingMap.isEmpty() && mDownLoadingMap.containsKey(url)) {
            return mDownLoadingMap.get(url).getDownloadState();
        }
        return 0;
    }

    // 任务结束后移出下载队列，并从等待队列取下一个任务开始下载
    public synchronized void downloadNextTask(DownloadTask task, boolean isPause) {
        if (LogUtils.logDebugAble()) {
            Log.d(TAG, "downloadNextTask enter, isPause: " + isPause + ", url: " + task.getDownloadInfo().getUrl() + ", download list: " + mDownLoadingMap.toString() + ", waitlist: " + mDownloadWaitMap.toString());
        }
        // Acts only if this exact task object is active; a task that cancel already removed falls
        // through with no change.
        if (mDownLoadingMap.size() > 0 && mDownLoadingMap.containsValue(task)) {
            mDownLoadingMap.remove(task.getDownloadInfo().getUrl());
            // The paused task goes back into the waiting map only after this block, so it can
            // never be picked to refill its own slot.
            if (mDownloadWaitMap.size() > 0) {
                DownloadTask loopTask = null;
                for (Map.Entry<String, DownloadTask> entry : mDownloadWaitMap.entrySet()) {
                    if (entry != null) {
                        // Waiting tasks in state PAUSE are skipped so a paused task is not restarted
                        // here.
                        if (entry.getValue().getDownloadState() != DownloadTask.PAUSE) {
                            loopTask = entry.getValue();
                            break;
                        }
                    }
                }

                // A task is promoted only while fewer than three are active and a waiting task
                // that is not paused was found.
                if (mDownLoadingMap.size() < MAX_DOWNLOAD_COUNT && loopTask != null) {
                    mDownLoadingMap.put(loopTask.getDownloadInfo().getUrl(), loopTask);
                    loopTask.start();
                    mDownloadWaitMap.remove(loopTask.getDownloadInfo().getUrl());
                }

                if (LogUtils.logDebugAble()) {
                    Log.d(TAG, "downloadNextTask end, isPause: " + isPause + ", url:" + task.getDownloadInfo().getUrl() + ", download list: " + mDownLoadingMap.toString() + ", waitlist: " + mDownloadWaitMap.toString());
                }
            }
            // a paused task waits to be resumed by download(url)
            if (isPause) {
                mDownloadWaitMap.put(task.getDownloadInfo().getUrl(), task);
            }
        }
    }

}
