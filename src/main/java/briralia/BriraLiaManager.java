/*
 * Bridges binary messages between local code and the TPush connection, and fans incoming
 * notifications out to listeners. Outgoing data enters through rawListener, which wraps it in a
 * BinaryMsg and passes it to sendBinary, which re-parses it and sends a rebuilt copy. Incoming
 * bytes pass from handleNotify to dispatchNotify, which parses a NotifyMsg. PullNavi payloads go
 * to the single trace-id listener, and PushTraffic payloads go to every registered notify
 * listener. The listener list is created on first add and set back to null by
 * clearNotifyListeners.
 */
package briralia;

import com.didi.nav.sdk.driver.push.NotifyDriverMsgPullNavi;
import com.didi.nav.sdk.driver.push.NotifyMsg;
import com.didi.nav.sdk.driver.push.NotifyMsgType;
import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.tpush.contrl.TPushManager;
import com.didi.sdk.tpush.protobuf.BinaryMsg;
import com.squareup.wire.Wire;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

public class BriraLiaManager {
    public List<NotifyListener> notifyListeners;
    public TraceIdListener traceIdListener;
    public static volatile BriraLiaManager instance;

    public interface TraceIdListener {
        void onTraceId(String traceId);
    }

    public interface NotifyListener {
        void onNotify(byte[] raw);
    }

    /**
     * Double-checked lazy singleton; instance is volatile.
     */
    public static BriraLiaManager getInstance() {
        if (null == instance) {
            synchronized (BriraLiaManager.class) {
                if (null == instance) {
                    instance = new BriraLiaManager();
                }
            }
        }

        return instance;
    }

    /**
     * Drops the message when TPush reports no connection. Otherwise data becomes the payload of a
     * BinaryMsg tagged with type, and its encoding is sent as a dispatch-server no-response
     * request. A null data throws inside the try and is swallowed silently, as is any encoding
     * failure.
     */
    public RawListener rawListener = new RawListener() {
        @Override
        public void onRawMessage(int type, byte[] data) {
            boolean heasrtBeat = TPushManager.getInstance().isConnected();

            if (!heasrtBeat) {
                return;
            }

            try {
                BinaryMsg.Builder builder = new BinaryMsg.Builder();
                ByteString byteString = ByteString.of(data, 0, data.length);
                BinaryMsg binaryMsg = builder.payload(byteString).type(type).build();

                byte[] bytes = binaryMsg.toByteArray();

                if (null != bytes) {
                    sendBinary(MsgType.kMsgTypeDispatchSvrNoRspReq.getValue(), bytes);
                }

            } catch (Exception e) {
                return;
            }


        }
    };

    /**
     * Expects raw to be an encoded BinaryMsg. Only its type and payload are copied into a fresh
     * builder, so only those two fields are resent, with a new 8-byte attachment array. Parse or
     * send failures are printed and dropped, so callers get no error signal.
     */
    public void sendBinary(int msgType, byte[] raw) {
        try {
            Wire wire = new Wire();
            BinaryMsg binaryMsg = wire.parseFrom(raw, BinaryMsg.class);

            if (null != binaryMsg) {
                BinaryMsg.Builder msgBuilder = new BinaryMsg.Builder();

                msgBuilder.type(binaryMsg.type);
                msgBuilder.payload(binaryMsg.payload);

                byte[] attach = new byte[8];

                TPushManager.getInstance().sendMessage(msgType, msgBuilder.build().toByteArray(), attach);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }


    public RawListener getRawListener() {
        return rawListener;
    }

    public interface RawListener {
        void onRawMessage(int type, byte[] data);
    }

    /**
     * Nulling after clearing means the next addNotifyListener allocates a fresh list.
     */
    public void clearNotifyListeners() {
        if (null != notifyListeners) {
            notifyListeners.clear();
            notifyListeners = null;
        }
    }


    /**
     * Null input returns at once, and message types other than PullNavi and PushTraffic are
     * ignored. Only IOException from parsing is caught and printed; other runtime exceptions reach
     * the caller.
     */
    public final void dispatchNotify(byte[] raw) {
        if (null == raw) {
            return;
        }

        Wire wire = new Wire();
        try {
            NotifyMsg msg = wire.parseFrom(raw, NotifyMsg.class);

            if (null != msg) {

                if (msg.type == NotifyMsgType.PullNavi) {

                    // The inner payload is decoded even when no trace listener is set, and in that
                    // case it is discarded. Only the route trace id is forwarded.
                    NotifyDriverMsgPullNavi info = wire.parseFrom(msg.msg.toByteArray(), NotifyDriverMsgPullNavi.class);
                    if (null != info && traceIdListener != null) {
                        traceIdListener.onTraceId(info.psgMultiRouteTraceId);
                    }

                } else if (msg.type == NotifyMsgType.PushTraffic) {
                    if (null != notifyListeners) {
                        for (NotifyListener listener : notifyListeners) {
                            // The inner payload is re-encoded for each listener, so every listener
                            // receives its own byte array.
                            listener.onNotify(msg.msg.toByteArray());
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public void removeNotifyListener(NotifyListener l) {
        if (null == l) {
            return;
        }

        if (null != notifyListeners) {
            // Removes only the first element equal to l. The break right after remove stops the
            // for-each iterator from advancing over the modified list, which would throw
            // ConcurrentModificationException.
            for (NotifyListener listener : notifyListeners) {
                if (null != listener && listener.equals(l)) {
                    notifyListeners.remove(listener);
                    break;
                }
            }
        }
    }

    public void setTraceIdListener(TraceIdListener l) {
        traceIdListener = l;
    }

    /**
     * Duplicates are not checked. Adding one listener twice makes it receive each PushTraffic
     * payload twice, and a single removeNotifyListener call drops only one copy.
     */
    public void addNotifyListener(NotifyListener l) {
        if (null == l) {
            return;
        }

        if (null == notifyListeners) {
            notifyListeners = new ArrayList<>();
        }

        notifyListeners.add(l);
    }

    public void handleNotify(byte[] data) {
        dispatchNotify(data);
    }
}
