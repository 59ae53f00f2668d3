/*
 * Holds one download job, built from a Builder with url, listener, progress interval and expected
 * md5, then given its target file, byte range, task and stored DownloadInfo through setters.
 * copy() gives a new request that shares url, listener, task, interval and md5, while file, range,
 * downloadInfo and canceled start at their defaults. DownloadThread polls the canceled flag, which
 * cancel() sets, while it transfers data.
 */
package n00;

import java.io.File;

import m00.DownloadInfo;

public class DownloadRequest implements Comparable<DownloadRequest> {
    public String url;
    public String md5;
    public DownloadListener listener;
    public File file;
    public DownloadTask task;
    /**
     * Volatile so that a cancel() from another thread is seen by the downloading thread, which
     * checks it before each buffer read.
     */
    public volatile boolean canceled = false;
    /**
     * DownloadThread seeks the target file to this offset before writing.
     */
    public long startPosition; // 下载开始位置
    /**
     * Passed with startPosition to the connection factory when DownloadThread opens the
     * connection.
     */
    public long endPosition; // 下载结束位置
    public int progressInterval; // 进度回调间隔
    public DownloadInfo downloadInfo;

    public DownloadRequest(Builder builder) {
        url = Builder.getUrl(builder);
        listener = Builder.getListener(builder);
        progressInterval = Builder.getInterval(builder);
        md5 = Builder.getMd5(builder);
    }

    /**
     * Takes only url, listener, task, progressInterval and md5; file, both positions, downloadInfo
     * and canceled stay at their defaults of null, 0 and false.
     */
    public DownloadRequest(DownloadRequest request) {
        this.url = request.url;
        this.listener = request.listener;
        this.task = request.task;
        this.progressInterval = request.progressInterval;
        this.md5 = request.md5;
    }

    public DownloadRequest copy(){
        return new DownloadRequest(this);
    }

    public void setTask(DownloadTask task) {
        this.task = task;
    }

    public String getUrl() {
        return url;
    }

    public DownloadListener getListener() {
        return listener;
    }

    public DownloadTask getTask() {
        return task;
    }

    public File getFile() {
        return file;
    }

    public long getStartPosition() {
        return startPosition;
    }

    public long getEndPosition() {
        return endPosition;
    }

    public int getProgressInterval() {
        return progressInterval;
    }

    public String getMd5() {
        return md5;
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    public void setDownloadInfo(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    public void setStartPosition(long startPosition) {
        this.startPosition = startPosition;
    }

    public void setEndPosition(long endPosition) {
        this.endPosition = endPosition;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setProgressInterval(int progressInterval) {
        this.progressInterval = progressInterval;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    @Override
    public int compareTo(DownloadRequest another) {
        return 1;
    }

    public static class Builder {

        public String url; // 下载的地址
        public DownloadListener listener;
        public int interval;
        public String md5;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setListener(DownloadListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setInterval(int interval) {
            this.interval = interval;
            return this;
        }
        public Builder setMd5(String md5) {
            this.md5 = md5;
            return this;
        }

        public static String getUrl(Builder builder) {
            return builder.url;
        }

        public static DownloadListener getListener(Builder builder) {
            return builder.listener;
        }

        public static int getInterval(Builder builder) {
            return builder.interval;
        }

        public static String getMd5(Builder builder) {
            return builder.md5;
        }

        public DownloadRequest build() {
            // Zero counts as unset, so setInterval(0) and no call both end with an interval of
            // 100; negative values pass through unchanged.
            if (interval == 0) { // 未设置时默认间隔为100
                interval = 100;
            }
            return new DownloadRequest(this);
        }

    }
}
