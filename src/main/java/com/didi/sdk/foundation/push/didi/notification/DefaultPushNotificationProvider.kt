/*
 * Builds the foreground notifications for the connecting, connected and offline push link states.
 * Each getter reads the current status snapshot from PushProxy. It uses that state's snapshot text
 * when TextUtil.isEmptyText reports it as non-empty, and otherwise falls back to a bundled string
 * resource. PushConnStateNotification uses this class whenever no other provider is registered.
 */
package com.didi.sdk.foundation.push.didi.notification

import android.app.Notification
import bh.PushProxy
import pushstate.PushStatus
import com.didi.sdk.foundation.push.R
import com.didi.sdk.foundation.tools.NotificationUtil
import com.didi.sdk.tools.utils.TextUtil

open class DefaultPushNotificationProvider : PushNotificationProvider {
    override fun getConnectingNotification(): Notification? {
        val snapshot = currentSnapshot()
        return if (TextUtil.isEmptyText(snapshot?.connectingContent)) {
            NotificationUtil.createNotificationFromRes(
                R.string.push_notification_connecting_content,
                false
            )
        } else {
            NotificationUtil.createNotification(snapshot?.connectingContent!!, false)
        }
    }

    override fun getConnectedNotification(): Notification? {
        val snapshot = currentSnapshot()
        return if (TextUtil.isEmptyText(snapshot?.connectedContent)) {
            NotificationUtil.createNotificationFromRes(
                R.string.push_notification_connected_content,
                false
            )
        } else {
            NotificationUtil.createNotification(snapshot?.connectedContent!!, false)
        }
    }

    /**
     * Any missing link in the status, info or snapshot chain yields null, and each getter then
     * checks the snapshot text through a safe call.
     */
    fun currentSnapshot(): PushStatus.Snapshot? {
        return PushProxy.getInstance().status?.info?.snapshot
    }


    override fun getOfflineNotification(): Notification? {
        val snapshot = currentSnapshot()
        return if (TextUtil.isEmptyText(snapshot?.offlineContent)) {
            NotificationUtil.createNotificationFromRes(
                R.string.push_notification_offline_content,
                false
            )
        } else {
            NotificationUtil.createNotification(snapshot?.offlineContent!!, false)
        }
    }

}
