package com.peltelin.driver.order_serving.modifydestination.stragety;

import bh.MsgHandler;

import com.didi.sdk.business.api.AppLogger;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationReplyResponse;

public abstract class AbsModifyDestPushMsgParser implements MsgHandler {

    /**
     * Instance field built from the runtime subclass name, for example
     * "ModifyDestResultPushMsgParser -> ".
     */
    public final String TAG = getClass().getSimpleName() + " -> ";

    /**
     * Returns null for any type other than 54 or 111, so callers must check before use.
     */
    public static AbsModifyDestPushMsgParser create(int msgType) {
        if (msgType == 54) {
            return new ModifyDestResultPushMsgParser();
        } else if (msgType == 111) {
            return new RequestModifyDestPushMsgParser();
        }
        return null;
    }

    @Override
    public void handlePushMsg(String data) throws Exception {
        // Subclasses call this first so every push is logged, including ones later dropped.
        AppLogger.getInstance().info(TAG, "handlePushMsg msgType:" + getMsgType() + ", " + "data = " + data);
    }

    /** The push channel hands the message here; the parser reads it in handlePushMsg. */
    @Override
    public void onMessage(String msg) {
        try {
            handlePushMsg(msg);
        } catch (Exception e) {
            AppLogger.getInstance().info(TAG, "handlePushMsg failed: " + e);
        }
    }

    /**
     * Called when a destination update reply succeeds; does nothing by default.
     */
    public void onUpdateReplySucceed(ModifyDestinationReplyResponse response) {
    }
}
