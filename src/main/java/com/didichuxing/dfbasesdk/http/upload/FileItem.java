package com.didichuxing.dfbasesdk.http.upload;

/**
 * A file of a multipart upload: its content and the file name it goes under.
 */
public class FileItem {
    public final byte[] data;
    public final String fileName;

    public FileItem(byte[] data, String fileName) {
        this.data = data;
        this.fileName = fileName;
    }
}
