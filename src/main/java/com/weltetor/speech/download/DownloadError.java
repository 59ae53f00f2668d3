package com.weltetor.speech.download;

/** Why a speech resource download failed; the code goes into the download report. */
public enum DownloadError {
    NET_ERROR(1),
    HTTP_ERROR(2),
    MD5_ERROR(3),
    COMPRESS_ERROR(4),
    PARAMS_ERROR(5);

    public final int code;

    DownloadError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
