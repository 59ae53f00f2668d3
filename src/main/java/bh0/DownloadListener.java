package bh0;

import com.weltetor.speech.download.DownloadError;

/**
 * Receives callbacks for the whole download, not for single chunks.
 */
public interface DownloadListener {
    // Called when download status is updated.
    public void onProgress(long current, long total);
    // Called when the download is finished.
    public void onComplete(String url, String filePath);
    // Called when the download is error
    public void onError(Exception e, DownloadError error);
}
