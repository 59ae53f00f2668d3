package bh

import ch.DmcMsg

/**
 * T is the payload type of the DmcMsg passed to onReceived.
 */
interface MsgReceiver<T> {
    /* 目标消息类型 */
    fun getTargetMsgTypes(): IntArray

    /**
     * 消息接受
     */
    fun onReceived(dmcMsg: DmcMsg<T>)
}
