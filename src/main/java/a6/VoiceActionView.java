package a6;

import android.view.View;

/**
 * 语音命令VIEW 接口定义
 */
public interface VoiceActionView {
    /**
     * 绑定语音命令代理实体
     *
     * @param action 代理实现实例
     */
    void bind(VoiceAction action);

    /**
     * VOICE VIEW 显隐控制
     *
     * @param visibility 显隐
     */
    void setVisibility(int visibility);

    /**
     * 设置VOICE VIEW 状态
     *
     * @param status VOICE VIEW状态
     */
    void setStatus(int status);

    /**
     * 设置VOICE VIEW 交互点击事件
     *
     * @param clickListener 点击事件回调
     */
    void setOnClickListener(View.OnClickListener clickListener);
}
