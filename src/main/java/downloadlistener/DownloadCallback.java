package downloadlistener;

import com.weltetor.speech.download.DownloadError;

/** Told how a resource download ended: the saved file and its MD5, or the failure and its kind. */
public interface DownloadCallback {

    void onSuccess(String path, String fileMD5);

    void onProgress(long total, long current);

    void onFailure(Exception e, DownloadError downloadError);
}
