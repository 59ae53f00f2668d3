/*
 * Handles incoming home messages: onReceived prepares and logs a message, then checkDisappear
 * decides whether it is a disappear instruction aimed at an earlier stored message. Instructions
 * are applied to the store on a background task and then dropped. Ordinary messages reach
 * handleResult with false: block messages are written to HomeMsgDb, some 500 ms later, and
 * handleMsg is posted to raise a red dot, speak the message and check for forced offline. Smaller
 * helpers open a message, report one as read and list every stored message.
 */
package homemsg;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.ServiceHub;
import com.didi.sdk.business.api.HostResolver;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.didi.sdk.business.core.msg.db.HomeMsgDb;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.utils.TextUtil;

import java.util.List;

import tracking.MsgTracker;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import msgcore.MsgFilterHub;
import msgcore.MsgServiceHub;

public class MsgHelper {

    public static final String TAG = "MsgHelper -> ";

    public static final String EVENT_TYPE_KEY = "event_type";
    /**
     * Key read from the message's extend JSON in handleForceOffline; a value of 1 triggers endOff.
     */
    public static final String DRIVER_FORCE_OFFLINE = "driver_force_offline";

    /**
     * Entry point for one received message; a null message is only logged.
     */
    public static void onReceived(final HomeMsg msgEntity) {
        if (msgEntity == null) {
            AppLogger.getLogger().info(TAG + "Cancel handlerHomeMsgReceived. (msg is null)");
            return;
        }
        msgEntity.prepare();
        AppLogger.getLogger().info(TAG + "handlerHomeMsgReceived: " + msgEntity.mMsgId + ", " + msgEntity.mMsgType + ", " + msgEntity.mMsgSubType + ", " + msgEntity);

        // The callback gets false synchronously when there is no disappear strategy, and true
        // later from the background task started by checkDisappear.
        checkDisappear(msgEntity, result -> {
            handleResult(msgEntity, result);
        });
    }

    /**
     * Acts only when disappear is false, so a message that targets another message is never
     * stored, spoken or counted.
     */
    public static void handleResult(final HomeMsg msgEntity, boolean disappear) {
        if (!disappear) {
            // Only block messages are persisted here; all others are shown only through handleMsg.
            if (msgEntity.isBlockMsg()) {
                // Matching sources are inserted 500 ms later.
                if ("kfdriver_location_permission_home_msg".equals(msgEntity.mSource) || "hh_home_float_permission_home_msg".equals(msgEntity.mSource))
                    Schedulers.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            HomeMsgDb.getInstance().insert(msgEntity);
                        }
                    }, 500);
                else
                    HomeMsgDb.getInstance().insert(msgEntity);
            }
            // Posted for every non-disappearing message, whether it is a block message or not.
            Schedulers.post(() -> handleMsg(msgEntity));
        }
    }


    /**
     * Non-block messages add one to the sticky red-dot count for their tab, which late EventBus
     * subscribers still receive. Every message goes to speak, and block messages are then checked
     * for forced offline.
     */
    public static void handleMsg(HomeMsg msgEntity) {
        if (!msgEntity.isBlockMsg()) {
            EventBus.getDefault().postSticky(
                    new events.MsgRedDotEvent(msgEntity.msgTabType, 1));
        }
        speak(msgEntity);
        if (msgEntity.isBlockMsg()) {
            handleForceOffline(msgEntity);
        }
    }

    /**
     * Checks run in order: the driver handler refuses speech, broadcast is not needed or the
     * message is silent, or the filter skips it for its urgency. A null driver handler passes the
     * first check, but then nothing is played.
     */
    public static void speak(HomeMsg msgEntity) {
        if (MsgServiceHub.getInstance().getDriverHandler() != null && !MsgServiceHub.getInstance().getDriverHandler().canSpeak()) {
            return;
        }
        if (msgEntity.needBroadcast() && !msgEntity.isSilent()) {
            if (MsgFilterHub.getInstance().getFilter().shouldSkip(msgEntity.isUrgent())) {
                return;
            }
            int type = resolveType(msgEntity);
            // Voice messages play their voice URL and return, so their text is never spoken.
            if (msgEntity.isVoiceMsg()) {
                if (MsgServiceHub.getInstance().getDriverHandler() != null) {
                    MsgServiceHub.getInstance().getDriverHandler().playVoice(msgEntity.mMsgId, msgEntity.mVoiceUrl,
                            type, msgEntity.mStatisticsContent);

                }
                return;
            }
            // TTS text takes priority. If mTtsText is empty, mText is spoken instead.
            String text = !TextUtil.isEmpty(msgEntity.mTtsText) ? msgEntity.mTtsText : msgEntity.mText;
            if (MsgServiceHub.getInstance().getDriverHandler() != null) {
                MsgServiceHub.getInstance().getDriverHandler().speak(text,
                        type, msgEntity.mMsgId, msgEntity.mStatisticsContent);
            }
        }
    }


    /**
     * An empty extend value returns at once. The whole parsed JSON is passed to endOff. When
     * OfflineSwitch is enabled, endOff runs without asking canEndOff.
     */
    public static void handleForceOffline(HomeMsg msgEntity) {
        if (TextUtil.isEmpty(msgEntity.mExtendValue)) return;
        try {
            JSONObject jsonObject = new JSONObject(msgEntity.mExtendValue);
            // optInt returns 0 when the key is missing or not numeric, so nothing happens.
            int eventType = jsonObject.optInt(DRIVER_FORCE_OFFLINE, 0);
            if (eventType == 1 && MsgServiceHub.getInstance().getDriverHandler() != null) {
                if (OfflineSwitch.INSTANCE.isEnabled()) {
                    AppLogger.getLogger().info(TAG + "apollo open endOff by block msg.");
                    MsgServiceHub.getInstance().getDriverHandler().endOff(jsonObject);
                } else if (MsgServiceHub.getInstance().getDriverHandler().canEndOff()) {
                    AppLogger.getLogger().info(TAG + "apollo close endOff by block msg.");
                    MsgServiceHub.getInstance().getDriverHandler().endOff(jsonObject);
                }
            }
        } catch (Exception e) {
            // Malformed JSON and any exception thrown by endOff are swallowed without logging.
            return;
        }
    }

    /**
     * Maps a message to the type passed to playVoice and speak. For example, type 0 that is urgent
     * gives 4, type 0 that is not urgent gives 1, type 2 gives 3, and null or an unknown type
     * gives 1.
     */
    public static int resolveType(HomeMsg homeMsg) {
        if (homeMsg == null) return 1;
        switch (homeMsg.mMsgType) {
            case 0:
                return homeMsg.isUrgent() ? 4 : 1;
            case 1:
                return 4;
            case 2:
                return 3;
            default:
                return 1;
        }
    }

    /**
     * With no strategy or an empty target id, the callback runs on the caller's thread. Otherwise
     * the store work runs through Schedulers.execute, and messages of type 1 are tracked first.
     */
    public static void checkDisappear(final HomeMsg msgEntity, final Callback callback) {
        if (msgEntity.mDisappearStrategy == null || TextUtil.isEmpty(msgEntity.mDisappearStrategy.mDisappearMsgId)) {
            callback.onResult(false);
            return;
        }
        if (msgEntity.mMsgType == 1) {
            MsgTracker.track("homeV2", msgEntity.mStatisticsContent);
        }
        final HomeMsg.DisappearStrategy disappearStrategy = msgEntity.mDisappearStrategy;
        Schedulers.execute(() -> handleDisappear(disappearStrategy, msgEntity, callback));
    }

    /**
     * Looks up the target by the strategy's id. The callback reports true even when no target is
     * found, so the incoming message is always dropped.
     */
    public static void handleDisappear(HomeMsg.DisappearStrategy disappearStrategy, HomeMsg incomingMsg, Callback callback) {
        // Type 1 removes the stored target and type 2 marks the stored target with mCouldCancel
        // = 2. Other types change nothing.
        HomeMsg msgEntity = HomeMsgDb.findById(disappearStrategy.mDisappearMsgId);
        if (msgEntity != null) {
            switch (disappearStrategy.mDisappearType) {
                case 1:
                    HomeMsgDb.getInstance().remove(msgEntity);
                    break;
                case 2:
                    msgEntity.mCouldCancel = 2;
                    HomeMsgDb.getInstance().update(msgEntity);
            }
            // Logs the incoming message's id, not the target's id.
            AppLogger.getLogger().debug(TAG, "handleMsgDisappear msgId = " + incomingMsg.mMsgId);
        }
        callback.onResult(true);
    }

    public static void openMsg(Context context, HomeMsg msg, int msgTabType) {
        msgnav.MsgNavigator.open(context, msg, msgTabType);
    }

    /**
     * An empty id is skipped with a warning. Otherwise msg_id is sent to the read-report path on
     * the resolved host, and the null callback ignores the response.
     */
    public static void reportMessageRead(String msgId) {
        if (TextUtil.isEmpty(msgId)) {
            AppLogger.getLogger().warn(TAG + "Cancel reportMessageRead. (msgId is empty)");
            return;
        }
        NetParam param = new NetParam.Builder()
                .path("dReadMessage/index")
                .host(HostResolver.getInstance().getHost())
                .setFlag(true)
                .addParam("msg_id", msgId)
                .build();
        NetRequestManager.getInstance().request(param, null);
    }

    /**
     * A result of true means the message was a disappear instruction and must not be stored or
     * shown.
     */
    public interface Callback {

        void onResult(boolean disappear);
    }

    /**
     * Generic callback whose single value is declared non-null.
     */
    public interface ValueCallback2<T> {

        void onValue(@NonNull T t);
    }


    /**
     * The accessibility state is only logged. The returned list is everything queryAll returns,
     * whatever that state is.
     */
    public static List<HomeMsg> getAccessibleMsgs() {
        AppLogger.getLogger().debug(TAG, "isAccessible: " + ServiceHub.getInstance().getAccessibilityService().isAccessible());
        return HomeMsgDb.queryAll();
    }
}
