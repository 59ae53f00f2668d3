/*
 * Reports each push event before passing it on. It sends an action code to the server when the
 * message has an id, writes arrival, show or click records through the tracker, and logs an
 * analytics event. The last two stages catch and print their own exceptions, so failures there
 * never stop the message.
 */
package ht;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.didi.sdk.messagecenter.model.ExternalMessage;
import com.didi.sdk.push.http.MsgGateRequest;
import com.didichuxing.omega.sdk.Omega;

import org.json.JSONObject;

import pt.PushTracker;

public class ReportInterceptor implements Interceptor {

    /**
     * Codes uploaded to the server; an action not matched in report uploads 0.
     */
    public interface MessageCodes {
        int MSG_SHOW = 1;
        int MSG_ARRIVED = 2;
        int MSG_ARRIVED_PASS = 3;
        int MSG_CLICK = 4;
    }

    public interface EventNames {
        String COMMON_PUSH_ARRIVE = "tone_p_x_push_message_to";
        String COMMON_PUSH_SHOW = "tone_p_x_push_message_sw";
        String COMMON_PUSH_CLICK = "tone_p_x_push_message_ck";
        String COMMON_PUSH_PASS_THROUGH = "tone_p_x_push_message_through";
    }

    public final void report(Context context, String message, String type, ExternalMessage.Action action) {
        PushTracker.TrackInfo trackInfo = PushTracker.parseTrackInfo(message);
        String msgId = trackInfo.pid;
        // Without an id nothing is uploaded, but the local records and the analytics event below
        // still run with that null or empty id.
        if (!TextUtils.isEmpty(msgId)) {
            int code;
            switch (action) {
                case NOTIFY_ARRIVE:
                    code = MessageCodes.MSG_ARRIVED;
                    break;
                case PASS_THROUGH_ARRIVE:
                    code = MessageCodes.MSG_ARRIVED_PASS;
                    break;
                case CLICK:
                    code = MessageCodes.MSG_CLICK;
                    break;
                default:
                    code = 0;
            }
            MsgGateRequest.uploadBackToServer(context, code, msgId);
        }

        try {
            PushTracker.DbInfo dbInfo = new PushTracker.DbInfo();
            dbInfo.msgId = msgId;
            dbInfo.content = message;
            dbInfo.trackInfoPayLoad = trackInfo;
            switch (action) {
                case NOTIFY_ARRIVE:
                    PushTracker.recordArrived(dbInfo);
                    // An arrival also counts as shown only when the app may post notifications,
                    // and it is then tagged with remind type 1.
                    boolean isNotifyOn = NotificationManagerCompat.from(context).areNotificationsEnabled();
                    if (isNotifyOn) {
                        dbInfo.remindType = 1;
                        PushTracker.recordShown(dbInfo);
                    }
                    break;
                case PASS_THROUGH_ARRIVE:
                    PushTracker.recordArrived(dbInfo);
                    break;
                case CLICK:
                    dbInfo.remindType = 1;
                    PushTracker.recordClicked(dbInfo);
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // A message that is not valid JSON makes the JSONObject constructor throw, so its
        // analytics event is skipped.
        try {
            // The incoming type is replaced by an event name chosen from the action, so the
            // caller's type never reaches the analytics call.
            switch (action) {
                case NOTIFY_ARRIVE:
                    type = EventNames.COMMON_PUSH_ARRIVE;
                    break;
                case PASS_THROUGH_ARRIVE:
                    type = EventNames.COMMON_PUSH_PASS_THROUGH;
                    break;
                case CLICK:
                    type = EventNames.COMMON_PUSH_CLICK;
                    break;
                default:
                    type = "";
                    break;
            }

            // 统计点
            Omega.trackEvent(type, "", PushTracker.buildTrackAttrs(new JSONObject(message)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reporting runs before proceed, so every message reaching this step is reported, including
     * ones that are later dropped as duplicates.
     */
    @Override
    public void intercept(Chain chain) {
        Context context = chain.getContext();
        PushMessage2 message = chain.getMessage();
        report(context, message.message, message.type, message.action);
        chain.proceed(message);
    }

}
