package p60;

import com.didiglobal.rabbit.trans.pb.PushMsg;

/**
 * The push channel under the network library's push transport (h60.PushChannel over the push SDK):
 * sends a request up the long connection and tells the callback of the replies that come down.
 */
public interface PushProvider {

    interface PushCallback {
        /**
         * One message: its message type, the type a reply to it carries, its sequence id, and the app
         * push message (null for a transport response, which has no body here).
         */
        void onMessage(int msgType, int replyMsgType, byte[] seqId, PushMsg pushMsg);
    }

    void setPushCallback(PushCallback callback);

    /** Whether the connection has come up once. */
    boolean isReady();

    boolean isConnected();

    /** Sends one request; the push client's answer code. */
    int sendRequest(int msgType, byte[] data, int priority, byte[] seqId, boolean isReply);

    int getChannelType();
}
