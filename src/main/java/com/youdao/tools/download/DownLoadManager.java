/*
 * Wraps the Aria download library in a lazily created singleton that starts or resumes downloads
 * for Task objects and relays progress, completion and failure back to them. checkToDownLoad
 * chooses between reporting an already complete file, resuming an existing Aria record, or
 * creating a fresh one through resetAndDownLoad. The last two store the Task in the tasks map
 * keyed by its download URL. The listener proxy calls running, taskComplete and taskFail, which
 * look up the map by the Aria task's key; completion and failure also remove the entry.
 */
package com.youdao.tools.download;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.download.target.HttpNormalTarget;
import com.arialyy.aria.core.task.DownloadTask;

import java.util.HashMap;
import java.util.List;

public class DownLoadManager {

    public static final String TAG = "DownLoadManager";
    private static DownLoadManager instance = null;
    private Context context;
    /**
     * Download URL to Task; only the first Task per URL is kept, and entries leave only through
     * taskComplete or taskFail.
     */
    private HashMap<String, Task> tasks = new HashMap<>();

    /**
     * Keeps the application context rather than the one passed in, and registers this object with
     * Aria so task callbacks reach the methods below.
     */
    private DownLoadManager(Context context) {
        this.context = context.getApplicationContext();
        Aria.init(this.context);
        Aria.download(this).register();
    }

    /**
     * The first call builds the manager; later calls return it and ignore their context argument.
     */
    public static DownLoadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownLoadManager(context);
        }
        return instance;
    }

    /**
     * number becomes the retry count on Aria's shared download config, not only on this task. Null
     * tasks and empty URL or path do nothing.
     */
    public void checkToDownLoad(int number, Task task) {
        if (task != null &&
                !TextUtils.isEmpty(task.getDownLoadUrl()) &&
                !TextUtils.isEmpty(task.getLocalFilePath())) {
            Aria.get(context).getDownloadConfig().setReTryNum(number);
            if (Aria.download(this).taskExists(task.getDownLoadUrl())) {
                DownloadEntity entity = Aria.download(this).getFirstDownloadEntity(task.getDownLoadUrl());
                // A record exists but has no entity, so the download starts over.
                if (entity == null) {
                    resetAndDownLoad(task);
                } else {
                    // When the file is already complete, success is reported with fromCache true
                    // and the Task is never put in the map.
                    task.setComplete(entity.isComplete());
                    if (task.isComplete()) {
                        task.onDownLoadSuccess(true, task.getLocalFilePath());
                    } else {
                        // The Task is added to the map before resume so that running callbacks can
                        // find it.
                        HttpNormalTarget taskHttpNormalTarget = Aria.download(this).load(entity.getId());
                        task.setTarget(taskHttpNormalTarget);
                        addTask(task);
                        taskHttpNormalTarget.resume();
                    }
                }
            } else {
                resetAndDownLoad(task);
            }
        }
    }

    /**
     * resetState discards any unfinished record and file for this URL before creating a new task.
     * If no entity can be found afterwards, the Task is not tracked and receives no callbacks.
     */
    public void resetAndDownLoad(Task task) {
        if (task != null &&
                !TextUtils.isEmpty(task.getDownLoadUrl()) &&
                !TextUtils.isEmpty(task.getLocalFilePath())) {
            Aria.download(this)
                    .load(task.getDownLoadUrl())     //读取下载地址
                    .setFilePath(task.getLocalFilePath(), true) //设置文件保存的完整路径
                    .ignoreCheckPermissions()       //取消权限检测
                    .ignoreFilePathOccupy()         //取消检测文件路径是否被占用。
                    .resetState()                   //删除已经存在但未完成的任务记录、文件、文件配置记录和分块记录
                    .create();
            DownloadEntity entity = Aria.download(this).getFirstDownloadEntity(task.getDownLoadUrl());
            if (entity != null) {
                task.setTarget(Aria.download(this).load(entity.getId()));
                addTask(task);
            }
        }
    }

    /**
     * The start time is set only on first insertion; a second Task for the same URL is ignored and
     * keeps no timing.
     */
    private void addTask(Task task) {
        if (task == null) {
            return;
        }
        String downLoadUrl = task.getDownLoadUrl();
        if (!TextUtils.isEmpty(downLoadUrl) &&
                !tasks.containsKey(downLoadUrl)) {
            task.setStartTime(System.currentTimeMillis());
            tasks.put(downLoadUrl, task);
        }
    }

    private void removeTask(String key) {
        if (!TextUtils.isEmpty(key) &&
                tasks.containsKey(key)) {
            tasks.remove(key);
        }
    }

    /**
     * Stops every Aria record whose key equals key and whose id is not -1. The map entry stays,
     * since taskStop does nothing.
     */
    public void stopTask(String key) {
        List<DownloadEntity> allTask = getAllDownloadTasks();
        if (allTask != null) {
            for (DownloadEntity entity : allTask) {
                if (entity.getKey().equals(key) && entity.getId() != -1) {
                    Aria.download(this).load(entity.getId()).stop();
                }
            }
        }
    }

    public List<DownloadEntity> getAllDownloadTasks() {
        return Aria.download(this).getTaskList();
    }

    /**
     * Only clears the static reference, so the next getInstance builds a new manager and calls
     * Aria.init again.
     */
    public void destroy() {
        instance = null;
    }

    void onPre(DownloadTask task) {

    }

    void taskStart(DownloadTask task) {
    }

    void onWait(DownloadTask task) {

    }

    /**
     * Progress comes from the stored target's getPercent, not from the DownloadTask passed in.
     */
    void running(DownloadTask task) {
        if (task != null && !TextUtils.isEmpty(task.getKey())) {
            String key = task.getKey();
            if (tasks.containsKey(key)) {
                Task taskItem = tasks.get(key);
                if (taskItem != null && taskItem.getTarget() != null) {
                    taskItem.onDownLoadProgress(taskItem.getTarget().getPercent());
                }
            }
        }

    }

    void taskResume(DownloadTask task) {

    }

    void taskStop(DownloadTask task) {
    }

    void taskCancel(DownloadTask task) {

    }

    /**
     * Reports failure with the Aria task key, then drops the entry so a later checkToDownLoad can
     * track the Task again.
     */
    void taskFail(DownloadTask task) {
        if (task == null || TextUtils.isEmpty(task.getKey())) {
            return;
        }
        String key = task.getKey();
        if (tasks.containsKey(key)) {
            Task taskItem = tasks.get(key);
            if (taskItem != null) {
                taskItem.onDownLoadFailed(task.getKey());
            }
            tasks.remove(key);
        }
    }

    /**
     * The end time is set before the success call so getTimeConsumed covers the whole download.
     * fromCache is false and the path is the one Aria wrote to.
     */
    void taskComplete(DownloadTask task) {
        if (task == null || TextUtils.isEmpty(task.getKey())) {
            return;
        }
        String key = task.getKey();
        if (tasks.containsKey(key)) {
            Task taskItem = tasks.get(key);
            if (taskItem != null) {
                taskItem.setEndTime(System.currentTimeMillis());
                taskItem.onDownLoadSuccess(false, task.getFilePath());
                Log.i(TAG, "download success ===> " + taskItem.getName() + " in " + taskItem.getTimeConsumed() + "s");
            }
            tasks.remove(key);
        }
    }

    /**
     * Callback contract for download progress, readiness and failure.
     */
    public interface DownLoadListener {
        void onDownLoadProgress(int progress);

        void onFileReady(boolean fromCache, String filePath);

        void onDownLoadFailed(String url);
    }
}
