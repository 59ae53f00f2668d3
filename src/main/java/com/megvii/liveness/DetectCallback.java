package com.megvii.liveness;

/**
 * 活体检测过程中的通知和结果回调接口
 */
public interface DetectCallback {
    /**
     * 检测状态回调
     */
    void onResult(DetectResult result);

    /**
     * 检测完成
     */
    void onDetectFinish(int resultCode, String resultDataInfo, String sessionId);

    /**
     * 预检测完成
     */
    void onPreDetectFinish(int resultCode, String message);

    /**
     * 活体文件回调
     */
    void onLivenessFileCallback(String clientId);
}
