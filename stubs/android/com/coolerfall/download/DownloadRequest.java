/*
 * Stand-in for the HTTP download manager library's request (not served by the registries): what
 * to fetch, where to put it, and whom to tell.
 */
package com.coolerfall.download;

public class DownloadRequest {
    int downloadId;
    int retryTime;
    DownloadCallback callback = new DownloadCallback();
    long progressInterval;
    String url;
    String destDirectory;

    public DownloadRequest setDownloadId(int downloadId) {
        this.downloadId = downloadId;
        return this;
    }

    public DownloadRequest setRetryTime(int retryTime) {
        this.retryTime = retryTime;
        return this;
    }

    public DownloadRequest setDownloadCallback(DownloadCallback callback) {
        this.callback = callback;
        return this;
    }

    public DownloadRequest setProgressInterval(long progressInterval) {
        this.progressInterval = progressInterval;
        return this;
    }

    public DownloadRequest setUrl(String url) {
        this.url = url;
        return this;
    }

    public DownloadRequest setDestDirectory(String destDirectory) {
        this.destDirectory = destDirectory;
        return this;
    }
}
