/*
 * Keeps the one latest status-bar message and accepts a replacement only when its status is at
 * least the cached status, so the cached status never goes down. StatusDataManager uses the
 * boolean from saveMsg to decide whether to notify its listener.
 */
package com.peltelin.driver.order_serving.serving.component.statusbar.model.data;

import com.didi.sdk.business.api.AppLogger;
import com.peltelin.driver.order_serving.serving.model.MsgBoxData;

class StatusCache {
    public static final String TAG = "StatusCache";
    public MsgBoxData.GetMsgBox cachedMsg;

    public StatusCache() {
        cachedMsg = null;
    }

    /**
     * 判断新的消息是否比缓存 新，如果是，就缓存
     *
     * @param msg 新的消息
     */
    public boolean saveMsg(MsgBoxData.GetMsgBox msg) {
        // Returns true only when the cache changed, e.g. cached status 4 with incoming 4 saves and
        // returns true, incoming 3 returns false.
        if (isNewer(msg)) {
            AppLogger.getLogger().d(TAG, "StatusCache saveMsg");
            cachedMsg = msg;
            return true;
        }
        return false;
    }

    public MsgBoxData.GetMsgBox getMsg() {
        return cachedMsg;
    }

    public final boolean isNewer(MsgBoxData.GetMsgBox msg) {
        if (msg == null) {
            return false;
        }

        if (cachedMsg != null) {
            // Equal status counts as newer, so a same-status message still replaces the cached
            // one.
            return cachedMsg.status <= msg.status;
        } else {
            return true;
        }
    }
}
