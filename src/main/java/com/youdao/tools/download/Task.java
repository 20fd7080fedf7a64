/*
 * Holds one download's source URL, local path and library target, and relays progress, failure and
 * success to an optional listener. The target and the start and end times are set from outside.
 * Pause, resume and cancel act only once a target is set, and success marks the task complete
 * before notifying.
 */
package com.youdao.tools.download;

import com.arialyy.aria.core.download.target.HttpNormalTarget;

/**
 * One download that DownLoadManager tracks: where from, where to, the Aria target once created,
 * and the listener that hears its progress, failure and success.
 */
public class Task {

    private final String name;
    private final String downLoadUrl;
    private final String localFilePath;
    private final DownLoadManager.DownLoadListener listener;
    /**
     * Null until setTarget runs; pause, resume and cancel do nothing while it is null.
     */
    private HttpNormalTarget target;
    private boolean complete;
    /**
     * getTimeConsumed divides the difference by 1000 to get seconds, so these are taken as
     * millisecond timestamps.
     */
    private long startTime;
    private long endTime;

    public Task(String name, String downLoadUrl, String localFilePath, DownLoadManager.DownLoadListener listener) {
        this.name = name;
        this.downLoadUrl = downLoadUrl;
        this.localFilePath = localFilePath;
        this.listener = listener;
    }

    public String getName() {
        return name;
    }

    public String getDownLoadUrl() {
        return downLoadUrl;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public HttpNormalTarget getTarget() {
        return target;
    }

    public void setTarget(HttpNormalTarget target) {
        this.target = target;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /** Seconds from the task being tracked to its completion. */
    public long getTimeConsumed() {
        // Integer division truncates: a start of 1000 and an end of 3999 give 2 seconds.
        return (endTime - startTime) / 1000;
    }

    /** Pauses a running download; DownLoadManager.checkToDownLoad resumes it from its record. */
    public void pause() {
        if (target != null) {
            target.stop();
        }
    }

    public void resume() {
        if (target != null) {
            target.resume();
        }
    }

    /** Stops the download and deletes its record and partial file. */
    public void cancel() {
        if (target != null) {
            target.cancel(true);
        }
    }

    public void onDownLoadProgress(int progress) {
        // The listener may be null, so every callback is guarded.
        if (listener != null) {
            listener.onDownLoadProgress(progress);
        }
    }

    public void onDownLoadFailed(String url) {
        if (listener != null) {
            listener.onDownLoadFailed(url);
        }
    }

    public void onDownLoadSuccess(boolean fromCache, String filePath) {
        // Set before the listener runs, so a callback that reads isComplete already sees true.
        complete = true;
        if (listener != null) {
            listener.onFileReady(fromCache, filePath);
        }
    }
}
