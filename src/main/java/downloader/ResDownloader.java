package downloader;

import android.content.Context;

import com.weltetor.speech.download.DownloadError;

import java.io.File;
import java.io.IOException;

import downloadlistener.DownloadCallback;

/**
 * Downloads a speech resource archive to the path given and checks its MD5, with the SDK's file
 * downloader; the callback hears the saved file or the failure.
 */
public class ResDownloader {

    private final FileDownloader downloader;

    public ResDownloader(Context context) {
        downloader = new FileDownloader(context);
    }

    /** fileSize is the size the resource config announces; the MD5 is what is checked. */
    public void download(String url, final String md5, String savePath, final String fileSize, final DownloadCallback callback) {
        downloader.download(url, new File(savePath), md5, new DownloadListener() {
            @Override
            public void onSuccess(String filePath) {
                long size = new File(filePath).length();
                callback.onProgress(size, size);
                callback.onSuccess(filePath, md5);
            }

            @Override
            public void onFail(DownloadError error) {
                callback.onFailure(new IOException("download failed: " + error), error);
            }
        });
    }
}
