package ht;

import com.didi.sdk.messagecenter.model.ExternalMessage;
import com.didi.sdk.push.manager.DPushType;

/**
 * 消息推送的监听器
 */
public interface PushListener {

    /**
     * 返回监听的消息类型种类
     *
     * @return DPushType
     */
    DPushType pushType();

    /**
     * 消息推送的回调
     *
     * @param message 推送消息
     * @param action  行为动作
     * @param type    消息类型
     */
    void onMessage(String message, ExternalMessage.Action action, String type);
}
