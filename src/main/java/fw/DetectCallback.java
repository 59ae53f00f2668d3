package fw;

/**
 * 活体检测回调
 */
public interface DetectCallback {
    /**
     * 活体前置检测结束回调
     * @param status 状态码
     * @param message 状态信息
     */
    void onPreDetectFinish(int status, String message);

    /**
     * 活体检测完成回调
     * @param status 状态码
     * @param message 状态信息
     */
    void onDetectFinish(int status, String message, String bizToken);

    /**
     * Callback with the path of the liveness file
     */
    void onLivenessFileCallback(String livenessFile);
}
