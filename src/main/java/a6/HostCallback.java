/*
 * Gives container lifecycle and voice-state callbacks as empty default methods, so a caller
 * subclasses it and overrides only the events it needs. getReplyText returns null unless it is
 * overridden.
 */
package a6;

/**
 * 容器生命周期回调接口定义
 */
public class HostCallback {
    public void onReady() {}
    /**
     * 容器开始加载内容
     */
    public void onStart() {}
    /**
     * 容器加载内容结束
     */
    public void onFinish() {}
    /**
     * 容器取消加载内容
     */
    public void onCancel() {}
    /**
     * 容器级别语音开关情况通知
     */
    public void onVoiceEnabled(boolean isVoiceEnable) {}
    /**
     * 语音服务文案状态变更
     */
    public void onStatusChanged(int status) {}
    /**
     * 录音状态变更通知
     */
    public void onRecordingChanged(boolean on) {}
    /**
     * 容器级别回复文案获取
     */
    public String getReplyText() {return null;}
}
