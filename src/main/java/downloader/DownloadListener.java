package downloader;

import com.weltetor.speech.download.DownloadError;

/** Told once how a file download ended: the saved file's path, or the reason it failed. */
public interface DownloadListener {

    void onSuccess(String filePath);

    void onFail(DownloadError error);
}
