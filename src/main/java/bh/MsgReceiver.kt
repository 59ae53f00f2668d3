package bh

import ch.DmcMessage

/**
 * T is the payload type of the DmcMessage passed to onReceived.
 */
interface MsgReceiver<T> {
    /* 目标消息类型 */
    fun getTargetMsgTypes(): IntArray

    /**
     * 消息接受
     */
    fun onReceived(dmcMsg: DmcMessage<T>)
}
