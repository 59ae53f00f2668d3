/*
 * Factory that produces downloaders backed by an n00.FileManager, built with the given Android
 * context and a database-backed download store. Each create call builds a fresh DownloaderImpl,
 * and every Downloader method forwards directly to that instance's FileManager.
 */
package l00;

import android.content.Context;

import java.io.File;

import n00.DownloadRequest;

/**
 * 默认下载器工厂类
 */
public class DefaultDownloaderFactory implements DownloaderFactory {
    public Context context;

    public DefaultDownloaderFactory(Context context) {
        this.context = context;
    }

    @Override
    public Downloader create() {
        return new DownloaderImpl(context);
    }

    /**
     * Declared as an inner, non-static class, so each instance keeps a reference to the factory
     * that created it.
     */
    public class DownloaderImpl implements Downloader {
        public n00.FileManager downloader;

        /**
         * The FileManager is built once per downloader, and download, getFile, stop and release
         * all act on this same instance.
         */
        public DownloaderImpl(Context context) {
            downloader = new n00.FileManager.Builder().setContext(context)
                    .setDao(new com.didichuxing.download.greendao.DownloadDbStorage(context))
                    .build();
        }

        @Override
        public void download(DownloadRequest request) {
            downloader.download(request);
        }

        @Override
        public File getFile(String url) {
            return downloader.getFile(url);
        }

        @Override
        public void stop() {
            downloader.stop();
        }

        @Override
        public void release() {
            downloader.release();
        }
    }
}
