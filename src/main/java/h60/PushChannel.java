/*
 * Adapts the push client to PushProvider. setPushCallback registers two listeners that both feed
 * one callback: app push messages are copied into the rabbit trans protobuf PushMsg, while trans
 * responses forward only their sequence id. isReady reads the first-connection flag from
 * ConnectionState, whereas isConnected asks the client for its live state.
 */
package h60;

import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.foundation.protobuf.PushMessageType;
import com.didi.sdk.tpush.protobuf.PushMsg;
import com.didi.sdk.push.ByteArrayPushResponse;
import com.didi.sdk.push.PushClient;
import com.didi.sdk.push.PushKey;
import com.didi.sdk.push.PushMsgResponse;
import com.didi.sdk.push.PushReceiveListener;
import com.didi.sdk.push.PushRequest;

import p60.PushProvider;

public class PushChannel implements PushProvider {
    @Override
    public void setPushCallback(PushCallback callback) {
        // If either registration throws, the error is swallowed; a failure on the second leaves
        // the first listener registered.
        try {
            // The backend-response push type serves both as the listener key and as the reply type
            // handed to the callback.
            int replyMsgType = PushMessageType.kPushMessageTypeTransBackendRsp.getValue();
            PushClient.getClient().registerMessageListener(
                    PushKey.Creator.createAppPushMsgKey(replyMsgType),
                    new PushReceiveListener<PushMsgResponse>() {
                @Override
                public void onReceive(PushMsgResponse response) {
                    PushMsg msg = response.getPushMsg();
                    byte[] seqId = response.getSeqId();
                    // Responses without a push message are dropped.
                    if (msg != null) {
                        // Fields are copied one by one between two distinct message classes, so a
                        // field not listed here is not carried over.
                        com.didiglobal.rabbit.trans.pb.PushMsg.Builder builder = new com.didiglobal.rabbit.trans.pb.PushMsg.Builder();
                        com.didiglobal.rabbit.trans.pb.PushMsg pbPushMsg = builder.activity_id(msg.activity_id)
                                .msg_id(msg.msg_id)
                                .need_rsp(msg.need_rsp)
                                .p_id(msg.p_id)
                                .payload(msg.payload)
                                .product(msg.product)
                                .task_id(msg.task_id)
                                .type(msg.type)
                                .build();
                        int msgType = MsgType.kMsgTypeAppPushMessageReq.getValue();
                        callback.onMessage(msgType, replyMsgType, seqId, pbPushMsg);
                    }
                }
            });

            PushClient.getClient().registerMessageListener(
                    PushKey.Creator.createPushMsgKey(MsgType.kMsgTypeTransRsp.getValue()),
                    new PushReceiveListener<ByteArrayPushResponse>() {
                @Override
                public void onReceive(ByteArrayPushResponse response) {
                    byte[] seqId = response.getSeqId();
                    // Reply type 0 and a null message mean the callback can match these responses
                    // only by sequence id.
                    callback.onMessage(MsgType.kMsgTypeTransRsp.getValue(), 0, seqId, null);
                }
            });
        } catch (Throwable e) {
            // ignored
        }
    }

    @Override
    public boolean isReady() {
        return ConnectionState.isConnected();
    }

    @Override
    public boolean isConnected() {
        boolean flag = false;
        try {
            // Any Throwable from the client reports false instead of propagating.
            flag = PushClient.getClient().isConnected();
        } catch (Throwable e) {
            // ignored
        }
        return flag;
    }

    @Override
    public int sendRequest(int msgType, byte[] data, int priority, byte[] seqId, boolean isReply) {
        PushRequest.Builder builder = new PushRequest.Builder();
        builder.msgType(msgType)
                .data(data)
                .priority(priority)
                .seqIdOut(seqId)
                .needResponse(isReply);
        // Not wrapped in a try, so client exceptions reach the caller; the client's int result is
        // returned unchanged.
        return PushClient.getClient().sendRequest(builder.build());
    }

    @Override
    public int getChannelType() {
        return 0;
    }
}
