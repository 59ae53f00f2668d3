/*
 * Gathers status-bar messages from a push relay and from an HTTP request, filters both through one
 * StatusCache, and tells the single listener only when the cache accepted a message.
 * TravelMsgDiPushListener re-sends push events as a LocalBroadcastManager intent with
 * ACTION_RECEIVE_MSG_BY_PUSH, which pushReceiver handles once registerReceiver has run.
 * pushReceiver parses the JSON and passes the result to notifyNewMsg. getMsg answers its callback
 * from the cache when that is fresh enough. Otherwise it starts a network fetch whose result goes
 * to the listener, not to the callback. setOnReceiveNewMsgListener must come first: messages that
 * arrive without a listener are neither cached nor forwarded.
 */
package com.peltelin.driver.order_serving.serving.component.statusbar.model.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import bh.MsgHandler;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.google.gson.Gson;
import com.peltelin.driver.order_serving.serving.component.statusbar.model.IReqCallBack;
import com.peltelin.driver.order_serving.serving.model.CommonNOrderInfo;
import com.peltelin.driver.order_serving.serving.model.MsgBoxData;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import w80.AppContext;

public class StatusDataManager {
    public static final String TAG = "StatusDataManager";

    public static final String ACTION_RECEIVE_MSG_BY_PUSH = "action_receive_msg_by_push";
    /**
     * Shared by notifyNewMsg and getMsg: it decides both whether a message is forwarded and
     * whether getMsg can skip the network.
     */
    public final StatusCache statusCache;
    public final StatusNet statusNet;

    public OnReceiveNewMsgListener newMsgListener;

    public StatusDataManager() {
        statusCache = new StatusCache();
        statusNet = new StatusNet();
    }

    /**
     * Static bridge to notifyNewMsg, used by pushReceiver and the network callback with the
     * enclosing manager.
     */
    public static void dispatchMsg(StatusDataManager manager, MsgBoxData.GetMsgBox msg) {
        manager.notifyNewMsg(msg);
    }

    public static MsgBoxData.GetMsgBox parseMsg(StatusDataManager manager, String msgJson) {
        return manager.parseMsgJson(msgJson);
    }

    public final void notifyNewMsg(MsgBoxData.GetMsgBox msg) {
        if (newMsgListener == null) {
            return;
        }

        // saveMsg rejects null and lower-status messages, so a failed parse or a stale push never
        // reaches the listener.
        if (statusCache.saveMsg(msg)) {
            newMsgListener.onReceiveNewMsg(msg);
        }
    }

    /**
     * 缓存中的消息不比订单状态旧时直接返回，否则走http请求
     */
    public void getMsg(int order_status, String oid, final IReqCallBack<MsgBoxData.GetMsgBox> callBack) {
        CommonNOrderInfo commonNOrderInfo = OrderCache.getInstance().getOrder(oid);
        MsgBoxData.GetMsgBox msg = statusCache.getMsg();
        // Compares against the order's mStatus from OrderCache, not the order_status argument.
        // Cached status 4 with order status 2 answers from cache; cached 2 with order 4 goes to
        // the network. An oid missing from OrderCache always goes to the network.
        if (commonNOrderInfo != null && msg != null && (msg.status >= commonNOrderInfo.mStatus)) {
            if (callBack != null) {
                callBack.success(msg);
                AppLogger.getLogger().d(TAG, "get2 msg from cache");
                AppLogger.getLogger().info("get2 msg from cache");
            }

        } else {
            // callBack is not handed on, so on this path it is never called; the reply arrives
            // through newMsgListener if the cache accepts it.
            fetchMsgFromNet(order_status, oid);
            AppLogger.getLogger().d(TAG, "get2 msg from http");
            AppLogger.getLogger().info("get2 msg from http");
        }
    }

    /**
     * Until this runs, pushReceiver receives nothing; destroy undoes it.
     */
    public void registerReceiver() {
        BroadcastUtil.register(pushReceiver, ACTION_RECEIVE_MSG_BY_PUSH);
    }

    public void destroy() {
        // The listener is cleared after unregistering, so a network reply that comes later is
        // dropped in notifyNewMsg.
        unregisterReceiver();
        newMsgListener = null;
    }


    public final BroadcastReceiver pushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            // This extra key must match the one TravelMsgDiPushListener.onMessage writes.
            String msgContent = intent.getStringExtra("parameter_receive_msg_data_by_push");
            AppLogger.getLogger().d("push msg = " + msgContent);
            AppLogger.getLogger().info("push msg = " + msgContent);
            // A bad or null payload parses to null, which notifyNewMsg then drops through the
            // cache check.
            MsgBoxData.GetMsgBox getMsgBox = parseMsgJson(msgContent);
            dispatchMsg(StatusDataManager.this, getMsgBox);
        }
    };

    public void fetchMsgFromNet(int order_status, String oid) {
        statusNet.requestMsg(order_status, oid, new IReqCallBack<MsgBoxData.GetMsgBox>() {
            @Override
            public void success(MsgBoxData.GetMsgBox msg) {
                dispatchMsg(StatusDataManager.this, msg);
            }

            // Failures are ignored, so the status bar keeps whatever message is already cached.
            @Override
            public void failed() {
            }
        });
    }

    public void setOnReceiveNewMsgListener(OnReceiveNewMsgListener onReceiveNewMsgListener) {
        this.newMsgListener = onReceiveNewMsgListener;
    }

    public void unregisterReceiver() {
        BroadcastUtil.unregister(pushReceiver);
    }

    /**
     * A new Gson per call. Any parse exception is logged and turned into a null return, and Gson
     * also returns null for null input.
     */
    public final MsgBoxData.GetMsgBox parseMsgJson(String msgJson) {
        MsgBoxData.GetMsgBox getMsgBox = null;
        try {
            Gson gson = new Gson();
            getMsgBox = gson.fromJson(msgJson, MsgBoxData.GetMsgBox.class);
        } catch (Exception e) {
            AppLogger.getLogger().info(Log.getStackTraceString(e));
        }
        return getMsgBox;
    }


    public interface OnReceiveNewMsgListener {
        void onReceiveNewMsg(MsgBoxData.GetMsgBox msg);
    }

    /**
     * 用于接收di推送的消息并再次通过本地广播发出去
     */
    public static class TravelMsgDiPushListener implements MsgHandler {
        @Override
        public int getMsgType() {
            return 35;
        }

        @Override
        public void onMessage(@Nullable String event) {
            // The push payload is relayed unparsed; parsing happens in pushReceiver.
            Intent intent = new Intent(ACTION_RECEIVE_MSG_BY_PUSH);
            intent.putExtra("parameter_receive_msg_data_by_push", event);
            LocalBroadcastManager.getInstance(AppContext.getContext()).sendBroadcast(intent);
        }
    }
}
