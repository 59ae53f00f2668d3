/*
 * Part of the push stand-in (stands in for the maker's tpush connection SDK): starts and watches the
 * push connection, which here is com.didi.sdk.push.PushClient's poll of the backend stand-in, and
 * sends the app's messages up it.
 */
package com.didi.sdk.tpush.contrl;

import com.didi.sdk.push.PushClient;
import com.didi.sdk.push.PushConnResult;
import com.didi.sdk.push.PushConnectionListener;
import com.didi.sdk.push.PushRequest;
import com.didi.sdk.tpush.IConnectionRspListener;
import com.didi.sdk.tpush.entity.TPushConnParams;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class TPushManager {

    private static final TPushManager INSTANCE = new TPushManager();

    private final Map<IConnectionRspListener, PushConnectionListener> listeners = new ConcurrentHashMap<>();
    private final AtomicLong nextMsgId = new AtomicLong(1);
    private volatile boolean enabled;

    private TPushManager() {
    }

    public static TPushManager getInstance() {
        return INSTANCE;
    }

    /** Takes the connection parameters (the token identifies the driver to the server). */
    public void startPush(TPushConnParams params) {
        if (params != null) {
            PushClient.getClient().option.setToken(params.token);
        }
        enabled = true;
    }

    public void connect() {
        PushClient.getClient().start();
    }

    public void stopPush() {
        enabled = false;
        PushClient.getClient().stop();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isConnected() {
        return PushClient.getClient().isConnected();
    }

    public void addConnectionRspListener(final IConnectionRspListener listener) {
        if (listener == null) {
            return;
        }
        PushConnectionListener l = new PushConnectionListener() {
            @Override
            public void onConnection(PushConnResult result) {
                listener.onConnectionRsp(result.getRetCode());
            }
        };
        listeners.put(listener, l);
        PushClient.getClient().registerConnectionListener(l);
    }

    public void removeConnectionRspListener(IConnectionRspListener listener) {
        PushConnectionListener l = listener == null ? null : listeners.remove(listener);
        if (l != null) {
            PushClient.getClient().unregisterConnectionListener(l);
        }
    }

    /**
     * Sends a message up; msgIdOut (8 bytes, when given) receives the message's id, lowest byte
     * first. Returns 0 when the server took it.
     */
    public int sendMessage(int type, byte[] data, byte[] msgIdOut) {
        long id = nextMsgId.getAndIncrement();
        byte[] seq = new byte[8];
        for (int i = 0; i < 8; i++) {
            seq[i] = (byte) (id >>> (8 * i));
        }
        if (msgIdOut != null) {
            System.arraycopy(seq, 0, msgIdOut, 0, Math.min(8, msgIdOut.length));
        }
        return PushClient.getClient().sendRequest(new PushRequest.Builder().msgType(type).data(data).seqIdOut(seq).build());
    }
}
