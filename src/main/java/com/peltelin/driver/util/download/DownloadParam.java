/*
 * Immutable pair of download URL and save path, Serializable so it can be sent to DownloadService
 * as the down_param intent extra.
 */
package com.peltelin.driver.util.download;

import java.io.Serializable;

public class DownloadParam implements Serializable {
    private static final long serialVersionUID = -3353840613675360044L;

    private final String mUrl;
    private final String mPath;

    public DownloadParam(String url, String path) {
        mUrl = url;
        mPath = path;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getPath() {
        return mPath;
    }
}
