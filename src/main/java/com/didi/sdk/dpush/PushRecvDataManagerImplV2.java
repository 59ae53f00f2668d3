/*
 * Backs PushRecvDataManager by mapping each listener to a PushKey and registering an adapter for
 * that key with PushClient. Two maps remember which adapter belongs to which listener, plain
 * listeners and sequence-id listeners apart, so that unregistering can hand PushClient the same
 * adapter instance. The key is derived only from the listener's final msgType and payloadType, so
 * register and unregister always compute the same key for the same listener.
 */
package com.didi.sdk.dpush;

import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.push.PushClient;
import com.didi.sdk.push.PushKey;
import com.didi.sdk.tpush.protobuf.PushMsg;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutorService;

class PushRecvDataManagerImplV2 implements PushRecvDataManagerInterface {

    /**
     * Keyed by listener identity/equality; registering the same listener twice replaces the stored
     * adapter and unregisters the first adapter from PushClient.
     */
    public final ConcurrentMap<AbsPushRcvDataListener, PushReceiveListenerAdapter> listenerAdapters = new ConcurrentHashMap<>();
    /**
     * Same bookkeeping as listenerAdapters, kept separately for sequence-id listeners and their
     * adapters.
     */
    public final ConcurrentMap<PushReceiverDataWithSeqIdListener, PushReceiveWithSeqIdListenerAdapter> seqIdListenerAdapters = new ConcurrentHashMap<>();

    public PushRecvDataManagerImplV2() {}

    /**
     * Does nothing; this implementation only handles receiving.
     */
    @Override
    public void sendRawMsg(final int msgType, final int payloadType, final byte[] payload, byte[] seqId) {
        // NOOP
    }

    /**
     * A null listener is logged and ignored. The new adapter is registered with PushClient before
     * the map swap, and any replaced adapter is removed afterwards.
     */
    @Override
    public void registerListener(AbsPushRcvDataListener listener) {
        if (listener == null) {
            LogUtil.log(LogUtil.TPUSH_TAG, "regRcvDataListener listener is null");
            return;
        }

        PushReceiveListenerAdapter listenerAdapter = new PushReceiveListenerAdapter(listener);
        int msgType = listener.getMsgType();
        int payloadType = listener.getPayloadType();

        // For the app push message type the key is built from payloadType, since those messages
        // are told apart by their subtype; every other msgType gets a key from msgType alone, and
        // its payloadType plays no part in routing.
        PushKey pushKey = (msgType == MsgType.kMsgTypeAppPushMessageReq.getValue()) ? PushKey.Creator.createAppPushMsgKey(payloadType) : PushKey.Creator.createPushMsgKey(msgType);
        PushClient.getClient().registerMessageListener(pushKey, listenerAdapter);
        PushReceiveListenerAdapter previousAdapter = listenerAdapters.put(listener, listenerAdapter);
        if (previousAdapter != null) {
            PushClient.getClient().unregisterMessageListener(pushKey, previousAdapter);
        }
    }

    @Override
    public void registerWithSeqIdListener(PushReceiverDataWithSeqIdListener listener) {
        if (listener == null) {
            LogUtil.log(LogUtil.TPUSH_TAG, "regRcvDataListener listener is null");
            return;
        }

        PushReceiveWithSeqIdListenerAdapter listenerAdapter = new PushReceiveWithSeqIdListenerAdapter(listener);
        int msgType = listener.getMsgType();
        int payloadType = listener.getPayloadType();

        PushKey pushKey = (msgType == MsgType.kMsgTypeAppPushMessageReq.getValue()) ? PushKey.Creator.createAppPushMsgKey(payloadType) : PushKey.Creator.createPushMsgKey(msgType);
        // Same registration order as registerListener, applied to the sequence-id map and adapter
        // type.
        PushClient.getClient().registerMessageListener(pushKey, listenerAdapter);
        PushReceiveWithSeqIdListenerAdapter previousAdapter = seqIdListenerAdapters.put(listener, listenerAdapter);
        if (previousAdapter != null) {
            PushClient.getClient().unregisterMessageListener(pushKey, previousAdapter);
        }
    }

    @Override
    public void unregisterWithSeqIdListener(PushReceiverDataWithSeqIdListener listener) {
        if (listener == null) {
            LogUtil.log(LogUtil.TPUSH_TAG, "unRegRcvDataListener listener is null");
            return;
        }

        // Removing from the map first means an unknown listener, or a second unregister, finds no
        // adapter and makes no PushClient call.
        PushReceiveWithSeqIdListenerAdapter listenerAdapter = seqIdListenerAdapters.remove(listener);
        if (listenerAdapter != null) {
            int msgType = listener.getMsgType();
            int payloadType = listener.getPayloadType();

            PushKey pushKey = (msgType == MsgType.kMsgTypeAppPushMessageReq.getValue()) ? PushKey.Creator.createAppPushMsgKey(payloadType) : PushKey.Creator.createPushMsgKey(msgType);
            PushClient.getClient().unregisterMessageListener(pushKey, listenerAdapter);
        }
    }

    @Override
    public void unregisterListener(AbsPushRcvDataListener listener) {
        if (listener == null) {
            LogUtil.log(LogUtil.TPUSH_TAG, "unRegRcvDataListener listener is null");
            return;
        }

        PushReceiveListenerAdapter listenerAdapter = listenerAdapters.remove(listener);
        if (listenerAdapter != null) {
            int msgType = listener.getMsgType();
            int payloadType = listener.getPayloadType();

            PushKey pushKey = (msgType == MsgType.kMsgTypeAppPushMessageReq.getValue()) ? PushKey.Creator.createAppPushMsgKey(payloadType) : PushKey.Creator.createPushMsgKey(msgType);
            PushClient.getClient().unregisterMessageListener(pushKey, listenerAdapter);
        }
    }

    /**
     * Does nothing; delivery runs through the adapters registered with PushClient.
     */
    @Override
    public void dispatchPushMsg(int msgType, final int payloadType, final byte[] tail, PushMsg pushMsg) {
        //NOOP
    }

    /**
     * Returns null, which the manager's contract allows since it documents the executor as
     * possibly null.
     */
    @Override
    public ExecutorService getExecutorService() {
        return null;
    }
}
