package com.didi.sdk.foundation.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.didi.sdk.dpush.AbsPushRcvDataListener;
import com.didi.sdk.dpush.PushRecvDataManager;
import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.foundation.protobuf.PushMessageType;
import com.didi.sdk.foundation.push.didi.DiPushCenter;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.didi.sdk.tpush.IConnectionRspListener;
import com.didi.sdk.tpush.contrl.TPushManager;
import com.didi.sdk.tpush.entity.TPushConnParams;
import com.didi.sdk.tpush.protobuf.BinaryMsg;
import com.squareup.wire.Message;
import com.squareup.wire.Wire;

import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import bh.DmcMsgReceiver;
import bh.MsgHandler;
import bh.OfflineListener;
import bh.PushService;
import ch.DmcMessage;
import pushstate.PushStatus;
import registry.ComponentRegistry;

/**
 * The app's push service, listed in the registry under {@link PushService} and reached through
 * bh.PushProxy. It runs the push connection (TPushManager), hands raw pushes to the data listeners
 * through PushRecvDataManager, reads unified (DMC) pushes, whose payload is the message as JSON,
 * into each target receiver's type, hands common pushes ({"type", "msg"} JSON) to the handlers of
 * their type, and sends the app's messages up the connection.
 */
public class PushServiceProviderImpl implements PushService {

    public static final String ACTION_LINK_STATE_ONLINE = "action_link_state_online";
    public static final String ACTION_LINK_STATE_OFFLINE = "action_link_state_offline";

    private static final Wire WIRE = new Wire();

    private final Set<DmcMsgReceiver<?>> dmcReceivers = new CopyOnWriteArraySet<>();
    private final Set<MsgHandler> msgHandlers = new CopyOnWriteArraySet<>();
    private final Set<OfflineListener> offlineListeners = new CopyOnWriteArraySet<>();
    private final Set<BroadcastReceiver> linkStateReceivers = new CopyOnWriteArraySet<>();

    /** Receives the unified pushes and gives each to the receivers that target its type. */
    private final AbsPushRcvDataListener dmcListener = new AbsPushRcvDataListener(
            MsgType.kMsgTypeAppPushMessageReq.getValue(), PushMessageType.kPushMessageTypeUnifyReq.getValue()) {
        @Override
        public void onReceive(byte[] data) {
            JSONObject json = payloadJson(data);
            if (json != null) {
                dispatchDmc(json);
            }
        }
    };

    /** Receives the common pushes and gives each to the handlers of its type. */
    private final AbsPushRcvDataListener commonListener = new AbsPushRcvDataListener(
            MsgType.kMsgTypeAppPushMessageReq.getValue(), PushMessageType.kPushMessageTypeCommonMsgReq.getValue()) {
        @Override
        public void onReceive(byte[] data) {
            JSONObject json = payloadJson(data);
            if (json == null) {
                return;
            }
            int type = json.optInt("type", -1);
            String msg = json.optString("msg", "");
            for (MsgHandler handler : msgHandlers) {
                if (handler.getMsgType() == type) {
                    handler.onMessage(msg);
                }
            }
        }
    };

    /** Tells the offline listeners and the link-state receivers when the connection goes up or down. */
    private final IConnectionRspListener connectionWatcher = new IConnectionRspListener() {
        @Override
        public void onConnectionRsp(int retCode) {
            boolean offline = retCode != 0;
            for (OfflineListener l : offlineListeners) {
                l.onOfflineChanged(offline);
            }
            for (BroadcastReceiver r : linkStateReceivers) {
                BroadcastUtil.send(r, offline ? ACTION_LINK_STATE_OFFLINE : ACTION_LINK_STATE_ONLINE);
            }
        }
    };

    private volatile String token = "";
    private volatile boolean foreground;
    private volatile boolean autoReconnect;
    private volatile PushStatus status;
    private boolean pushCenterInitialized;

    public PushServiceProviderImpl() {
        // The registry lists the offline listeners that nothing else adds (as the push center does).
        offlineListeners.addAll(ComponentRegistry.getAll(OfflineListener.class));
        // and the message handlers that modules register there (the config push, type 22)
        msgHandlers.addAll(ComponentRegistry.getAll(MsgHandler.class));
        PushRecvDataManager.getInstance().registerListener(dmcListener);
        PushRecvDataManager.getInstance().registerListener(commonListener);
        TPushManager.getInstance().addConnectionRspListener(connectionWatcher);
    }

    @Override
    public void startPush() {
        initPushCenter();
        TPushManager.getInstance().startPush(new TPushConnParams.TPushConnParamsBuilder().token(token).build());
        TPushManager.getInstance().connect();
    }

    /**
     * Sets the push center up on the first start: it registers its own listeners and, from then on,
     * starts the connection when the driver signs in and stops it when the driver signs out.
     */
    private synchronized void initPushCenter() {
        Context context = com.didi.sdk.business.api.AppContextProvider.getInstance().getAppContext();
        if (!pushCenterInitialized && context != null) {
            pushCenterInitialized = true;
            DiPushCenter.INSTANCE.initialize(context);
        }
    }

    @Override
    public void stopPush() {
        TPushManager.getInstance().stopPush();
    }

    @Override
    public void connect() {
        startPush();
    }

    @Override
    public void disconnect() {
        stopPush();
    }

    @Override
    public void reconnect() {
        stopPush();
        startPush();
    }

    @Override
    public void close() {
        stopPush();
    }

    @Override
    public void release() {
        stopPush();
        clear();
    }

    @Override
    public void destroy() {
        release();
    }

    @Override
    public void resetState() {
        status = null;
    }

    @Override
    public void clear() {
        dmcReceivers.clear();
        msgHandlers.clear();
        offlineListeners.clear();
        linkStateReceivers.clear();
    }

    @Override
    public boolean isConnected() {
        return TPushManager.getInstance().isConnected();
    }

    @Override
    public boolean isRunning() {
        return TPushManager.getInstance().isEnabled();
    }

    @Override
    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    @Override
    public void setAutoReconnect(boolean autoReconnect) {
        this.autoReconnect = autoReconnect;
    }

    @Override
    public boolean isAutoReconnect() {
        return autoReconnect;
    }

    @Override
    public void setToken(String token) {
        this.token = token == null ? "" : token;
    }

    @Override
    public String getPushToken(Context context, String key) {
        return token;
    }

    /** The state set last, or else one made from the connection (no notification texts, no extras). */
    @Override
    public PushStatus getStatus() {
        PushStatus s = status;
        if (s != null) {
            return s;
        }
        return new PushStatus(isConnected(), new PushStatus.Info(null), new PushStatus.Extra(Collections.emptyMap()));
    }

    @Override
    public void setStatus(PushStatus status) {
        this.status = status;
    }

    /** The connection gets no intents of its own (it is not woken by the system), so none is read. */
    @Override
    public void handleIntent(Intent intent) {
    }

    @Override
    public void registerConnectionListener(IConnectionRspListener listener) {
        TPushManager.getInstance().addConnectionRspListener(listener);
    }

    @Override
    public void unregisterConnectionListener(IConnectionRspListener listener) {
        TPushManager.getInstance().removeConnectionRspListener(listener);
    }

    @Override
    public void registerOfflineListener(OfflineListener listener) {
        if (listener != null) {
            offlineListeners.add(listener);
        }
    }

    @Override
    public void unregisterOfflineListener(OfflineListener listener) {
        offlineListeners.remove(listener);
    }

    @Override
    public void registerBroadcastReceiver(BroadcastReceiver receiver) {
        if (receiver != null) {
            linkStateReceivers.add(receiver);
        }
    }

    @Override
    public void unregisterBroadcastReceiver(BroadcastReceiver receiver) {
        linkStateReceivers.remove(receiver);
    }

    @Override
    public void addDataListener(AbsPushRcvDataListener listener) {
        PushRecvDataManager.getInstance().registerListener(listener);
    }

    @Override
    public void removeDataListener(AbsPushRcvDataListener listener) {
        PushRecvDataManager.getInstance().unregisterListener(listener);
    }

    @Override
    public void addListener(DmcMsgReceiver<?> listener) {
        if (listener != null) {
            dmcReceivers.add(listener);
        }
    }

    @Override
    public void removeListener(DmcMsgReceiver<?> listener) {
        dmcReceivers.remove(listener);
    }

    @Override
    public void addMessageHandler(MsgHandler handler) {
        if (handler != null) {
            msgHandlers.add(handler);
        }
    }

    @Override
    public void removeMessageHandler(MsgHandler handler) {
        msgHandlers.remove(handler);
    }

    @Override
    public BigInteger sendMessage(int type, Message message) {
        return message == null ? null : sendBytes(type, message.toByteArray());
    }

    @Override
    public BigInteger sendTypedMessage(MsgType type, Message message) {
        return type == null ? null : sendMessage(type.getValue(), message);
    }

    @Override
    public BigInteger sendBinaryMsg(int type, BinaryMsg msg) {
        return sendMessage(type, msg);
    }

    /** Sends the bytes up; the id is the 8 bytes TPushManager fills, lowest first, read unsigned. */
    @Override
    public BigInteger sendBytes(int type, byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        byte[] msgId = new byte[8];
        if (TPushManager.getInstance().sendMessage(type, bytes, msgId) != 0) {
            return null;
        }
        byte[] bigEndian = new byte[8];
        for (int i = 0; i < 8; i++) {
            bigEndian[i] = msgId[7 - i];
        }
        return new BigInteger(1, bigEndian);
    }

    /** Each receiver whose target types hold the message's type gets it, its data read into its type. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    void dispatchDmc(JSONObject json) {
        int type = json.optInt("msg_type", -1);
        for (DmcMsgReceiver receiver : dmcReceivers) {
            int[] targets = receiver.getTargetMsgTypes();
            if (targets == null) {
                continue;
            }
            for (int t : targets) {
                if (t == type) {
                    receiver.onReceived(new DmcMessage(json, receiver));
                    break;
                }
            }
        }
    }

    /** The JSON in an app push's BinaryMsg payload; null when the push holds none. */
    static JSONObject payloadJson(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            BinaryMsg msg = WIRE.parseFrom(data, BinaryMsg.class);
            return new JSONObject(msg.payload.string(StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }
}
