/*
 * Sends image uploads, and typed requests whose reply reaches a ResponseCallback.
 */
package com.megvii.liveness;

/**
 * 网络请求器接口
 */
public interface NetworkRequester {
    void uploadImage(byte[] data);
    
    void sendRequest(String urlStr, int type, String payload, ResponseCallback callback);
}
