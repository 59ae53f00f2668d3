package bh

/**
 * 消息处理
 */
interface MsgHandler {
    /**
     * 接收消息
     */
    fun onMessage(msg: String?)

    /**
     * 获取消息类型
     *
     * @return type
     */
    fun getMsgType(): Int
}
