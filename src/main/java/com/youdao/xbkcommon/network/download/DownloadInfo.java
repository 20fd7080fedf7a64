/*
 * Holds one download's URL, target directory and file name, plus its total and downloaded byte
 * counts, in plain mutable fields that start as empty strings or zero. DownloadManager fills the
 * URL, directory and name when a task is added, and toString prints all five fields.
 */
package com.youdao.xbkcommon.network.download;

/**
 * 下载下来的文件信息
 */
public class DownloadInfo {
    /**
     * DownloadManager stores the file's parent directory here and the last path segment as the
     * name, so the full file is path + "/" + name, e.g. "/data/dl" and "b.zip".
     */
    private String mFilePath = "";      // 文件下载路径
    private String mFileName = "";      // 文件名字
    private String mUrl = "";           // 下载地址
    private long mTotalLength = 0;      // 文件总长度
    private long mDownloadLength = 0;   // 已经下载的长度

    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String mFilePath) {
        this.mFilePath = mFilePath;
    }

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String mFileName) {
        this.mFileName = mFileName;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public long getTotalLength() {
        return mTotalLength;
    }

    public void setTotalLength(long mTotalLength) {
        this.mTotalLength = mTotalLength;
    }

    public long getDownloadLength() {
        return mDownloadLength;
    }

    public void setDownloadLength(long mDownloadLength) {
        this.mDownloadLength = mDownloadLength;
    }

    @Override
    public String toString() {
        return "DownloadInfo{" +
                "filePath='" + mFilePath + '\'' +
                ", fileName='" + mFileName + '\'' +
                ", url='" + mUrl + '\'' +
                ", totalLength=" + mTotalLength +
                ", downloadLength=" + mDownloadLength +
                '}';
    }
}
