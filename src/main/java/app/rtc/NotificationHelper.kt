/*
 * Builds a low-importance, non-ongoing notification with the configured small icon and null-safe
 * title and text. On Android O and later it first creates its fixed channel, with vibration off,
 * if the channel does not exist yet.
 */
package app.rtc

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.didiglobal.audiokit.AudioKit

internal class NotificationHelper {
    /**
     * Null when the kit has no context; on O and later buildNotification needs this to be
     * non-null.
     */
    private val notificationManager =
        AudioKit.context?.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager

    fun buildNotification(title: String?, content: String?, desc: String?): Notification {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val nm = notificationManager!!
            // The channel is created only once, so its description comes from the desc of that
            // first call and later desc values are ignored.
            if (nm.getNotificationChannel("didi_audio_kit_channel") == null) {
                val channel = NotificationChannel(
                    "didi_audio_kit_channel",
                    "didi_audio_kit_channel Service Channel",
                    NotificationManager.IMPORTANCE_LOW
                )
                channel.description = desc ?: ""
                channel.enableVibration(false)
                nm.createNotificationChannel(channel)
            }
        }
        val builder = NotificationCompat.Builder(AudioKit.context!!, "didi_audio_kit_channel")
        builder.setOngoing(false)
        builder.setSmallIcon(AudioKit.cfg!!.notifyIcon)
        builder.setContentTitle(title ?: "")
        builder.setContentText(content ?: "")
        return builder.build()
    }
}
