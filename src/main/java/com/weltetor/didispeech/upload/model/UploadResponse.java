package com.weltetor.didispeech.upload.model;

/** The speech gateway's answer to an audio upload: 0, or the error it gives. */
public class UploadResponse {
    public int err_no;
}
