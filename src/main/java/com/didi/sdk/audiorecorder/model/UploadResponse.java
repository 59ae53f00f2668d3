package com.didi.sdk.audiorecorder.model;

/** The recording server's answer to an upload: errno 0 when it kept the file; retry asks to send it again. */
public class UploadResponse {
    public int errno;
    public String errmsg;
    public int retry;
}
