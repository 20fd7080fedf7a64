package com.youdao.xbkcommon.network.download;

/**
 * 下载进度回调
 */
public interface DownloadListener {
    /**
     * 下载进度
     */
    void onProgress(DownloadInfo downloadInfo, int progress);

    /**
     * 下载完成
     */
    void onFinished(DownloadInfo downloadInfo);

    /**
     * 下载暂停
     */
    void onPause(DownloadInfo downloadInfo);

    /**
     * 下载任务取消
     */
    void onCancel(DownloadInfo downloadInfo);

    /**
     * 下载出现错误
     */
    void onFailed(DownloadInfo downloadInfo, String errorInfo);
}
