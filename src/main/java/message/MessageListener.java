package message;

/**
 * 消息监听器接口
 */
@serviceannotation.ServiceInterface
public interface MessageListener {
    /**
     * 收到消息时回调
     * @param message 消息内容
     */
    void onMessage(String message);
}
