package bh;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.didi.sdk.dpush.AbsPushRcvDataListener;
import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.tpush.IConnectionRspListener;
import com.didi.sdk.tpush.protobuf.BinaryMsg;
import com.squareup.wire.Message;

import java.math.BigInteger;

import pushstate.PushStatus;

/**
 * The app's push service as {@link PushProxy} forwards to it: the push connection (start, stop,
 * state, token), the listeners that receive what the server pushes, and sending messages up. Every
 * send returns the message id, or null when nothing was sent.
 */
public interface SensorCollector {

    void startPush();

    void stopPush();

    void connect();

    void disconnect();

    void reconnect();

    void close();

    void release();

    void destroy();

    void resetState();

    void clear();

    boolean isConnected();

    boolean isRunning();

    void setForeground(boolean foreground);

    void setAutoReconnect(boolean autoReconnect);

    boolean isAutoReconnect();

    void setToken(String token);

    String getPushToken(Context context, String key);

    PushStatus getStatus();

    void setStatus(PushStatus status);

    void handleIntent(Intent intent);

    void registerConnectionListener(IConnectionRspListener listener);

    void unregisterConnectionListener(IConnectionRspListener listener);

    void registerOfflineListener(OfflineListener listener);

    void unregisterOfflineListener(OfflineListener listener);

    void registerBroadcastReceiver(BroadcastReceiver receiver);

    void unregisterBroadcastReceiver(BroadcastReceiver receiver);

    /** A listener of raw pushes of one message type (app pushes: of one payload type). */
    void addDataListener(AbsPushRcvDataListener listener);

    void removeDataListener(AbsPushRcvDataListener listener);

    /** A receiver of the unified (DMC) messages of the types it targets. */
    void addListener(DmcMsgReceiver<?> listener);

    void removeListener(DmcMsgReceiver<?> listener);

    /** A handler of the common messages of its type. */
    void addMessageHandler(MsgHandler handler);

    void removeMessageHandler(MsgHandler handler);

    BigInteger sendMessage(int type, Message message);

    BigInteger sendTypedMessage(MsgType type, Message message);

    BigInteger sendBinaryMsg(int type, BinaryMsg msg);

    BigInteger sendBytes(int type, byte[] bytes);
}
