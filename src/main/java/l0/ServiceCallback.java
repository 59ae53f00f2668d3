/*
 * Callback interface a service uses to push its state changes and replies back to a client.
 */
package l0;

public interface ServiceCallback {

    /**
     * 服务运行状态改变时，通知client的回调方法
     */
    void onStatusChanged(boolean isRunning);

    /**
     * 与服务通信时，服务返回消息时的回调方法
     */
    void onResult(Object msg);
}
