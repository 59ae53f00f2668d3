/*
 * Answers whether the app may currently post notifications, read through one shared instance that
 * keeps no state of its own.
 */
package notice;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import com.didi.sdk.business.api.AppContextProvider;

/**
 * Whether the driver gets message notices: the app may post notifications.
 */
public class MessageNoticeManager {

    private static final MessageNoticeManager INSTANCE = new MessageNoticeManager();

    public static MessageNoticeManager getInstance() {
        return INSTANCE;
    }

    public boolean isMessageNoticeEnabled() {
        Context context = AppContextProvider.getInstance().getAppContext();
        // A missing app context counts as disabled, so the check returns false instead of asking
        // the notification manager.
        return context != null && NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
