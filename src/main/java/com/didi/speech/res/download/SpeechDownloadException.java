package com.didi.speech.res.download;

import com.weltetor.speech.download.DownloadError;

/** A failed speech resource download, with its reason. */
public class SpeechDownloadException extends Exception {

    public final DownloadError error;

    public SpeechDownloadException(DownloadError error) {
        super(error.name());
        this.error = error;
    }

    public DownloadError getError() {
        return error;
    }
}
