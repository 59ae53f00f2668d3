/*
 * One shared dispatcher is built the first time getInstance reaches the holder. Its constructor
 * loads MessageListener implementations from the registry and keeps only the last. dispatch
 * forwards each message to that listener, or drops it when none was loaded.
 */
package message;

import java.util.Iterator;

import registry.ComponentRegistry;

/**
 * 消息分发器 - 单例模式
 * 负责将消息分发给对应的监听器
 */
public class MessageDispatcher {

    public MessageListener listener;

    public static final class Holder {
        public static MessageDispatcher instance = new MessageDispatcher();

        public static MessageDispatcher getInstance() {
            return instance;
        }
    }

    public static MessageDispatcher getInstance() {
        return Holder.getInstance();
    }

    private MessageDispatcher() {
        // 通过框架获取监听器实例，保留最后一个
        Iterator iterator = ComponentRegistry.load(MessageListener.class).iterator();
        while (iterator.hasNext()) {
            // Each pass overwrites the field, so only the final implementation is kept.
            listener = (MessageListener) iterator.next();
        }
    }

    /**
     * 分发消息到监听器
     * @param message 消息内容
     */
    public void dispatch(String message) {
        if (listener != null) {
            listener.onMessage(message);
        }
    }
}
