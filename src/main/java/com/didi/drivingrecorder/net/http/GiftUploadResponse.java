/*
 * Gson-mapped result of a file upload, holding the values under the JSON keys creation_time,
 * download_url, file_size, md5, message, status, status_code, cipherVersion, error_code and
 * resource_key, with a getter and setter for each. Each field is bound to its key by
 * @SerializedName, so Java field names can change without affecting parsing, but the annotation
 * values must match the JSON keys exactly.
 */
package com.didi.drivingrecorder.net.http;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GiftUploadResponse implements Serializable{
    @SerializedName("creation_time")
    private String creationTime;
    @SerializedName("download_url")
    private String downloadUrl;
    /**
     * File size, like the status code, is held as a string rather than a number, so no numeric
     * conversion happens when it is read.
     */
    @SerializedName("file_size")
    private String fileSize;
    @SerializedName("md5")
    private String md5;
    @SerializedName("message")
    private String message;
    /**
     * status, status_code and error_code are three separate string fields; nothing in this class
     * relates or checks them against each other.
     */
    @SerializedName("status")
    private String status;
    @SerializedName("status_code")
    private String statusCode;
    /**
     * The only primitive field: Gson leaves it at 0 when the key is absent, whereas the string
     * fields stay null.
     */
    @SerializedName("cipherVersion")
    private int cipherVersion;
    @SerializedName("error_code")
    private String errorCode;
    @SerializedName("resource_key")
    private String resourceKey;


    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setResourceKey(String resourceKey) {
        this.resourceKey = resourceKey;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public String getMd5() {
        return md5;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setCipherVersion(int cipherVersion) {
        this.cipherVersion = cipherVersion;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public int getCipherVersion() {
        return cipherVersion;
    }

    public String getResourceKey() {
        return resourceKey;
    }
}
